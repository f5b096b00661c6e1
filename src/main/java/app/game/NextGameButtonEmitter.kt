package app.game

internal class NextGameButtonEmitter(
    private val viewModel: GameViewModel,
) {
    suspend fun invoke() {
        // Emits the tag "NextGameBtn" paired with the current level's id.
        viewModel.levelEvents.emit(Pair("NextGameBtn", viewModel.currentLevel.value.id))
    }
}
