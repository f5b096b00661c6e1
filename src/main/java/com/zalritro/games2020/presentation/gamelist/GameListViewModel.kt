/*
 * Drives the game list screen: display mode, banner, promo and icon visibility, level-reached
 * messages and game downloads. A download request must first pass checks for network, at most five
 * active downloads, a cached URL and free space. It then gets a DownloadTask, which is tracked in
 * a set on the main thread and in an atomic counter, while the game is marked as preparing and
 * republished. refreshGames recomputes the state of every displayed game and republishes the list;
 * it is called from repository changes, leaderboard loads, download progress and the download
 * pipeline. Mode changes go through modeState, whose collector logs analytics and recomputes
 * visibility, and onCleared cancels pending downloads and detaches the update listener that init
 * registered.
 */
package com.zalritro.games2020.presentation.gamelist

import ads.AdsHelper
import ads.InterstitialHelper
import adstracking.AdsAnalytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import billing.BillingAvailabilityHelper
import billing.BillingAvailabilityHelperImpl
import com.zalritro.games2020.R
import config.RemoteConfig
import download.CellularConfirmation
import download.DownloadTask
import extensions.withState
import features.FeaturesClickListener
import flows.emitValue
import gamefiles.GameFilesManagerImpl
import gamefiles.GameUrlsCacheImpl
import gamefiles.ServerIconsProvider
import gamefiles.ServerIconsProviderImpl
import games.GamesRepository
import games.GamesRepositoryImpl
import gamestate.PreparingState
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import leaderboard.LeaderboardManager
import leaderboard.LevelReachedMessage
import level.LastLevelCompletedRepository
import level.LevelCompleted
import livedata.SingleLiveEvent
import logging.FileLoggerHelper
import logging.Logger
import model.GameModel
import model.LocalGameModel
import network.NetworkHelper
import networkstate.NetworkStateEvent
import noads.NoAdsStatus
import purchase.BillingManager
import purchase.BillingManagerImpl
import ranking.RankingState
import remoteconfig.FirebaseRemoteConfigManager
import remoteconfig.FirebaseRemoteConfigManagerImpl
import settings.PreferencesStore
import settings.PreferencesStoreImpl
import storage.InternalStorageSpaceProvider
import threading.ThreadHelper
import tracking.Analytics
import tracking.AnalyticsEvent
import updates.FirebaseUpdatesManager

/**
 * Several constructor dependencies are cast to their Impl classes inside the class, so those
 * concrete implementations must be the ones supplied or the casts throw ClassCastException.
 */
