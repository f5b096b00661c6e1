/*
 * Handles a return to the game list by updating a resume counter and emitting a back-button ad
 * trigger.
 */
package app.game

import app.util.readInt

suspend fun gameListResume(viewModel: GameViewModel) {
        // Increment game list screen resumed count while the rate flag is set
        if (viewModel.preferences.getBoolean("is_allready_googleplay_rate", false)) {
            val currentCount = viewModel.preferences.readInt("game_list_screen_resumed")
            val newCount = currentCount + 1
            viewModel.logger.log("GameViewModel", "GameListScreenResumedCount: $newCount")
            viewModel.preferences.putInt("game_list_screen_resumed", newCount)
        }
        // This is emitted whether or not the flag is set, paired with the current game id.
        viewModel.adTriggerEvents.emit(Pair("GameBackBtn", viewModel.gameFlow.value.id))
    }
