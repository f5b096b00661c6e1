package app.game

import com.zalritro.games2020.presentation.game.GameActivity

/**
 * Collects [GameViewModel.adTriggerEvents] and lets [GameEventCollector] show the interstitial
 * for each emitted ad trigger.
 */
internal class AdEventCollector(
    private val activity: GameActivity
) {
    /**
     * Each Pair goes to the type-1 branch, which reads its first element as the ad trigger.
     */
    suspend fun collect() {
        activity.gameViewModel.adTriggerEvents.collect(
            GameEventCollector(activity, 1)
        )
    }
}
