package app.game

import com.zalritro.games2020.presentation.game.GameActivity

/**
 * Collects [GameViewModel.finishEvents] and closes the activity on each event.
 */
internal class FinishEventCollector(
    private val activity: GameActivity
) {
    /**
     * Each emitted Unit finishes the activity; this call suspends for as long as collection runs.
     */
    suspend fun collect() {
        activity.gameViewModel.finishEvents.collect(
            GameEventCollector(activity, 0)
        )
    }
}
