/*
 * Robolectric tests that run the app's games repository against a local HTTP server and check
 * three things: that queued games download, that a failed download can be retried, and that losing
 * the network cancels downloads. Every object comes from AppModule providers, and all of them
 * share one coroutine scope. Each test seeds the games DAO through storeGame. It then polls state
 * with awaitIdling, which idles the main looper while it waits. The server's reply depends on the
 * URL query, and the hold latch and the missing flag set its behaviour. stop releases the latch
 * before it stops the server and cancels the scope.
 */
package app.prirafen

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import app.download.DownloadState
import app.download.DownloadStateEvent
import app.download2.Downloading
import app.download2.NeedToDownload
import app.errors.DownloadError
import app.gamestate.CompletedState
import com.sun.net.httpserver.HttpServer
import games.GameDisplayInfo
import games.GameEntity
import games.RemoteGameInfo
import games.RemoteUrl
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.ConsoleLogger
import modules.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class GamesRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val scope = AppModule.provideScope()
    private val gamesDao = AppModule.provideGamesDao(AppModule.provideDatabase(AppModule.provideDatabaseProvider(context)))
    private val preferences = AppModule.providePreferences(context)
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * A request with the "slow" query blocks on this latch. A test counts it down, and so does
     * stop, so a blocked handler thread can always return.
     */
    private val hold = CountDownLatch(1)
    /**
     * Only the first "missing" request flips this flag to false, so exactly one request gets the
     * 404.
     */
    private val missing = java.util.concurrent.atomic.AtomicBoolean(true)
    /**
     * Port 0 lets the system pick a free port, and storeGame reads it back from server.address
     * when it builds the game URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/game.zip") { exchange ->
            // A slow download ends in a missing file once released; a missing one only at its first request.
            val query = exchange.requestURI.query
            if (query == "slow") hold.await()
            // && binds tighter than ||, so this reads slow || (missing && getAndSet). getAndSet
            // runs only for the "missing" query. A response length of -1 sends the 404 with no
            // body.
            if (query == "slow" || query == "missing" && missing.getAndSet(false)) {
                return@createContext exchange.sendResponseHeaders(404, -1).also { exchange.close() }
            }
            // A length of 0 sends the body with no declared length. The body is a zip with one
            // entry, index.html, holding one byte. The tests look for it under filesDir/<game
            // id>/<the 3 given to RemoteUrl in storeGame>/.
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { out ->
                out.write(ByteArrayOutputStream().also { ZipOutputStream(it).use { zip -> zip.putNextEntry(ZipEntry("index.html")); zip.write(1) } }.toByteArray())
            }
        }
        start()
    }
    private val storage = AppModule.provideSavedGamesStorage()
    /**
     * The same gameRepository instance goes to gamesProvider and to repository, so both see one
     * games map and one in-progress set.
     */
    private val gameRepository = AppModule.provideGameRepository(context, gamesDao, preferences, scope)
    private val gamesProvider = AppModule.provideGamesProvider(
        AppModule.provideGameListSource(
            AppModule.provideGamesSource(AppModule.provideGameCatalog(), gamesDao, AppModule.provideHardcodedGameDao(AppModule.provideDatabase(AppModule.provideDatabaseProvider(context))), context, scope),
        ),
        gameRepository, storage, scope,
    )
    /**
     * Built on first access, which in every test happens inside storeGame after the two rows are
     * inserted.
     */
    private val repository by lazy {
        val tracker = object : AnalyticsTracker {
            override fun track(event: AnalyticsEvent) {
                // The list is written under its own lock and read as copies taken under the same
                // lock, because track can be called from another thread than the test's.
                synchronized(events) { events += event }
            }

            override fun initialize(data: Map<String, Any?>) = Unit

            override fun onActivity(activity: Activity, data: Map<String, Any?>) = Unit
        }
        AppModule.provideGamesRepository(context, gamesProvider, storage, gameRepository, tracker, ConsoleLogger(), preferences, AppModule.provideNetworkHelper(context, scope), scope)
    }

    @After
    fun stop() {
        hold.countDown()
        server.stop(0)
        scope.cancel()
    }

    /**
     * The query passed in selects the server's behaviour. Of the two rows inserted, only space_run
     * has a remote URL. The method blocks until gameRepository has that URL and the repository
     * reports NeedToDownload(1, 2), and it asserts that state so a test starts from it.
     */
    private fun storeGame(query: String = "") = runBlocking {
        val url = "http://127.0.0.1:${server.address.port}/game.zip$query"
        gamesDao.insertGames(listOf(
            GameEntity("space_run", 0, null, RemoteGameInfo(RemoteUrl(3, url, 1.5), null), GameDisplayInfo("Space run", "Arcade", false), 0, null, null, null, null),
            GameEntity("tetris", 1, null, null, null, 0, null, null, null, null),
        ))
        // The download state sums the sizes that the server games map holds.
        awaitIdling { gameRepository.games.value["space_run"]?.url == url }
        awaitIdling { repository.downloadState.value == NeedToDownload(1, 2) }
        assertEquals(NeedToDownload(1, 2), repository.downloadState.value)
    }

    /** Waits (bounded) for [done], idling the main looper, where the repository posts part of its work. */
    private fun awaitIdling(done: () -> Boolean) {
        // The loop runs up to 750 rounds of idling and then sleeping 20 ms, about 15 s in all. On
        // timeout it returns without failing, so each caller asserts after it.
        var tries = 0
        while (tries++ < 750 && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aQueuedGameOfARunningBatchIsDownloadedAndTheBatchFinished() = runBlocking<Unit> {
        storeGame()
        val game = repository.games.value.first { it.id == "space_run" }
        // A plain Job in pendingDownloads, together with a Downloading state, makes space_run look
        // like part of a batch that is already running before it is queued.
        repository.pendingDownloads[game.id] = Job()
        repository.downloadState.value = Downloading(0, 1, true)
        storage.save(listOf(game.id))

        // The games list takes the completed id through its own flows, after the Finish event.
        awaitIdling {
            DownloadStateEvent(DownloadState.Finish) in synchronized(events) { events.toList() } &&
                repository.games.value.first { it.id == "space_run" }.gameState == CompletedState
        }
        assertTrue(DownloadStateEvent(DownloadState.Finish) in synchronized(events) { events.toList() })
        assertTrue(File(context.filesDir, "space_run/3/index.html").exists())
        assertEquals(CompletedState, repository.games.value.first { it.id == "space_run" }.gameState)
    }

    @Test
    fun aGameWhoseDownloadFailedIsDownloadedWhenQueuedAgain() = runBlocking<Unit> {
        // The first request for this URL gets a 404, and every later request gets the zip.
        storeGame("?missing")
        storage.save(listOf("space_run"))
        // The loop waits until the failing request has reached the server and the repository has
        // removed the game from the queue.
        awaitIdling { !missing.get() && storage.ids.value.isEmpty() }
        assertEquals(emptyList<String>(), storage.ids.value)

        // Queueing the game again makes a second request, which the server answers with the zip.
        storage.save(listOf("space_run"))
        awaitIdling { File(context.filesDir, "space_run/3/index.html").exists() }
        assertTrue(File(context.filesDir, "space_run/3/index.html").exists())
    }

    @Test
    fun goingOfflineCancelsTheDownloadsAndSaysWhy() = runBlocking<Unit> {
        // The handler blocks on hold, so the download stays in flight until the test releases it.
        storeGame("?slow")
        val game = repository.games.value.first { it.id == "space_run" }
        repository.pendingDownloads[game.id] = Job()
        storage.save(listOf(game.id))
        // The loop waits until the queued id has reached the repository's savedGames before the
        // network is cut.
        withTimeout(15000) { repository.savedGames.first { it.isNotEmpty() } }

        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        // The loop waits until some network callback is registered. Without one, the onLost calls
        // below would reach no listener.
        withTimeout(15000) { while (shadowOf(connectivityManager).networkCallbacks.isEmpty()) delay(10) }
        val errors = java.util.Collections.synchronizedList(mutableListOf<DownloadError>())
        // The collector is launched before the network is cut, so it is already listening when the
        // error is sent.
        scope.launch { repository.pendingEvents.events.collect { errors += it } }
        // Each registered callback is told that the current active network was lost.
        shadowOf(connectivityManager).networkCallbacks.forEach { it.onLost(connectivityManager.activeNetwork!!) }

        // Removing the games from the queue runs on the main thread.
        awaitIdling { errors.isNotEmpty() && storage.ids.value.isEmpty() && repository.downloadState.value == NeedToDownload(1, 2) }
        // The list must hold exactly one NO_INTERNET error, not several.
        assertEquals(listOf(DownloadError.NO_INTERNET), errors.toList())
        assertTrue(DownloadStateEvent(DownloadState.Abort) in synchronized(events) { events.toList() })
        assertEquals(NeedToDownload(1, 2), repository.downloadState.value)
        assertEquals(emptyList<String>(), storage.ids.value)
        // The cancelled download no longer counts as in progress once its request ends.
        hold.countDown()
        // gameRepository keeps the game in inProgress until the released request comes back with
        // its 404.
        awaitIdling { gameRepository.inProgress.value.isEmpty() }
        assertEquals(emptySet<String>(), gameRepository.inProgress.value)
    }
}
