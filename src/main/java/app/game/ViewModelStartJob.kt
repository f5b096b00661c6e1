/*
 * Starts the view model's session store when invoked from a coroutine.
 */
package app.game

internal class ViewModelStartJob(private val viewModel: GameViewModel) {
    suspend fun invoke() { viewModel.sessionStore.start() }
}
