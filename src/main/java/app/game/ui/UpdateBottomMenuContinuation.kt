/*
 * Recomputes whether ads are allowed, then turns search off.
 */
package app.game.ui

private suspend fun GameListViewModel.updateBottomMenu() {
    adsAllowed.emit(shouldShowAds())
    isSearchActive.emit(false)
}
