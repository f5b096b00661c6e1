/*
 * Robolectric tests for the games database and for the source that lists games from it, built from
 * AppModule's providers. The database, dao and source are lazy, so nothing opens the database file
 * until a test first touches one of them. The migration test relies on this to write an old-format
 * file first. Each test's coroutine scope is cancelled afterwards, so collectors the source
 * started stop.
 */
package app.games

import android.database.sqlite.SQLiteDatabase
import app.game.model.LocalGameModel
import app.game.model.ServerGameModel
import com.zalritro.games2020.ads.rules.model.AdInGameRule
import games.GameDisplayInfo
import games.GameEntity
import games.RemoteGameInfo
import games.RemoteUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import modules.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GamesDataTest {
    private val context = RuntimeEnvironment.getApplication()
    private val scope: CoroutineScope = AppModule.provideScope()
    private val database by lazy { AppModule.provideDatabase(AppModule.provideDatabaseProvider(context)) }
    private val gamesDao by lazy { AppModule.provideGamesDao(database) }
    private val gamesSource by lazy {
        AppModule.provideGamesSource(AppModule.provideGameCatalog(), gamesDao, AppModule.provideHardcodedGameDao(database), context, scope)
    }

    @After
    fun stopScope() = scope.cancel()

    /**
     * Builds a row that has remote archive info, so the source lists it as a ServerGameModel, as
     * the first test checks.
     */
    private fun serverGame(name: String, position: Int, version: Int, url: String) = GameEntity(
        name, position, AdInGameRule(hasRewardedVideo = true, jsPopupEachNSeconds = 30),
        RemoteGameInfo(RemoteUrl(version, url, 2.5), "http://127.0.0.1/$name.png"),
        GameDisplayInfo("Title $name", "Arcade", true), 0, null, false, null, null,
    )

    @Test
    fun storedGamesAreListedWithTheBundledCatalogue() = runBlocking {
        // Before anything is stored, the source emits the bundled catalogue; the first non-empty
        // emission is awaited for up to 15 s.
        val catalogue = gamesSource.observeGames().let { flow -> withTimeout(15000) { flow.first { it.isNotEmpty() } } }
        assertEquals(AppModule.provideGameCatalog().games.size, catalogue.size)

        gamesDao.insertGames(listOf(serverGame("space_run", 1, 3, "http://127.0.0.1/a.zip"), GameEntity("tetris", 0, null, null, null, 0, null, null, null, null)))
        // Once two rows are stored, the listing holds only them, ordered by position: tetris (0)
        // comes before space_run (1), although space_run was inserted first.
        val games = withTimeout(15000) { gamesSource.observeGames().first { it.size == 2 } }
        assertEquals(listOf("tetris", "space_run"), games.map { it.id })
        assertEquals(2131952528, (games[0] as LocalGameModel).gameTitle)
        // A row with remote info becomes a ServerGameModel whose URL is built from its name and
        // version, so space_run with 3 gives …/space_run/3/index.html. Tetris has no remote info,
        // so it is a LocalGameModel and is absent from the map below.
        val server = games[1] as ServerGameModel
        assertEquals("Title space_run", server.title)
        assertEquals("https://appassets.androidplatform.net/space_run/3/index.html", server.url)
        assertEquals(mapOf("space_run" to RemoteUrl(3, "http://127.0.0.1/a.zip", 2.5)), gamesDao.gameMapFlow().first())
    }

    @Test
    fun olderDatabaseOpensAtVersion15WithItsRowsKept() = runBlocking {
        // This is the database name the provider opens. The parent directory may not exist yet on
        // a fresh Robolectric file system.
        val file = context.getDatabasePath("games_offline_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `games` (`name` TEXT NOT NULL, `position` INTEGER NOT NULL DEFAULT 0, `has_rewarded_video` INTEGER, `each_n_seconds` INTEGER, `each_n_levels` INTEGER, `each_n_scores` INTEGER, `minimum_level` INTEGER, `gameFinishedAd` INTEGER, PRIMARY KEY(`name`))")
            db.execSQL("INSERT INTO games (name, position, has_rewarded_video, minimum_level, gameFinishedAd) VALUES ('sudoku', 4, 1, 2, 500)")
            // Marks the file as schema version 2, so opening it through the provider has to
            // migrate it to 15. The expected rule below keeps has_rewarded_video, minimum_level 2
            // and gameFinishedAd 500 from the old row.
            db.version = 2
        }
        val games = gamesDao.observe().first()
        assertEquals(15, database.openHelper.readableDatabase.version)
        assertEquals(listOf("sudoku"), games.map { it.name })
        assertEquals(4, games[0].position)
        assertEquals(AdInGameRule(true, null, null, null, 2, 0, 500, null), games[0].adInGameRule)
    }
}
