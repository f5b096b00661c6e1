package app.launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.annotation.StringRes

/** Starts the intent's activity; when no app handles it, the error message shows as a toast instead. */
fun startActivitySafely(activity: Activity, intent: Intent, @StringRes errorMessage: Int) {
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
    }
}
