/*
 * Turns each storage progress update into a whole percentage of total and launches a
 * ProgressUpdateJob in the view model's scope.
 */
package app.bugreport

import androidx.lifecycle.viewModelScope
import com.google.firebase.storage.q_2
import kotlinx.coroutines.launch

class ProgressUpdater(
	private val total: Int,
	private val viewModel: BugReportViewModel
) : (q_2) -> Unit {
	override fun invoke(update: q_2) {
		val percent = ((100.0 * update.b) / total).toInt()
		viewModel.viewModelScope.launch(block = ProgressUpdateJob(viewModel, percent))
	}
}
