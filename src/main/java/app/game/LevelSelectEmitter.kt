package app.game

import app.game.model.Game

internal class LevelSelectEmitter(
    private val viewModel: GameViewModel,
    private val level: Game,
) {
    suspend fun invoke() {
        // Collectors of gameFlow, such as the game's WebView, react to this level.
        viewModel.gameFlow.emit(level)
    }
}
