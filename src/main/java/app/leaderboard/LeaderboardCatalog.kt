package app.leaderboard

import app.games.GamesDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Each game's leaderboard id, as the games table holds it. */
class LeaderboardCatalog(gamesDao: GamesDao, scope: CoroutineScope) {
    private val leaderboardIds = gamesDao.observe()
        .map { games -> games.mapNotNull { game -> game.leaderboardId?.let { game.name to it } }.toMap() }
        .stateIn(scope, SharingStarted.Eagerly, emptyMap())

    /** The leaderboard id of the game, null when it has none. */
    fun findGroupGameId(gameId: String): String? = leaderboardIds.value[gameId]
}
