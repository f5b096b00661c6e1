package com.zalritro.games2020.presentation.gamelist.redesign

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.game.model.ServerGameModel
import app.gamestate.CompletedState
import com.google.android.material.textfield.TextInputLayout
import com.zalritro.games2020.R
import games.GameDisplayInfo
import games.GameEntity
import games.RemoteGameInfo
import games.RemoteUrl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ratingpopup.RateDialog
import java.time.Duration

/** The home's rating and leaderboard card, which its resume decides after a game (GameListActivity.onResume). */
private fun prefs() = RuntimeEnvironment.getApplication().let { it.getSharedPreferences(it.packageName + "_preferences", 0) }

class HomeRatingDialogTest : HomeScreen() {
    @Test
    fun theCustomRatingDialogStoresTheStarsAndSendsTheRating() {
        // Remote config's review times at 0: the play time so far is enough for the custom popup.
        prefs().edit().putLong("all_time_in_game", 0).putLong("last_time_in_game", 0).commit()
        start()
        waitFor("the rating dialog") { (ShadowDialog.getLatestDialog() as? RateDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as RateDialog
        assertEquals(1, prefs().getInt("custom_rate_showing_count", 0))

        dialog.findViewById<Button>(R.id.rate_us_star_2).performClick()
        dialog.findViewById<TextInputLayout>(R.id.review_text).editText!!.setText("Too slow")
        dialog.findViewById<Button>(R.id.rate_us_btn_rate).performClick()
        idle()

        assertFalse(dialog.isShowing)
        assertEquals(2, prefs().getInt("custom_rating", 0))
        // Two stars or fewer: the Play review is never asked for.
        assertTrue(prefs().getBoolean("is_allready_googleplay_rate", false) && prefs().getBoolean("custom_popup_already_shown", false))
        // The rating event with the comment goes to analytics on a background coroutine.
        waitFor("the rating event") { ShadowLog.getLogs().any { "\"2\":\"Too slow\"" in it.msg } }
    }
}

class HomePlayReviewTest : HomeScreen() {
    @Test
    fun aGoodCustomRatingAsksForThePlayReviewWhichFailsWithoutThePlayStore() {
        prefs().edit().putInt("custom_rating", 5).putBoolean("custom_popup_already_shown", true)
            .putInt("time_played_in_all_games", 100).putLong("time_to_show_gp_review", 30).putLong("last_time_in_game", 0).commit()
        start()
        waitFor("the review request") {
            ShadowLog.getLogsForTag("PlayCore").any { "Play Store app is either not installed" in it.msg }
        }
        idle()
        assertTrue(prefs().getBoolean("is_allready_googleplay_rate", false))
        // The request failed: no review flow, no GpPopupEvent, no rating dialog.
        assertFalse(ShadowLog.getLogs().any { "ShowGPPopup" in it.msg })
        assertNull(ShadowDialog.getLatestDialog() as? RateDialog)
        assertNull(startedGame())
    }
}

class HomeLeaderboardCardTest : HomeScreen() {
    private fun card() = activity.binding.card

    @Test
    fun aNewBestLevelShowsTheCardWhichHidesAfterFourSecondsAndATapFailsToSignIn() {
        runBlocking { app.remoteConfig.gamesDao.insertGames(listOf(
            GameEntity("space_run", 0, null, RemoteGameInfo(RemoteUrl(3, "http://127.0.0.1:9/space_run.zip", 0.1), null),
                GameDisplayInfo("Space run", "Arcade", false), 0, null, null, "lb_space", null),
            GameEntity("tetris", 1, null, null, null, 0, null, null, null, null),
        )) }
        // The game screen kept the best level of a signed-out player.
        val storage = app.getSharedPreferences("gameplay_storage", 0)
        storage.edit().putInt("space_run", 3).commit()
        start()
        val playGames = activity.viewModel.leaderboardManager
        waitFor("the leaderboard id") { playGames.isSupported("space_run") }
        val game = ServerGameModel("space_run", "Space run", "Arcade", "", 3, false, CompletedState, soundToggleType = 0,
            useWideViewPortAndOverviewMode = null)

        // Back from the game, as GameViewModel.storeLevel left it.
        playGames.pushGameNotification(game, 3)
        controller.pause().resume()
        waitFor("the leaderboard card") { card().visibility == View.VISIBLE }
        assertEquals("You passed level 3!", activity.findViewById<TextView>(R.id.leaderboard_popup_title).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_500))
        waitFor("the card to fade out") { card().visibility == View.GONE }

        playGames.pushGameNotification(game, 4)
        controller.pause().resume()
        waitFor("the card again") { card().visibility == View.VISIBLE }
        card().performClick()
        idle()
        assertEquals(View.GONE, card().visibility)
        // Nobody is signed in: the sign-in fails, and the stored level is neither sent nor marked flushed.
        assertEquals("Could not sign in to Google Play Games", ShadowToast.getTextOfLatestToast())
        assertEquals(mapOf("space_run" to 3), storage.all)
        assertFalse(ShadowLog.getLogsForTag("PlayGames").any { it.msg.startsWith("submitScore") })
    }
}
