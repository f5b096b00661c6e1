/*
 * Room access to the games table. Both observers wrap a query in a flow that Room runs again each
 * time the games table changes, and gameMapFlow turns its rows into a name-to-URL map. Inserts run
 * as a block inside a write transaction.
 */
package app.games

import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.gamedb.GameQueries
import com.zalritro.games2020.storage.AppDatabase
import games.GameEntity
import games.RemoteUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A table written through an insert adapter. */
interface ContentDao {
    val insertAdapter: EntityInsertAdapter<Any>
}

/** The `games` table. */
interface GamesDao : ContentDao {
    val database: AppDatabase

    /** Every game, in position order. */
    fun observe(): Flow<List<GameEntity>>

    /** Game name to its server archive, for the games that have one. */
    fun gameMapFlow(): Flow<Map<String, RemoteUrl>>

    suspend fun insertGames(games: List<GameEntity>)
}

class GamesDao_Impl(override val database: AppDatabase) : GamesDao {
    override val insertAdapter: EntityInsertAdapter<Any> = GameDataInsertAdapter(1)

    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<List<GameEntity>> =
        createFlow(database, false, arrayOf("games"), GameQueries(12) as (Any?) -> List<GameEntity>)

    /**
     * associate keeps the last URL when a name repeats. Each row must carry remoteGameInfo with a
     * url, since !! throws NullPointerException and ends the flow.
     */
    @Suppress("UNCHECKED_CAST")
    override fun gameMapFlow(): Flow<Map<String, RemoteUrl>> =
        createFlow(database, false, arrayOf("games"), GameQueries(11) as (Any?) -> List<GameEntity>)
            .map { games -> games.associate { it.name to it.remoteGameInfo!!.url!! } }

    override suspend fun insertGames(games: List<GameEntity>) {
        // Read-only is false and in-transaction is true, so the whole list is written in one
        // transaction that rolls back if any row fails.
        performSuspending(database, false, true, insertGamesBlock(this, games))
    }
}
