package app.game

import app.game.model.Game

internal class LevelSelectEmitter(
    private val viewModel: GameViewModel,
    private val level: Game,
) {
    suspend fun invoke() {
        // Collectors of currentLevel, such as the banner update, react to this level.
        viewModel.currentLevel.emit(level)
    }
}
