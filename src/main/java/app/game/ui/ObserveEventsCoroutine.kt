package app.game.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the banner of [viewModel] on every value of its flow; never completes.
 */
class ObserveEventsCoroutine(
    private val viewModel: GameListViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each value is ignored apart from triggering refreshBanner.
        viewModel.isSignedInToLeaderboards.collect(FlowEventCollector(viewModel, 0))
    }

}
