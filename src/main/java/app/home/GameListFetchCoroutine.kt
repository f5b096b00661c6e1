package app.home

import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity

class GameListFetchCoroutine(private val activity: GameListActivity) {

    // Never returns normally; runs until the coroutine is cancelled.
    suspend fun collectFetches() {
        activity.billingViewModel.eventFlow.collect(EventCollector(activity, 1))
    }

}
