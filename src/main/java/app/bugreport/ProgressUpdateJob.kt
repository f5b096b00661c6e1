/*
 * Publishes an upload percentage to the view model's progress flow.
 */
package app.bugreport

class ProgressUpdateJob(
    private val viewModel: BugReportViewModel,
    private val progress: Int,
) {

    suspend operator fun invoke() {
        viewModel.progressState.emit(progress)
    }

}
