/*
 * Collects currentLevel through GameEventCollector mode 0, so every emitted value calls
 * setBannerVisible on the ad manager.
 */
package app.game

import com.zalritro.games2020.presentation.game.GameActivity

internal class ActivityStateCollectJob(
    private val activity: GameActivity,
) {
    suspend fun invoke() {
        val flow = activity.gameViewModel.currentLevel
        val collector = GameEventCollector(0, activity)
        flow.collect(collector)
    }
}
