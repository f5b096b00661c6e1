/*
 * Collects loadGameEvents through GameEventCollector mode 1, so each emitted value builds and
 * shows the level dialog.
 */
package app.game

import com.zalritro.games2020.presentation.game.GameActivity

internal class ActivityFlowCollectJob2(
    private val activity: GameActivity,
) {
    suspend fun invoke() {
        val flow = activity.gameViewModel.loadGameEvents
        val collector = GameEventCollector(1, activity)
        flow.collect(collector)
    }
}
