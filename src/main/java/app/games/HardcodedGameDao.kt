/*
 * Observes the debug_hardcoded_games table. createFlow runs the query block outside a transaction
 * and emits a new list each time Room sees that table change.
 */
package app.games

import androidx.room.coroutines.createFlow
import app.gamedb.GameQueries
import com.zalritro.games2020.storage.AppDatabase
import kotlinx.coroutines.flow.Flow

/** The `debug_hardcoded_games` table. */
interface HardcodedGameDao {
    fun observe(): Flow<List<DebugHardcodedGame>>
}

class HardcodedGameDao_Impl(private val database: AppDatabase) : HardcodedGameDao {
    @Suppress("UNCHECKED_CAST")
    override fun observe(): Flow<List<DebugHardcodedGame>> =
        createFlow(database, false, arrayOf("debug_hardcoded_games"), GameQueries(10) as (Any?) -> List<DebugHardcodedGame>)
}
