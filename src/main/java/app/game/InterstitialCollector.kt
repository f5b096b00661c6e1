package app.game

import com.zalritro.games2020.presentation.game.GameActivity

/**
 * Collects [GameViewModel.interstitialEvents] and runs [LowMemoryCheckCoroutine] for each event.
 */
internal class InterstitialCollector(
    private val activity: GameActivity
) {
    /**
     * The emitted Unit is ignored; each event only runs the low-memory check.
     */
    suspend fun collect() {
        activity.gameViewModel.interstitialEvents.collect(
            GameEventCollector(activity, 2)
        )
    }
}
