/*
 * Signals finishEvents once with Unit, just as backButtonEmit does.
 */
package app.game

suspend fun emitSignal(viewModel: GameViewModel) {
        viewModel.finishEvents.emit(Unit)
    }
