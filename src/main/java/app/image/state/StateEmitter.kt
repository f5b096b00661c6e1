/*
 * Flow collector whose kind picks how each value is handled. Kind 0 casts the target to
 * ImagePainter and passes each value on as an ImageState. Any other kind treats the target as
 * GameViewModel and the value as a started GameModel.
 */
package app.image.state

import androidx.lifecycle.viewModelScope
import app.analytics.events.GameInitializingEvent
import app.game.GameViewModel
import app.game.model.GameModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Hands each collected value to its target: image states to the painter,
 * started games to the game view model.
 */
class StateEmitter(
    private val kind: Int, private val target: Any
) : FlowCollector<kotlin.Any?> {
    override suspend fun emit(value: kotlin.Any?) {
        when (kind) {
            0 -> (target as ImagePainter).updateState(value as ImageState)
            else -> onGameStarted(value as GameModel)
        }
    }

    /**
     * Logs the start event and starts the time tracker, then emits the game on a coroutine in the
     * view model scope, so emit returns without waiting for it.
     */
    private fun onGameStarted(game: GameModel) {
        val vm = target as GameViewModel
        vm.analyticsAdapter.logEvent(GameInitializingEvent(game.id))
        val tracker = vm.timeSpentTracker
        tracker.isMeasuring = true
        tracker.startTime = System.currentTimeMillis()
        vm.viewModelScope.launch {
            vm.emitGame(game)
        }
    }
}
