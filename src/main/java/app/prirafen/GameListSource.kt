/*
 * Passes the games source's observed game list straight through as a StateFlow.
 */
package app.prirafen

import app.download2.GamesSource
import app.game.model.Game
import kotlinx.coroutines.flow.StateFlow

class GameListSource(
    private val remoteGamesProvider: GamesSource,
) {
    fun getGames(): StateFlow<List<Game>> {
        return remoteGamesProvider.observeGames()
    }
}
