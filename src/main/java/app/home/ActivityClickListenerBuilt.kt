package app.home

import android.content.Intent
import android.view.View
import app.analytics.ClickedPlaceEvent
import app.game.ui.ChainedCallback
import app.game.ui.ViewModelCallback
import com.zalritro.games2020.presentation.game.GameActivity
import com.zalritro.games2020.presentation.gamelist.redesign.BaseActivity
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity

/**
 * The built form of ActivityClickListener.kt (kept beside it as recovered): kind 0 requires a GameListActivity (its
 * leaderboard card) and any other value a GameActivity (its no-ads banner). A mismatched activity throws
 * ClassCastException on click.
 */
class ActivityClickListener(val activity: BaseActivity, val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Clears every pending callback and message on the handler first, including any
            // delayed hide still queued.
            0 -> {
                (activity as GameListActivity).handler.removeCallbacksAndMessages(null)
                view.visibility = View.GONE
                val viewModel = activity.viewModel

                val last = viewModel.pendingLastLevel
                // The leaderboard request runs only when a last level is pending; otherwise the
                // click just hides the view.
                if (last != null) {
                    val leaderboardCallback = ChainedCallback(0, viewModel, last.game.id)
                    val errorCallback = ViewModelCallback(viewModel, 6)
                    viewModel.leaderboardManager.checkAuthenticated(leaderboardCallback, errorCallback)
                }
            }
            else -> {
                (activity as GameActivity).handler.removeCallbacksAndMessages(null)
                activity.rootLayout.visibility = View.GONE
                // The event is logged before the billing screen starts.
                activity.analytics.track(ClickedPlaceEvent("OnPushInGame"))
                activity.startActivity(Intent().setClassName(activity, "com.zalritro.games2020.billing.presentation.BillingActivity"))
            }
        }
    }

}
