package app.game

import android.app.AlertDialog
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.bugreport.clearPendingCoroutine
import app.bugreport.resetFlagsCoroutine
import app.ui.ViewClickListener
import com.zalritro.games2020.R
import com.zalritro.games2020.presentation.game.GameActivity
import kotlinx.coroutines.launch

/**
 * The bug-report form that a tap on the controls' bug-report button opens (the view model's levelLoadEvents): the
 * text, a screenshot picker (the activity's activityResultLauncher) with its remove button, and Send
 * (ViewClickListener). While it shows, the form's collectors apply the bug-report view model's states to its views;
 * when it goes (sent, or cancelled), they stop and the states go back to idle.
 */
internal class BugReportForm(private val activity: GameActivity) {
    fun show() {
        val viewModel = activity.mainViewModel
        val view = activity.layoutInflater.inflate(R.layout.dialog_bug_report, null)
        val text = view.findViewById<EditText>(R.id.bug_report_text)
        val addScreenshot = view.findViewById<Button>(R.id.bug_report_add_screenshot)
        val removeScreenshot = view.findViewById<Button>(R.id.bug_report_remove_screenshot)
        val send = view.findViewById<Button>(R.id.bug_report_send)
        val progress = view.findViewById<TextView>(R.id.bug_report_progress)
        val waiting = view.findViewById<ImageView>(R.id.bug_report_waiting)
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.report_bug).setView(view).create()

        addScreenshot.setOnClickListener { activity.activityResultLauncher.launch("image/*") }
        removeScreenshot.setOnClickListener { viewModel.viewModelScope.launch { clearPendingCoroutine(viewModel) } }
        send.setOnClickListener(ViewClickListener(5, text, activity))

        val collectors = activity.lifecycleScope.launch {
            launch { ButtonStateCollector(activity, removeScreenshot, addScreenshot).collect() }
            launch { ViewStateCollector(activity, progress, send).collect() }
            launch { GameImageCollector(activity, waiting).run() }
            launch { GameTextCollector(activity, progress).run() }
            launch { GameDialogCollector(activity, dialog).run() }
        }
        dialog.setOnDismissListener {
            collectors.cancel()
            viewModel.viewModelScope.launch { resetFlagsCoroutine(viewModel) }
        }
        dialog.show()
    }
}
