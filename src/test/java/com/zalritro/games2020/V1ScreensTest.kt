/*
 * Drives the first-version screens through Robolectric and checks what each one leaves behind.
 * Each test builds an activity, idles the main looper so posted work runs, and then reads four
 * things: the intent the screen started, the "settings" preferences, the logs under an analytics
 * tag, or the alarm and notification services. Preferences a screen reads while it is created are
 * written before startMain. The @Before reset covers only the statics the tests below change or
 * read.
 */
package com.zalritro.games2020

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.games.helpers.AlarmReceiver
import app.games.helpers.GameItem
import app.games.helpers.ads.manager.AdsManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import lib.core.analytics.ads.sdk.SdkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The first version's screens (V1), each started by its class as Android starts it. The V1 code keeps its state in
 * statics, which a new process starts from: each test starts from them as a fresh process has them.
 */
@RunWith(RobolectricTestRunner::class)
class V1ScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The file the V1 screens keep their flags in: the terms choice, the rating, the time played
     * and the end of the no-ads gift, as the tests below read them.
     */
    private val settings get() = app.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Before
    fun freshProcess() {
        MainActivity.isDisableAds = false
        MainActivity.timePlayedInLastGame = 1
        MainActivity.isAdInterstitialFragmentActive = false
        // The ad holders are nulled so that a test never finds an interstitial or banner made by
        // an earlier test in the same JVM.
        AdsManager.hbInterstitial = null
        AdsManager.hbBannerCatalog = null
        AdsManager.hbBannerGame = null
        SdkManager.isHBSDKStartInit = null
    }

    /**
     * Runs every task queued on the main looper up to the current clock. Clicks and starts post
     * work there, so each tap is followed by this before any result is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() runs the activity through create, start and resume. The idle then lets whatever the
     * activity posted, such as a dialog or the alarm, take place before the test looks.
     */
    private fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Analytics calls are checked by the exact text they log under their tag, so a change in that
     * text breaks the matching asserts.
     */
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun theSplashGoesOnToTheGameGrid() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // nextStartedActivity takes the intent off the shadow's queue, so a second call would
        // return the next one or null.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue("logEvent SessionStart null" in logged("FirebaseAnalytics"))
    }

    @Test
    fun theGridListsTheBundledGamesAndATapOpensOne() {
        // Without this flag the terms popup opens at start (see
        // theTermsPopupClosesAndKeepsTheChoice), so the grid tests mark it as already shown.
        settings.edit().putBoolean("showedGDPRPopup", true).commit()
        val main = startMain()
        val grid = main.findViewById<RecyclerView>(R.id.recycleFullGames)

        assertEquals(23, grid.adapter!!.itemCount)
        // getChildAt counts the laid-out cards, so index 1 is the second card of the grid.
        assertEquals("Mr Bullet", grid.getChildAt(1).findViewById<TextView>(R.id.game_title).text.toString())
        grid.getChildAt(1).performClick()
        idle()

        val game = shadowOf(main).nextStartedActivity
        assertEquals(GameActivity::class.java.name, game.component!!.className)
        assertEquals("file:///android_asset/games_html/mr_bullet/index.html", game.getStringExtra("www"))
        assertEquals("mr_bullet", game.getStringExtra("gameName"))
    }

    @Test
    fun theYourGamesTabListsTheGamesOpenedAlsoAfterARestart() {
        settings.edit().putBoolean("showedGDPRPopup", true).commit()
        val main = startMain()
        main.findViewById<RecyclerView>(R.id.recycleFullGames).getChildAt(2).performClick()
        idle()

        // Clearing the in-memory list means the second screen can only show the game if it was
        // kept somewhere that outlives the list.
        GameItem.downloadedGames.clear()
        val again = startMain()
        // Tab index 1 is "your games", which then holds just the one game opened above
        // (hero_rescue, card 2 of the grid).
        again.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        val grid = again.findViewById<RecyclerView>(R.id.recycleFullGames)
        assertEquals(1, grid.adapter!!.itemCount)
        grid.getChildAt(0).performClick()
        idle()
        assertEquals("file:///android_asset/games_html/hero_rescue/index.html",
            shadowOf(again).nextStartedActivity.getStringExtra("www"))
    }

    @Test
    fun theTermsPopupClosesAndKeepsTheChoice() {
        startMain()
        // The popup only exists because showedGDPRPopup was not set for this test.
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)

        popup.findViewById<CheckBox>(R.id.checkBox_hb_gdpr).performClick()
        popup.findViewById<Button>(R.id.gdpr_ok_btn).performClick()
        idle()

        assertFalse(popup.isShowing)
        assertTrue(settings.getBoolean("showedGDPRPopup", false))
        assertTrue(settings.getBoolean("TalraRoGDPR", false))
        assertTrue(settings.getBoolean("FacebookAdvertisingId", false))
    }

    @Test
    fun theRatingDialogKeepsTheStarsAndTheFeedback() {
        // With the terms popup marked done and 700 stored under time_played_in_all_games, the
        // latest dialog at start is the rating dialog.
        settings.edit().putBoolean("showedGDPRPopup", true).putInt("time_played_in_all_games", 700).commit()
        startMain()
        val dialog = ShadowDialog.getLatestDialog()
        val send = dialog.findViewById<Button>(R.id.btn_send_rate_us)
        // Before a star is chosen, the send button is hidden.
        assertEquals(View.GONE, send.visibility)

        dialog.findViewById<Button>(R.id.star_4).performClick()
        dialog.findViewById<TextInputLayout>(R.id.text_input_feedback).editText!!.setText("fun")
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
        idle()

        assertFalse(dialog.isShowing)
        assertEquals(4, settings.getInt("custom_rating", 0))
        assertTrue(settings.getBoolean("is_allready_custom_rate", false))
        // The event carries the star count as key and the feedback text as value, nested under the
        // rule name.
        assertTrue("reportEvent RatingCustom {\"PlayInGames10Min_LastPlay3Min\":{\"4\":\"fun\"}}" in logged("YandexMetrica"))
    }

    @Test
    fun theGiftGivesThirtyMinutesWithoutAdsAndEnds() {
        // Here the rating is marked done, and with the same 700 the gift block shows instead of
        // the rating dialog.
        settings.edit().putBoolean("showedGDPRPopup", true).putInt("time_played_in_all_games", 700)
            .putBoolean("is_allready_custom_rate", true).commit()
        val main = startMain()
        val gift = main.findViewById<View>(R.id.noads_present_block)
        assertEquals(View.VISIBLE, gift.visibility)

        // The timestamp is taken before the click, and the stored end must lie within 5 s of press
        // + 30 min. For example, a press at T = 1_000_000 gives an end near 2_800_000.
        val pressed = System.currentTimeMillis()
        main.findViewById<Button>(R.id.noads_present_btn).performClick()
        assertEquals(View.GONE, gift.visibility)
        assertEquals(true, MainActivity.isDisableAds)
        val end = settings.getLong("time_end_present_no_ads", 0L)
        assertTrue(end - pressed in 30 * 60_000L - 5_000L..30 * 60_000L + 5_000L)

        // a new process within the 30 minutes: still no ads, and a game opens without the interstitial
        MainActivity.isDisableAds = false
        val again = startMain()
        assertEquals(true, MainActivity.isDisableAds)
        again.findViewById<RecyclerView>(R.id.recycleFullGames).getChildAt(0).performClick()
        idle()
        assertEquals(GameActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        // No HBSDK log line containing "shown" is the sign that no interstitial was shown on the
        // way to the game.
        assertFalse(logged("HBSDK").any { "shown" in it })

        // a new process after the 30 minutes: the gift is over and ads are back
        settings.edit().putLong("time_end_present_no_ads", System.currentTimeMillis() - 1_000L).commit()
        // The static is reset as a new process would have it, so the false below comes from
        // startMain reading the expired end time.
        MainActivity.isDisableAds = false
        startMain()
        assertEquals(false, MainActivity.isDisableAds)
        assertTrue(settings.getBoolean("is_already_finish_present_no_ads", false))
    }

    @Test
    fun openNotificationLogsItsEventAndOpensTheGrid() {
        val screen = Robolectric.buildActivity(OpenNotification::class.java).setup().get()

        assertTrue("logEvent Notification_Opened null" in logged("FirebaseAnalytics"))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun clickOnLocalNotificationLogsItsEventAndOpensTheGrid() {
        val screen = Robolectric.buildActivity(ClickOnLocalNotification::class.java).setup().get()

        assertTrue("logEvent ClickOnLocalPushNotification null" in logged("FirebaseAnalytics"))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAlarmPostsTheReminder() {
        settings.edit().putBoolean("showedGDPRPopup", true).commit()
        startMain()
        // The reminder alarm is scheduled by startMain. The !! fails the test when nothing was
        // scheduled.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // Sending the alarm's PendingIntent delivers the broadcast, and idle lets AlarmReceiver
        // post the notification.
        alarm.operation!!.send()
        idle()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        // "android.title" is the key under which Notification keeps its title in extras.
        assertEquals("Time to play!", notifications[0].extras.getString("android.title"))
        assertEquals(ClickOnLocalNotification::class.java.name,
            shadowOf(notifications[0].contentIntent).savedIntent.component!!.className)
    }
}
