/*
 * Runs home screen actions chosen by the action code. Codes 0 and 2 ask the fragment's
 * pushPermissionHelper for permission, with the tags game_download and regular. Code 1 shows an
 * InfoDialog with rate dialog show and cancel listeners, and any other code opens a Google Play
 * listing from a pair of strings. Every branch needs an attached fragment, since requireActivity
 * and requireContext throw IllegalStateException otherwise.
 */
package app.home

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.openGooglePlayListing
import app.util.showToast
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment
import dialogs.InfoDialog

class HomeFragmentActions(
    val fragment: HomeFragment,
    val action: Int,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (action) {
            0 -> {
                val fragment = this.fragment
                val helper = fragment.pushPermissionHelper
                val activity: FragmentActivity = fragment.requireActivity()
                // binding!! throws NullPointerException when the fragment has no binding; its
                // composeView is cast to ComposeView for the request.
                val binding = fragment.binding!!
                helper.requestPermission(
                    activity,
                    binding.composeView as ComposeView,
                    fragment.permissionLauncher,
                    "game_download",
                )
                return Unit
            }

            1 -> {
                val fragment = this.fragment
                val context: Context = fragment.requireContext()
                val dialog: Dialog = InfoDialog(context)
                // Both listeners get the fragment with code 1 and are set before show(), so the
                // show event reaches its listener.
                dialog.setOnShowListener(RateDialogShowListener(fragment, 1))
                dialog.setOnCancelListener(RateDialogCancelListener(fragment, 1))
                dialog.show()
                return Unit
            }

            2 -> {
                val fragment = this.fragment
                val helper = fragment.pushPermissionHelper
                val activity: FragmentActivity = fragment.requireActivity()
                val binding = fragment.binding!!
                helper.requestPermission(
                    activity,
                    binding.composeView as ComposeView,
                    fragment.permissionLauncher,
                    "regular",
                )
                return Unit
            }

            else -> {
                // arg must be a Pair holding two Strings, or the casts throw ClassCastException.
                val pair = arg as Pair<*, *>
                val first = pair.first as String
                val second = pair.second as String
                val host: Fragment = this.fragment
                // If no activity can open the listing, the ActivityNotFoundException becomes a
                // toast with google_play_open_failed instead of escaping.
                try {
                    val activity: FragmentActivity = host.requireActivity()
                    openGooglePlayListing(activity, first, second)
                } catch (e: ActivityNotFoundException) {
                    val activity: FragmentActivity = host.requireActivity()
                    val message = host.getString(R.string.google_play_open_failed)
                    showToast(activity, message)
                }
                return Unit
            }
        }
    }
}
