/*
 * Runs the home screen, GameListActivity, under Robolectric with native graphics and a 360 by 640
 * dp xhdpi screen, one scenario per subclass of an abstract base. The base's @Before stores an age
 * and a gender and sets the animator scale to 0, and start() then sets up the activity and waits
 * for the game list. Tests drive the Compose tree through semantics nodes gathered from showing
 * dialogs and the decor view. They use waitFor to advance the main looper until a condition holds,
 * then check the view model, shared preferences, started intents and files. Some seed the games
 * database first, and one serves a game zip from a local HTTP server.
 */
package com.zalritro.games2020.presentation.gamelist.redesign

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.game.model.Game
import app.game.ui.GameCategory
import app.gamestate.CompletedState
import app.gamestate.NotLoadedState
import app.home.GenderSelectionHandler
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import com.zalritro.games2020.GameApplication
import com.zalritro.games2020.R
import com.zalritro.games2020.click
import com.zalritro.games2020.semanticsNodes
import com.zalritro.games2020.text
import com.zalritro.games2020.push.firebase.FirebaseMessageService
import games.GameDisplayInfo
import games.GooglePlayAppBanner
import games.GameEntity
import games.RemoteGameInfo
import games.RemoteUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.time.Duration

/**
 * The home screen as the launcher starts it, for a user who has already given the age and gender. Compose keeps
 * its frame and snapshot loops on the first looper of a process, so each job is its own class and surefire gives
 * each class its own JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class HomeScreen {
    /**
     * The application is cast to GameApplication to reach remoteConfig, analytics and the DAOs
     * that the tests seed.
     */
    protected val app get() = RuntimeEnvironment.getApplication() as GameApplication
    /**
     * Set by start() or, in the download test, directly; reading activity before that throws.
     */
    protected lateinit var controller: ActivityController<GameListActivity>
    protected val activity get() = controller.get()

    @Before
    fun consentGiven() {
        // With an age and a gender stored the user counts as having consented; the download test
        // removes both to get a first start.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putInt("gdpr_age", 30).putString("gdpr_sex", "♀").commit()
        // A scale of 0 makes Animator-based animations end at once.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    protected fun start(): GameListActivity {
        // setup() takes the activity through create, start, post-create, resume and visible.
        controller = Robolectric.buildActivity(GameListActivity::class.java).setup()
        // A text starting with TETRIS appears only once the grid has loaded the bundled games.
        waitFor("the game list") { texts().any { it.startsWith("TETRIS") } }
        return activity
    }

    /** Stores a server game, space_run (version 3), beside the bundled tetris, as remote config would. */
    protected fun storeServerGame() = runBlocking {
        // runBlocking makes sure the rows are in the database before start() reads it.
        app.remoteConfig.gamesDao.insertGames(listOf(
            GameEntity("space_run", 0, null, RemoteGameInfo(RemoteUrl(3, "http://127.0.0.1:9/space_run.zip", 1.5), null),
                GameDisplayInfo("Space run", "Arcade", false), 0, null, null, null, null),
            GameEntity("tetris", 1, null, null, null, 0, null, null, null, null),
        ))
    }

    /**
     * Runs what is due on the main looper without moving its clock.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls done for up to 500 rounds, which is at most 25 s of looper time (500 × 50 ms) and
     * about 10 s of real sleep; after that it throws an AssertionError listing the visible texts
     * and the game count.
     */
    protected fun waitFor(what: String, done: () -> Boolean) {
        // Frames and animations run on the looper's clock, so each round moves it on.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            // The real sleep lets background threads, such as database and network work, catch up.
            Thread.sleep(20)
        }
        throw AssertionError("no $what on screen: ${texts()} games=${activity.viewModel.gamesRepository.games.value.size}")
    }

    // Dialog windows first: they are on top.
    protected fun nodes(): List<SemanticsNode> =
        semanticsNodes(ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView } + activity.window.decorView)

    /**
     * Empty texts are dropped, so nodes without text do not appear in the lists the asserts
     * search.
     */
    protected fun texts() = nodes().map { it.text() }.filter { it.isNotEmpty() }

    /**
     * Game tiles are the clickable nodes whose text is all upper case, such as TETRIS PUZZLE;
     * mixed-case buttons such as Share are left out.
     */
    protected fun gameTitles() = nodes().filter { SemanticsActions.OnClick in it.config }.map { it.text() }
        .filter { it.isNotEmpty() && it == it.uppercase() }

    protected fun tap(label: String) {
        nodes().click(label)
        // Idling after the click lets the work it posted run before the caller checks anything.
        idle()
    }

    /**
     * nextStartedActivity removes the intent it returns, so a second call gives the next started
     * intent or null.
     */
    protected fun startedGame(): Intent? = shadowOf(activity).nextStartedActivity

    protected companion object {
        const val GameActivityName = "com.zalritro.games2020.presentation.game.GameActivity"
    }
}

