/*
 * Mirrors the view model's loading state onto an image: true shows it, and false sets GONE so it
 * takes no layout space.
 */
package app.game

import android.view.View
import android.widget.ImageView
import com.zalritro.games2020.presentation.game.GameActivity

class GameImageCollector(
    private val activity: GameActivity,
    private val imageView: ImageView,
) {
    suspend fun run() {
        activity.mainViewModel.loadingState.collect { isVisible -> imageView.visibility = if (isVisible) View.VISIBLE else View.GONE }
    }
}
