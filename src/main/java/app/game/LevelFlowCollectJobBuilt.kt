package app.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The built form of LevelFlowCollectJob.kt (kept beside it as recovered): the game's timer while the screen is
 * resumed. Its tick source (the view model's lineItemSource and the blocks around it) was lost; as TimerTickHandler
 * counts it, a tick comes every 10 seconds of play with the seconds played so far, which go on from the last tick
 * after a pause.
 */
internal class LevelFlowCollectJob(
    private val viewModel: GameViewModel,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val baseFlow = flow {
            var tick = viewModel.elapsedSeconds - viewModel.elapsedSeconds % TICK_SECONDS
            while (true) {
                delay(TICK_SECONDS * 1000L)
                tick += TICK_SECONDS
                emit(tick)
            }
        }
        // flowOn moves the ticks onto Dispatchers.Default, while collection stays in the caller's
        // context.
        val flow = baseFlow.flowOn(Dispatchers.Default)
        // Suspends until the caller is cancelled.
        flow.collect { tick -> TimerTickHandler(viewModel, tick).handle() }
    }

    private companion object {
        const val TICK_SECONDS = 10
    }
}
