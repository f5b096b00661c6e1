/*
 * Completes a report: tracks a BugReportEvent with the description, game id, game version and
 * optional image URL, then shows the success message and emits Unit on uiEvents for the screen.
 */
package app.bugreport

import app.analytics.events.BugReportEvent
import com.zalritro.games2020.R

class ReportStateUpdateJob(
    private val viewModel: BugReportViewModel,
    private val description: String,
    private val gameId: String,
    private val gameVersion: Int,
    private val imageUrl: String?

) {
    suspend operator fun invoke() {
        val event = BugReportEvent(
            description,
            gameId,
            gameVersion,
            imageUrl
        )
        viewModel.analytics.track(event)
        viewModel.showMessage(R.string.bug_report_successful)
        viewModel.uiEvents.emit(Unit)
    }
}
