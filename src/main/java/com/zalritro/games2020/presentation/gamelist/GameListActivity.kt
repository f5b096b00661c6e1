/*
 * Runs the main game list screen: it builds a tabbed pager of game list fragments, wires buttons
 * and a leaderboard popup to handler objects, and subscribes observers to flows and live data from
 * activity-scoped view models. onCreate sets up views and subscriptions once. onResume re-reads
 * preferences and checkers every time the screen returns, to decide whether to request the consent
 * popup, a rating prompt, a low-memory warning or a pending score upload. Each of those requests
 * is an emission into a view model stream, and an observer attached in onCreate turns it into UI.
 * The launch intent and later intents both go through onNewIntent, which can start a download or
 * queue a game launch.
 */
package com.zalritro.games2020.presentation.gamelist

import actions.SendLogsClickHandler
import ads.AdsManager
import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zalritro.games2020.R
import com.zalritro.games2020.game.Downloadable
import com.zalritro.games2020.game.Downloaded
import com.zalritro.games2020.game.lowmemory.LowMemoryViewModel
import com.zalritro.games2020.gdpr.GDPRViewModel
import com.zalritro.games2020.leaderboard.LeaderboardViewModel
import com.zalritro.games2020.push.PushViewModel
import com.zalritro.games2020.rate.RateUsViewModel
import databinding.ActivityMainBinding
import events.AnalyticsEvent
import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import kotlin.math.pow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import scores.LeaderboardAction
import scores.LeaderboardScheduler
import ui.BackPressedHandler
import ui.BannerObserver
import ui.BaseActivity
import ui.ClickHandler
import ui.DialogObserver
import ui.DownloadObserver
import ui.ErrorObserver
import ui.GameListCallbacks
import ui.GameListFilter
import ui.GameStateObserver
import ui.ListObserver
import ui.LoadingObserver
import ui.LongClickHandler
import ui.PageChangeHandler
import ui.PopupClickObserver
import ui.PopupObserver
import ui.ProgressObserver
import ui.PurchaseObserver
import ui.PushObserver
import ui.RestoreObserver
import ui.RewardObserver
import ui.ToastObserver
import ui.WarningObserver

class GameListActivity : BaseActivity<GameListViewModel>() {
    // region lateinit and lazy properties

    private val gameListViewModelDelegate = viewModels<GameListViewModel>()
    private val gdprViewModelDelegate = viewModels<GDPRViewModel>()
    private val rateUsViewModelDelegate = viewModels<RateUsViewModel>()
    private val lowMemoryViewModelDelegate = viewModels<LowMemoryViewModel>()
    private val pushViewModelDelegate = viewModels<PushViewModel>()
    /**
     * The push and leaderboard view models have no getter. They are reached only through their
     * delegates, in onCreate and onResume.
     */
    private val leaderboardViewModelDelegate = viewModels<LeaderboardViewModel>()

    /**
     * Satisfies BaseActivity's abstract view model through a lazy delegate. The first read creates
     * a view model scoped to this activity, and it survives configuration changes.
     */
    override val viewModel: GameListViewModel
        get() = gameListViewModelDelegate.value

    val gdprViewModel: GDPRViewModel
        get() = gdprViewModelDelegate.value

    val rateUsViewModel: RateUsViewModel
        get() = rateUsViewModelDelegate.value

    val lowMemoryViewModel: LowMemoryViewModel
        get() = lowMemoryViewModelDelegate.value

    // endregion

    override val info: String
        get() = "GameList"

    /**
     * No layout id is given. The content view comes from the binding in onCreate instead.
     */
    override val layoutResId: Int?
        get() = null

    /**
     * This is lateinit, so reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException. That is why bannerContainerProvider wraps it in a
     * lambda rather than reading it eagerly.
     */
    lateinit var binding: ActivityMainBinding

    override val bannerContainerProvider: () -> FrameLayout
        get() = { binding.bannerContainer }

    lateinit var analytics: Analytics

