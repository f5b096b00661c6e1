package app.remoteconfig

import Sa.o0_2
import app.game.ui.MappedFlow
import app.games.GamesDao
import app.gamedb.GameQueries
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * Exposes the games table as a StateFlow that holds an empty map until the first query result. The
 * query runs on the IO dispatcher.
 */
class GamesFlowProvider(gamesDao: GamesDao, scope: CoroutineScope) {
    val games = MappedFlow(createFlow(gamesDao.database, false, arrayOf("games"), GameQueries(13)), 2)
        .flowOn(Dispatchers.IO)
        .stateIn(scope, o0_2.a, emptyMap())
}
