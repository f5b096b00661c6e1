/*
 * Emits a NextGameBtn trigger paired with the current game's id into adTriggerEvents.
 */
package app.game

internal class NextGameButtonEmitter(
    private val viewModel: GameViewModel,
) {
    suspend fun invoke() {
        viewModel.adTriggerEvents.emit(Pair("NextGameBtn", viewModel.gameFlow.value.id))
    }
}
