/*
 * Permission handler that does nothing: calls to request the permission or show the denied message
 * are ignored, and hasPermission always returns true, so callers behave as if notifications were
 * already allowed.
 */
package app.ui

import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.zalritro.games2020.push.firebase.FirebaseMessageService

class NoOpPermissionHandler : PermissionHandler {

    override fun requestPermission(
        activity: FragmentActivity,
        view: View,
        requestPermission: ActivityResultLauncher<String>,
        downloadType: String
    ) {
        // ignored
    }

    override fun showDeniedMessage(
        activity: FragmentActivity,
        view: View,
        requestPermission: ActivityResultLauncher<String>
    ) {
        // ignored
    }

    override fun hasPermission(activity: FirebaseMessageService): Boolean {
        return true
    }
}
