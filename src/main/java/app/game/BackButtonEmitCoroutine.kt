/*
 * Signals finishEvents once with Unit; the emit may suspend the caller.
 */
package app.game

suspend fun backButtonEmit(viewModel: GameViewModel) {
        viewModel.finishEvents.emit(Unit)
    }
