/*
 * Records a bottom menu click in analytics, then turns search on.
 */
package app.game.ui

import app.analytics.ClickedPlaceEvent

private suspend fun GameListViewModel.showBottomMenu() {
    analytics.track(ClickedPlaceEvent("BottomFloatingMenu"))
    isSearchActive.emit(true)
}
