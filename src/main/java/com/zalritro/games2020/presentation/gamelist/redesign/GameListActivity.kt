/*
 * Runs the home game list: it inflates and checks a layout with a leaderboard card, observes list,
 * leaderboard and billing events as LiveData, and starts the list fetch in lifecycleScope. Push
 * intents, both the launching one and later ones, go through onNewIntent, which opens the named
 * game or requests its download. Each resume refreshes the list view model, decides between the
 * custom rating popup and the review form, passes stored scores to a sign-in check while the
 * flushed flag is unset, and requests the push permission dialog once after a game has been
 * played.
 */
package com.zalritro.games2020.presentation.gamelist.redesign

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.analytics.events.LowMemoryEvent
import app.game.ui.GameListViewModel
import app.game.ui.GameStartAdListener
import app.gamestate.NotLoadedState
import app.gamestate.PlayableState
import app.home.GameListFetchCoroutine
import app.home.ObserverAdapter
import app.paywall.BillingViewModel
import com.zalritro.games2020.R
import com.zalritro.games2020.databinding.ActivityGameListBinding
import dagger.hilt.android.AndroidEntryPoint
import app.home.ActivityClickListener
import app.home.GameListCallback
import monitoring.AnalyticsViewModel
import kotlinx.coroutines.launch
import app.playgames.LeaderboardFlushCallback
import app.playgames.LeaderboardViewModel
import push.PushPermissionViewModel
import ratingpopup.MarkCustomPopupShown
import ratingpopup.MarkRateDialogShown
import ratingpopup.RatingViewModel

@AndroidEntryPoint(BaseActivity::class)
class GameListActivity : Hilt_GameListActivity() {

    lateinit var binding: ActivityGameListBinding

    override val viewModel: GameListViewModel by viewModels()
    private val ratingViewModel: RatingViewModel by viewModels()
    /**
     * Supplies the analytics tracker used by onLowMemory.
     */
    private val pushViewModel: AnalyticsViewModel by viewModels()
    private val leaderboardViewModel: LeaderboardViewModel by viewModels()
    private val firstPushViewModel: PushPermissionViewModel by viewModels()
    val billingViewModel: BillingViewModel by viewModels()

    val handler = Handler(Looper.getMainLooper())

    override val screenName: String
        get() = "GameList"

    /** The interstitial before a game opens (trigger "GameStart"). */
    private val gameStartAd by lazy { GameStartAdListener(viewModel, viewModel.preferences, adManager) }

    /**
     * Returns the one lazily built listener on every call; it is created on the first call.
     */
    override fun interstitialAd() = gameStartAd

