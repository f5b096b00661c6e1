/*
 * Drives the real home and game screens under Robolectric to show when the app opens an ad
 * activity and what follows once it closes. The abstract base seeds consent and rating preferences
 * before each test and writes a remote config file whose path it publishes in a system property.
 * It also offers helpers that store a downloaded game, start a screen and wait for its ad state,
 * and open, read or close the fullscreen ad a screen started. Each subclass plays one scenario, by
 * tapping a card or calling the page's JavaScript bridge, and follows the intents the screens
 * start.
 */
package app.ads

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.ads2.ApplovinAdManager
import app.adstatus.AdAvailability
import app.game.JsBridge
import app.game.model.Game
import app.game.model.ServerGameModel
import app.game.ui.GameCategory
import app.gamestate.CompletedState
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.mediation.ads.NO_FILL_PROPERTY
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import com.zalritro.games2020.GameApplication
import com.zalritro.games2020.R
import com.zalritro.games2020.click
import com.zalritro.games2020.semanticsNodes
import com.zalritro.games2020.text
import com.zalritro.games2020.ads.offlinegames.downloader.InterstitialDownloadService
import com.zalritro.games2020.ads.offlinegames.ui.InterstitialActivity
import com.zalritro.games2020.ads.rules.model.AdInGameRule
import com.zalritro.games2020.presentation.game.GameActivity
import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity
import games.GameDisplayInfo
import games.GameEntity
import games.OfflineGamesInterstitial
import games.RemoteGameInfo
import games.RemoteUrl
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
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
import org.robolectric.shadows.ShadowLog