class HomeStartTest : HomeScreen() {
    @Test
    fun startShowsTabsSearchGridAndFloatingButtons() {
        start()
        val texts = texts()
        assertTrue(texts.containsAll(listOf("All games", "Favorites", "One player", "Search", "Share", "No ads")))
        assertTrue(gameTitles().containsAll(listOf("AMONG US ACTION", "TETRIS PUZZLE", "SUDOKU PUZZLE")))
        val root = activity.window.decorView
        // Sized to the laid-out decor view; at xhdpi's factor of two, the qualifiers' 360 by 640
        // dp screen is 720 by 1280 pixels.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/screens").mkdirs()
        // Writes the drawn home to target/screens/home.png, which the native graphics mode makes a
        // real rendering.
        File("target/screens/home.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

class HomeTabsTest : HomeScreen() {
    @Test
    fun tabsSwitchThePageAndTheListTheViewModelShows() {
        start()
        tap("One player")
        waitFor("the one-player page") { activity.viewModel.gameListFilter == GameCategory.ONE_PLAYER }
        // Bundled games are playable, so they are on the one-player page too.
        assertTrue(gameTitles().contains("TETRIS PUZZLE"))
        tap("Favorites")
        waitFor("the favourites page") { activity.viewModel.gameListFilter == GameCategory.FAVORITES }
        // No favourites yet: the page is empty and offers no edit button.
        assertTrue(activity.viewModel.uiState.value.favoriteGames.isEmpty() && "Edit" !in texts())
    }
}

class HomeSearchTest : HomeScreen() {
    @Test
    fun searchKeepsOnlyTheMatchingGames() {
        start()
        // The search field is the first node offering SetText.
        val search = nodes().first { SemanticsActions.SetText in it.config }
        // Invoking SetText enters the query as typing would.
        search.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("tetr"))
        // Waits for a title that does not match to disappear, then checks both the view model's
        // list and the titles shown.
        waitFor("the filtered list") { "AMONG US ACTION" !in gameTitles() }
        assertTrue(activity.viewModel.uiState.value.allGames.map { it.game.id }.all { "tetr" in it })
        assertTrue(gameTitles().all { "TETR" in it })
    }
}

class HomeFavouritesTest : HomeScreen() {
    private fun favourites() = activity.viewModel.uiState.value.favoriteGames.map { it.game.id }

    @Test
    fun anOpenedGameBecomesAFavouriteAndEditModeRemovesIt() {
        start()
        // Opening a game is what adds it to the favourites that the Favorites page lists.
        tap("TETRIS")
        // This call takes the intent off the queue, so the null check after the edit-mode tap sees
        // only intents started later.
        assertEquals(GameActivityName, startedGame()?.component?.className)
        tap("Favorites")
        waitFor("the favourite") { "Edit" in texts() && favourites() == listOf("tetris") }
        tap("Edit")
        waitFor("the stop-edit button") { activity.viewModel.uiState.value.isFavoriteGamesEditing && "Close" in texts() }
        tap("TETRIS")
        // Removing the last favourite also removes the Close button, so edit mode is then stopped
        // through the view model.
        waitFor("an empty favourites page") { favourites().isEmpty() && "Close" !in texts() }
        assertNull("a tap in edit mode opens nothing", startedGame())
        activity.viewModel.stopEditMode()
        waitFor("the end of edit mode") { !activity.viewModel.uiState.value.isFavoriteGamesEditing }
    }
}

class HomeOpenGameTest : HomeScreen() {
    @Test
    fun tappingAGameStartsTheGameScreenWithItsExtras() {
        start()
        tap("SUDOKU")
        val intent = startedGame()!!
        assertEquals(GameActivityName, intent.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("sudoku", (intent.getParcelableExtra<Game>("game"))!!.id)
        @Suppress("DEPRECATION")
        assertEquals(GameCategory.ALL_GAMES, intent.getSerializableExtra("game_launch_source"))
    }
}

class HomeShareScrollBackTest : HomeScreen() {
    @Test
    fun shareScrollToTopAndBack() {
        start()
        tap("Share")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(activity.getString(2131952018), share.getStringExtra(Intent.EXTRA_TEXT))

        val grid = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "game_list" }
        // Scrolling to item 60 moves far enough down the grid for the scroll-to-top button to
        // appear.
        grid.config[SemanticsActions.ScrollToIndex].action!!.invoke(60)
        waitFor("the scroll-to-top button") { "Scroll to top" in texts() }
        tap("Scroll to top")
        waitFor("the top of the list") { "AMONG US ACTION" in gameTitles() }

        tap("Favorites")
        waitFor("the favourites page") { activity.viewModel.gameListFilter == GameCategory.FAVORITES }
        // The first back press returns from Favorites to All games and keeps the activity; only
        // the second, made on the first page, finishes it.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the first page") { activity.viewModel.gameListFilter == GameCategory.ALL_GAMES }
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }
}

class HomePushTest : HomeScreen() {
    /** The tap intent of the notification that the push service posts for a message naming [gameId]. */
    private fun pushed(gameId: String): Intent {
        // Granted so that the service can post the notification where the platform requires this
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The gcm.n keys give the RemoteMessage a notification with a title and a body, and
        // game_to_launch carries the game id.
        val message = Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.title", "New"); putString("gcm.n.body", "Play"); putString("game_to_launch", gameId) }
        // The service is built by Robolectric and handed the message directly.
        Robolectric.buildService(FirebaseMessageService::class.java).create().get().onMessageReceived(RemoteMessage(message))
        // Returns the intent saved in the last posted notification's PendingIntent, which is what
        // a tap on the notification would deliver.
        return shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent).savedIntent
    }

    @Test
    fun pushOpensAPlayableGameAndQueuesOneThatIsNotDownloaded() {
        storeServerGame()
        start()
        // newIntent delivers the tap intent to the running activity.
        controller.newIntent(pushed("tetris"))
        idle()
        assertEquals(GameActivityName, startedGame()?.component?.className)

        // The server game must be in the repository before its push arrives.
        waitFor("the server game") { activity.viewModel.gamesRepository.games.value.any { it.id == "space_run" } }
        controller.newIntent(pushed("space_run"))
        idle()
        // A game not yet downloaded starts nothing; instead the view model keeps it as pendingGame
        // in NotLoadedState.
        assertNull(startedGame())
        val pending = activity.viewModel.pendingGame!!
        assertEquals("space_run", pending.id)
        assertTrue(pending.gameState is NotLoadedState)
    }
}

class HomeClearGameTest : HomeScreen() {
    @Test
    fun removingADownloadedFavouriteClearsItsFilesAndVersionAndReturnsToFavourites() {
        storeServerGame()
        // The files sit under filesDir/space_run/3, and 3 is both the stored version and the
        // version in storeServerGame's URL, so the repository reports the game as CompletedState.
        val files = File(app.filesDir, "space_run/3").apply { mkdirs(); resolve("index.html").writeText("<html/>") }
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
        prefs.edit().putInt("server_last_downloaded_version_space_run", 3).putString("favorite_games", "space_run").commit()
        start()
        fun spaceRun() = activity.viewModel.gamesRepository.games.value.first { it.id == "space_run" }
        waitFor("the downloaded game") { spaceRun().gameState == CompletedState }

        tap("Favorites")
        waitFor("the edit button") { "Edit" in texts() }
        // Edit mode stays on across the switch to All games, where the tap below clears the game
        // instead of opening it.
        tap("Edit")
        tap("All games")
        waitFor("the all-games page") { activity.viewModel.gameListFilter == GameCategory.ALL_GAMES && "SPACE RUN ARCADE" in gameTitles() }
        tap("SPACE RUN")
        waitFor("the cleared game") { spaceRun().gameState is NotLoadedState }
        // parentFile is filesDir/space_run, so the whole game folder is gone, not only version 3.
        assertFalse(files.parentFile!!.exists())
        assertFalse(prefs.contains("server_last_downloaded_version_space_run"))
        // No saved game is left, so the view model selects the favourites tab and the pager follows.
        waitFor("the favourites page") { activity.viewModel.gameListFilter == GameCategory.FAVORITES }
        assertNull(startedGame())
    }
}

class HomePushPermissionTest : HomeScreen() {
    @Test
    fun afterTheFirstGameTheHomeAsksOnceForThePushPermissionAndExplainsADenial() {
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
        // As the game screen's onResume records a game played.
        prefs.edit().putBoolean("game_was_played_push", true).commit()
        start()
        // The home asked on start because game_was_played_push is set, and the request is read
        // back from the activity.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertTrue(prefs.getBoolean("push_permission_dialog_shown_first_game", false))

        // Delivers a denial for the same request code, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // The denial is counted once, and the explanation text then appears among the activity's
        // views.
        assertEquals(1, prefs.getInt("push_permission_denied_count", 0))
        assertTrue(viewTexts(activity.window.decorView).contains(app.getString(R.string.permission_denied_text)))
    }

