package app.ui

import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.game.GameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's kind of ViewClickListener.kt, an R8-merged group of click listeners whose other kinds are
 * PushPermissionHandler's settings shortcut (written inline there), Material's Snackbar action and myTarget menu
 * clicks (it stays out of the build): any action from 5 on is the bug report's Send, with the form's text field as
 * target and GameActivity as argument.
 */
class ViewClickListener(
    private val action: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        val bugText = (target as EditText).text.toString()
        val viewModel = (argument as GameActivity).mainViewModel
        // Whitespace is trimmed and double quotes become apostrophes before the length check, so "  abc  " counts as
        // 3 characters.
        val sanitizedText = bugText.trim().replace("\"", "'")
        when {
            // Fewer than 10 characters after trimming shows an error message and sends nothing.
            sanitizedText.length < 10 -> viewModel.showMessage(R.string.bug_report_min_text_error_message)
            else -> {
                val screenshot = viewModel.selectedUri.value.orElse(null)
                // a screenshot can only be sent while online
                if (screenshot != null && !viewModel.isOnline()) {
                    viewModel.showMessage(R.string.screenshot_not_supported_in_offline)
                } else {
                    // The submission runs on the view model's scope, and delayedEnable runs separately on IO with
                    // that job passed in.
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
