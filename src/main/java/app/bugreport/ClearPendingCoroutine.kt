/*
 * Clears the view model's selected URI by emitting an empty Optional.
 */
package app.bugreport

import java.util.Optional

internal suspend fun clearPendingCoroutine(viewModel: BugReportViewModel) {
	viewModel.selectedUri.emit(Optional.empty())
}
