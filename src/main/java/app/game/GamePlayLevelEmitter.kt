/*
 * Emits a GamePlayLevel trigger paired with the current game's id into adTriggerEvents.
 */
package app.game

internal class GamePlayLevelEmitter(
    private val viewModel: GameViewModel,
) {
    suspend fun invoke() {
        viewModel.adTriggerEvents.emit(Pair("GamePlayLevel", viewModel.gameFlow.value.id))
    }
}