    /**
     * Walks the view tree and collects the TextView texts, because the explanation is an Android
     * view that the Compose semantics nodes do not include.
     */
    private fun viewTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}

class HomeAppBannerTest : HomeScreen() {
    @Test
    fun theRemoteBannerCardShowsAndATapOpensItsPlayListingAndRecordsThePackage() {
        runBlocking {
            // The banner row is stored before start so that the view model can load it.
            app.remoteConfig.googlePlayAppBannersDao.insert(
                GooglePlayAppBanner(1, "com.example.puzzle", "home", 2, 0, 1, "Puzzle", "Try it", "http://127.0.0.1:9/i.png", "Install"))
        }
        // The card waits until the Google Play rating form has been shown.
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putBoolean("is_allready_googleplay_rate", true).commit()
        start()
        waitFor("the stored banner") { activity.viewModel.googlePlayBanner.value != null }
        // The first resume ran before the banner had loaded, so a second pause and resume lets the
        // home show the card.
        controller.pause().resume()
        waitFor("the banner card") { "Puzzle Try it Install" in texts() }
        tap("Puzzle")
        // startedGame returns any started intent; here it is the Play listing.
        val listing = startedGame()!!
        assertEquals(Intent.ACTION_VIEW, listing.action)
        // The listing's id query parameter names the package.
        assertEquals("com.example.puzzle", listing.data!!.getQueryParameter("id"))
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
        // The package is stored under this key for a check at the next app start.
        assertEquals("com.example.puzzle", prefs.getString("check_if_package_name_was_installed_on_app_start", null))
        waitFor("the card to hide") { "Puzzle Try it Install" !in texts() }
    }
}

class HomeDownloadAllTest : HomeScreen() {
    /**
     * Synchronized because the server's handler thread adds to the list while the test thread
     * reads it.
     */
    private val requests = java.util.Collections.synchronizedList(mutableListOf<String>())
    /**
     * Port 0 lets the system choose a free port, which the test reads back through
     * server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Each request path is recorded and answered with a zip holding a single index.html.
        createContext("/") { exchange ->
            requests += exchange.requestURI.path
            val zip = ByteArrayOutputStream().also { bytes ->
                ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("index.html")); it.write("<html/>".toByteArray()) }
            }.toByteArray()
            // The length given is the zip's size, so the body is sent with a fixed length.
            exchange.sendResponseHeaders(200, zip.size.toLong())
            exchange.responseBody.use { it.write(zip) }
        }
        // Inside apply this call is HttpServer.start, not the base class's start(), because the
        // server is the nearest receiver.
        start()
    }

    /**
     * Stops the server after each test with no delay.
     */
    @org.junit.After
    fun stopServer() = server.stop(0)

