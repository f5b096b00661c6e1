/*
 * Publishes the given string, wrapped in Optional, as the selected URI.
 */
package app.bugreport

import java.util.Optional

internal suspend fun emitValueCoroutine(viewModel: BugReportViewModel, value: String) {
	viewModel.selectedUri.emit(Optional.of(value))
}
