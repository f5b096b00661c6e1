/*
 * Backs the game list screen by turning the repository's games, search text, favourite ids,
 * download state, remote config, sign-in and ad flags into StateFlows, all started eagerly in
 * viewModelScope and merged into one GameListState. User actions such as search, tab change, edit
 * mode, taps and dialogs write into private MutableStateFlows, and the merged state is recomputed
 * on Dispatchers.Default. One-shot events for opening a game, showing the interstitial and showing
 * the leaderboard card go out through EventChannels. onResume either opens a pending game or
 * decides whether to show the app banner and bumps a stored resume counter, then hands off any
 * last completed level. Downloads run in the repository's application scope and are tracked in its
 * pendingDownloads map.
 */
package app.game.ui

import analytics.AnalyticsTracker
import app.analytics.events.NetworkEnableEvent
import androidx.lifecycle.viewModelScope
import com.zalritro.games2020.R
import app.ads.limiter.AdLimiter
import helper.BillingAvailabilityHelper
import app.download2.DownloadAllGamesDialog
import app.download2.DownloadState as GamesDownloadState
import app.download2.Downloading
import app.download2.DownloadingCompleted
import app.download2.GamesRepository
import app.home.BoundActionDispatcher
import app.home.LazyListItemVisibility
import app.game.model.Game
import app.game.model.LocalGameModel
import app.game.model.ServerGameModel
import app.games.GooglePlayAppBannersDao
import app.gamestate.PlayableState
import app.result.EmptyResult
import app.result.PendingResult
import app.result.SuccessResult
import app.googleplay.events.GooglePlayAppBannerShown
import logging.Logger
import app.network.NetworkHelper
import app.playgames.LeaderboardPushInfo
import app.playgames.PlayGamesManager
import app.preferences.Preferences
import app.progress.LastLevelCompletedInfo
import app.progress.LastLevelCompletedRecorder
import app.remoteconfig.RemoteConfigRepository
import app.storage.InternalStorageSpaceProvider
import app.system.PackageInstallManager
import app.ui.base.BaseViewModel
import app.events.EventChannel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import billing.BillingManager
import games.GooglePlayAppBanner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class GameListViewModel @Inject constructor(
    val gamesRepository: GamesRepository,
    networkHelper: NetworkHelper,
    analytics: AnalyticsTracker,
    preferences: Preferences,
    val leaderboardManager: PlayGamesManager,
    private val lastLevelCompletedRepository: LastLevelCompletedRecorder,
    private val billingAvailabilityHelper: BillingAvailabilityHelper,
    private val billingManager: BillingManager,
    private val isAdsDisablingPurchased: Observable<Boolean>,
    val logger: Logger,
    private val internalStorageSpaceProvider: InternalStorageSpaceProvider,
    private val firebaseRemoteConfigManager: RemoteConfigRepository,
    val gameFilters : List<@JvmSuppressWildcards GameTab>,
    private val adLimiter: AdLimiter,
    googlePlayAppBannersDao: GooglePlayAppBannersDao,
    private val packageInstallManager: PackageInstallManager,
) : BaseViewModel(analytics, networkHelper, preferences) {

    /**
     * Holds the last completed level that onResume took from the recorder.
     */
    var pendingLastLevel: LastLevelCompletedInfo? = null
    /**
     * A game to open on the next onResume. While it is set, onResume opens it and skips the banner
     * check and the resume counter, and openGame clears it.
     */
    var pendingGame: Game? = null

    private var lastActionTime: Long = 0

    /**
     * Raw search text as typed; gamesState trims it only when matching.
     */
    private val _searchQuery: MutableStateFlow<String>
    val searchQueryState: StateFlow<String>
    val gamesState: StateFlow<List<GameUiModel>>
    private val _isExpanded: MutableStateFlow<Boolean>

    /**
     * Each event pairs the game with the tab category that was selected when it was opened.
     */
    private val _navigationEvents: EventChannel<Pair<Game, GameCategory>>
    val openGameEvent: Flow<Pair<Game, GameCategory>>

    private val _checkGamesAdEvent = EventChannel<Game>()

    /** A playable game was tapped: the activity shows the "GameStart" interstitial before it opens (GameListCallback kind 1). */
    val checkGamesAdEvent: Flow<Game> = _checkGamesAdEvent.events
    /**
     * Ids of opened games, loaded from the FAVORITE_GAMES preference as one comma-joined string.
     * After init, saveFavorites is the only writer, and it updates the flow and the preference
     * together.
     */
    private val _favoriteIds: MutableStateFlow<Set<String>>
    private val _leaderboardPushEvents: EventChannel<LeaderboardPushInfo>
    /** The home's leaderboard card: a signed-out player's new best level or score, once per home resume. */
    val leaderboardPushEvents: Flow<LeaderboardPushInfo>

    val gameFiltersState: StateFlow<ImmutableList<GameTab>>

    val googlePlayBanner: StateFlow<GooglePlayAppBanner?>
    private val _shownBanner: MutableStateFlow<GooglePlayAppBanner?>

    /**
     * Category of the selected tab, set by onPageSelected and attached to every opened game.
     */
    var gameListFilter: GameCategory

    /** The selected tab's index; the pager follows it. */
    val selectedItem = MutableStateFlow(0)

    /**
     * Size of the search-filtered list, not of the whole repository list.
     */
    private val _visibleItemCount: MutableStateFlow<Int>
    private val _isSignedIn: MutableStateFlow<Boolean>
    private val _uiEvents: MutableSharedFlow<Unit>
    /**
     * First and last visible indexes reported by the list, used to tell whether it is scrolled to
     * the end.
     */
    private val _selectedItem: MutableStateFlow<LazyListItemVisibility>
    /** Whether the download-all dialog is open. */
    val showDownloadAllDialog: MutableStateFlow<Boolean>
    val activeDownload: StateFlow<DownloadAllGamesDialog?>
    /**
     * Set by onNoAdsClick and cleared on dismiss or purchase; it reaches uiState as isLoading.
     */
    private val _isNoAdsDialogVisible: MutableStateFlow<Boolean>
    private val _adsAllowed: MutableStateFlow<Boolean>
    private val refreshEvents: MutableSharedFlow<Unit>

    val uiState: StateFlow<GameListState>

    override val screenName: String
        get() = "GameList"

    /**
     * Each derived flow uses stateIn with SharingStarted.Eagerly, so it starts collecting here and
     * keeps its latest value even while no UI is subscribed.
     */
    init {
        _searchQuery = MutableStateFlow("")
        searchQueryState = _searchQuery.asStateFlow()

        // Search matches the game id as a case-insensitive substring. For example, the query " Tet
        // " is trimmed to "Tet" and matches "tetris", while a blank query such as "   " keeps
        // every game.
        gamesState = combine(
            gamesRepository.games.map { games -> games.map { GameUiModel(it) } },
            _searchQuery,
        ) { games, searchQuery ->
            if (searchQuery.isBlank()) games
            else games.filter { it.game.id.contains(searchQuery.trim(), ignoreCase = true) }
        }.map { it.toImmutableList() }
            .flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        _isExpanded = MutableStateFlow(false)
        // An empty preference splits into [""], which the filter drops, giving an empty set;
        // "a,,b" gives {a, b}.
        _favoriteIds = MutableStateFlow(
            preferences.getString(FAVORITE_GAMES, "")!!.split(',').filter { it.isNotEmpty() }.toSet()
        )

        // Favourites are the games the user opened, in the order of the whole list; the search does not filter them.
        val recentGames = combine(gamesRepository.games, _favoriteIds) { games, ids ->
            games.filter { it.id in ids }.map { GameUiModel(it) }
        }.flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        val recentGameIds = _favoriteIds.asStateFlow()

        // Games whose state is PlayableState, taken from the whole list so the search does not
        // filter them.
        val downloadedGames = gamesRepository.games.map { games ->
            games.filter { it.gameState is PlayableState }.map { GameUiModel(it) }
        }
            .flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        _navigationEvents = EventChannel()
        openGameEvent = _navigationEvents.events
        _leaderboardPushEvents = EventChannel()
        leaderboardPushEvents = _leaderboardPushEvents.events

        // The tab list is fixed at injection and never changes afterwards.
        gameFiltersState = MutableStateFlow(gameFilters.toImmutableList()).asStateFlow()

        // Only the first stored banner is used, or null when there is none; it is read on the IO
        // dispatcher.
        googlePlayBanner = googlePlayAppBannersDao.getBanners()
            .map { banners -> banners.firstOrNull() }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        _shownBanner = MutableStateFlow(null)

        gameListFilter = GameCategory.ALL_GAMES

        _visibleItemCount = MutableStateFlow(0)
        // Keeps the item count in step with the filtered list, so being at the end is judged
        // against what the search shows.
        gamesState.onEach { _visibleItemCount.value = it.size }.launchIn(viewModelScope)
        _isSignedIn = MutableStateFlow(false)
        _uiEvents = MutableSharedFlow()

        // False while the search matches nothing, which also hides the scroll hint.
        val hasGames = gamesState.map { it.isNotEmpty() }
            .flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

        // With 10 games shown and lastVisibleItemIndex 9, the check is 9 >= 9, so the list counts
        // as scrolled to the end and the hint hides.
        _selectedItem = MutableStateFlow(LazyListItemVisibility(-1, -1))

        // This is recomputed when _selectedItem or the item count changes. With the start values
        // (-1 and 0) the check is -1 >= -1, so the scroll hint stays hidden until games arrive.
        val isListScrolledToEnd = combine(_selectedItem, _visibleItemCount) { item, count -> item.lastVisibleItemIndex >= count - 1 }
            .flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

        // The hint shows only when there are games, the list is not at its end and the device is
        // online.
        val showScrollHint = combine(hasGames, isListScrolledToEnd, networkHelper.isOnline) { hasAnyGames, isScrolledToEnd, isOnline ->
            hasAnyGames && !isScrolledToEnd && isOnline
        }.flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

        // The dialog stays closed until it is opened.
        showDownloadAllDialog = MutableStateFlow(false)

        // Null whenever the dialog is closed. Otherwise the current download state is wrapped
        // through toResultState, so progress reaches the UI only while the dialog is open.
        activeDownload = combine(gamesRepository.downloadState, showDownloadAllDialog) { download, isShown ->
            if (!isShown) null else DownloadAllGamesDialog(download.toResultState())
        }.flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // True only for a Downloading state that is still running.
        val hasActiveDownload = gamesRepository.downloadState.map { it is Downloading && it.isRunning }
            .flowOn(Dispatchers.Default)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

        _isNoAdsDialogVisible = MutableStateFlow(false)
        // Seeded from billing and the stored purchase flag, then recomputed on purchase events and
        // in onNoAdsPurchased.
        _adsAllowed = MutableStateFlow(shouldShowAds())

        // События обновления обрабатываются с задержкой
        refreshEvents = MutableSharedFlow()
        // With a 2500 ms debounce, refresh emissions closer together than 2.5 s collapse into the
        // last one.
        refreshEvents.debounce(2500L).launchIn(viewModelScope)

        // isLoading mirrors the no-ads dialog flag. In the combine below the values indexes, not
        // the list order, decide each GameListState argument: downloadedGames (12) is passed
        // fourth and _adsAllowed (11) before isLoading (10). The seed state uses 3 for the
        // gamesInRow slot until remote config emits, and its last argument is true only there.
        val isLoading = _isNoAdsDialogVisible.asStateFlow()

        // Индексы values соответствуют порядку потоков в combine
        uiState = combine(
            gamesState,
            recentGames,
            recentGameIds,
            gameFiltersState,
            firebaseRemoteConfigManager.gamesInRowFlow,
            _isExpanded,
            _isSignedIn,
            activeDownload,
            showScrollHint,
            hasActiveDownload,
            isLoading,
            _adsAllowed,
            downloadedGames,
            _shownBanner,
        ) { values ->
            GameListState(
                values[0] as List<GameUiModel>,
                values[1] as List<GameUiModel>,
                values[2] as Set<String>,
                values[12] as List<GameUiModel>,
                values[3] as ImmutableList<GameTab>,
                values[4] as Int,
                values[5] as Boolean,
                values[6] as Boolean,
                values[7] as DownloadAllGamesDialog?,
                values[8] as Boolean,
                values[9] as Boolean,
                values[11] as Boolean,
                values[10] as Boolean,
                values[13] as GooglePlayAppBanner?,
                false,
            )
        }.flowOn(Dispatchers.Default)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                GameListState(
                    emptyList(), emptyList(), emptySet(), emptyList(), gameFilters.toImmutableList(), 3,
                    false, false, null, false, false, false, false, null, true
                )
            )

        // Sign-in changes arrive on the main thread and are stored for uiState.
        disposables.add(
            leaderboardManager.signedInChanges
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isSignedIn -> _isSignedIn.value = isSignedIn }
        )

        // The emitted value is ignored; each emission re-reads shouldShowAds, which checks billing
        // and the stored purchase flag.
        disposables.add(
            isAdsDisablingPurchased
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _adsAllowed.value = shouldShowAds() }
        )
    }

    /**
     * sessionStartLogged lives in the companion, so all instances in the process share it: the
     * event is tracked the first time any instance becomes visible, and later calls skip it.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (sessionStartLogged && isVisible) {
            analytics.track(NetworkEnableEvent(isVisible))
            sessionStartLogged = false
        }
    }

    override fun onResume() {
        super.onResume()

        // A pending game takes priority, and on that path neither the banner nor the resume
        // counter is touched.
        val game = pendingGame

        if (game != null) {
            openGame(game)
        } else {
            val banner = googlePlayBanner.value

            if (banner == null) {
                logger.log(TAG, "Do not show google play app banner, because there is no banner")
            } else if (_shownBanner.value != null) {
                logger.log(TAG, "Do not show google play app banner, because it is already showing")
            } else if (adLimiter.isLimitReached(GOOGLE_PLAY_APP_BANNER, screenName)) {
                logger.log(TAG, "Do not show google play app banner, because forbidden by AdLimiter")
            } else {
                // The count covers earlier resumes only, because this resume is added after the
                // checks.
                val count = preferences.getInt(GAME_LIST_SCREEN_RESUMED, 0)
                // For example, with minTimesToOpenMenuBeforeShow 3 and showEachMenuOpen 2, count 2
                // fails here, count 3 fails the modulo check (3 % 2 = 1) and count 4 shows the
                // banner unless the package is installed.
                if (banner.minTimesToOpenMenuBeforeShow > count) {
                    logger.log(TAG, "Do not show google play app banner, because " +
                            "ad.minTimesToOpenMenuBeforeShow (${banner.minTimesToOpenMenuBeforeShow}) " +
                            "> gameListShownTimes ($count)")
                } else if (count % banner.showEachMenuOpen != 0) {
                    logger.log(TAG, "Do not show google play app banner, because " +
                            "gameListShownTimes ($count) % ad.showEachMenuOpen " +
                            "(${banner.showEachMenuOpen}) != 0")
                } else if (packageInstallManager.isInstalled(banner.packageName)) {
                    logger.log(TAG, "Do not show google play app banner, because package is already installed")
                } else {
                    // Once the banner is set, the already-showing check blocks it on later resumes
                    // until refreshBanner clears it. Each showing is tracked and counted against
                    // the AdLimiter.
                    viewModelScope.launch {
                        _shownBanner.value = banner
                    }
                    analytics.track(GooglePlayAppBannerShown(banner.packageName))
                    adLimiter.incrementAdCount(GOOGLE_PLAY_APP_BANNER)
                }
            }

            // The counter grows on every resume without a pending game, whether or not the banner
            // was shown.
            viewModelScope.launch {
                preferences.putInt(GAME_LIST_SCREEN_RESUMED, preferences.getInt(GAME_LIST_SCREEN_RESUMED, 0) + 1)
            }
        }

        // Информация о последнем пройденном уровне забирается один раз
        val last = lastLevelCompletedRepository.lastLevelCompletedInfo
        if (last != null) {
            lastLevelCompletedRepository.lastLevelCompletedInfo = null
        }

        if (last != null) {
            pendingLastLevel = last
            val game = last.game

            // Only the type "level" picks you_passed_level; any other type, null included, picks
            // you_ended_round.
            val title = if (last.type == "level") R.string.you_passed_level else R.string.you_ended_round

            // A local game gives its drawable id and any other game the default icon; only a
            // server game gives img as an image URL, otherwise the URL is null.
            val iconId = if (game is LocalGameModel) game.img else R.drawable.default_game_icon
            val imageId = if (game is ServerGameModel) game.img else null

            _leaderboardPushEvents.send(LeaderboardPushInfo(title = title, iconRes = iconId, iconUrl = imageId, info = last))
        }
    }

    /**
     * Выбрать игру из списка
     */
    fun onGameSelected(game: Game) {
        // The checks run in order, and the first one that fails shows its message and returns
        // before any download starts.
        if (!isOnline()) {
            showMessage(R.string.no_internet_connection)
            return
        }

        // With 5 downloads pending, a sixth is refused.
        if (gamesRepository.pendingDownloads.size >= MAX_GAME_COUNT_TO_DOWNLOAD_SIMULTANEOUSLY) {
            showMessage(R.string.too_many_simultaneously_downloading_games)
            return
        }

        val gameId = game.id
        // A game missing from the server map, or one with a null version, counts as unavailable.
        val info = gamesRepository.serverGamesManager.games.value[gameId]

        if (info?.version == null) {
            showMessage(R.string.game_is_unavailable)
            return
        }

        // Compared against 300 in whatever unit getAvailableSpace returns.
        if (internalStorageSpaceProvider.getAvailableSpace() < GAME_REQUIRES_SPACE_MB) {
            showMessage(R.string.too_low_space_on_device)
            return
        }

        // Launched in the repository's application scope rather than viewModelScope, so clearing
        // this ViewModel does not cancel the download.
        val job = gamesRepository.applicationCoroutineScope.launch(Dispatchers.IO) {
            gamesRepository.downloadGame(game)
        }
        gamesRepository.pendingDownloads[game.id] = job
        // The handler is registered after the put, so a job that has already finished still
        // removes its entry. remove(key, job) drops the entry only while it still maps to this
        // job.
        job.invokeOnCompletion { gamesRepository.pendingDownloads.remove(game.id, job) }
    }

    /**
     * Ads show only when billing is available and the stored purchase flag is false.
     */
    fun shouldShowAds(): Boolean {
        return billingAvailabilityHelper.isBillingAvailable() &&
                !billingManager.billingAdsAvailabilityProvider.preferences
                    .getBoolean("is_ads_disabling_purchased", false)
    }

    /**
     * Отправить событие на обновление игр.
     */
    fun refreshGames() {
        // Launched because emit on a MutableSharedFlow can suspend.
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    /**
     * Открыть игру
     */
    fun openGame(game: Game) {
        // Opening a game requests a refresh, sends the navigation event with the current tab's
        // category, clears the pending game and adds the game to favourites.
        refreshGames()
        _navigationEvents.send(game to gameListFilter)
        pendingGame = null
        saveFavorites(_favoriteIds.value + game.id)
    }

    // The download-all dialog and the app banner's close: BoundActionDispatcher kinds 0-3 (app/home/BoundActions.kt).
    fun onDownloadAllGamesDialogDismissed() = BoundActionDispatcher(this, 0)()
    fun onGooglePlayAppBannerDismiss() = BoundActionDispatcher(this, 1)()
    fun onDownloadAllDialogOpenClick() = BoundActionDispatcher(this, 2)()
    fun onDownloadAllDialogButtonClick() = BoundActionDispatcher(this, 3)()

    /**
     * Clearing the shown banner lets the next onResume consider showing a banner again.
     */
    fun refreshBanner() {
        viewModelScope.launch {
            _shownBanner.value = null
        }
    }

    /**
     * In edit mode a tap on a favourite removes it and clears its downloaded files; otherwise a tap opens a playable
     * game (after the interstitial, when one shows) and downloads any other.
     */
    fun onGameClick(model: GameUiModel) {
        val game = model.game
        // _isExpanded is the edit-mode flag set by startEditMode and stopEditMode.
        if (_isExpanded.value && game.id in _favoriteIds.value) {
            saveFavorites(_favoriteIds.value - game.id)
            viewModelScope.launch { clearGameCache(game) }
        } else if (game.gameState is PlayableState) {
            _checkGamesAdEvent.send(game)
        } else {
            onGameSelected(game)
        }
    }

    /**
     * Writes the flow and the comma-joined preference together, so favourites survive a restart.
     */
    private fun saveFavorites(ids: Set<String>) {
        _favoriteIds.value = ids
        preferences.putString(FAVORITE_GAMES, ids.joinToString(","))
    }

    fun onPageSelected(page: Int) {
        // A page with no matching tab falls back to ALL_GAMES, but selectedItem still takes the
        // given page.
        gameListFilter = gameFilters.getOrNull(page)?.category ?: GameCategory.ALL_GAMES
        selectedItem.value = page
    }

    fun onSearchInputChanged(query: String) {
        _searchQuery.value = query
    }

    fun onAllGamesVisibilityUpdated(range: LazyListItemVisibility) {
        // Feeds the scroll-to-end check that decides the scroll hint.
        _selectedItem.value = range
    }

    fun startEditMode() {
        _isExpanded.value = true
    }

    fun stopEditMode() {
        _isExpanded.value = false
    }

    fun onNoAdsClick() {
        _isNoAdsDialogVisible.value = true
    }

    fun onNoAdsDialogDismissed() {
        _isNoAdsDialogVisible.value = false
    }

    /**
     * Re-reads shouldShowAds at once instead of waiting for the purchase observable.
     */
    fun onNoAdsPurchased() {
        _isNoAdsDialogVisible.value = false
        _adsAllowed.value = shouldShowAds()
    }

    /**
     * For example, Downloading with done 3 and total 10 gives PendingResult(3, 10), and
     * DownloadingCompleted with count 10 gives SuccessResult(10, 10), a full bar.
     */
    private fun GamesDownloadState.toResultState() = when (this) {
        is Downloading -> PendingResult(done, total)
        is DownloadingCompleted -> SuccessResult(count, count)
        else -> EmptyResult
    }

    companion object {
        /**
         * A companion field is shared by every instance in the process and reset only when the
         * process restarts.
         */
        @JvmField
        var sessionStartLogged = true

        private const val TAG = "GameListViewModel"
        private const val GOOGLE_PLAY_APP_BANNER = "GooglePlayAppBanner"
        private const val GAME_LIST_SCREEN_RESUMED = "game_list_screen_resumed"
        /**
         * Upper limit on pendingDownloads entries checked in onGameSelected.
         */
        private const val MAX_GAME_COUNT_TO_DOWNLOAD_SIMULTANEOUSLY = 5
        private const val FAVORITE_GAMES = "favorite_games"
        /**
         * Minimum free space onGameSelected requires before starting a download.
         */
        private const val GAME_REQUIRES_SPACE_MB = 300L
    }
}
