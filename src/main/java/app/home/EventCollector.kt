/*
 * Collects flow values for the game list screen. Kind 0 casts each value to String and shows it as
 * a toast. Any other kind ignores the value and shows a short premium-success snackbar with an OK
 * action.
 */
package app.home

import app.util.showToast
import com.google.android.material.snackbar.Snackbar
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(val activity: GameListActivity, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A non-String or null value throws here.
                val msg = value as String
                showToast(activity, msg)
            }
            else -> {
                val activity = this.activity
                Snackbar.make(activity.binding.root, R.string.premium_success, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.ok, ClickHandler(activity, 0))
                    .show()
            }
        }
    }

}
