/*
 * Clears the shown banner by emitting null into shownBanner.
 */
package app.game.ui

private suspend fun GameListViewModel.resetFlow() {
    shownBanner.emit(null)
}
