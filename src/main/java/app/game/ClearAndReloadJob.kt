/*
 * Emits a reload request first, then runs startLoadingGame(argIndex) on the IO dispatcher and
 * suspends until it returns.
 */
package app.game

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearAndReloadJob(
    private val viewModel: GameViewModel,
    private val argIndex: Int,
) {
    suspend fun invoke() {
        viewModel.reloadRequests.emit(Unit)
        withContext(Dispatchers.IO) { viewModel.startLoadingGame(argIndex) }
    }
}
