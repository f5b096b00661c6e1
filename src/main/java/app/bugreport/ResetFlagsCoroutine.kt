/*
 * Returns the view model to idle: no URI, not uploading or loading, zero progress.
 */
package app.bugreport

import java.util.Optional

internal suspend fun resetFlagsCoroutine(viewModel: BugReportViewModel) {
	viewModel.selectedUri.emit(Optional.empty())
	viewModel.uploadingState.emit(false)
	viewModel.loadingState.emit(false)
	viewModel.progressState.emit(0)
}
