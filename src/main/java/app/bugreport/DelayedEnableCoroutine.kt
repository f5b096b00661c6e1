/*
 * Sets loading true after five seconds if the given job is still active.
 */
package app.bugreport

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun delayedEnableCoroutine(scope: Job, viewModel: BugReportViewModel) {
	delay(5000L)
	if (scope.isActive) {
		viewModel.loadingState.emit(true)
	}
}
