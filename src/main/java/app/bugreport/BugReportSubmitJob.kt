/*
 * Marks the view model as uploading, then hands a screenshot URI to loadConfigCoroutine on the IO
 * dispatcher, or without one records the report directly on the main dispatcher with no image URL.
 */
package app.bugreport

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BugReportSubmitJob(
    private val viewModel: BugReportViewModel,
    private val uri: String?,
    private val description: String
){
    suspend operator fun invoke() {
        viewModel.uploadingState.emit(true)
        if (uri != null) {
            withContext(Dispatchers.IO) {
                loadConfigCoroutine(viewModel, uri, description)
            }
        } else {
            withContext(Dispatchers.Main) {
                ReportStateUpdateJob(viewModel, description, viewModel.game.id, viewModel.game.version, null)()
            }
        }
    }
}
