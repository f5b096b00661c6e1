package app.ui

import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.zalritro.games2020.push.firebase.FirebaseMessageService

/** Requests the push notification permission from a screen, and tells the user when it was denied. */
interface PermissionHandler {
    fun requestPermission(
        activity: FragmentActivity,
        view: View,
        requestPermission: ActivityResultLauncher<String>,
        downloadType: String
    )

    fun showDeniedMessage(activity: FragmentActivity, view: View, requestPermission: ActivityResultLauncher<String>)

    /** Whether the push service may post a notification. */
    fun hasPermission(activity: FirebaseMessageService): Boolean
}