    lateinit var adsManager: AdsManager

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is STARTED. Results go to a GameListCallbacks bound to this activity.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        GameListCallbacks(this)
    )

    /**
     * Bound to the main looper. onDestroy clears its whole queue.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // region base activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before inflation so the binding's views are created with AppTheme
        // attributes.
        setTheme(R.style.AppTheme)
        binding = ActivityMainBinding.inflate(layoutInflater)

        // The binding is assigned before super.onCreate. If the base class reads
        // bannerContainerProvider during its own setup, the lateinit is already set.
        super.onCreate(savedInstanceState)

        // Passing this activity as lifecycle owner removes the callback automatically when the
        // activity is destroyed.
        this.onBackPressedDispatcher.addCallback(this, BackPressedHandler(this))

        setContentView(binding.root)

        // The adapter must be set before TabLayoutMediator.attach, which throws if the pager has
        // no adapter.
        binding.gameListContainerPager.adapter = GameListPagerAdapter()
        TabLayoutMediator(
            binding.tablLayout,
            binding.gameListContainerPager,
            GameListCallbacks(this)
        ).attach()
        binding.gameListContainerPager.registerOnPageChangeCallback(PageChangeHandler(this))

        binding.leftFloatingActionButton.setOnClickListener(
            com.google.android.material.textfield.b_2(this, 6)
        )
        binding.rightFloatingActionButton.setOnClickListener(ClickHandler(this, 0))
        binding.sendLogsFloatingActionButton.setOnClickListener(SendLogsClickHandler(this, 1))
        binding.rightFloatingActionButton.setOnLongClickListener(LongClickHandler(this, 0))

        binding.leaderboardPopup.setOnClickListener(ClickHandler(this, 1))
        // Clips the icon's drawing to its view outline.
        binding.leaderboardPopupIcon.clipToOutline = true

        with(viewModel) {
            // Because the owner is this activity, each observer receives values only while the
            // activity is at least STARTED, and it is removed on destroy.
            gameStates.asLiveData().observe(this@GameListActivity, GameStateObserver(this@GameListActivity))
            downloads.asLiveData().observe(this@GameListActivity, DownloadObserver(this@GameListActivity))
            gameToLaunch.asLiveData().observe(this@GameListActivity, ProgressObserver(this@GameListActivity))
            errors.observe(this@GameListActivity, ErrorObserver(this@GameListActivity))
            warnings.observe(this@GameListActivity, WarningObserver(this@GameListActivity))
            loading.observe(this@GameListActivity, LoadingObserver(this@GameListActivity))
            dialogs.observe(this@GameListActivity, DialogObserver(this@GameListActivity))
            toasts.asLiveData().observe(this@GameListActivity, ToastObserver(this@GameListActivity))

            // The game list pipeline: games from the repository pass GameListFilter, are mapped,
            // and are then rendered by ListObserver.
            gameRepository
                .gamesFlow()
                .filter(GameListFilter)
                .map(com.google.android.play.core.assetpacks.s2_2.c)
                .asLiveData()
                .observe(this@GameListActivity, ListObserver(this@GameListActivity))

            banners.observe(this@GameListActivity, BannerObserver(this@GameListActivity))
        }
        with(gdprViewModel) {
            showGdprPopup
                .asLiveData()
                .observe(this@GameListActivity, PurchaseObserver(this@GameListActivity))
            talraRoConsent.asLiveData().observe(this@GameListActivity, RestoreObserver(this@GameListActivity))
        }
        with(rateUsViewModel) {
            showGooglePlayRate.asLiveData().observe(this@GameListActivity, PopupObserver(this@GameListActivity))
            showCustomRate.asLiveData().observe(this@GameListActivity, PopupClickObserver(this@GameListActivity))
        }
        with(lowMemoryViewModel) {
            lowMemoryWarning.asLiveData().observe(this@GameListActivity, RewardObserver(this@GameListActivity))
        }

        with(pushViewModelDelegate.value) {
            pushEvents.asLiveData().observe(this@GameListActivity, PushObserver(this@GameListActivity))
        }

        // Sends the launch intent through the same handling as later intents, so a push that
        // cold-starts the activity is acted on too.
        intent?.let { onNewIntent(it) }
    }

    override fun onLowMemory() {
        super.onLowMemory()

        // Low memory here only logs an analytics event. The warning itself is raised only from
        // onResume.
        with(lowMemoryViewModel) {
            eventLogger.log(AnalyticsEvent("{\"game_list\"}", "game_list", ""))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // A null token removes every pending callback and message, so nothing posted to this
        // handler runs after destruction.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * A no-op, since the views are set up directly in onCreate.
     */
    override fun setupViews() = Unit

    override fun onResume() {
        super.onResume()

        with(gdprViewModel) {
            // Until showedGDPRPopup is true, every resume requests the consent popup. After that,
            // the stored consent is re-emitted as 1 if approved, otherwise 0.
            if (!preferences.getBoolean("showedGDPRPopup", false)) {
                showGdprPopup.tryEmit(Unit)
            } else {
                val isTalraRoGDPRApproved =
                    if (preferences.getBoolean("TalraRoGDPR", false)) 1 else 0
                talraRoConsent.tryEmit(isTalraRoGDPRApproved)
            }
        }

        with(rateUsViewModel) {
            // The Play rating needs either a stored custom rating above 3 or custom rating
            // disabled. Then play time and session count must be strictly above their minimums,
            // with no earlier Play rating. Example: with minSessionCount 5, five sessions are not
            // enough but six are.
            if (preferences.getInt("custom_rating", 0) > 3
                || rateConfig.isCustomRateDisabled()
            ) {
                if (preferences.getInt("time_played_in_all_games", 0) > rateConfig.googlePlayRateMinPlayTime() &&
                    !preferences.getBoolean("is_allready_googleplay_rate", false) &&
                    usageStats.sessionCount() > rateConfig.minSessionCount()
                ) {
                    showGooglePlayRate.tryEmit(Unit)
                }
            }
            if (!rateConfig.isCustomRateDisabled()) {
                // The custom prompt is considered only while no custom rating is stored. Unlike
                // the Play prompt, its thresholds use >=, so exactly meeting the minimum
                // qualifies.
                if (preferences.getInt("custom_rating", 0) == 0
                    && preferences.getInt("time_played_in_all_games", 0) >= rateConfig.customRateMinPlayTime()
                    && usageStats.sessionCount() >= rateConfig.minSessionCount()
                ) {
                    val lastShownVersion =
                        preferences.getString("custom_rate_last_shown_app_version", "")

                    // A stored version other than "3.10" clears the last-shown timestamp, so the
                    // check below treats the prompt as never shown and emits at once. An empty
                    // stored version leaves the timestamp alone.
                    if (lastShownVersion.isNotEmpty() && lastShownVersion != "3.10") {
                        preferences.remove("custom_rate_last_shown_timestamp")
                    }

                    val showingCount =
                        preferences.getInt("custom_rate_showing_count", 0)

                    val lastShownTimestamp =
                        preferences.getLong("custom_rate_last_shown_timestamp", 0)

                    if (lastShownTimestamp != 0L && showingCount >= 0) {
                        // This is an exponential backoff. showingCount 0 gives 2^-1 = 0.5, which
                        // truncates to 0, so any elapsed time qualifies. Counts of 1, 2 and 3 give
                        // 1, 2 and 4 days, and each further showing doubles the wait.
                        val nextShowInDays = 2.0.pow(showingCount - 1).toInt()

                        val nowDate = LocalDateTime.ofInstant(
                            Instant.ofEpochMilli(System.currentTimeMillis()),
                            TimeZone.getDefault().toZoneId()
                        )

                        val lastShownDate = LocalDateTime.ofInstant(
                            Instant.ofEpochMilli(lastShownTimestamp),
                            TimeZone.getDefault().toZoneId()
                        )

                        // Counts whole 24-hour periods, not calendar dates. Last shown Monday at
                        // 10:00 and now Wednesday at 09:00 gives 1, which does not yet meet a wait
                        // of 2.
                        val days = ChronoUnit.DAYS.between(lastShownDate, nowDate)

                        if (days >= nextShowInDays) {
                            showCustomRate.tryEmit(Unit)
                        }
                    } else {
                        // With no recorded timestamp, whether never stored or cleared above, the
                        // custom prompt is requested immediately.
                        showCustomRate.tryEmit(Unit)
                    }
                }
            }
        }

        with(lowMemoryViewModel) {
            // Checked on every resume, so the warning can be requested again each time memory is
            // still low.
            if (memoryChecker.isLowMemory()) {
                lowMemoryWarning.tryEmit(Unit)
            }
        }

        with(leaderboardViewModelDelegate.value) {
            // With nothing pending, the score storage is marked uploaded here, so later resumes
            // skip reading pending scores. Otherwise the list and this view model go to
            // LeaderboardAction, run on LeaderboardScheduler. That branch does not mark anything
            // uploaded in this method.
            if (!scoreStorage.isUploaded()) {
                val list = scoreStorage.pendingScores()
                if (list.isEmpty()) {
                    scoreStorage.markUploaded()
                } else {
                    taskRunner.run(LeaderboardAction(list, this), LeaderboardScheduler)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent is ignored after the super call.
        intent ?: return

        val id = intent.getStringExtra("game_to_launch")
        val isPush = (intent.action == "com.zalritro.games2020.push_action")

        // Both the push action and a game_to_launch extra are required. An unknown id, or a game
        // state other than Downloadable or Downloaded, does nothing.
        if (isPush && id != null) {
            with(viewModel) {
                gameRepository.findGame(id)?.let {
                    when (it.gameState) {
                        is Downloadable -> {
                            startDownload(it)
                        }
                        is Downloaded -> {
                            // selectedGame is assigned before gameToLaunch emits, so anything
                            // reacting to that emission already sees the chosen game.
                            selectedGame = it

                            gameToLaunch.tryEmit(it)

                            stop()
                        }
                    }
                }
            }
        }
    }

    // endregion base activity

    inner class GameListPagerAdapter : FragmentStateAdapter(this@GameListActivity) {
        override fun getItemCount(): Int {
            // Three pages when the recently played tab is configured, otherwise two. The config is
            // read on every call.
            return if (viewModel.tabsConfig.hasRecentlyPlayedTab()) 3 else 2
        }

        /**
         * Branches are checked in order, so RECENTLY_PLAYED_TAB_INDEX wins if it equals
         * DEFAULT_TAB_INDEX. Any position matching neither constant gets OldGameListFragment.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            RECENTLY_PLAYED_TAB_INDEX -> RecentlyPlayedGameListFragment()
            DEFAULT_TAB_INDEX -> NewGameListFragment()
            else -> OldGameListFragment()
        }
    }

    companion object {
        /**
         * The pager position that maps to NewGameListFragment, unless RECENTLY_PLAYED_TAB_INDEX
         * matches first.
         */
        const val DEFAULT_TAB_INDEX: Int = 0
    }
}