/**
 * Ads as the app shows them, on the AppLovin MAX stand-in (stubs/com/applovin): the home's interstitial before a game,
 * the game's interstitials and rewarded video, and the offline video interstitial on a no fill. The user has given the
 * home's consent and the Play rating form was shown, so the ad SDK starts with the first screen. Each job is its own
 * class, so each runs in its own JVM (Compose).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AdsScreen {
    protected val app get() = RuntimeEnvironment.getApplication() as GameApplication
    /**
     * This is the default shared preferences file: the package name plus "_preferences", opened
     * with mode 0, which is private. The tests seed and read the app's flags here.
     */
    protected val prefs get() = app.getSharedPreferences(app.packageName + "_preferences", 0)

    @Before
    fun allowAds() {
        // commit writes synchronously, so these flags are stored before any screen in the test is
        // built.
        prefs.edit().putInt("gdpr_age", 30).putString("gdpr_sex", "♀").putBoolean("is_allready_googleplay_rate", true).commit()
        // A zero animator duration scale makes animations finish at once, so the waits below do
        // not depend on animation time.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    companion object {
        /** The app fetches its remote config at start: its ad limits allow [cap] interstitials a session, no other limit. */
        fun remoteConfig(cap: Int, more: String = "") {
            // The ad limits sit under AdLibrary_10. [more] is pasted after that object, inside the
            // top-level braces, so it has to start with a comma, for example `,
            // "offline_games_interstitial": {…}`.
            val file = File.createTempFile("remote_config", ".json").apply {
                // The file is kept for the whole JVM run and is deleted only when the JVM exits.
                deleteOnExit()
                writeText("""{"AdLibrary_10": {"id": "ad10", "adLibrary": "max", "adlibrary_settings": {"interstitial_cap": $cap,
                    "banners_cap": 0, "interstitial_minGameplayTime_cap": 0, "interstitial_minTimeBetweenAd_cap": 0,
                    "interstitial_minStartTime_cap": 0, "ad_trigger_not_show_interstitial": []}}$more}""")
            }
            // The property is process-wide and stays set until noRemoteConfig clears it after the
            // class.
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        }

        @JvmStatic
        @BeforeClass
        fun threeInterstitials() = remoteConfig(3)

        @JvmStatic
        @AfterClass
        fun noRemoteConfig() {
            System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
        }
    }

    /** Stores and "downloads" space_run, whose ad rules offer rewarded video and an interstitial after each level. */
    protected fun storeDownloadedGame() = runBlocking {
        app.remoteConfig.gamesDao.insertGames(listOf(
            GameEntity("space_run", 0, AdInGameRule(hasRewardedVideo = true, eachNLevels = 1),
                RemoteGameInfo(RemoteUrl(3, "http://127.0.0.1:9/space_run.zip", 0.1), null),
                GameDisplayInfo("Space run", "Arcade", false), 2, null, null, null, null),
        ))
        // The folder space_run/3 with its index.html, and the version preference below, are what a
        // finished download of version 3 leaves behind; GameDownloadTest checks the same path and
        // key. With them in place the home lists the game as downloaded without any network.
        File(app.filesDir, "space_run/3").apply { mkdirs(); resolve("index.html").writeText("<html>space_run</html>") }
        prefs.edit().putInt("server_last_downloaded_version_space_run", 3).commit()
    }

    /**
     * Built anew on each read; its version 3 matches what storeDownloadedGame stores.
     */
    protected val spaceRun: Game
        get() = ServerGameModel("space_run", "space_run", "Arcade", "", 3, false, CompletedState, soundToggleType = 2,
            useWideViewPortAndOverviewMode = null)

    /** The home once its game list shows space_run as downloaded and the ad SDK has started, its interstitial [ready]. */
    protected fun startHome(ready: AdAvailability = AdAvailability.Ready): ActivityController<GameListActivity> {
        remoteConfigSynced()
        // setup() takes the activity through create, start and resume, and makes it visible.
        val home = Robolectric.buildActivity(GameListActivity::class.java).setup()
        // All four conditions must hold in the same check. The repository lists space_run as
        // completed, the grid shows its card, the ad SDK is up, and the home's interstitial state
        // equals [ready]. Tests that expect no ad pass NotReady or NotReadyNoFill.
        waitFor("the downloaded game and the ad") {
            home.get().viewModel.gamesRepository.games.value.any { it.id == "space_run" && it.gameState == CompletedState } &&
                texts(home.get()).any { it.startsWith("SPACE RUN") } && ApplovinAdManager.sdkInitialized &&
                home.get().adManager.getInterstitialState(home.get()) == ready
        }
        return home
    }

    /** The game screen once its page and ad rules are in and its ads are ready. */
    protected fun startGame(): ActivityController<GameActivity> {
        remoteConfigSynced()
        // The game travels as a Parcelable extra under "game", the same key GameStartAdTest reads
        // from the intent the home starts.
        val intent = Intent(app, GameActivity::class.java).putExtra("game", spaceRun).putExtra("game_launch_source", GameCategory.ALL_GAMES)
        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
        // Waits until the WebView has been handed a URL, the view model holds ad rules, and an
        // interstitial is ready.
        waitFor("the game's page, its ad rules and its ads") {
            webView(game.get())?.let { shadowOf(it).lastLoadedUrl } != null && game.get().viewModel.adConfigState.value != null &&
                game.get().adManager.getInterstitialState(game.get()) == AdAvailability.Ready
        }
        return game
    }

    /** The limits the ads start with are those the remote config stored, as on any start after the first. */
    private fun remoteConfigSynced() = waitFor("the remote config") { prefs.getBoolean("is_remote_config_values_fetched", false) }

    /**
     * Runs every task already due on the main looper, without moving its clock.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun waitFor(what: String, done: () -> Boolean) {
        // Each round moves the main looper's clock 50 ms and runs what falls due, then sleeps 20
        // ms of real time so background threads can progress. 400 rounds allow about 8 s of real
        // time and 20 s of looper time.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    /** The activity that [a] started, as the intent names it. */
    protected fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /** Shows the placeholder ad that [a] started and returns it. */
    protected fun showAd(a: Activity): ActivityController<AppLovinFullscreenActivity> {
        // nextStartedActivity removes the intent from the shadow's queue, so each started intent
        // can be read only once. Later checks for null, or for the next activity, rely on this.
        val intent = started(a)!!
        assertEquals(AppLovinFullscreenActivity::class.java.name, intent.component?.className)
        // The ad activity is built from the very intent the screen started, so it receives
        // whatever extras the screen put in.
        return Robolectric.buildActivity(AppLovinFullscreenActivity::class.java, intent).setup()
    }

    /**
     * Depth-first, parent before children: the view itself, then each child's subtree in index
     * order.
     */
    protected fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    protected fun closeAd(ad: ActivityController<AppLovinFullscreenActivity>) {
        // first throws if no button reads "Close ad", so the test fails at this point.
        views(ad.get().window.decorView).filterIsInstance<Button>().first { it.text == "Close ad" }.performClick()
        assertTrue(ad.get().isFinishing)
        // Under Robolectric, finish() alone leaves the lifecycle where it is, so the controller
        // moves the activity through pause, stop and destroy.
        ad.pause().stop().destroy()
    }

    protected fun adTexts(ad: ActivityController<AppLovinFullscreenActivity>) =
        views(ad.get().window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    protected fun webView(a: Activity): WebView? = views(a.window.decorView).filterIsInstance<WebView>().firstOrNull()

    /**
     * The object the screen registered as the page's "Android" JavaScript interface. Calling its
     * methods does what a call from the page's script would do.
     */
    protected fun page(a: Activity) = shadowOf(webView(a)!!).getJavascriptInterface("Android") as JsBridge

    protected fun texts(screen: Activity) = semanticsNodes(listOf(screen.window.decorView)).map { it.text() }.filter { it.isNotEmpty() }

    /** Taps the game card whose title is [title]. */
    protected fun tapGame(title: String, screen: Activity) {
        semanticsNodes(listOf(screen.window.decorView)).click(title)
        // Drains the main looper so that work the tap queued has run before the caller looks at
        // started intents.
        idle()
    }
}

