/*
 * Robolectric tests that check how the app's remote config repository spreads a config read from a
 * JSON file. The FirebaseRemoteConfig.FILE_PROPERTY property points at that file, and the values
 * land in the games DAO, banner queries, Google Play app banners, the offline interstitial DAO,
 * shared preferences and an ad limiter. The companion writes CONFIG to a temp file before any
 * application is created. Each test builds a limiter and polls with awaitSync until the limiter
 * and preferences show the fetched values. The second test points the property at a malformed
 * copy, fetches again, and restores the property in a finally block.
 */
package app.remoteconfig

import android.os.Looper
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.ads.limiter.AdLimiter
import app.ads.limiter.AdShowingLimits
import app.gamedb.GameQueries
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalritro.games2020.GameApplication
import games.OfflineGamesInterstitial
import games.RemoteUrl
import games.ServerBanner
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import modules.AppModule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import timespent.TimespentTracker

@RunWith(RobolectricTestRunner::class)
class RemoteConfigSyncTest {
    /**
     * A getter, so each access reads the application of the test that is running.
     */
    private val repository get() = (RuntimeEnvironment.getApplication() as GameApplication).remoteConfig
    private val preferences get() = repository.preferences.getPreferences()

    /** The limiter as the app builds it; it registers with the remote config updates holder. */
    private fun adLimiter(): AdLimiter = repository.let {
        // A new TimespentTracker is built over the repository's own preferences, and every other
        // argument comes from the repository.
        AppModule.provideAdLimiter(it, it.remoteConfigUpdatesManager, it.preferences, it.logger, it.googlePlayAppBannersDao, it.coroutineScope, TimespentTracker(it.preferences))
    }

    /** Runs the main looper (where the fetch listeners run) until [done]. */
    private fun awaitSync(done: () -> Boolean) {
        // The loop runs up to 600 rounds of idling the main looper and then sleeping 50 ms, about
        // 30 s. Unlike a silent wait, it throws if the condition never holds.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("remote config was not synced")
    }

    @Test
    fun configFetchedAtStartReachesGamesBannersPreferencesAndAdLimiter() = runBlocking {
        val limiter = adLimiter()
        // The wait needs both values: interstitial_cap 4 in the limiter, and the last top-level
        // key of CONFIG in preferences.
        awaitSync { limiter.limits.interstitialLimit == 4 && preferences.contains("anr_ms_timeout_force_close") }

        // first suspends until the DAO emits a list of exactly two games.
        val games = repository.gamesDao.observe().first { it.size == 2 }
        // The games come back in the order of the CONFIG "games" array.
        assertEquals(listOf("space_run", "color_maze"), games.map { it.name })
        // RemoteUrl carries the version, game_url and size_mb of the game's remote_game entry.
        assertEquals(RemoteUrl(3, "http://127.0.0.1:8765/space_run.zip", 2.5), games[0].remoteGameInfo!!.url)
        assertEquals("Space Run", games[0].gameDisplayInfo!!.title)
        assertEquals(60, games[0].adInGameRule!!.eachNSeconds)
        assertEquals(2, games[1].configType)

        @Suppress("UNCHECKED_CAST")
        val banners = performSuspending(repository.gamesDao.database, true, false, GameQueries(8) as (SQLiteConnection) -> List<ServerBanner>)
        // Only the space_run banner comes back. The color_maze banner entry, which has no
        // image_url, is not in the result.
        assertEquals(listOf(ServerBanner("space_run", 0, "http://127.0.0.1:8765/banner.png")), banners)
        // The package name comes from sk_overlay_bottom_banner_menu inside AdLibrary_10.
        assertEquals("com.example.puzzle", repository.googlePlayAppBannersDao.getBanners().first().single().packageName)
        // The fields are version, url, action_url and show_daily_limit, taken from
        // offline_games_interstitial.
        assertEquals(
            listOf(OfflineGamesInterstitial(2, "http://127.0.0.1:8765/promo.mp4", "http://127.0.0.1:8765/promo", 3)),
            repository.offlineGamesInterstitialDao.loadLatest(),
        )

        assertEquals(4, preferences.getInt("games_in_row", 0))
        assertTrue(preferences.getBoolean("show_bugreport_button", false))
        assertEquals(120L, preferences.getLong("all_time_in_game", 0))
        assertEquals(24, preferences.getInt("show_gp_review_at_least_after_hours", 0))
        // These preferences come from top-level keys, from ReviewTimeConfig_v1, from the adLibrary
        // value and from the remote_config block.
        assertEquals("max", preferences.getString("adLibrary", null))
        assertTrue(preferences.getBoolean("show_nextgame_btn_game_activity", false))
        assertEquals(5000L, preferences.getLong("anr_ms_timeout_force_close", 0))
        // The id of the GamesSettings_24 block, g24, is what gets stored here.
        assertEquals("g24", preferences.getString("FirebaseConfigLastTracked_GamesSettings", null))

        // The values are the five caps of adlibrary_settings in config order, plus the
        // ad_trigger_not_show_interstitial list as a set.
        assertEquals(AdShowingLimits(4, 2, 30, 60, 120, setOf("GameStart")), limiter.limits)
        // GameStart is in the trigger list, so an interstitial counts as limited at that
        // placement.
        assertTrue(limiter.isLimitReached("Interstitial", "GameStart"))
    }

