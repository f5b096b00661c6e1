package app.bugreport

import app.coroutines.ErrorMessage

internal suspend fun emitResultCoroutine(viewModel: BugReportViewModel, result: ErrorMessage) {
	// Reports the error code, then ends the uploading state.
	viewModel.errorCode.post(result.code)
	viewModel.uploadingState.emit(false)
}
