package com.zalritro.games2020.presentation.gamelist.redesign

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zalritro.games2020.R
import dagger.hilt.android.AndroidEntryPoint
import app.home.ActivityClickListener
import gamelist.GameListEventHandler
import app.home.GameListFetchCoroutine
import app.home.GameListRefreshCoroutine
import app.home.ObserverAdapter
import gamelist.SubmitFailureCallback
import kotlinx.coroutines.launch
import app.playgames.LeaderboardViewModel
import listing.GameListViewModel
import listing.SubmitSuccessCallback
import monitoring.AnalyticsViewModel
import prefs.PrefsHelper
import push.PushPermissionViewModel
import ratingpopup.MarkCustomPopupShown
import ratingpopup.MarkRateDialogShown
import ratingpopup.RatingViewModel
import settings.RemoteSettings
import status.Available
import status.Locked
import app.analytics.events.LowMemoryEvent
import views.ConfigDefaultsFactory

@AndroidEntryPoint
class GameListActivity : BaseActivity<GameListViewModel>() {

    lateinit var binding: RemoteSettings

    override val viewModel: GameListViewModel by viewModels()
    private val ratingViewModel: RatingViewModel by viewModels()
    private val pushViewModel: AnalyticsViewModel by viewModels()
    private val leaderboardViewModel: LeaderboardViewModel by viewModels()
    private val firstPushViewModel: PushPermissionViewModel by viewModels()

    private val handler = Handler(Looper.getMainLooper())

    override val screenName: String
        get() = "GameList"

