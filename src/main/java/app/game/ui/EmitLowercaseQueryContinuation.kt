/*
 * Emits the search query, lowercased, into the searchQueryState flow.
 */
package app.game.ui

private suspend fun GameListViewModel.emitLowercaseQuery(query: String) {
    searchQueryState.emit(query.lowercase())
}
