package app.bugreport

import app.message.ErrorMessage
import app.message.SuccessMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads first; both outcomes then update state on the main dispatcher.
 */
internal suspend fun loadConfigCoroutine(viewModel: BugReportViewModel, key: String, name: String) {
	val result = viewModel.uploadFromUri(key)
	if (result !is ErrorMessage) {
		val id = viewModel.game.id
		val version = viewModel.game.version
		// Any result that is not an ErrorMessage is taken as SuccessMessage; another type throws.
		val value = (result as SuccessMessage).value
		withContext(Dispatchers.Main) { ReportStateUpdateJob(viewModel, name, id, version, value)() }
	} else {
		withContext(Dispatchers.Main) {
			emitResultCoroutine(viewModel, result)
		}
	}
}