    @Test
    fun aMalformedAdLibraryValueRevertsEveryValueToDefaultsAndKeepsTheGames() = runBlocking {
        val limiter = adLimiter()
        awaitSync { limiter.limits.interstitialLimit == 4 && preferences.contains("anr_ms_timeout_force_close") }

        val malformed = File.createTempFile("remote_config", ".json").apply {
            // The copy drops the banners_cap field and renames color_maze to tetris everywhere it
            // appears.
            writeText(CONFIG.replace("\"banners_cap\": 2,", "").replace("color_maze", "tetris"))
        }
        // The property now points at the malformed file, so fetchAndActivateConfig reads that
        // copy.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, malformed.path)
        try {
            repository.fetchAndActivateConfig()
            // An interstitialLimit of 0, where the config had 4, shows the malformed config has
            // been handled.
            awaitSync { limiter.limits.interstitialLimit == 0 }
        } finally {
            // The good file is restored even if the wait throws.
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        }

        assertEquals(AdShowingLimits(0, 0, 0, 0, 0, emptySet()), limiter.limits)
        // The value is 3 here, not the config's 4.
        assertEquals(3, preferences.getInt("games_in_row", 0))
        assertEquals(false, preferences.getBoolean("show_bugreport_button", true))
        // The stored games keep their names from the first fetch: color_maze, not the renamed
        // tetris.
        assertEquals(listOf("space_run", "color_maze"), repository.gamesDao.observe().first().map { it.name })
        // The JSONException from the malformed copy is reported, and shows up as an
        // AppMetrica-tagged log line.
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").any { it.msg.startsWith("reportUnhandledException org.json.JSONException") })
    }

    companion object {
        private val CONFIG = """
            {
              "GamesSettings_24": {"id": "g24", "games": [
                {"game_name": "space_run", "title": "Space Run", "category": "Arcade", "is_horizontal": true,
                 "ad_rules": {"hasRewardedVideo": true, "eachNSeconds": 60}, "leaderboard_id": "lb_space", "section": "new",
                 "remote_game": {"version": 3, "game_url": "http://127.0.0.1:8765/space_run.zip", "size_mb": 2.5,
                                 "icon_url": "http://127.0.0.1:8765/space_run.png"}},
                {"game_name": "color_maze", "sound_toggle_type": 1, "config_type": 2}
              ]},
              "Banners_4": {"id": "b4", "banners": [
                {"game_id": "space_run", "image_url": "http://127.0.0.1:8765/banner.png", "position": 0},
                {"game_id": "color_maze", "position": 1}
              ]},
              "AdLibrary_10": {"id": "ad10", "adLibrary": "max",
                "adlibrary_settings": {"interstitial_cap": 4, "banners_cap": 2, "interstitial_minGameplayTime_cap": 30,
                  "interstitial_minTimeBetweenAd_cap": 60, "interstitial_minStartTime_cap": 120,
                  "ad_trigger_not_show_interstitial": ["GameStart"], "need_to_show_ump": true},
                "sk_overlay_bottom_banner_menu": {"packageName": "com.example.puzzle", "referrer": "home", "showTimes": 2,
                  "minTimesToOpenMenuBeforeShow": 1, "showEachMenuOpen": 3, "iconUrl": "http://127.0.0.1:8765/icon.png",
                  "title": "Puzzle", "subtitle": "Try it", "buttonText": "Install"}},
              "offline_games_interstitial": {"version": 2, "show_daily_limit": 3, "url": "http://127.0.0.1:8765/promo.mp4",
                "action_url": "http://127.0.0.1:8765/promo"},
              "ReviewTimeConfig_v1": {"id": "r1", "all_time_in_game": 120, "show_gp_review_at_least_after_hours": 24},
              "games_in_row": 4,
              "show_bugreport_button": true,
              "remote_config": {"id": "ff1", "show_nextgame_btn_game_activity": true, "interstitial_nextGameBtn_clicks": 5},
              "anr_ms_timeout_force_close": 5000
            }
        """.trimIndent()

        /**
         * Set in writeConfig and read by the second test when it restores the property.
         */
        private lateinit var file: File

        /** The app fetches at start, so the config file is in place before the first application is created. */
        @JvmStatic
        @BeforeClass
        fun writeConfig() {
            file = File.createTempFile("remote_config", ".json").apply { writeText(CONFIG) }
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        }

        @JvmStatic
        @AfterClass
        fun removeConfig() {
            // Cleared after the last test of the class, so later classes do not read this file.
            System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
        }
    }
}
