package app.dialog

import android.app.Activity
import android.app.AlertDialog
import com.zalritro.games2020.R

/** The dialog the home list's privacy-policy tile opens. */
class HomeDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setTitle(R.string.exit_dialog_privacy_policy_check_yes_no)
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
