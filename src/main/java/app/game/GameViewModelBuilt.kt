package app.game

import analytics.AnalyticsTracker
import analytics.CustomEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.adstatus.AdAvailability
import app.analytics.events.GameInitializingEvent
import app.base.BaseAdViewModel
import app.device.DeviceIdManager
import app.download.TimeInGameEvent
import app.download2.GamesRepository
import app.events.EventChannel
import app.game.model.Game
import app.game.model.LocalGameModel
import app.game.ui.GameCategory
import app.gamestate.PlayableState
import app.network.NetworkHelper
import app.playgames.PlayGamesManager
import app.preferences.Preferences
import app.remoteconfig.GamesFlowProvider
import app.remoteconfig.RemoteConfigRepository
import app.settings.RemoteSettings
import app.zaltero.AdInGameRulesProvider
import ads.AdsAvailabilityProvider
import com.zalritro.games2020.ads.rules.model.AdInGameRule
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The built form of GameViewModel.kt (kept beside it as recovered): the game screen's view model, a Hilt view model
 * whose SavedStateHandle holds the intent's extras ("game", "game_launch_source"). It also holds the members the
 * screen's other files call on it: the game's combine lambdas (GameCombineTransform kinds 0 and 1), the game branch of StateEmitter (onGameChanged), the game's function references of GameFunctionRef0
 * (kinds 3 to 7: the controls' clicks) and the Play Games calls of JsBridge.
 */
@HiltViewModel
class GameViewModel @Inject constructor(
    val gamesRepository: GamesRepository,
    analytics: AnalyticsTracker,
    private val savedStateHandle: SavedStateHandle,
    networkHelper: NetworkHelper,
    private val adInGameRulesProvider: AdInGameRulesProvider,
    val deviceIdManager: DeviceIdManager,
    preferences: Preferences,
    val playGamesManager: PlayGamesManager,
    adManager: AdManager,
    adsAvailabilityProvider: AdsAvailabilityProvider,
    val logger: Logger,
    private val timespentTracker: timespent.TimespentTracker,
    configTypeProvider: GamesFlowProvider,
    val firebaseRemoteConfigManager: RemoteConfigRepository,
    remoteSettings: RemoteSettings,
) : BaseAdViewModel(analytics, networkHelper, preferences) {

    val isDebug: Boolean = remoteSettings.isDebugBuild

    /**
     * Throws if the "game" key is missing, so this screen must be started with a Game.
     */
    val gameFlow = MutableStateFlow(savedStateHandle.get<Game>("game")!!)

    /**
     * The game's config type (the games table's configType), null until the first combine emits and for a game
     * without one.
     */
    val currentLevel: StateFlow<Int?> = combine(gameFlow, configTypeProvider.games) { game, configTypes ->
        configTypes[game.id]
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Null until the rules arrive and for a game without rules; the ad methods treat null as no ad rule.
     */
    val adConfigState: StateFlow<AdInGameRule?> = combine(gameFlow, adInGameRulesProvider.rules) { game, rules ->
        rules[game.id]
    }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Throws if no launch source was saved.
     */
    val launchSource = savedStateHandle.get<GameCategory>("game_launch_source")!!

    val finishEvents = MutableSharedFlow<Unit>()

    /** The reward types of rewarded ads watched, for the page (a reward watched while the screen was paused waits for its resume). */
    val levelEvents = MutableSharedFlow<String>()

    /** Calls into the page: the ad timer and config type (configCall). */
    val adEvents = MutableSharedFlow<String>()

    /** (ad trigger, game id) for each place where the game may show an interstitial: level, next game, back. */
    val adTriggerEvents = MutableSharedFlow<Pair<String, String>>()

    /** Calls into the page when an ad is ready to show. */
    val readyToShowAdsEvents = MutableSharedFlow<String>()

    /** A tap on the sound button. */
    val settingsEvents = MutableSharedFlow<Unit>()

    /** Each sound state that a sound toggle leaves. */
    val soundStates = MutableSharedFlow<Boolean>()

    /** A tap on the bug report button. */
    val levelLoadEvents = MutableSharedFlow<Unit>()

    /** Whether the game is being downloaded (LevelLoadJob then downloads it instead of adding it to the played ids). */
    val isLoading = MutableStateFlow(false)

    /** Whether the game is among the played ids, the home's favourites (favorite_games), which the like adds it to. */
    val isLiked = MutableStateFlow(false)

    /** Interstitials shown in games, counted for the no-ads popup. */
    val noAdsPopupTracker = NoAdsPopupTracker(adsAvailabilityProvider, logger)

    val noAdsController = NoAdsController()

    private val gameAdTracker = GameInterstitialAd(this, preferences, adManager)

    var lastAdTrigger = "GamePlayLevel"

    var adPlaceInGame: String? = null

    var elapsedSeconds = 1

    var resumeTimeMillis: Long? = null

    /** The reward type of the rewarded ad being shown: the reward the page gets once it is watched. */
    var pendingDeepLinkId: String? = null

    var pendingReward: RewardWrapper? = null

    /** The reward type of the rewarded ad the page asked for last (JsBridge's name for pendingDeepLinkId). */
    var rewardType: String? by this::pendingDeepLinkId

    /** The page asked for a rewarded ad. */
    val rewardedEvent = EventChannel<Unit>()

    /** The screen is resumed: a reward goes to the page at once, else it waits in pendingReward. */
    var isActive = false

    private var gameJob: Job? = null

    var startTime: Long = 0L

    var adStatusProvider: (() -> AdAvailability)? = null

    override val screenName: String
        get() = gameFlow.value.id

    init {
        // Starts on construction and runs until viewModelScope is cancelled.
        viewModelScope.launch { collectGameState(this@GameViewModel) }
    }

    /** A game is started: each game the screen shows (the first and each next one). */
    fun onGameChanged(game: Game) {
        isLiked.value = game.id in favoriteIds()
        analytics.track(GameInitializingEvent(game.id))
        // The start time is set here; onCleared turns it into the time spent in the last game.
        timespentTracker.isGameInProgress = true
        timespentTracker.lastGameStartedAt = System.currentTimeMillis()
    }

    override fun onCleared() {
        super.onCleared()
        adInGameRulesProvider.clear()
        timespentTracker.isGameInProgress = false
        val startTime = timespentTracker.lastGameStartedAt
        if (startTime != null) {
            // Integer division truncates: 65,400 ms gives 65 seconds.
            timespentTracker.lastGameTimespentSec = (System.currentTimeMillis() - startTime) / 1000
        }
    }

    override fun getAdTracker() = gameAdTracker

    /** A game whose ad rules offer rewarded video has a rewarded ad. */
    override fun createAdView(): GameAdLogger? {
        val rules = adConfigState.value
        return if (rules == null || !rules.hasRewardedVideo) null else GameAdLogger(this)
    }

    override fun onPause() {
        super.onPause()
        isActive = false
        // Cancelled here and relaunched in onResume, so at most one timer job runs at a time.
        gameJob?.cancel()
        // Still null before the first resume, so no play time is tracked then.
        if (resumeTimeMillis != null) {
            val resumeTime = resumeTimeMillis!!
            val currentTime = System.currentTimeMillis()
            // Truncated to whole seconds: 59,999 ms gives 59.
            val durationSeconds = (currentTime - resumeTime) / 1000
            // The JSON payload is keyed by game id, for example {"id":{"sec":"59"}}.
            val event = CustomEvent("GamePlayedTime", """{"${gameFlow.value.id}":{"sec":"$durationSeconds"}}""")
            analytics.track(event)
            val currentLevelName = currentLevel.value?.toString()
            analytics.track(TimeInGameEvent(gameFlow.value.id, durationSeconds.toInt(), resumeTime, currentTime, gameFlow.value.version, currentLevelName))
        }
    }

    override fun onResume() {
        super.onResume()
        isActive = true
        gameJob = viewModelScope.launch(Dispatchers.Default) { LevelFlowCollectJob(this@GameViewModel).invoke(this) }
        resumeTimeMillis = System.currentTimeMillis()
        // A pending reward is delivered once; it is cleared together with the pending deep link
        // id.
        pendingReward?.let { reward ->
            viewModelScope.launch { emitString(this@GameViewModel, reward.rewardType) }
            pendingReward = null
            pendingDeepLinkId = null
        }
    }

    override fun getGameKey(): String {
        // Joins the game id and version with an underscore, for example "abc_3".
        return gameFlow.value.id + "_" + gameFlow.value.version
    }

    fun requestAdPlacement(adPlaceInGame: String) {
        // Stored before the emitter coroutine is launched.
        this.adPlaceInGame = adPlaceInGame
        viewModelScope.launch { GamePlayLevelEmitter(this@GameViewModel).invoke() }
    }

    fun openNextGame() {
        // The next game is taken from the list that matches how this game was launched.
        val currentList = when (launchSource) {
            GameCategory.ALL_GAMES -> gamesRepository.games.value
            GameCategory.ONE_PLAYER -> gamesRepository.games.value.filter { it.gameState is PlayableState }
            GameCategory.FAVORITES -> favoriteGames()
        }

        val filtered = ArrayList<Game>()
        for (game in currentList) {
            if (game.gameState is PlayableState && game != LocalGameModel.privacyPolicyStub) {
                filtered.add(game)
            }
        }
        // With no playable games, nothing is opened.
        if (filtered.isEmpty()) return

        val index = filtered.indexOfFirst { it.id == gameFlow.value.id }
        // If the current game is not in the list, the index is -1 and the first game opens; on the
        // last game, that game is opened again.
        val nextGame = if (index == filtered.size - 1) filtered.last() else filtered[index + 1]
        viewModelScope.launch { LevelSelectEmitter(this@GameViewModel, nextGame).invoke() }
    }

    /** The home's favourites (the games opened, kept under favorite_games), in the list's order. */
    private fun favoriteGames(): List<Game> {
        val ids = favoriteIds()
        return gamesRepository.games.value.filter { it.id in ids }
    }

    internal fun favoriteIds() = preferences.getString("favorite_games", "")!!.split(',').filter { it.isNotEmpty() }.toSet()


    /** The back trigger's interstitial was not shown: the screen closes as after the ad. */
    suspend fun resumeGame() = backButtonEmit(this)

    /** The like button: the game joins the played ids. */
    fun onLikeClick() {
        viewModelScope.launch(Dispatchers.Default) {
            LevelLoadJob(this@GameViewModel).invoke(this)
            isLiked.value = gameFlow.value.id in favoriteIds()
        }
    }

    /** The sound button: AudioToggleCollector toggles the sound. */
    fun onAudioClick() {
        viewModelScope.launch { emitPendingUnit(this@GameViewModel) }
    }

    /** The bug report button. */
    fun onBugReportClick() {
        viewModelScope.launch { emitUnit(this@GameViewModel) }
    }

    fun onSoundStateUpdated(enabled: Boolean) {
        viewModelScope.launch { soundStates.emit(enabled) }
    }

    fun onNextGameClick() {
        // Reported on every click, before the ad decision.
        analytics.track(CustomEvent("AnalyticsTest", """{"UserClicks":"NextGameBtnClick"}"""))
        // nextGameClicks lives on the companion, so the count is shared across instances. It is
        // incremented before the check. With the setting at 3, clicks 1 and 2 go straight to the
        // next game. Click 3 asks for the ad and resets the count to 0.
        val clicks = ++nextGameClicks
        // When the key is absent the default 0 applies, so every click reaches the ad branch.
        val neededClicks = firebaseRemoteConfigManager.preferences.getInt("interstitial_nextGameBtn_clicks", 0)
        // An interstitial is shown only every N clicks on "next game"
        if (clicks < neededClicks) {
            logger.debug("GameViewModel", "Do not show ad, because current clicks on next game: $nextGameClicks (needed $neededClicks)")
            openNextGame()
        } else {
            logger.debug("GameViewModel", "Show ad, because current clicks on next game: $nextGameClicks")
            nextGameClicks = 0
            viewModelScope.launch { NextGameButtonEmitter(this@GameViewModel).invoke() }
        }
    }

    /** Opens the game's leaderboard, for a game that has one, signing in first when needed. */
    fun onLeaderboardClick() {
        val id = gameFlow.value.id
        if (playGamesManager.isSupported(id)) {
            playGamesManager.checkAuthenticated(GameLeaderboardCallback(9, this, id), GameLogCollector(this, 3))
        }
    }

    /** A signed-in player's level goes to the game's leaderboard and achievements. */
    fun submitLevel(level: Int) = submitToPlayGames(level)

    /** A signed-out player's level is kept for the home's leaderboard card (games with a leaderboard only). */
    fun storeLevel(level: Int) {
        val game = gameFlow.value
        // The best level reached, as incrementAchievement counts it.
        playGamesManager.pushGameNotification(game, max(level, playGamesManager.gamePlayStorage.preferences().getInt(game.id, 0)))
    }

    fun submitScore(score: Int) = submitToPlayGames(score)

    /** A signed-out player's score is kept for the home's leaderboard card (score games only). */
    fun storeScore(score: Int) = playGamesManager.pushGameIfAllowed(gameFlow.value, score)

    private fun submitToPlayGames(value: Int) {
        val id = gameFlow.value.id
        // A game without a leaderboard gets no score and no achievements.
        val leaderboardId = playGamesManager.catalog.findGroupGameId(id) ?: return
        playGamesManager.submitScore(value.toLong(), leaderboardId)
        playGamesManager.unlockAchievements(playGamesManager.settings.getTitlesForLevel(value, id))
        playGamesManager.sessionStore.getGameTitle(id)?.let { playGamesManager.incrementAchievement(value, id, it) }
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares this count for the life of the process.
         */
        var nextGameClicks = 0
    }
}

/** Counts the interstitials shown in games, for the no-ads popup. */
class NoAdsPopupTracker(val billing: AdsAvailabilityProvider, val logger: Logger) {
    var shownCount = 0
}

/** Asks the game screen to offer the no-ads purchase. */
class NoAdsController {
    val showNoAdsSignal: PublishSubject<Boolean> = PublishSubject.create()
}
