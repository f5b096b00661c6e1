package app.home

import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity

class GameListRefreshCoroutine(private val activity: GameListActivity) {

    // Never returns normally; runs until the coroutine is cancelled.
    suspend fun collectRefreshes() {
        // Passes kind 0; the fetch collector hands the same EventCollector kind 1.
        activity.gameListViewModel.refreshFlow.collect(EventCollector(activity, 0))
    }

}