    // Inflates the layout and fails if a required child view is missing.
    override fun inflateBinding() {
        val view = layoutInflater.inflate(R.layout.activity_game_list, null, false)
        val layout = view as ConstraintLayout
        // As in the game screen, id names the view about to be checked, so the exception reports
        // the first missing one. cardTitle holds the subtitle view and cardSubtitle the title
        // view, passed in that order, and the root layout fills the first two slots.
        var id = R.id.home_fragment
        if ((view.findViewById<View>(R.id.home_fragment) as FragmentContainerView?) != null) {
            id = R.id.leaderboard_popup
            val card = view.findViewById<View>(R.id.leaderboard_popup) as ConstraintLayout?
            if (card != null) {
                id = R.id.leaderboard_popup_icon
                val cardImage = view.findViewById<View>(R.id.leaderboard_popup_icon) as ImageView?
                if (cardImage != null) {
                    id = R.id.leaderboard_popup_subtitle
                    val cardTitle = view.findViewById<View>(R.id.leaderboard_popup_subtitle) as TextView?
                    if (cardTitle != null) {
                        id = R.id.leaderboard_popup_title
                        val cardSubtitle = view.findViewById<View>(R.id.leaderboard_popup_title) as TextView?
                        if (cardSubtitle != null) {
                            binding = ActivityGameListBinding(layout, layout, card, cardImage, cardTitle, cardSubtitle)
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
        // Set before super.onCreate so the theme applies to views inflated afterwards.
        setTheme(R.style.Theme_Games_Base)
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        setContentView(binding.root as ConstraintLayout)

        (binding.card as ConstraintLayout).setOnClickListener(ActivityClickListener(this, 0))
        (binding.cardImage as ImageView).clipToOutline = true

        // These observers deliver only while the activity is started; list messages and billing
        // messages below go to the same GameListCallback argument, 0.
        viewModel.openGameEvent.asLiveData().observe(this, ObserverAdapter(GameListCallback(this, 2), 0))

        viewModel.checkGamesAdEvent.asLiveData().observe(this, ObserverAdapter(GameListCallback(this, 1), 0))

        viewModel.messageEvents.asLiveData().observe(this, ObserverAdapter(GameListCallback(this, 0), 0))

        // A signed-out player's new best level or score shows the leaderboard card.
        viewModel.leaderboardPushEvents.asLiveData().observe(this, ObserverAdapter(GameListCallback(this, 3), 0))

        // The no-ads purchase of the home's sheet: the store's refusals and errors as messages, and the success
        // snackbar once a purchase made here went through.
        billingViewModel.messageEvents.asLiveData().observe(this, ObserverAdapter(GameListCallback(this, 0), 0))
        // Cancelled with lifecycleScope when the activity is destroyed.
        lifecycleScope.launch { GameListFetchCoroutine(this@GameListActivity).collectFetches() }

        // A push that cold-starts the activity is thus handled like one arriving while it runs.
        if (intent != null) onNewIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        pushViewModel.analyticsTracker.track(LowMemoryEvent("{\"game_list\"}", "game_list", ""))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Both the push action and a game id are needed, and an id missing from the list's current
        // value ends the call. setIntent is not called, so intent elsewhere still returns the one
        // that started the activity.
        val gameId = intent.getStringExtra("game_to_launch")
        if (intent.action == "com.zalritro.games2020.push_action" && gameId != null) {
            val listViewModel = viewModel
            val gamesRepository = listViewModel.gamesRepository
            val game = gamesRepository.games.value.firstOrNull { it.id == gameId } ?: return
            val status = game.gameState
            // A playable game opens at once. A game not downloaded yet is stored as pending and its
            // download is requested. Any other state (queued) is ignored.
            if (status is PlayableState) {
                listViewModel.openGame(game)
                return
            }
            if (status is NotLoadedState) {
                listViewModel.pendingGame = game
                listViewModel.onGameSelected(game)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()

        // Decides between the custom rating popup and the Google Play review form.
        val rating = ratingViewModel
        val preferences = rating.preferences
        val customPopupAlreadyShown = preferences.getBoolean("custom_popup_already_shown", false)
        val scope = rating.scope
        val timespentTracker = rating.timespentTracker
        val ratingConfig = rating.remoteConfig
        val logger = rating.logger
        // Each return@run ends only the rating decision; the leaderboard and push steps below
        // still run. The custom popup is launched when it was never shown, the review form flag is
        // unset, the remote switch is off, no custom rating is stored, total play time reaches
        // all_time_in_game (60 by default) and the last game lasted long enough. If any of these
        // fails, or the form was already shown, which only logs, the checks below run.
        run {
            if (!customPopupAlreadyShown) {
                if (preferences.getBoolean("is_allready_googleplay_rate", false)) {
                    logger.debug("rating", "KEY_GP_FORM_ALREADY_SHOWN")
                } else if (!ratingConfig.preferences.getBoolean("show_google_popup_without_custom_popup_new", false)
                    && preferences.getInt("custom_rating", 0) == 0
                    && preferences.getInt("time_played_in_all_games", 0) >= ratingConfig.preferences.getLong("all_time_in_game", 60L)
                    && timespentTracker.lastGameTimespentSec >= ratingConfig.getLastTimeInGame()
                ) {
                    scope.launch { MarkCustomPopupShown(rating).run() }
                    return@run
                }
            }
            // With show_gp_review_at_least_after_hours set, only the install age is checked;
            // otherwise the custom rating, total play time and the last game's length are.
            val showAfterHours = ratingConfig.preferences.getInt("show_gp_review_at_least_after_hours", -1)
            if (showAfterHours != -1) {
                val secondsSinceInstall = (System.currentTimeMillis() -
                    timespentTracker.preferences.getLong("first_app_launch_timestamp", -12490421L)) / 1000
                // Whole hours since first launch; under one hour gives 0 and ends the decision.
                // With a threshold of 48 and a first launch 72 hours ago, 259,200 s give 72 h and
                // the form is reached; 30 hours ago logs and stops.
                val installedHoursAgo = (secondsSinceInstall / 60 / 60).takeIf { it > 0L } ?: return@run
                if (installedHoursAgo < showAfterHours) {
                    logger.debug(
                        "rating",
                        "installedHoursAgo ($installedHoursAgo) < showGPReviewAtLeastAfterHours ($showAfterHours)"
                    )
                    return@run
                }
            } else {
                val customRating = preferences.getInt("custom_rating", 0)
                val remoteConfig = ratingConfig.preferences
                // A stored custom rating of 0 to 3 blocks the form unless the remote switch is on;
                // a rating of 4 goes on to the play-time checks.
                if (customRating in 0..3 && !remoteConfig.getBoolean("show_google_popup_without_custom_popup_new", false)) {
                    logger.debug("rating", "KEY_CUSTOM_RATING) in 0..3 isShowGooglePlayRatingPopupWithoutCustom ")
                    return@run
                }
                val timePlayedInAllGames = preferences.getInt("time_played_in_all_games", 0)
                // Total play time below time_to_show_gp_review, 30 by default, stops here, as does
                // a last game shorter than getLastTimeInGame.
                if (timePlayedInAllGames < remoteConfig.getLong("time_to_show_gp_review", 30L)) {
                    logger.debug("rating", "$timePlayedInAllGames < remoteConfig.getTimeToShowGPReviewThreshold")
                    return@run
                }
                if (timespentTracker.lastGameTimespentSec < ratingConfig.getLastTimeInGame()) {
                    logger.debug("rating", "timePlayedInLastGame < " + ratingConfig.getLastTimeInGame())
                    return@run
                }
            }
            // Reached only after the checks above pass; the already-shown flag then decides
            // between logging and launching the form request on the view model's scope.
            if (preferences.getBoolean("is_allready_googleplay_rate", false)) {
                logger.debug("rating", "KEY_GP_FORM_ALREADY_SHOWN")
            } else {
                logger.debug("rating", "openGPReviewFormSubj")
                scope.launch { MarkRateDialogShown(rating).run() }
            }
        }

        // Creates the view model on the first resume.
        pushViewModel

        val leaderboard = leaderboardViewModel
        val scoreStorage = leaderboard.gamePlayStorage
        // Checked on each resume until flushed_to_leaderboard is true; here only the empty case
        // sets it.
        if (!scoreStorage.preferences().getBoolean("flushed_to_leaderboard", false)) {
            val all = scoreStorage.preferences().all
            // Only Int values count as scores, so the Boolean flag and values of other types are
            // skipped: {level_a=12, flushed_to_leaderboard=false} yields [(level_a, 12)].
            val scores = all.mapNotNull { (key, value) -> if (value is Int) Pair(key, value) else null }
            if (scores.isEmpty()) {
                scoreStorage.preferences().edit().putBoolean("flushed_to_leaderboard", true).apply()
            } else {
                // Sent once the player is signed in (ChainedCallback kind 6); the check's failure callback
                // (SubmitFailureCallback kind 19) was lost: a failed check leaves the scores for the next resume.
                leaderboard.leaderboardManager.checkAuthenticated(
                    LeaderboardFlushCallback(scores, leaderboard),
                    { }
                )
            }
        }

        val pushPermission = firstPushViewModel
        val pushPreferences = pushPermission.preferences
        // GameActivity.onResume sets game_was_played_push, so the dialog is requested on the first
        // list resume after a game was played; the shown flag is written right after, so later
        // resumes skip it.
        if (!pushPreferences.getBoolean("push_permission_dialog_shown_first_game", false)
            && pushPreferences.getBoolean("game_was_played_push", false)
        ) {
            pushPermission.permissionDialogEvent.send(Unit)
            pushPreferences.putBoolean("push_permission_dialog_shown_first_game", true)
        }
    }
}
