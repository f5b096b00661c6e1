/*
 * Keeps a text view showing load progress: each value of the progress flow is formatted into the
 * loading_progress string and set as the text.
 */
package app.game

import android.widget.TextView
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.game.GameActivity
import kotlinx.coroutines.flow.FlowCollector

class GameTextCollector(private val activity: GameActivity, private val textView: TextView) {
    suspend fun run() {
        activity.mainViewModel.progressState.collect(
            FlowCollector { progress -> textView.text = activity.getString(R.string.loading_progress, progress) }
        )
    }
}