    @Test
    fun afterConsentTheDialogOpensByItselfAndItsButtonDownloadsTheGamesNotDownloaded() {
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
        // A first start: no age and gender yet; remote config asked for the download-all popup.
        prefs.edit().remove("gdpr_age").remove("gdpr_sex").putBoolean("show_popup_download_all", true).commit()
        runBlocking {
            app.remoteConfig.gamesDao.insertGames(listOf(GameEntity("space_run", 0, null,
                RemoteGameInfo(RemoteUrl(3, "http://127.0.0.1:${server.address.port}/space_run.zip", 1.5), null),
                GameDisplayInfo("Space run", "Arcade", false), 0, null, null, null, null)))
        }
        // Set up directly rather than through start() and its wait for the TETRIS tile; the wait
        // below is on the server game instead.
        controller = Robolectric.buildActivity(GameListActivity::class.java).setup()
        fun spaceRun() = activity.viewModel.gamesRepository.games.value.firstOrNull { it.id == "space_run" }
        // The game is listed, not yet downloaded, before consent is given.
        waitFor("the server game") { spaceRun()?.gameState is NotLoadedState }

        // What the consent dialog's Confirm calls.
        val home = activity.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        // Called with the same age and gender that the other tests store.
        GenderSelectionHandler(home).invoke(30, "♀")
        waitFor("the download-all dialog") { "Download all games" in texts() }
        assertTrue(prefs.getBoolean("download_all_dialog_shown", false))
        tap("DOWNLOAD")
        waitFor("the downloaded game") { spaceRun()?.gameState == CompletedState }
        // Exactly one request is made, since space_run was the only game not downloaded.
        assertEquals(listOf("/space_run.zip"), requests.toList())
        // The zip is unpacked under filesDir/space_run/3, the folder for version 3 of the game's
        // URL.
        assertTrue(File(app.filesDir, "space_run/3/index.html").exists())
    }
}
