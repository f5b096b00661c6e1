/*
 * Forwards a list item visibility value to the listItemVisibility flow unchanged.
 */
package app.game.ui

import app.home.LazyListItemVisibility

private suspend fun GameListViewModel.emitVisibility(visibility: LazyListItemVisibility) {
    listItemVisibility.emit(visibility)
}
