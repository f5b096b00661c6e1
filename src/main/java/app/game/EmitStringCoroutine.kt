/*
 * Emits the given key on levelEvents and suspends while the emit suspends.
 */
package app.game

suspend fun emitString(viewModel: GameViewModel, key: String) {
        viewModel.levelEvents.emit(key)
    }
