package app.game

internal class GamePlayLevelEmitter(
    private val viewModel: GameViewModel,
) {
    suspend fun invoke() {
        // Emits the tag "GamePlayLevel" paired with the current level's id.
        viewModel.levelEvents.emit(Pair("GamePlayLevel", viewModel.currentLevel.value.id))
    }
}
