/*
 * A single click listener that dispatches on an integer action code and casts target and argument
 * to the types each case expects. Code 0 opens the app's page in system settings, 1 runs a
 * snackbar action and then dismisses the snackbar, 2 to 4 pass the clicked view to the target's a
 * method, and any other code submits a bug report from a text field. If the code does not match
 * the types passed in, the click fails with a ClassCastException.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.game.GameActivity
import com.my.target.common.menu.MenuAction
import com.my.target.g_2
import com.my.target.m8_2
import com.my.target.p8_2
import com.my.target.pb_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewClickListener(
    private val action: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // open the app's details screen in system settings
                target as PushPermissionHandler
                argument as FragmentActivity

                // target is only cast and used as the receiver; the intent is built and started
                // from the activity in argument.
                target.run {
                    try {
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", argument.packageName, null)
                        }.also { argument.startActivity(it) }
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
            1 -> { // Snackbar action: run the listener, then dismiss
                target as Snackbar
                argument as View.OnClickListener

                target.run {
                    argument.onClick(v)
                    // The dismissal is reported as an action dismissal, and only after the
                    // listener has run.
                    dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION)
                }
            }
            2 -> {
                target as g_2
                argument as MenuAction
                target.a(argument, v)
            }
            3 -> {
                target as p8_2
                argument as m8_2
                target.a(argument, v)
            }
            4 -> {
                target as pb_2
                argument as m8_2
                target.a(argument, v)
            }
            else -> { // Bug report send button
                target as EditText // bug text
                argument as GameActivity

                val bugText = target.text.toString()

                val viewModel = argument.mainViewModel
                // After trimming, double quotes become apostrophes, so "  a "b"  " turns into "a
                // 'b'".
                val sanitizedText = bugText.trim().replace("\"", "'")

                when {
                    // Text shorter than 10 characters after trimming, such as "  short  " at 5,
                    // only posts an error message.
                    sanitizedText.length < 10 -> viewModel.eventChannel.post(R.string.bug_report_min_text_error_message)
                    else -> {
                        // Both an unset value and an empty holder leave screenshot null, which
                        // means the report is sent without one.
                        val screenshot = viewModel.selectedUri.value?.orElse(null)
                        // a screenshot can only be sent while online
                        if (screenshot != null && !viewModel.networkHelper.isOnline.value) {
                            viewModel.eventChannel.post(R.string.screenshot_not_supported_in_offline)
                        } else {
                            // The submission runs in the view model's scope, and its Job is passed
                            // to delayedEnable, which is launched separately on Dispatchers.IO.
                            val submitJob = viewModel.viewModelScope.launch {
                                viewModel.submitBugReport(screenshot, sanitizedText)
                            }
                            viewModel.viewModelScope.launch(Dispatchers.IO) {
                                viewModel.delayedEnable(submitJob)
                            }
                        }
                    }
                }
            }
        }
    }
}
