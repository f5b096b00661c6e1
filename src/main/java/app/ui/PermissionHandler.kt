package app.ui

import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

/** Requests the push notification permission from a screen, and tells the user when it was denied. */
interface PermissionHandler {
    fun requestPermission(
        activity: FragmentActivity,
        view: View,
        requestPermission: ActivityResultLauncher<String>,
        downloadType: String
    )

    fun showDeniedMessage(activity: FragmentActivity, view: View, requestPermission: ActivityResultLauncher<String>)
}
