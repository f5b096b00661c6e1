/*
 * Signals a navigation event by emitting Unit into navigationEvents.
 */
package app.game.ui

private suspend fun GameListViewModel.emitNavigation() {
    navigationEvents.emit(Unit)
}
