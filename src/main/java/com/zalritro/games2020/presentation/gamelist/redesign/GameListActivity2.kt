/*
 * Builds the redesigned game list screen, ties its view models to UI events, and on each resume
 * decides which prompts to request. bindViews checks the inflated layout for six required child
 * views before filling binding, which onCreate then reads. onCreate subscribes to
 * GameListViewModel and GDPRViewModel streams and passes its own launch intent through
 * onNewIntent, so a game named in the push action is handled the same way on a first launch as on
 * a reused activity. onResume only sends events on the other view models; it draws no popup
 * itself.
 */
package com.zalritro.games2020.presentation.gamelist.redesign

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import base.BaseActivity
import com.applovin.impl.a.a.e_2
import com.google.android.material.datepicker.d_2
import com.zalritro.games2020.R
import com.zalritro.games2020.game.lowmemory.LowMemoryViewModel
import com.zalritro.games2020.gdpr.GDPRViewModel
import com.zalritro.games2020.leaderboard.LeaderboardViewModel
import com.zalritro.games2020.presentation.gamelist.GameListViewModel
import com.zalritro.games2020.rate.RateUsViewModel
import config.RemoteConfigImpl
import dispatch.DispatcherHolder
import events.ScreenEvent
import extensions.toLiveData
import games.GamesRepositoryImpl
import gamestate.Downloaded
import gamestate.NeedsDownload
import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import kotlin.jvm.internal.l_2
import observers.ObserverCallback
import prefs.readBoolean
import prefs.readInt
import scores.LeaderboardStorage
import screens.ScreenTracker
import storage.PreferencesStoreImpl
import tasks.LeaderboardTask
import tracking.Tracker

class GameListActivity2 : BaseActivity(1) {

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun getAnalyticsScreenName() = "GameList"

    private lateinit var binding: d_2
    override fun getOptionsMenuId(): Int? = null

