/*
 * Signals levelLoadEvents once with Unit; the emit may suspend.
 */
package app.game

suspend fun emitUnit(viewModel: GameViewModel) {
        viewModel.levelLoadEvents.emit(Unit)
    }
