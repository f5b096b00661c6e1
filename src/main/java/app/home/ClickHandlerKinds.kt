package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Toast
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity

/**
 * The app's kind of ClickHandler.kt, an R8-merged group of click listeners whose other kinds are library code (it stays
 * out of the build): kind 0, the OK of the home's purchase snackbar (EventCollector), opens the date settings, or
 * toasts when nothing can.
 */
class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = target as GameListActivity
                try {
                    activity.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, activity.getString(R.string.date_settings_open_failed), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
