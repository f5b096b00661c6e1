/*
 * Exercises the game repository's download against a local HTTP server that serves one valid zip
 * and one body that is not a zip. storeGame writes a game row pointing at the server, then waits
 * until the repository's games flow reports that version, so each download starts from a known
 * row. The tests check the unpacked files, the stored version preference, and the up-to-date and
 * outdated listings.
 */
package app.prirafen

import app.download.DownloadResult
import com.sun.net.httpserver.HttpServer
import games.GameDisplayInfo
import games.GameEntity
import games.RemoteGameInfo
import games.RemoteUrl
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import modules.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class GameDownloadTest {
    private val context = RuntimeEnvironment.getApplication()
    private val scope = AppModule.provideScope()
    private val gamesDao = AppModule.provideGamesDao(AppModule.provideDatabase(AppModule.provideDatabaseProvider(context)))
    private val preferences = AppModule.providePreferences(context)
    private val repository = AppModule.provideGameRepository(context, gamesDao, preferences, scope)
    /**
     * Port 0 lets the system pick a free port, which storeGame reads back from server.address. A
     * response length of 0 makes the JDK server send a chunked body, so the bytes need not be
     * counted first.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/game.zip") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(zip()) } }
        createContext("/broken.zip") { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write("not a zip".toByteArray()) } }
        start()
    }

    @After
    fun stop() {
        server.stop(0)
        scope.cancel()
    }

    /**
     * Two entries, one of them in a subfolder, so the test can see that nested paths are unpacked
     * too.
     */
    private fun zip() = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("index.html"))
            zip.write("<html>space run</html>".toByteArray())
            zip.putNextEntry(ZipEntry("js/game.js"))
            zip.write("start()".toByteArray())
        }
    }.toByteArray()

    private suspend fun storeGame(version: Int, path: String) {
        val url = "http://127.0.0.1:${server.address.port}/$path"
        gamesDao.insertGames(listOf(GameEntity("space_run", 0, null, RemoteGameInfo(RemoteUrl(version, url, 1.0), null),
            GameDisplayInfo("Space run", "Arcade", false), 0, null, null, null, null)))
        withTimeout(15000) { repository.games.first { it["space_run"]?.version == version } }
    }

    @Test
    fun downloadsAndUnpacksTheGameThenTellsUpToDateFromOutdated() = runBlocking<Unit> {
        storeGame(3, "game.zip")
        assertEquals(DownloadResult.Success, repository.downloadGame("space_run", 3))
        assertEquals("<html>space run</html>", File(context.filesDir, "space_run/3/index.html").readText())
        assertTrue(File(context.filesDir, "space_run/3/js/game.js").exists())
        assertEquals(3, preferences.getInt("server_last_downloaded_version_space_run", 0))
        // After version 3 downloads successfully, the game counts as up to date. Storing version 4
        // below moves it into the outdated set without any new download.
        withTimeout(15000) { repository.upToDateGames.first { "space_run" in it } }

        storeGame(4, "game.zip")
        withTimeout(15000) { repository.outdatedGames.first { "space_run" in it } }
    }

    @Test
    fun aBrokenArchiveOrAnUnknownGameIsNotRecorded() = runBlocking<Unit> {
        storeGame(3, "broken.zip")
        // A broken archive returns Error, and a name with no row returns NotAvailable. Neither
        // writes the version preference, which stays 0, and neither leaves a space_run/3 folder.
        assertTrue(repository.downloadGame("space_run", 3) is DownloadResult.Error)
        assertTrue(repository.downloadGame("unknown", 1) is DownloadResult.NotAvailable)
        assertEquals(0, preferences.getInt("server_last_downloaded_version_space_run", 0))
        assertTrue(!File(context.filesDir, "space_run/3").exists())
    }
}
