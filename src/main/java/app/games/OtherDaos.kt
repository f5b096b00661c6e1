/*
 * Room access to three content tables: banners, offline_games_interstitial and
 * google_play_app_banners. Each write goes through performSuspending inside a write transaction.
 * Inserts pass the DAO and the given rows to insertEntitiesBlock, and deletes pass a block that
 * takes a connection. The observers use createFlow, which runs their block again and emits each
 * time the named table changes. Most queries are GameQueries instances cast to connection
 * functions. The google_play_app_banners DAO writes its SQL inline and maps the rows itself.
 */
package app.games

import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.gamedb.GameQueries
import com.zalritro.games2020.storage.AppDatabase
import games.GooglePlayAppBanner
import games.OfflineGamesInterstitial
import games.ServerBanner
import kotlinx.coroutines.flow.Flow

/** The `banners` table. */
interface TransactionRepository : ContentDao {
    suspend fun deleteAll()

    suspend fun insertAll(banners: List<ServerBanner>)
}

class TransactionRepository_Impl(private val database: AppDatabase) : TransactionRepository {
    override val insertAdapter: EntityInsertAdapter<Any> = GameDataInsertAdapter(0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun deleteAll() {
        // The delete runs inside a write transaction (read-only false, in-transaction true). The
        // cast throws ClassCastException if the instance is not a connection function.
        performSuspending(database, false, true, GameQueries(9) as (SQLiteConnection) -> Unit)
    }

    override suspend fun insertAll(banners: List<ServerBanner>) {
        // All the banners are written in one transaction, so a failing row rolls back the rows
        // written before it.
        performSuspending(database, false, true, insertEntitiesBlock(this, banners))
    }
}

/** The `offline_games_interstitial` table. */
interface ConfigRepository : ContentDao {
    suspend fun loadLatest(): List<OfflineGamesInterstitial>

    suspend fun deleteAll()

    suspend fun saveLatest(interstitial: OfflineGamesInterstitial)

    /** The stored interstitial (the table holds at most one) and each change of it; null while there is none. */
    fun flowObserve(): Flow<OfflineGamesInterstitial?>
}

class ConfigRepository_Impl(private val database: AppDatabase) : ConfigRepository {
    override val insertAdapter: EntityInsertAdapter<Any> = GameDataInsertAdapter(2)

    @Suppress("UNCHECKED_CAST")
    override suspend fun loadLatest(): List<OfflineGamesInterstitial> =
        performSuspending(database, true, false, GameQueries(15) as (SQLiteConnection) -> List<OfflineGamesInterstitial>)

    @Suppress("UNCHECKED_CAST")
    override suspend fun deleteAll() {
        performSuspending(database, false, true, GameQueries(16) as (SQLiteConnection) -> Unit)
    }

    override suspend fun saveLatest(interstitial: OfflineGamesInterstitial) {
        // The single row is wrapped in a list so that it goes through the same insert block as the
        // list inserts.
        performSuspending(database, false, true, insertEntitiesBlock(this, listOf(interstitial)))
    }

    // The query of loadLatest (app/home/MiscFunction1.kt kind 14, not in the build, is the same).
    @Suppress("UNCHECKED_CAST")
    override fun flowObserve(): Flow<OfflineGamesInterstitial?> =
        createFlow(database, false, arrayOf("offline_games_interstitial")) { connection ->
            (GameQueries(15) as (SQLiteConnection) -> List<OfflineGamesInterstitial>)(connection).firstOrNull()
        }
}

/** The `google_play_app_banners` table. */
interface GooglePlayAppBannersDao : ContentDao {
    fun getBanners(): Flow<List<GooglePlayAppBanner>>

    suspend fun insert(banner: GooglePlayAppBanner)

    suspend fun deleteAll()
}

class GooglePlayAppBannersDao_Impl(private val database: AppDatabase) : GooglePlayAppBannersDao {
    override val insertAdapter: EntityInsertAdapter<Any> = GooglePlayAppBannerInsertAdapter()

    // The same queries as app/home/MiscFunction1.kt kinds 12 and 13, which is not in the build.
    override fun getBanners(): Flow<List<GooglePlayAppBanner>> =
        createFlow(database, false, arrayOf("google_play_app_banners")) { connection ->
            val statement = connection.prepare("SELECT * FROM google_play_app_banners")
            try {
                // Indices are looked up by name once for each run of the query, before any row is
                // read, and a missing column throws. The order matches the constructor parameters
                // below, so columns[0] is id and columns[9] is buttonText.
                val columns = listOf(
                    "id", "packageName", "referrer", "showTimes", "minTimesToOpenMenuBeforeShow", "showEachMenuOpen",
                    "title", "subtitle", "iconUrl", "buttonText",
                ).map { getColumnIndexOrThrow(statement, it) }
                val banners = mutableListOf<GooglePlayAppBanner>()
                // step returns true for each row and false past the last, so an empty table gives
                // an empty list.
                while (statement.step()) {
                    // Integer columns are read as Long and narrowed with toInt, which keeps the
                    // low 32 bits: a stored 4294967297 becomes 1.
                    banners.add(
                        GooglePlayAppBanner(
                            statement.getLong(columns[0]).toInt(), statement.getText(columns[1]), statement.getText(columns[2]),
                            statement.getLong(columns[3]).toInt(), statement.getLong(columns[4]).toInt(),
                            statement.getLong(columns[5]).toInt(), statement.getText(columns[6]), statement.getText(columns[7]),
                            statement.getText(columns[8]), statement.getText(columns[9]),
                        )
                    )
                }
                // The list is the block's result, which createFlow emits. It is built anew each
                // time the table changes.
                banners
            } finally {
                // Closing in finally releases the statement even when a read or a column lookup
                // throws.
                statement.close()
            }
        }

    override suspend fun insert(banner: GooglePlayAppBanner) {
        performSuspending(database, false, true, insertEntitiesBlock(this, listOf(banner)))
    }

    override suspend fun deleteAll() {
        // The inline delete runs inside a write transaction, like the other deleteAll methods.
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare("DELETE FROM google_play_app_banners")
            try {
                // A single step runs the DELETE. It returns no rows, so its result is not used.
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
