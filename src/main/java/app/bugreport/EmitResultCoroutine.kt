/*
 * Shows the error's code and then clears the uploading flag.
 */
package app.bugreport

import app.message.ErrorMessage

internal suspend fun emitResultCoroutine(viewModel: BugReportViewModel, result: ErrorMessage) {
	viewModel.showMessage(result.code)
	viewModel.uploadingState.emit(false)
}
