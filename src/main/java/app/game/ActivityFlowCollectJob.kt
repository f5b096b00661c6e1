/*
 * Feeds every value of the view model's activityEvents flow to a StringFlowCollector, suspending
 * while it collects.
 */
package app.game

import com.zalritro.games2020.presentation.game.GameActivity

internal class ActivityFlowCollectJob(
    private val activity: GameActivity,
) {
    suspend fun invoke() {
        val flow = activity.gameViewModel.activityEvents
        val collector = StringFlowCollector()
        flow.collect(collector)
    }
}
