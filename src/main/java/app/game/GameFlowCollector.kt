package app.game

import com.zalritro.games2020.presentation.game.GameActivity

/**
 * Collects the view model's [GameViewModel.gameEvents] into an [ActivityEventCollector].
 */
internal class GameFlowCollector(
    private val activity: GameActivity
) {
    /**
     * Suspends while gameEvents keeps emitting and passes each value to the collector built with
     * type 2.
     */
    suspend fun collect() {
        activity.gameViewModel.gameEvents.collect(
            ActivityEventCollector(activity, 2)
        )
    }
}