    /**
     * The layout is inflated without a parent and each lookup is null-checked in turn. missingId
     * is advanced before every lookup, so when one returns null the exception names the first
     * absent view rather than the last one tried. binding is assigned only when all six are
     * present.
     */
    override fun bindViews() {
        val view = layoutInflater.inflate(R.layout.game_list_activity_redesigned, null, false)
        var missingId = R.id.bannerContainer
        val bannerContainer: FrameLayout? = l_2.Q(R.id.bannerContainer, view)
        if (bannerContainer != null) {
            missingId = R.id.home_fragment
            val homeFragment: FragmentContainerView? = l_2.Q(R.id.home_fragment, view)
            if (homeFragment != null) {
                missingId = R.id.leaderboard_popup
                val leaderboardPopup: ConstraintLayout? = l_2.Q(R.id.leaderboard_popup, view)
                if (leaderboardPopup != null) {
                    missingId = R.id.leaderboard_popup_icon
                    val leaderboardPopupIcon: ImageView? = l_2.Q(R.id.leaderboard_popup_icon, view)
                    if (leaderboardPopupIcon != null) {
                        missingId = R.id.leaderboard_popup_subtitle
                        val leaderboardPopupSubtitle: TextView? = l_2.Q(R.id.leaderboard_popup_subtitle, view)
                        if (leaderboardPopupSubtitle != null) {
                            missingId = R.id.leaderboard_popup_title
                            val leaderboardPopupTitle: TextView? = l_2.Q(R.id.leaderboard_popup_title, view)
                            if (leaderboardPopupTitle != null) {
                                // This cast is unchecked: a layout whose root is not a
                                // ConstraintLayout throws ClassCastException here instead of the
                                // missing-view error.
                                val root = view as ConstraintLayout
                                binding = d_2(
                                    root,
                                    bannerContainer,
                                    homeFragment,
                                    leaderboardPopup,
                                    leaderboardPopupIcon,
                                    leaderboardPopupSubtitle,
                                    leaderboardPopupTitle,
                                    root
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the numeric ID into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private val gameListViewModel: GameListViewModel by viewModels()
    private val gdprViewModel: GDPRViewModel by viewModels()
    private val rateUsViewModel: RateUsViewModel by viewModels()
    private val lowMemoryViewModel: LowMemoryViewModel by viewModels()
    private val leaderboardViewModel: LeaderboardViewModel by viewModels()

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun createTracker(): Tracker = ScreenTracker(this, 18)

    override fun getViewModel(): GameListViewModel = gameListViewModel

    /**
     * setTheme comes before super.onCreate so the theme applies to views created during creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // binding is lateinit, so if bindViews has not run by this point the read throws
        // UninitializedPropertyAccessException.
        setContentView(binding.a as ConstraintLayout)

        (binding.d as ConstraintLayout).setOnClickListener(e_2(this, 9))

        (binding.e as ImageView).clipToOutline = true

        // All five subscriptions follow this activity's lifecycle; each ObserverCallback gets the
        // activity and a distinct index from 0 to 4.
        getViewModel().screenEvents.toLiveData().observe(this, Observer(ObserverCallback(this, 0)))
        getViewModel().popupEvents.toLiveData().observe(this, Observer(ObserverCallback(this, 1)))
        getViewModel().startGame.toLiveData().observe(this, Observer(ObserverCallback(this, 2)))
        getViewModel().backPressEvents.toLiveData().observe(this, Observer(ObserverCallback(this, 3)))
        gdprViewModel.gdprConsent.toLiveData().observe(this, Observer(ObserverCallback(this, 4)))

        intent?.also { onNewIntent(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, so nothing posted to
        // mainHandler runs after destruction.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        lowMemoryViewModel.analytics.logEvent(ScreenEvent("{\"game_list\"}", "game_list", ""))
    }

    /**
     * Acts only on the push action with a game_to_launch UUID; other intents, an unknown UUID, or
     * a game in any state other than NeedsDownload or Downloaded are ignored. A downloaded game is
     * stored as selectedGame before it is sent on startGame, which onCreate observes.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uuid = intent.getStringExtra("game_to_launch")
        when {
            intent.action == "com.zalritro.games2020.push_action" && uuid != null -> {
                val model = getViewModel()
                val game = (model.gamesRepository as GamesRepositoryImpl).findGameByUuid(uuid)
                game?.let {
                    when (it.getState()) {
                        is NeedsDownload -> model.downloadGame(game)
                        is Downloaded -> {
                            model.selectedGame = game
                            model.startGame.send(game)
                            model.onGameLaunched()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Until the GDPR popup has been shown, every resume requests it; after that the stored
        // TalraRoGDPR flag is re-sent as 1 when true and 0 otherwise.
        val gdprPreferences = gdprViewModel.preferences
        if (!gdprPreferences.readBoolean("showedGDPRPopup")) {
            gdprViewModel.showGdprPopup.send(Unit)
        } else {
            gdprViewModel.gdprConsent.send(if (gdprPreferences.readBoolean("TalraRoGDPR")) 1 else 0)
        }

        val ratingPreferences = rateUsViewModel.preferences
        val ratingConfig = rateUsViewModel.remoteConfig as RemoteConfigImpl
        // Google review path, needing a custom rating above 3 or the remote Google-only flag.
        // Total play time must then exceed TimeToShowGPReview (default 30) and last play must be
        // strictly above getLastPlayTime. Example: rating 4, 45 played, threshold 30, not yet
        // rated: sent if the last play is long enough.
        if (ratingPreferences.readInt("custom_rating") > 3
            || (ratingConfig.store as PreferencesStoreImpl).getBoolean("show_google_popup_without_custom_popup", false)
        ) {
            if (ratingPreferences.readInt("time_played_in_all_games") > (ratingConfig.store as PreferencesStoreImpl).getLong("TimeToShowGPReview", 30L)
                && !ratingPreferences.readBoolean("is_allready_googleplay_rate")
                && (rateUsViewModel.gamesRepository as GamesRepositoryImpl).lastPlayDuration > ratingConfig.getLastPlayTime()
            ) {
                rateUsViewModel.googlePopupEvent.send(Unit)
            }
        }

        // Custom popup path, needing the flag off and custom rating 0. With the flag off the
        // Google path needs a rating above 3, so the two paths never both fire in one resume. The
        // thresholds here are inclusive.
        if (!(ratingConfig.store as PreferencesStoreImpl).getBoolean("show_google_popup_without_custom_popup", false)
            && ratingPreferences.readInt("custom_rating") == 0
            && ratingPreferences.readInt("time_played_in_all_games") >= (ratingConfig.store as PreferencesStoreImpl).getLong("AllTimeInGames", 60L)
            && (rateUsViewModel.gamesRepository as GamesRepositoryImpl).lastPlayDuration >= ratingConfig.getLastPlayTime()
        ) {
            val ratingStore = ratingPreferences as PreferencesStoreImpl
            val lastShownVersion = ratingStore.getString("custom_rate_last_shown_app_version", "")
            // A popup shown by another app version does not delay the next one
            if (lastShownVersion.isNotEmpty() && lastShownVersion != "3.19") {
                // Without the timestamp the check below takes its else branch, so the popup is
                // sent at once.
                ratingStore.getSharedPreferences().edit().remove("custom_rate_last_shown_timestamp").apply()
            }
            val showingCount = ratingStore.getInt("custom_rate_showing_count", 0)
            val lastShownTimestamp = ratingStore.getSharedPreferences().getLong("custom_rate_last_shown_timestamp", 0L)
            // A missing timestamp or a negative count sends the popup immediately.
            if (lastShownTimestamp != 0L && showingCount >= 0) {
                // Both instants use the default time zone; ChronoUnit.DAYS counts whole days only,
                // so 47 hours counts as 1.
                val now = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(System.currentTimeMillis()),
                    TimeZone.getDefault().toZoneId()
                )
                val lastShown = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(lastShownTimestamp),
                    TimeZone.getDefault().toZoneId()
                )
                // The pause between custom popups doubles with every showing
                if (ChronoUnit.DAYS.between(lastShown, now) >= Math.pow(2.0, (showingCount - 1).toDouble()).toInt()) {
                    // Example: count 1 needs 2^0 = 1 day and count 3 needs 4 days. Count 0 gives
                    // 0.5, which toInt truncates to 0, so the popup shows at once.
                    rateUsViewModel.customPopupEvent.send(Unit)
                }
            } else {
                rateUsViewModel.customPopupEvent.send(Unit)
            }
        }

        if ((lowMemoryViewModel.gamesRepository as GamesRepositoryImpl).isLowMemory) {
            lowMemoryViewModel.lowMemoryEvent.send(Unit)
        }

        // One-time flush: while the flag is false, every Int-valued preference entry becomes a
        // key-score pair. The Boolean flag itself fails the type check.
        val leaderboardStorage = leaderboardViewModel.storage as LeaderboardStorage
        if (!leaderboardStorage.getPreferences().getBoolean("flushed_to_leaderboard", false)) {
            val scores = leaderboardStorage.getPreferences().all.entries.mapNotNull { entry ->
                val value = entry.value
                if (value is Int) Pair(entry.key, value) else null
            }
            // With nothing to upload the flag is set so later resumes skip the scan. Otherwise the
            // pairs go to a LeaderboardTask on the default dispatcher, and this method leaves the
            // flag unset.
            if (scores.isEmpty()) {
                leaderboardStorage.getPreferences().edit().putBoolean("flushed_to_leaderboard", true).apply()
            } else {
                leaderboardViewModel.taskRunner.run(
                    LeaderboardTask(25, scores, leaderboardViewModel),
                    DispatcherHolder.DEFAULT
                )
            }
        }
    }
}
