/*
 * Holds a game session's state for the game screen: the current Game, read from saved state, feeds
 * combined flows for the current level, the ad rules and the games list, which are shared eagerly
 * in viewModelScope. Activity collectors receive one-off events through the shared flows and event
 * channels. onResume starts the level job and stamps the resume time. onPause cancels the job and
 * reports the play time since that stamp. openNextGame picks the following playable game from the
 * list that matches the launch source.
 */
package app.game

import analytics.AnalyticsTracker
import analytics.CustomEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.zaltero.AdInGameRulesProvider
import app.zaltero.ZalteRoSuspendLambda
import app.ads.AdManager
import app.ads.limiter.AdShowingsCounter
import app.adstatus.AdAvailability
import app.base.BaseAdViewModel
import app.buffer.EventBuffer
import app.device.DeviceIdManager
import app.download.TimeInGameEvent
import app.download2.GamesRepository
import app.events.EventChannel
import app.game.model.Game
import app.game.model.LocalGameModel
import app.game.ui.LoadState
import app.gamestate.PlayableState
import app.lazy.LazyHelper
import app.lifecycle.LifecycleHelper
import app.logging.Logger
import app.network.NetworkHelper
import app.onboarding.OnboardingManager
import app.playgames.PlayGamesManager
import app.preferences.Preferences
import app.remoteconfig.GamesFlowProvider
import app.remoteconfig.RemoteConfigRepository
import app.timespent.TimeSpentTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GameViewModel(
    val gamesRepository: GamesRepository,
    analytics: AnalyticsTracker,
    private val savedStateHandle: SavedStateHandle,
    private val lifecycleHelper: LifecycleHelper,
    networkHelper: NetworkHelper,
    private val adInGameRulesProvider: AdInGameRulesProvider,
    val deviceIdManager: DeviceIdManager,
    val preferences: Preferences,
    private val leaderboardManager: PlayGamesManager,
    private val lazyHelper: LazyHelper,
    adManager: AdManager,
    val logger: Logger,
    private val timespentTracker: TimeSpentTracker,
    adShowingsCounter: AdShowingsCounter,
    configTypeProvider: GamesFlowProvider,
    private val onboardingManager: OnboardingManager,
    val firebaseRemoteConfigManager: RemoteConfigRepository,
    val isDebug: Boolean
) : BaseAdViewModel(analytics, networkHelper, preferences) {

    /**
     * The "game" entry must be in the saved state; the !! throws when it is missing, so the view
     * model cannot be built without it.
     */
    val gameFlow = MutableStateFlow(savedStateHandle.get<Game>("game")!!)

    /**
     * Eager sharing with a null start value means readers such as onPause see null until the first
     * combined value arrives.
     */
    val currentLevel = combine(
        gameFlow,
        configTypeProvider.games,
        GameCombineTransform(3, null, 1)
    ).flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Stays null until the rules first combine with the game; createAdView, onAdVisibilityChanged
     * and TimerTickHandler treat null as no ad rules.
     */
    val adConfigState = combine(
        gameFlow,
        adInGameRulesProvider.rules,
        GameCombineTransform(3, null, 0)
    ).flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val launchSource = savedStateHandle.get<LoadState>("game_launch_source")!!

    val finishEvents = MutableSharedFlow<Unit>()

    val levelEvents = EventChannel()

    val nextGameEvents = MutableSharedFlow<Unit>()

    val adEvents = EventChannel()

    val adTriggerEvents = MutableSharedFlow<Pair<String, String>>()

    val readyToShowAdsEvents = MutableSharedFlow<String>()

    val interstitialEvents = MutableSharedFlow<Unit>()

    val eventBuffer = EventBuffer(7)

    val isLoading = MutableStateFlow(false)

    val gamesList = combine(
        gamesRepository.downloadedGamesFlow,
        gameFlow,
        ZalteRoSuspendLambda(3, null, 3)
    ).flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val gameBackEvents = MutableSharedFlow<Unit>()

    private val gameAdTracker = GameInterstitialAd(this, preferences, adManager)

    /**
     * GameEventCollector overwrites this with the trigger of each interstitial that was actually
     * shown.
     */
    var lastAdTrigger = "GamePlayLevel"

    var adPlaceInGame: String? = null

    /**
     * TimerTickHandler overwrites this with the latest tick.
     */
    var elapsedSeconds = 1

    var resumeTimeMillis: Long? = null

    var pendingDeepLinkId: String? = null

    var pendingReward: RewardWrapper? = null

    /**
     * True between onResume and onPause.
     */
    private var isActive = false

    /**
     * Cancelled in onPause and replaced in onResume, so at most one level job started here runs at
     * a time.
     */
    private var gameJob: Job? = null

    var startTime: Long = 0L

    /**
     * TimerTickHandler calls this and emits readyToShowAdsEvents only when it returns Ready; while
     * it is null, no emit happens.
     */
    var adStatusProvider: (() -> AdAvailability)? = null

    val loadGameEvents = MutableSharedFlow<Unit>()

    val levelLoadEvents = MutableSharedFlow<String>()

    init {
        viewModelScope.launch { CollectGameStateCoroutine(this@GameViewModel) }
    }

    override fun onCleared() {
        super.onCleared()
        adInGameRulesProvider.clear()
        timespentTracker.running = false
        val startTime = timespentTracker.startTimeMillis
        if (startTime != null) {
            // Whole seconds by integer division, for example 125,900 ms since start gives 125.
            timespentTracker.totalSeconds = (System.currentTimeMillis() - startTime) / 1000
        }
    }

    override fun getAdTracker() = gameAdTracker

    override fun createAdView(): GameAdLogger? {
        val rules = adConfigState.value
        return if (rules == null || !rules.enabled) null else GameAdLogger(this)
    }

    override fun onAdVisibilityChanged(isVisible: Boolean) {
        val rules = adConfigState.value
        // Sends an ad event only when the view becomes visible and the loaded rules are enabled;
        // hiding the view sends nothing.
        if (isVisible && rules != null && rules.enabled) adEvents.send(Unit)
    }

    override fun onPause() {
        super.onPause()
        isActive = false
        gameJob?.cancel()
        if (resumeTimeMillis != null) {
            val resumeTime = resumeTimeMillis!!
            val currentTime = System.currentTimeMillis()
            // Integer division drops the fraction, so 59,999 ms reports 59 seconds.
            // resumeTimeMillis is not cleared here; onResume sets it again.
            val durationSeconds = (currentTime - resumeTime) / 1000
            val event = CustomEvent("GamePlayedTime", """{"${gameFlow.value.id}":{"sec":"$durationSeconds"}}""")
            analytics.track(event)
            val currentLevelName = currentLevel.value
            analytics.track(TimeInGameEvent(gameFlow.value.id, durationSeconds.toInt(), resumeTime, currentTime, gameFlow.value.version, currentLevelName))
        }
    }

    override fun onResume() {
        super.onResume()
        isActive = true
        gameJob = viewModelScope.launch(Dispatchers.Default) { LevelFlowCollectJob(this@GameViewModel).invoke(this) }
        resumeTimeMillis = System.currentTimeMillis()
        // A pending reward is emitted only once, because it is cleared right after its coroutine
        // is launched; the pending deep link id is cleared with it.
        pendingReward?.let { reward ->
            viewModelScope.launch { EmitStringCoroutine(this@GameViewModel, reward.getRewardType()) }
            pendingReward = null
            pendingDeepLinkId = null
        }
    }

    override fun getGameKey(): String {
        // Joins id and version with an underscore, for example id "puzzle" and version 4 give
        // "puzzle_4".
        return gameFlow.value.id + "_" + gameFlow.value.version
    }

    fun requestAdPlacement(adPlaceInGame: String) {
        // Overwritten on each call before the emitter coroutine is launched.
        this.adPlaceInGame = adPlaceInGame
        viewModelScope.launch { GamePlayLevelEmitter(this@GameViewModel).invoke() }
    }

    fun openNextGame() {
        val currentList = when (launchSource) {
            LoadState.SORTED   -> gamesRepository.gamesFlow.value
            LoadState.FEATURED -> gamesRepository.downloadedGamesFlow.value
            LoadState.DEFAULT  -> gamesRepository.gamesFlowCache.value
        }

        val filtered = ArrayList<Game>()
        for (game in currentList) {
            // Keeps only playable games and skips the privacy policy stub entry.
            if (game.gameState is PlayableState && game != LocalGameModel.privacyPolicyStub) {
                filtered.add(game)
            }
        }
        if (filtered.isEmpty()) return

        val index = filtered.indexOfFirst { it.id == gameFlow.value.id }
        // With games A, B and C, B gives C, but C stays on C. A current id not found gives -1, so
        // the first game is picked.
        val nextGame = if (index == filtered.size - 1) filtered.last() else filtered[index + 1]
        viewModelScope.launch { LevelSelectEmitter(this@GameViewModel, nextGame).invoke() }
    }

    companion object {
        /**
         * Shared by every GameViewModel instance. GameEventCollector resets it from the
         * "interstitial_nextGameBtn_clicks" preference, default 0, when the next-game ad is not
         * shown.
         */
        var nextGameClicks = 0
    }
}
