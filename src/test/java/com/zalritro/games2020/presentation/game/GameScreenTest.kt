/*
 * Drives GameActivity, the screen that shows one downloaded game in a WebView, with Compose
 * controls over it. Each test class holds a single test in its own JVM. storeDownloadedGames
 * writes the games table rows, the unpacked files and the last-downloaded version prefs that the
 * screens read. start builds the activity from the same extras the home sends and waits until the
 * WebView loads the game's url. Tests then act through page(), the Compose semantics nodes, the
 * exit and bug-report dialogs, and toasts. waitFor keeps advancing the main looper in real time
 * until a condition holds. The bug-report classes put their remote config in place in
 * @BeforeClass, before the application exists.
 */
package com.zalritro.games2020.presentation.game

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import app.game.JsBridge
import app.game.model.Game
import app.game.model.ServerGameModel
import app.game.ui.GameCategory
import app.gamestate.CompletedState
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalritro.games2020.GameApplication
import com.zalritro.games2020.R
import com.zalritro.games2020.click
import com.zalritro.games2020.semanticsNodes
import com.zalritro.games2020.text
import com.zalritro.games2020.TestFilesProvider
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity
import games.GameDisplayInfo
import games.GameEntity
import games.RemoteGameInfo
import games.RemoteUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/**
 * The game screen as the home starts it: GameActivity with the extras "game" (a downloaded server game) and
 * "game_launch_source". Robolectric's WebView runs no JavaScript, so the tests call the `Android` interface that the
 * WebView holds, as the page would. Each job is its own class, so each runs in its own JVM (Compose).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class GameActivityScreen {
    protected val app get() = RuntimeEnvironment.getApplication() as GameApplication
    protected val prefs get() = app.getSharedPreferences(app.packageName + "_preferences", 0)
    protected lateinit var controller: ActivityController<GameActivity>
    /**
     * Read through the controller on each use, so after a test replaces the controller it sees the
     * new activity.
     */
    protected val activity get() = controller.get()

    @Before
    fun consentGiven() {
        // Written before any activity is built, so every screen finds these consent answers
        // already stored.
        prefs.edit().putInt("gdpr_age", 30).putString("gdpr_sex", "♀").commit()
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    /** Stores and "downloads" two server games, space_run (version 3, with a leaderboard) and moon_jump (version 2). */
    protected fun storeDownloadedGames() = runBlocking {
        // insertGames suspends, hence runBlocking. The versions in the rows (3 and 2) match the
        // folders and prefs written below.
        app.remoteConfig.gamesDao.insertGames(listOf(
            GameEntity("space_run", 0, null, RemoteGameInfo(RemoteUrl(3, "http://127.0.0.1:9/space_run.zip", 0.1), null),
                GameDisplayInfo("Space run", "Arcade", false), 2, null, null, "lb_space", null),
            GameEntity("moon_jump", 1, null, RemoteGameInfo(RemoteUrl(2, "http://127.0.0.1:9/moon_jump.zip", 0.1), null),
                GameDisplayInfo("Moon jump", "Arcade", false), 1, null, null, null, null),
        ))
        for ((id, version) in listOf("space_run" to 3, "moon_jump" to 2)) {
            // The files go in filesDir/<id>/<version>, e.g. files/space_run/3/index.html, holding
            // a page whose body is the game id.
            File(app.filesDir, "$id/$version").apply { mkdirs(); resolve("index.html").writeText("<html>$id</html>") }
            prefs.edit().putInt("server_last_downloaded_version_$id", version).commit()
        }
    }

    protected fun serverGame(id: String, version: Int, soundToggleType: Int): Game =
        ServerGameModel(id, id, "Arcade", "", version, false, CompletedState, soundToggleType = soundToggleType, useWideViewPortAndOverviewMode = null)

    /** Starts the game screen with the intent that the home's GameListCallback (kind 2) sends. */
    protected fun start(game: Game, source: GameCategory = GameCategory.ALL_GAMES): GameActivity {
        // The extras are the Game itself and the category it was launched from, which the view
        // model keeps as launchSource.
        val intent = Intent(app, GameActivity::class.java).putExtra("game", game).putExtra("game_launch_source", source)
        controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        // webView() is null until the layout exists, and the condition only holds once the WebView
        // has been asked to load game.url.
        waitFor("the game's WebView") { webView()?.let { shadowOf(it).lastLoadedUrl } == game.url }
        return activity
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun waitFor(what: String, done: () -> Boolean) {
        // Up to 30 s of real time: the game's timer ticks on a background dispatcher, every 10 s.
        val end = System.currentTimeMillis() + 30_000
        // The loop is bounded by real time, not by rounds: each pass moves the looper 50 ms and
        // sleeps 20 ms.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no $what: ${texts()}")
    }

    protected fun webView(): WebView? {
        // Depth-first search that returns the first WebView in the tree, or null.
        fun find(v: View): WebView? = when (v) {
            is WebView -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)
    }

    /** The `Android` object of the page. */
    protected fun page() = shadowOf(webView()!!).getJavascriptInterface("Android") as JsBridge

    /**
     * The last script the screen passed to evaluateJavascript, e.g. "setAudioEnabled(false)".
     */
    protected fun lastScript(): String? = shadowOf(webView()!!).lastEvaluatedJavascript

    protected fun nodes(screen: Activity = activity) = semanticsNodes(listOf(screen.window.decorView))

    protected fun texts(screen: Activity = activity) = nodes(screen).map { it.text() }.filter { it.isNotEmpty() }

    /**
     * Clicks the node with this label on the given screen (the game screen by default), then runs
     * what the click posted.
     */
    protected fun tap(label: String, screen: Activity = activity) {
        nodes(screen).click(label)
        idle()
    }

    /**
     * The cast fails if the latest dialog is not an AlertDialog, e.g. when no exit dialog was
     * opened.
     */
    protected fun exitDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Waits for the remote config that [bugReportButtonConfig] gave the app to be stored. */
    protected fun waitForBugReportButtonFlag() {
        // Up to 400 rounds of 50 ms looper time and 20 ms of sleep, polling for the flag that the
        // fetched config stores.
        for (i in 0 until 400) {
            if (prefs.getBoolean("show_bugreport_button", false)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        throw AssertionError("no show_bugreport_button")
    }

    /** Opens the bug-report form (the button shows with the remote flag show_bugreport_button). */
    protected fun openBugReportForm(): AlertDialog {
        tap("Report a bug")
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Picks [file] in the form's screenshot picker, as the system picker answers: with its content URI. */
    protected fun pickScreenshot(form: AlertDialog, file: File) {
        form.findViewById<Button>(R.id.bug_report_add_screenshot).performClick()
        // Takes the picker request off the shadow's queue. The request must be ACTION_GET_CONTENT.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // uriOf also registers TestFilesProvider, so the form can query the picked file's name and
        // size and open it through the content resolver.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(TestFilesProvider.uriOf(file)))
        idle()
    }

    protected fun send(form: AlertDialog, text: String) {
        // The text is set before send is clicked, because the click reads the text as it is.
        form.findViewById<EditText>(R.id.bug_report_text).setText(text)
        form.findViewById<Button>(R.id.bug_report_send).performClick()
        idle()
    }

    /**
     * The text of the most recent toast, or null when none was shown.
     */
    protected fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
}

class GameOpenFromHomeTest : GameActivityScreen() {
    @Test
    fun aTapOnADownloadedGameShowsTheGameScreenWithItsPageAndTheAndroidInterface() {
        storeDownloadedGames()
        val home = Robolectric.buildActivity(GameListActivity::class.java).setup().get()
        // The home counts the game as ready only when the repository lists space_run in
        // CompletedState.
        fun downloaded() = home.viewModel.gamesRepository.games.value.any { it.id == "space_run" && it.gameState == CompletedState }
        // The loop ends without failing. If the label never appears, the tap below fails to find
        // it.
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (downloaded() && texts(home).any { it.startsWith("SPACE RUN") }) break
            Thread.sleep(20)
        }
        tap("SPACE RUN", home)
        // The intent the home started is handed to a new GameActivity, as Android would do after
        // the tap.
        val intent = shadowOf(home).nextStartedActivity
        controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        // The asset host with <id>/<version>/index.html, matching the folder storeDownloadedGames
        // wrote.
        val url = "https://appassets.androidplatform.net/space_run/3/index.html"
        waitFor("the game's page") { webView()?.let { shadowOf(it).lastLoadedUrl } == url }

        assertTrue(texts().containsAll(listOf("Back", "Menu")))
        assertEquals("space_run", activity.viewModel.gameFlow.value.id)
        assertEquals(GameCategory.ALL_GAMES, activity.viewModel.launchSource)
        // The call throws if the WebView holds no `Android` interface, so it checks that the
        // interface is there.
        page()
        // The asset loader serves the downloaded files under the game's url.
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val response = shadowOf(webView()!!).webViewClient.shouldInterceptRequest(webView(), request)!!
        assertEquals("text/html", response.mimeType)
        // The served body is the file written for space_run, so the loader reads from
        // filesDir/space_run/3.
        assertEquals("<html>space_run</html>", response.data.bufferedReader().readText())
    }
}

class GameBackTest : GameActivityScreen() {
    @Test
    fun backAsksFirstAndLeavingReturnsToTheHome() {
        storeDownloadedGames()
        start(serverGame("space_run", 3, 2))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = exitDialog()
        assertTrue(dialog.isShowing)
        // The negative button closes the dialog and leaves the screen running. The positive one
        // below ends it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the end of the game screen") { activity.isFinishing }
    }
}

class GameControlsBackTest : GameActivityScreen() {
    @Test
    fun theControlsBackLeavesAtOnce() {
        storeDownloadedGames()
        start(serverGame("space_run", 3, 2))
        tap("Back")
        waitFor("the end of the game screen") { activity.isFinishing }
    }
}

class GameLevelTest : GameActivityScreen() {
    @Test
    fun levelThreeThenTwoKeepsThreeAndRecordsItForTheLeaderboard() {
        storeDownloadedGames()
        start(serverGame("space_run", 3, 2))
        val playGames = activity.viewModel.playGamesManager
        // isSupported turns true once the leaderboard id (lb_space in the stored row) is known to
        // the manager.
        waitFor("the leaderboard id") { playGames.isSupported("space_run") }

        // Level 3, then a lower level 2. The stored level stays 3, so a lower level never replaces
        // a higher one.
        page().levelCompleteInGame("3")
        page().levelCompleteInGame("2")
        idle()

        // gameplay_storage keeps each game's level under its id.
        assertEquals(3, app.getSharedPreferences("gameplay_storage", 0).getInt("space_run", 0))
        // Nobody is signed in to Play Games, so the level is kept for the home's leaderboard card.
        val recorded = playGames.pushSender.lastLevelCompletedInfo!!
        assertEquals(Triple("space_run", 3, "level"), Triple(recorded.game.id, recorded.score, recorded.type))
    }
}

class GameLevelWithoutLeaderboardTest : GameActivityScreen() {
    @Test
    fun aGameWithNoSavedLevelKeepsItsFirstLevelAndAGameUnknownToTheLeaderboardsRecordsNothing() {
        storeDownloadedGames()
        start(serverGame("moon_jump", 2, 1))
        val storage = app.getSharedPreferences("gameplay_storage", 0)
        // A game with no saved level yet: after its first completed level, "1" is stored.
        assertFalse(storage.contains("moon_jump"))

        page().levelCompleteInGame("1", "120")
        idle()

        assertEquals(1, storage.getInt("moon_jump", 0))
        // moon_jump's row has no leaderboard id, so nothing is recorded for the leaderboard.
        assertFalse(activity.viewModel.playGamesManager.isSupported("moon_jump"))
        assertNull(activity.viewModel.playGamesManager.pushSender.lastLevelCompletedInfo)
    }
}

class GameSoundTest : GameActivityScreen() {
    @Test
    fun soundOffCallsThePageAndKeepsThePreference() {
        storeDownloadedGames()
        start(serverGame("space_run", 3, 2))
        tap("Menu")
        tap("Sound off")
        // The menu item turns into "Sound on" once sound is off.
        waitFor("the sound-on item") { "Sound on" in texts() }

        assertEquals("setAudioEnabled(false)", lastScript())
        assertFalse(prefs.getBoolean("is_audio_enabled_js", true))
    }
}

class GameNextTest : GameActivityScreen() {
    @Test
    fun nextGameOpensTheNextPlayableGameOfTheList() {
        // Set before start, so the screen shows the "Next game" control.
        prefs.edit().putBoolean("show_nextgame_btn_game_activity", true).commit()
        storeDownloadedGames()
        start(serverGame("space_run", 3, 2), GameCategory.ONE_PLAYER)
        waitFor("both downloaded games") {
            // The next game is taken from the repository list, so the test waits until both stored
            // games are listed as downloaded.
            activity.viewModel.gamesRepository.games.value.count { it.gameState == CompletedState && it.id in setOf("space_run", "moon_jump") } == 2
        }
        tap("Next game")
        waitFor("the next game's page") {
            // moon_jump at its version 2, served from the asset host like the first game.
            shadowOf(webView()!!).lastLoadedUrl == "https://appassets.androidplatform.net/moon_jump/2/index.html"
        }
        assertEquals("moon_jump", activity.viewModel.gameFlow.value.id)
    }
}

class GameNoAdsBannerTest : GameActivityScreen() {
    @Test
    fun theNoAdsBannerOpensThePurchase() {
        storeDownloadedGames()
        start(serverGame("space_run", 3, 2))
        // Emitting true on the signal shows the banner (rootLayout). Clicking it hides the banner
        // and starts the paywall.
        activity.viewModel.noAdsController.showNoAdsSignal.onNext(true)
        idle()
        assertEquals(View.VISIBLE, activity.rootLayout.visibility)
        activity.rootLayout.performClick()
        assertEquals(View.GONE, activity.rootLayout.visibility)
        assertEquals("com.zalritro.games2020.billing.presentation.BillingActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }
}

class GameTimeTest : GameActivityScreen() {
    @Test
    fun theTimerCountsTheTimePlayedAndAPauseReportsIt() {
        storeDownloadedGames()
        start(serverGame("space_run", 3, 2))
        // A tick comes every 10 seconds of play (real time: the timer runs on a background dispatcher).
        // The tick writes the pref first, then the view model's and the repository's seconds.
        waitFor("the first tick") {
            prefs.getInt("time_played_in_all_games", 0) == 10 && activity.viewModel.elapsedSeconds == 10 &&
                activity.viewModel.gamesRepository.playedSeconds == 10
        }

        // Pausing the activity is what reports the time played; the event names the game and its
        // version.
        controller.pause()
        waitFor("the time-in-game event") {
            // Matched by prefix, since the event carries more fields after the version.
            ShadowLog.getLogsForTag("AppMetrica").any { it.msg.startsWith("reportEvent TimeInGames {gameTitle=space_run, gameVersion=3") }
        }
    }
}

/** The remote config that shows the bug-report button, in place before the app starts (it fetches at start). */
fun bugReportButtonConfig() {
    // The property holds the path of the JSON the remote config reads.
    val file = File.createTempFile("remote_config", ".json").apply { writeText("""{"show_bugreport_button": true}""") }
    // The property must be set before the app starts, because the app fetches at start; hence this
    // runs from @BeforeClass.
    System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
}

class GameBugReportTest : GameActivityScreen() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun remoteConfig() = bugReportButtonConfig()
    }

    @Test
    fun sendUploadsTheScreenshotReportsTheTextAndClosesTheForm() {
        waitForBugReportButtonFlag()
        storeDownloadedGames()
        start(serverGame("space_run", 3, 2))
        val form = openBugReportForm()
        assertTrue(form.isShowing)

        // " short " is below the minimum length, so only the error toast appears and the form
        // stays open.
        send(form, " short ")
        assertEquals(app.getString(R.string.bug_report_min_text_error_message), lastToast())

        // 600_000 bytes with varying values, so the byte-for-byte compare below would catch a
        // truncated or altered copy.
        val shot = File(app.cacheDir, "shot.png").apply { writeBytes(ByteArray(600_000) { (it % 251).toByte() }) }
        pickScreenshot(form, shot)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.bug_report_remove_screenshot).visibility)
        send(form, "  The \"ball\" falls through the floor  ")
        waitFor("the success message") { lastToast() == app.getString(R.string.bug_report_successful) }

        // Uploads land under bugs/<game id>/<version>, and exactly one file is expected.
        val uploads = File(app.filesDir, "bugs/space_run/3").listFiles()!!.toList()
        assertEquals(1, uploads.size)
        assertArrayEquals(shot.readBytes(), uploads[0].readBytes())
        val event = ShadowLog.getLogsForTag("AppMetrica").single { it.msg.startsWith("reportEvent BugReport ") }.msg
        // The event carries the trimmed text with double quotes turned into single ones: "  The
        // \"ball\" …  " becomes "The 'ball' …".
        for (part in listOf("file=bugs/space_run/3/${uploads[0].name}", "game=space_run", "text=The 'ball' falls through the floor", "version=3")) {
            assertTrue(event, part in event)
        }
        assertFalse(form.isShowing)
    }
}

class GameBugReportRefusedTest : GameActivityScreen() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun remoteConfig() = bugReportButtonConfig()
    }

    @Test
    fun anImageOver50MbAndAScreenshotWhileOfflineAreRefused() {
        waitForBugReportButtonFlag()
        storeDownloadedGames()
        start(serverGame("space_run", 3, 2))
        val form = openBugReportForm()
        // 50 MB and one byte (a sparse file: nothing is written).
        val big = File(app.cacheDir, "big.png").also { RandomAccessFile(it, "rw").use { f -> f.setLength(50L * 1024 * 1024 + 1) } }
        pickScreenshot(form, big)
        send(form, "The level does not load")
        waitFor("the size message") { lastToast() == app.getString(R.string.bug_report_image_size_error) }
        // No bugs folder means nothing was uploaded. The visible send button shows the form can
        // still be used.
        assertFalse(File(app.filesDir, "bugs").exists())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.bug_report_send).visibility)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Each registered network callback is told the active network was lost, which the view
        // model's isOnline then reflects.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        waitFor("the offline state") { !activity.mainViewModel.isOnline() }
        pickScreenshot(form, File(app.cacheDir, "small.png").apply { writeBytes(ByteArray(10)) })
        send(form, "The level does not load")
        // The offline refusal comes at once, with no wait, and leaves the form open with nothing
        // uploaded.
        assertEquals(app.getString(R.string.screenshot_not_supported_in_offline), lastToast())
        assertFalse(File(app.filesDir, "bugs").exists())
        assertTrue(form.isShowing)
    }
}