class GameStartAdTest : AdsScreen() {
    @Test
    fun aTapOnAGameShowsTheAdAndTheGameOpensWhenItCloses() {
        storeDownloadedGame()
        val home = startHome()
        tapGame("SPACE RUN", home.get())
        // The home is moved to stopped, as it would be with the ad's activity in front of it.
        home.pause().stop()
        val ad = showAd(home.get())
        assertTrue("Advertisement" in adTexts(ad))
        // The game waits for the ad.
        assertNull(started(home.get()))

        closeAd(ad)
        // The game intent is checked only after the home has come back to the front.
        home.restart().resume()
        idle()
        // The first intent after the ad closes is the game screen, carrying the tapped game's id
        // in its "game" extra.
        val game = started(home.get())!!
        assertEquals(GameActivity::class.java.name, game.component?.className)
        assertEquals("space_run", game.getParcelableExtra("game", Game::class.java)?.id)
    }
}

class GameStartAdCapTest : AdsScreen() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun oneInterstitial() = remoteConfig(1)
    }

    @Test
    fun withTheSessionsCapReachedTheGameOpensWithNoAd() {
        storeDownloadedGame()
        val home = startHome()
        tapGame("SPACE RUN", home.get())
        home.pause().stop()
        closeAd(showAd(home.get()))
        home.restart().resume()
        idle()
        assertEquals(GameActivity::class.java.name, started(home.get())?.component?.className)

        // The session's single interstitial is already used up, so this tap starts the game at
        // once, with no pause of the home and no return to it.
        tapGame("SPACE RUN", home.get())
        assertEquals(GameActivity::class.java.name, started(home.get())?.component?.className)
    }
}

class NoAdsPurchaseTest : AdsScreen() {
    @Test
    fun aStoredNoAdsPurchaseShowsNoAd() {
        // A purchase only test code makes: the billing stand-in holds none.
        prefs.edit().putBoolean("is_ads_disabling_purchased", true).commit()
        storeDownloadedGame()
        // With the stored purchase, the home's interstitial state never becomes Ready, so the wait
        // expects NotReady.
        val home = startHome(AdAvailability.NotReady)
        tapGame("SPACE RUN", home.get())
        assertEquals(GameActivity::class.java.name, started(home.get())?.component?.className)
    }
}

class LevelCompleteAdTest : AdsScreen() {
    @Test
    fun aCompletedLevelShowsAnInterstitialThatCountsAndReportsItsRevenue() {
        storeDownloadedGame()
        val game = startGame()
        // The page reports level "1" as complete. The stored rule, eachNLevels = 1, asks for an
        // interstitial after every level.
        page(game.get()).levelCompleteInGame("1")
        idle()
        game.pause().stop()
        val ad = showAd(game.get())

        assertTrue("Advertisement" in adTexts(ad))
        // The interstitial shown here is the first one the no-ads popup tracker counts.
        assertEquals(1, game.get().viewModel.noAdsPopupTracker.shownCount)
        // The revenue report must name both INTERSTITIAL and INT_GamePlay in the same AppMetrica
        // message.
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").any { it.msg.startsWith("reportAdRevenue") && "INTERSTITIAL" in it.msg && "INT_GamePlay" in it.msg })
        closeAd(ad)
    }
}