    // Inflates the layout and fails if a required child view is missing.
    override fun inflateBinding() {
        val view = layoutInflater.inflate(2131558472, null, false)
        val layout = view as ConstraintLayout
        // id tracks the view being checked, so the exception names the first missing child.
        var id = 2131362141
        if ((ConfigDefaultsFactory.findChildViewById(2131362141, view) as FragmentContainerView?) != null) {
            id = 2131362181
            val card = ConfigDefaultsFactory.findChildViewById(2131362181, view) as ConstraintLayout?
            if (card != null) {
                id = 2131362182
                val cardImage = ConfigDefaultsFactory.findChildViewById(2131362182, view) as ImageView?
                if (cardImage != null) {
                    id = 2131362183
                    val cardTitle = ConfigDefaultsFactory.findChildViewById(2131362183, view) as TextView?
                    if (cardTitle != null) {
                        id = 2131362184
                        val cardSubtitle = ConfigDefaultsFactory.findChildViewById(2131362184, view) as TextView?
                        if (cardSubtitle != null) {
                            binding = RemoteSettings(layout, layout, card, cardImage, cardTitle, cardSubtitle)
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so it applies to the views inflated afterwards.
        setTheme(R.style.Theme_Games_Base)
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // binding is lateinit and must have been assigned during super.onCreate, or this read
        // throws.
        setContentView(binding.root as ConstraintLayout)

        (binding.card as ConstraintLayout).setOnClickListener(ActivityClickListener(this, 0))
        (binding.cardImage as ImageView).clipToOutline = true

        viewModel.openGameEvent.asLiveData().observe(this, ObserverAdapter(GameListEventHandler(this, 0), 0))

        lifecycleScope.launch(block = GameListRefreshCoroutine(this, null))

        lifecycleScope.launch(block = GameListFetchCoroutine(this, null))

        viewModel.openGooglePlayEvent.asLiveData().observe(this, ObserverAdapter(GameListEventHandler(this, 1), 0))

        viewModel.checkGamesTimesEvent.asLiveData().observe(this, ObserverAdapter(GameListEventHandler(this, 2), 0))

        viewModel.checkGamesAdEvent.asLiveData().observe(this, ObserverAdapter(GameListEventHandler(this, 3), 0))

        sharedViewModel.eventsLiveData().observe(this, ObserverAdapter(GameListEventHandler(this, 4), 0))

        // The starting intent goes through the same path as later ones, so a push that launches
        // the activity also opens its game.
        if (intent != null) onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        pushViewModel.analyticsTracker.logEvent(LowMemoryEvent("{\"game_list\"}", "game_list", ""))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val gameId = intent.getStringExtra("game_to_launch")
        if (intent.action == "com.zalritro.games2020.push_action" && gameId != null) {
            val listViewModel = viewModel
            val gamesRepository = listViewModel.gamesRepository
            // Ids not in the currently loaded list are ignored. An id that arrives before the list
            // has loaded therefore does nothing.
            val game = gamesRepository.gamesStore.games.value.firstOrNull { it.id == gameId } ?: return
            val status = game.status()
            // An Available game opens at once. A Locked game is stored as pending and an unlock is
            // requested. Any other status is ignored.
            if (status is Available) {
                listViewModel.openGame(game)
                return
            }
            if (status is Locked) {
                listViewModel.pendingGame = game
                listViewModel.requestUnlock(game)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        sharedViewModel.refresh()

        // Decides between the custom rating popup and the Google Play review form.
        val rating = ratingViewModel
        val preferences = rating.preferences
        val customPopupAlreadyShown = preferences.getBoolean("custom_popup_already_shown", false)
        val scope = rating.scope
        val gamesRepository = rating.gamesRepository
        val ratingConfig = rating.ratingConfig
        val logger = rating.logger
        run {
            // The custom popup is offered only if it was never shown, the Play form was never
            // shown, the show-without-custom flag is off, no custom rating is stored, total play
            // time reached all_time_in_game (default 60) and the last game reached its threshold.
            // Any other case falls through to the Play form checks.
            if (!customPopupAlreadyShown) {
                if (preferences.getBoolean("is_allready_googleplay_rate", false)) {
                    logger.d("rating", "KEY_GP_FORM_ALREADY_SHOWN")
                } else if (!ratingConfig.remoteConfig.getBoolean("show_google_popup_without_custom_popup_new", false)
                    && PrefsHelper.readInt(preferences, "custom_rating") == 0
                    && PrefsHelper.readInt(preferences, "time_played_in_all_games") >= ratingConfig.remoteConfig.getLong("all_time_in_game", 60L)
                    && gamesRepository.timePlayedInLastGame >= ratingConfig.getLastGameTimeThreshold()
                ) {
                    scope.launch(block = MarkCustomPopupShown(rating, null))
                    return@run
                }
            }
            // A value of -1, which is also the default, turns off the hours rule and uses the
            // rating and play-time checks below.
            val showAfterHours = ratingConfig.remoteConfig.getInt("show_gp_review_at_least_after_hours", -1)
            if (showAfterHours != -1) {
                val secondsSinceInstall = (System.currentTimeMillis() -
                    rating.appLaunchInfo.storage.getLong("first_app_launch_timestamp", -12490421L)) / 1000
                // Under one full hour yields 0 and ends the check without showing anything. For
                // example, 5,400,000 ms elapsed gives 5400 s, which is 1 hour.
                val installedHoursAgo = (secondsSinceInstall / 60 / 60).takeIf { it > 0L } ?: return@run
                if (installedHoursAgo < showAfterHours) {
                    logger.d(
                        "rating",
                        "installedHoursAgo ($installedHoursAgo) < showGPReviewAtLeastAfterHours ($showAfterHours)"
                    )
                    return@run
                }
            } else {
                val customRating = PrefsHelper.readInt(preferences, "custom_rating")
                val remoteConfig = ratingConfig.remoteConfig
                // A stored custom rating from 0 to 3 blocks the Play form, unless remote config
                // allows showing it without the custom popup.
                if (customRating in 0..3 && !remoteConfig.getBoolean("show_google_popup_without_custom_popup_new", false)) {
                    logger.d("rating", "KEY_CUSTOM_RATING) in 0..3 isShowGooglePlayRatingPopupWithoutCustom ")
                    return@run
                }
                val timePlayedInAllGames = PrefsHelper.readInt(preferences, "time_played_in_all_games")
                // Uses the same total play-time counter as the popup check, but with its own
                // threshold (default 30).
                if (timePlayedInAllGames < remoteConfig.getLong("time_to_show_gp_review", 30L)) {
                    logger.d("rating", "$timePlayedInAllGames < remoteConfig.getTimeToShowGPReviewThreshold")
                    return@run
                }
                if (gamesRepository.timePlayedInLastGame < ratingConfig.getLastGameTimeThreshold()) {
                    logger.d("rating", "timePlayedInLastGame < " + ratingConfig.getLastGameTimeThreshold())
                    return@run
                }
            }
            // Final guard: the Play form is never opened once is_allready_googleplay_rate is set.
            if (preferences.getBoolean("is_allready_googleplay_rate", false)) {
                logger.d("rating", "KEY_GP_FORM_ALREADY_SHOWN")
            } else {
                logger.d("rating", "openGPReviewFormSubj")
                scope.launch(block = MarkRateDialogShown(rating, null))
            }
        }

        // Creates the view model on the first resume.
        pushViewModel

        val leaderboard = leaderboardViewModel
        val scoreStorage = leaderboard.scoreStorage
        // Here the flag is set only when there are no scores to submit. When scores exist, it is
        // left to the submit callbacks.
        if (!scoreStorage.prefs().getBoolean("flushed_to_leaderboard", false)) {
            val all = scoreStorage.prefs().all
            // Only Int values count as scores. Other preference types, including the Boolean flag
            // itself, are skipped.
            val scores = all.mapNotNull { (key, value) -> if (value is Int) Pair(key, value) else null }
            if (scores.isEmpty()) {
                scoreStorage.prefs().edit().putBoolean("flushed_to_leaderboard", true).apply()
            } else {
                leaderboard.leaderboardClient.submitScores(
                    SubmitSuccessCallback(6, scores, leaderboard),
                    SubmitFailureCallback(19)
                )
            }
        }

        val pushPermission = firstPushViewModel
        val pushPreferences = pushPermission.preferences
        // The dialog is requested only after a game has been played, and at most once.
        if (!pushPreferences.getBoolean("push_permission_dialog_shown_first_game", false)
            && pushPreferences.getBoolean("game_was_played_push", false)
        ) {
            pushPermission.permissionDialogEvent.post(Unit)
            // Marked as shown as soon as the event is posted, whether or not the dialog actually
            // appears.
            pushPreferences.putBoolean("push_permission_dialog_shown_first_game", true)
        }
    }
}