class GameListViewModel(
    private val gamesRepository: GamesRepository,
    networkHelper: NetworkHelper,
    private val threadHelper: ThreadHelper,
    analytics: Analytics,
    adsAnalytics: AdsAnalytics,
    preferences: PreferencesStore,
    private val leaderboardManager: LeaderboardManager,
    featuresClickListener: FeaturesClickListener,
    remoteConfig: RemoteConfig,
    private val lastLevelCompletedRepository: LastLevelCompletedRepository,
    private val billingAvailabilityHelper: BillingAvailabilityHelper,
    private val billingManager: BillingManager,
    private val logger: Logger,
    fileLoggerHelper: FileLoggerHelper,
    private val cellularConfirmation: CellularConfirmation,
    private val serverIconsProvider: ServerIconsProvider,
    private val internalStorageSpaceProvider: InternalStorageSpaceProvider,
    firebaseRemoteConfigManager: FirebaseRemoteConfigManager,
    private val firebaseUpdatesManager: FirebaseUpdatesManager
) : BaseViewModel(analytics, networkHelper, preferences) {
    /**
     * Receives the game held in pendingGame when the screen stops.
     */
    val downloadSubscriptions = SingleLiveEvent()
    val updatesEvents = SingleLiveEvent()
    val iconResLiveData = MutableLiveData(R.drawable.icon_platform)
    val bannerVisibleLiveData = MutableLiveData(false)
    val promoVisibleLiveData = MutableLiveData(false)
    /**
     * Read once at construction; later changes to the logging setting are not picked up here.
     */
    val loggingEnabledLiveData = MutableLiveData(fileLoggerHelper.isLoggingEnabled)
    val isLoadingLiveData = MutableLiveData(false)
    val isPromoFlow = MutableStateFlow(false)
    val levelLiveData = MutableLiveData(0)
    val messageEvents = SingleLiveEvent()
    /**
     * Built once at construction from the purchase status and billing availability at that moment.
     */
    val optionsFlow = MutableStateFlow(buildOptions())
    private var lastLevel: LevelCompleted? = null
    /**
     * Set when a download finishes, or when the requested game is already on disk; delivered and
     * cleared in onStop.
     */
    private var pendingGame: GameModel? = null
    /**
     * Added to, removed from and checked inside runOnMainThread blocks.
     */
    private val pendingDownloadIds = HashSet<DownloadTask>()
    /**
     * Incremented on the calling thread and decremented on the main thread, hence atomic;
     * downloadGame refuses new work once it reaches five.
     */
    private val activeDownloadCount = AtomicInteger(0)

    private val adsHelper = AdsHelper(this, adsAnalytics, preferences, remoteConfig)
    private val interstitialHelper = InterstitialHelper(this, adsAnalytics, remoteConfig)
    val modeState = MutableStateFlow(0)
    val hasPromoPlatformsFlow = MutableStateFlow(false)

    /**
     * Reads "games_in_row" with a default of 1 from the preferences behind the remote config
     * manager; this needs both Impl types.
     */
    private val gamesInRowFlow = MutableStateFlow(
        ((firebaseRemoteConfigManager as FirebaseRemoteConfigManagerImpl).preferences as PreferencesStoreImpl)
            .getInt("games_in_row", 1)
    )

    /**
     * Kept in a field so that onCleared can remove the same lambda instance it added in init.
     */
    private val updatesListener: () -> Unit = {
        lastUpdateTime = System.currentTimeMillis()
        updatesEvents.send(R.string.update_is_available)
    }

    /**
     * Written only when updatesListener runs.
     */
    private var lastUpdateTime = 0L

    init {
        val initialized = leaderboardManager.isInitialized()
        val bufferSize = xi.b_2.a
        fc.j1_2.u(bufferSize, "bufferSize")
        val leaderboardSubscription = hj.k_2(initialized, wi.c_2.a(), bufferSize)
            .d { observeLeaderboard(it) }
        disposables.a(leaderboardSubscription)

        val repository = gamesRepository as GamesRepositoryImpl
        val changesSubscription = repository.changes.d { refreshGames() }
        disposables.a(changesSubscription)

        // A StateFlow hands its current value to a new collector, so the initial mode 0 is logged
        // and applied once at startup, and then again on each change.
        viewModelScope.launch {
            modeState.collect { mode ->
                analytics.logEvent(AnalyticsEvent("HomePage", mapOf("Mode" to mode.toString())))
                updateIconAndVisibility()
            }
        }

        firebaseUpdatesManager.listeners.add(updatesListener)
    }

    /**
     * Reloads the leaderboard and passes two callbacks: one refreshes game states, the other
     * recomputes visibility.
     */
    private fun observeLeaderboard(state: RankingState) {
        leaderboardManager.loadLeaderboard({ refreshGames() }, { updateIconAndVisibility() })
    }

    /**
     * Cancels downloads that are still pending and detaches the updates listener, so the manager
     * no longer refers to this view model.
     */
    override fun onCleared() {
        disposables.c()
        cancelPendingDownloads()
        firebaseUpdatesManager.listeners.remove(updatesListener)
    }

    override fun getInterstitialHelper(): InterstitialHelper = interstitialHelper

    override fun getAdsHelper(): AdsHelper = adsHelper

    override fun onNetworkStateChanged(isConnected: Boolean) {
        // Only the first connected notification is reported while networkStateLogged is true;
        // because the flag lives in the companion, clearing it also stops reporting for later
        // instances.
        if (networkStateLogged && isConnected) {
            val networkState = if (isConnected) "Online" else "Offline"
            analytics.logEvent(AnalyticsEvent("UserState", mapOf("NetworkState" to networkState)))
            analytics.logEvent(NetworkStateEvent(isConnected))
            networkStateLogged = false
        }
        // Visibility is recomputed 500 ms after every network change, whether or not anything was
        // logged.
        threadHelper.handler.postDelayed({ updateIconAndVisibility() }, 500L)
    }

    /**
     * Hands a downloaded game to downloadSubscriptions once, clears it, and then consumes any
     * completed level.
     */
    override fun onStop() {
        super.onStop()
        pendingGame?.also { downloadSubscriptions.send(it) }
        pendingGame = null
        lastLevelCompletedRepository.lastLevelCompleted?.also(::tryToGetLevel)
    }

    override fun getScreenName(): String = "GameList"

    // Consumes the last completed level and shows the "new level / new score" message for it.
    private fun tryToGetLevel(levelCompleted: LevelCompleted) {
        // Cleared first so that a later onStop does not show the same level again.
        lastLevelCompletedRepository.lastLevelCompleted = null
        lastLevel = levelCompleted
        val resId = if (levelCompleted.type == "level") R.string.you_reached_new_level else R.string.you_reached_new_score
        val gameId = levelCompleted.gameId
        val gameModel = (gamesRepository as GamesRepositoryImpl).findGame(gameId)
        // If the game is missing or is not a LocalGameModel, the placeholder background is used.
        val icon = (gameModel as? LocalGameModel)?.iconRes ?: R.drawable.icon_placeholder_bg
        // Null when no server icon URL is cached for this game id.
        val iconUrl: String? = (serverIconsProvider as ServerIconsProviderImpl).iconUrls[gameId]
        messageEvents.send(LevelReachedMessage(resId, icon, iconUrl, levelCompleted))
    }

    /**
     * Collects the game of every pending task, decrements the counter once per task, cancels those
     * games in the repository, and then refreshes on the main thread.
     */
    fun cancelPendingDownloads() {
        val tasks = ArrayList<GameModel>()
        val iterator = pendingDownloadIds.iterator()
        while (iterator.hasNext()) {
            tasks.add(iterator.next().game)
            activeDownloadCount.decrementAndGet()
        }
        (gamesRepository as GamesRepositoryImpl).cancelDownloads(tasks)
        threadHelper.runOnMainThread { refreshGames() }
    }

    fun downloadGame(game: GameModel) {
        if (!networkHelper.isConnected()) {
            errorEvents.send(R.string.turn_on_internet)
            return
        }
        // With five downloads counted, a sixth request gets an error and no task.
        if (activeDownloadCount.get() >= 5) {
            errorEvents.send(R.string.wait_until_games_download)
            return
        }
        val gameId = game.id
        val repository = gamesRepository as GamesRepositoryImpl
        val gameFiles = repository.gameFilesManager as GameFilesManagerImpl
        val urlInfo = (gameFiles.urlsCache as GameUrlsCacheImpl).urls[gameId]
        // A game whose URL has not yet been cached cannot start downloading.
        if (urlInfo?.url == null) {
            errorEvents.send(R.string.wait_until_game_url_retrieved)
            return
        }
        // The request is refused when the reported free space is below 300.
        if (internalStorageSpaceProvider.getFreeSpace() < 300L) {
            errorEvents.send(R.string.not_enough_space_to_start_downloading)
            return
        }

        // Marks the game for delivery on stop, then removes every pending task with the same game
        // id and decrements the counter once if any task matched.
        val onDownloaded: () -> Unit = {
            pendingGame = game
            threadHelper.runOnMainThread {
                if (pendingDownloadIds.removeAll { it.game.id == game.id }) activeDownloadCount.decrementAndGet()
            }
        }
        // An already downloaded game needs no download task.
        val task: DownloadTask? = if ((repository.gameFilesManager as GameFilesManagerImpl).isDownloaded(game.id)) {
            null
        } else {
            // The task joins the pending set on the main thread, the same thread that later
            // removes and checks it.
            DownloadTask(game, onDownloaded, analytics, logger).also { newTask ->
                threadHelper.runOnMainThread { pendingDownloadIds.add(newTask) }
                // Progress triggers a refresh only while the task is still in the pending set.
                newTask.progressCallback = {
                    notifyDownloadChanged(newTask)
                }
            }
        }

        // Only a real task uses a slot, so tapping a game that is already downloaded never counts
        // toward the limit of five.
        if (task != null) {
            activeDownloadCount.incrementAndGet()
        }

        // Marks the game as preparing in the full list so the UI shows it at once; if the id is
        // not found (index -1), nothing changes but the list is still republished.
        val games = repository.allGames
        val index = games.indexOfFirst { it.id == game.id }
        if (index != -1) {
            games[index] = games[index].withState(PreparingState())
        }
        repository.publishGames {}

        // The lambda looks the game up again and falls back to the passed game; the next step
        // gives it the state that resolveState computes.
        val gameSource = ij.d_2({ repository.findGame(game.id) ?: game }, 0)
        val updatedGameSource = ij.c_2(gameSource, { foundGame: GameModel ->
            foundGame.withState(repository.resolveState(game, null))
        }, 1)
        val mainThreadSource = ij.f_2(updatedGameSource, wi.c_2.a(), 0)
        // The first lambda stores the game as pendingGame only when no task was created, meaning
        // it was already on disk; the second refreshes all game states.
        val observer = dj.b_2({ if (task == null) pendingGame = game }, { refreshGames() })
        mainThreadSource.Q(observer)
        disposables.a(observer)
    }

    /**
     * Returns three options (online, offline, no_ads) when no-ads is not purchased and billing is
     * available, and otherwise just online and offline.
     */
    fun buildOptions(): List<Int> {
        val noAdsPurchased = ((billingManager as BillingManagerImpl).noAdsStatus as NoAdsStatus).isPurchased()
        return if (!noAdsPurchased && (billingAvailabilityHelper as BillingAvailabilityHelperImpl).isBillingAvailable()) {
            listOf(R.string.online, R.string.offline, R.string.no_ads)
        } else {
            listOf(R.string.online, R.string.offline)
        }
    }

    /**
     * Returns early on the current mode, so the collector in init reacts only to real changes.
     */
    fun setMode(mode: Int) {
        if (mode == modeState.value) return
        modeState.emitValue(mode, viewModelScope)
    }

    /**
     * Resets the loading and promo flags, recomputes visibility, then replaces each displayed game
     * in place with its resolved state and republishes the list.
     */
    fun refreshGames() {
        isLoadingLiveData.j(false)
        isPromoFlow.emitValue(false, viewModelScope)
        updateIconAndVisibility()
        val repository = gamesRepository as GamesRepositoryImpl
        val games = repository.displayedGames
        val size = games.size
        for (index in 0 until size) {
            val game = games[index]
            games[index] = game.withState(repository.resolveState(games[index], null))
        }
        repository.publishGames {}
    }

    /**
     * Tasks that onDownloaded has already removed no longer cause refreshes.
     */
    fun notifyDownloadChanged(task: DownloadTask) {
        threadHelper.runOnMainThread {
            if (pendingDownloadIds.contains(task)) refreshGames()
        }
    }

    /**
     * The banner is shown in mode 0 when promo platforms exist, or in mode 1 when favorites are
     * not empty. Promo also requires that nothing is loading. For the icon, mode 1 while loading
     * gives the loading icon, mode 1 otherwise gives unfavourites, and mode 0 gives platform.
     */
    fun updateIconAndVisibility() {
        bannerVisibleLiveData.j(
            (modeState.value == 0 && hasPromoPlatformsFlow.value) ||
                (modeState.value == 1 && !(gamesRepository as GamesRepositoryImpl).favoriteGamesFlow
                    .stateIn(viewModelScope, j2.b_2.k, emptyList()).value.isEmpty())
        )
        promoVisibleLiveData.j(modeState.value == 0 && hasPromoPlatformsFlow.value && isLoadingLiveData.value != true)
        iconResLiveData.j(
            when {
                modeState.value == 1 && isLoadingLiveData.value == true -> R.drawable.icon_favourites_loading
                modeState.value == 1 -> R.drawable.icon_unfavourites
                else -> R.drawable.icon_platform
            }
        )
    }

    companion object {
        // The network state is reported to analytics only once per process.
        var networkStateLogged = true
    }
}
