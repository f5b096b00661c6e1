/*
 * Builds the Play Games manager from AppModule's providers over a real games table, then checks
 * which completed levels or scores it records while no account is signed in. The tetris and
 * water_sort rows carry a leaderboard id; the chess row has none. The recorder exposes only its
 * last accepted entry, so each push is checked right after it is made.
 */
package app.playgames

import android.app.Activity
import android.os.Looper
import analytics.AnalyticsModule
import games.GameEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import modules.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class LeaderboardPushTest {
    private val context = RuntimeEnvironment.getApplication()
    private val scope: CoroutineScope = AppModule.provideScope()

    @After
    fun stopScope() = scope.cancel()

    @Test
    fun completedLevelOrScoreIsRecordedForThePushWhilePlayGamesIsNotSignedIn() = runBlocking {
        val gamesDao = AppModule.provideGamesDao(AppModule.provideDatabase(AppModule.provideDatabaseProvider(context)))
        gamesDao.insertGames(listOf(
            GameEntity("tetris", 0, null, null, null, 0, null, null, "lb_tetris", null),
            GameEntity("water_sort", 1, null, null, null, 0, null, null, "lb_water_sort", null),
            GameEntity("chess", 2, null, null, null, 0, null, null, null, null),
        ))
        val activityProvider = AnalyticsModule.provideActivityProvider(context)
        val recorder = AppModule.provideLastLevelCompletedRecorder(AppModule.provideScoreCompleteProvider())
        val manager = AppModule.providePlayGamesManager(
            context, gamesDao, recorder.scoreCompleteProvider, activityProvider, recorder, AppModule.providePreferences(context), scope,
        )
        // Polls up to 750 times, sleeping 20 ms while water_sort is not yet supported, about 15 s
        // in all. Once it is supported, the remaining rounds return at once.
        repeat(750) { if (!manager.isSupported("water_sort")) Thread.sleep(20) }
        // Gives the manager a live activity before sign-in; the provider holds it only through a
        // WeakReference.
        activityProvider.activity = WeakReference(Robolectric.buildActivity(Activity::class.java).setup().get())
        val games = AppModule.provideGameCatalog().games

        var signedIn: Boolean? = null
        manager.signIn({ signedIn = it }, { e: Exception -> throw e })
        manager.incrementAchievement(5, "water_sort", "gamePlay_waterSort")
        shadowOf(Looper.getMainLooper()).idle()
        // The sign-in callback reports false, and no score for water_sort has been marked as sent.
        assertEquals(false, signedIn)
        assertFalse(manager.scoreStorage.store.getPreferences().contains("Last_Score_Sent_In_water_sort"))

        manager.pushGameNotification(games.getValue("water_sort"), 12)
        assertEquals(Triple("water_sort", 12, "level"), recorder.lastLevelCompletedInfo!!.let { Triple(it.game.id, it.score, it.type) })
        manager.pushGameNotification(games.getValue("tetris"), 3400)
        assertEquals(Triple("tetris", 3400, "score"), recorder.lastLevelCompletedInfo!!.let { Triple(it.game.id, it.score, it.type) })
        // Neither the chess push (no leaderboard id) nor pushGameIfAllowed for water_sort replaces
        // the last entry, which stays tetris with 3400.
        manager.pushGameNotification(games.getValue("chess"), 7)
        manager.pushGameIfAllowed(games.getValue("water_sort"), 13)
        assertEquals(3400, recorder.lastLevelCompletedInfo!!.score)
    }
}