class RewardedAdTest : AdsScreen() {
    @Test
    fun aWatchedRewardedVideoGivesThePageItsReward() {
        storeDownloadedGame()
        val game = startGame()
        // The page asks for a rewarded video named "coins"; the stored rule sets hasRewardedVideo
        // = true.
        page(game.get()).showRewardedVideo("coins")
        idle()
        game.pause().stop()
        val ad = showAd(game.get())
        assertTrue(adTexts(ad).any { "reward" in it })

        closeAd(ad)
        game.restart().resume()
        // The reward goes back to the page as script: the name the page sent, "coins", becomes the
        // only element of giveReward's argument array.
        waitFor("the reward in the page") { shadowOf(webView(game.get())!!).lastEvaluatedJavascript == "c3_callFunction(\"giveReward\",[\"coins\"])" }
    }
}

class OfflineInterstitialTest : AdsScreen() {
    companion object {
        private lateinit var server: HttpServer
        /**
         * Filled on the server's handler thread and read by the test thread, so both sides lock on
         * the list.
         */
        private val requests = mutableListOf<String>()
        private lateinit var base: String

        /** A server on this machine holds the video; the remote config names it as the offline interstitial. */
        @JvmStatic
        @BeforeClass
        fun serveTheVideo() {
            val video = AdsScreen::class.java.getResource("/ad_video.webm")!!.readBytes()
            // Port 0 lets the system pick a free port; base is read back from the bound address.
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { exchange ->
                    synchronized(requests) { requests += exchange.requestURI.path }
                    // The body length is sent up front, so the response has a fixed length rather
                    // than a chunked one.
                    exchange.sendResponseHeaders(200, video.size.toLong())
                    exchange.responseBody.use { it.write(video) }
                }
                start()
            }
            base = "http://127.0.0.1:${server.address.port}"
            // Replaces the base class's config with the same cap of 3, plus an offline
            // interstitial: a daily limit of 2, the video's URL, and the URL a tap opens.
            remoteConfig(3, """, "offline_games_interstitial": {"version": 1, "show_daily_limit": 2, "url": "$base/ad.webm",
                "action_url": "$base/promo"}""")
        }

        @JvmStatic
        @AfterClass
        fun stopServing() = server.stop(0)
    }

    @Before
    fun noFill() {
        // Set before each test and cleared after it, so the no-fill property is present only while
        // this class's tests run.
        System.setProperty(NO_FILL_PROPERTY, "true")
    }

    @After
    fun fill() {
        System.clearProperty(NO_FILL_PROPERTY)
    }

    @Test
    fun onANoFillTheOfflineVideoPlaysATapOpensItsActionUrlAndTheDaysLimitHolds() {
        storeDownloadedGame()
        // With no fill, the home waits for NotReadyNoFill rather than Ready.
        val home = startHome(AdAvailability.NotReadyNoFill)
        // The stored video is handed to the download service while the app is in front.
        waitFor("the video's download") { shadowOf(app).nextStartedService?.component?.className == InterstitialDownloadService::class.java.name }

        tapGame("SPACE RUN", home.get())
        // Instead of the SDK's fullscreen activity, the tap opens the app's own
        // InterstitialActivity.
        val intent = started(home.get())!!
        assertEquals(InterstitialActivity::class.java.name, intent.component?.className)
        home.pause().stop()
        val interstitial = Robolectric.buildActivity(InterstitialActivity::class.java, intent).setup()
        val player = interstitial.get().findViewById<PlayerView>(R.id.playerView)
        // Either READY or ENDED counts, because a short clip may finish before a check catches it.
        waitFor("the video playing") { player.player?.playbackState.let { it == Player.STATE_READY || it == Player.STATE_ENDED } }
        // By the time the video plays, the file itself has been requested from the local server.
        assertTrue(synchronized(requests) { "/ad.webm" in requests })

        player.performClick()
        idle()
        val open = started(interstitial.get())!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("$base/promo", open.dataString)
        // The tap on the player opened the action URL with ACTION_VIEW, and one show is now
        // counted for the day.
        assertEquals(1, prefs.getInt("native_interstitial_show_count_in_given_day", 0))

        // Back on the home the held-back game opens. With the day's limit (2) reached, the next no fill shows nothing.
        interstitial.pause().stop().destroy()
        home.restart().resume()
        idle()
        assertEquals(GameActivity::class.java.name, started(home.get())?.component?.className)
        // The count is written directly rather than reached through a second show.
        prefs.edit().putInt("native_interstitial_show_count_in_given_day", 2).commit()
        tapGame("SPACE RUN", home.get())
        assertEquals(GameActivity::class.java.name, started(home.get())?.component?.className)
    }
}
