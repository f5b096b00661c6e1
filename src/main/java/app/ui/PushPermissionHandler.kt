/*
 * Runs the POST_NOTIFICATIONS permission flow and keeps a denial count in Preferences.
 * requestPermission records the download type, then either shows a rationale snackbar or goes
 * straight to requestPermissionOrOpenSettings. showDeniedMessage raises the count and offers
 * another attempt. Once the count reaches 2, the system prompt is no longer launched, and the
 * snackbar opens the app's settings screen instead. downloadType is shared state: the last value
 * passed to requestPermission picks the snackbar text for every later message from this instance.
 */
package app.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.zalritro.games2020.R
import com.zalritro.games2020.push.firebase.FirebaseMessageService
import app.preferences.Preferences

class PushPermissionHandler(
    private val settings: Preferences
) : PermissionHandler {

    /**
     * Starts as "regular"; only the value "game_download" switches the snackbar to the
     * game-download text.
     */
    private var downloadType: String = "regular"

    override fun requestPermission(
        activity: FragmentActivity,
        view: View,
        requestPermission: ActivityResultLauncher<String>,
        downloadType: String
    ) {
        this.downloadType = downloadType
        // If the permission is already granted, the call does nothing beyond storing downloadType.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, the snackbar explains first, and the request
            // goes ahead only once the user taps OK.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                val stringId = if (this.downloadType == "game_download")
                    R.string.game_download_permission_denied_text else
                    R.string.permission_denied_text
                Snackbar.make(view, stringId, Snackbar.LENGTH_LONG).run {
                    setAction(R.string.ok, View.OnClickListener {
                        requestPermissionOrOpenSettings(activity, view, requestPermission)
                    })
                    show()
                }
            } else {
                requestPermissionOrOpenSettings(activity, view, requestPermission)
            }
        }
    }

    // Ask the system while denied fewer than twice, otherwise offer the app settings screen
    fun requestPermissionOrOpenSettings(
        activity: FragmentActivity,
        view: View,
        requestPermission: ActivityResultLauncher<String>
    ) {
        if (settings.getInt("push_permission_denied_count", 0) < 2) {
            requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            val stringId = if (downloadType == "game_download")
                R.string.game_download_permission_denied_text else
                R.string.permission_denied_text
            Snackbar.make(view, stringId, Snackbar.LENGTH_LONG).run {
                setAction(R.string.ok) {
                    // Any failure to start the settings screen is caught and dropped, so the tap
                    // ends quietly.
                    try {
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", activity.packageName, null)
                        }.also { activity.startActivity(it) }
                    } catch (e: Exception) {
                        // ignored
                    }
                }
                show()
            }
        }
    }

    /**
     * The messaging service serves as the Context for the permission check.
     */
    override fun hasPermission(activity: FirebaseMessageService): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    override fun showDeniedMessage(
        activity: FragmentActivity,
        view: View,
        requestPermission: ActivityResultLauncher<String>
    ) {
        // The count is raised before the snackbar appears, so the OK tap already sees the new
        // value. For example, a second denial makes it 2, and the tap then opens settings instead
        // of prompting.
        settings.putInt(
            "push_permission_denied_count",
            settings.getInt("push_permission_denied_count", 0) + 1
        )
        val stringId = if (downloadType == "game_download")
            R.string.game_download_permission_denied_text else
            R.string.permission_denied_text
        Snackbar.make(view, stringId, Snackbar.LENGTH_LONG).run {
            setAction(R.string.ok) {
                requestPermissionOrOpenSettings(activity, view, requestPermission)
            }
            show()
        }
    }
}
