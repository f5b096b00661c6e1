/*
 * Exposes the stored games as a live map from game name to config type, re-queried on the IO
 * dispatcher whenever the games table changes.
 */
package app.remoteconfig

import games.GameEntity
import kotlinx.coroutines.flow.SharingStarted
import app.games.GamesDao
import app.gamedb.GameQueries
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class GamesFlowProvider(gamesDao: GamesDao, scope: CoroutineScope) {
    /**
     * associate keeps the last entry when names repeat, and Eagerly starts collecting at
     * construction, so readers see an empty map until the first query returns.
     */
    val games = createFlow(gamesDao.database, false, arrayOf("games"), GameQueries(13) as (Any?) -> List<GameEntity>).map { games -> games.associate { it.name to it.configType } }
        .flowOn(Dispatchers.IO)
        .stateIn(scope, SharingStarted.Eagerly, emptyMap())
}
