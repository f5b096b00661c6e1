/*
 * Builds the game list shown to the app from the stored game entities converted through the
 * catalog. In debug builds, entries from the hardcoded store are placed in front of it.
 */
package app.download2

import catalog.GameCatalog
import app.game.model.Game
import app.game.model.ServerGameModel
import app.games.GamesDao
import app.games.HardcodedGameDao
import app.settings.RemoteSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class GamesSource(
    private val gamesMap: GameCatalog,
    private val gamesDao: GamesDao,
    private val hardcodedGamesDao: HardcodedGameDao,
    private val settings: RemoteSettings,
    private val scope: CoroutineScope,
) {
    /**
     * Each call builds and eagerly starts its own collection in scope, so every call adds another
     * subscriber to both stores.
     */
    fun observeGames(): StateFlow<List<Game>> {
        val stream = gamesDao.observe()
            .map { entities -> gamesMap.toGames(entities) }
        // Debug entries are built from the name alone, which fills the first three fields.
        val hardcoded = hardcodedGamesDao.observe().map { debugGames ->
            debugGames.map { ServerGameModel(it.name, it.name, it.name, "", 129442124, it.isHorizontal, soundToggleType = 0, useWideViewPortAndOverviewMode = null) }
        }

        // Emits only after both stores have emitted; isDebugBuild is read again on every emission.
        return combine(stream, hardcoded) { games, hardcodedGames ->
            if (settings.isDebugBuild) hardcodedGames + games else games
        }
            .flowOn(Dispatchers.IO)
            .stateIn(
                scope,
                SharingStarted.Eagerly,
                emptyList()
            )
    }
}
