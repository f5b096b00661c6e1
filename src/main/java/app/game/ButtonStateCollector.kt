package app.game

import android.widget.Button
import app.game.ui.ViewVisibilityCollector
import com.zalritro.games2020.presentation.game.GameActivity

/**
 * Collects the activity view model's selectedUri flow and applies it to the two buttons.
 */
internal class ButtonStateCollector(
    private val activity: GameActivity,
    private val closeButton: Button,
    private val nextButton: Button,
) {
    /**
     * Suspends while collecting; each selectedUri value is handed to the collector built with 8
     * and both buttons.
     */
    suspend fun collect() {
        activity.mainViewModel.selectedUri.collect(
            ViewVisibilityCollector(8, closeButton, nextButton)
        )
    }
}
