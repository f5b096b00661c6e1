/*
 * Closes search by emitting false into isSearchActive.
 */
package app.game.ui

private suspend fun GameListViewModel.hideBottomMenu() {
    isSearchActive.emit(false)
}
