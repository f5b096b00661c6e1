package app.prirafen

import app.download2.GamesSource
import games.RemoteUrl
import kotlinx.coroutines.flow.StateFlow

class GameListSource(
    private val remoteGamesProvider: GamesSource,
) {
    /**
     * Each call hands back the provider's flow as is, without wrapping it.
     */
    fun getGames(): StateFlow<Map<String, RemoteUrl>> {
        return remoteGamesProvider.observeGames()
    }
}
