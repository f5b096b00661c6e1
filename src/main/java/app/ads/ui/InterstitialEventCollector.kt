/*
 * Applies values from the interstitial view model's flows to the activity, and the integer kind
 * picks the action. collectUiState passes 0 for close-button visibility, collectCloseEvents passes
 * 1 to finish, and collectShowEvents passes 2 to open a URL. The kind is fixed per instance, so
 * one collector only ever handles one flow's value type.
 */
package app.ads.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.launcher.startActivitySafely
import com.zalritro.games2020.R
import com.zalritro.games2020.ads.offlinegames.ui.InterstitialActivity
import kotlinx.coroutines.flow.FlowCollector

internal class InterstitialEventCollector(
    private val kind: Int,
    private val activity: InterstitialActivity
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> { // close button visibility
                // The cast throws if kind 0 receives a non-Boolean. GONE, unlike INVISIBLE, also
                // frees the button's layout space.
                activity.closeButton.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }
            1 -> { // close event → finish()
                activity.finish()
            }
            else -> { // open the received URL with ACTION_VIEW
                // Every kind other than 0 and 1 reaches here, so the emitted value must be a
                // String URL.
                val url = value as String
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivitySafely(activity, intent, R.string.error_no_handler_for_action)
            }
        }
    }
}
