package app.game

import android.view.View
import app.game.ui.ViewVisibilityCollector
import com.zalritro.games2020.presentation.game.GameActivity

/**
 * Collects the activity view model's uploadingState flow and applies it to the two views.
 */
internal class ViewStateCollector(
    private val activity: GameActivity,
    private val primaryView: View,
    private val secondaryView: View,
) {
    /**
     * Suspends while collecting; each uploadingState value is handed to the collector built with 9
     * and both views.
     */
    suspend fun collect() {
        activity.mainViewModel.uploadingState.collect(
            ViewVisibilityCollector(9, primaryView, secondaryView)
        )
    }
}
