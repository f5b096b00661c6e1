/*
 * Runs one game session. It reads the Game from saved state, counts played seconds while resumed,
 * reports play time when paused after a resume and records session length when cleared. Ad
 * decisions go to interstitial, rewarded and optional in-game controllers that are built around
 * the view model itself. onResume starts a one-second ticker that continues from the timer's saved
 * seconds, and onPause stops it and saves the count, so the two must alternate for the total to
 * stay right. A reward left in pendingReward is emitted on the next resume and then cleared.
 */
package com.zalritro.games2020.presentation.game

import adcontrol.AdController
import adcounter.AdShowingsCounter
import adrequests.AdRequestHelper
import zaltero.AdInGameRulesProvider
import adsanalytics.AdsAnalytics
import adsmanager.AdsController
import adsmanager.AdsControllerImpl
import analytics.Analytics
import analytics.CustomEvent
import androidx.lifecycle.SavedStateHandle
import config.ConfigTypeProvider
import config.ConfigTypeProviderImpl
import device.DeviceIdManager
import gameads.InGameAdController
import gameads.InterstitialAdController
import gameads.PendingReward
import gameads.RewardedAdController
import gameanalytics.GameOpenedEvent
import gamescreen.BaseGameViewModel
import games.GamesRepository
import gametime.GamePlayTimeEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import logging.Logger
import model.Game
import network.NetworkHelper
import preferences.PreferencesStore
import scores.LeaderboardManager
import timer.PlayTimer
import timespent.TimespentTracker
import timespent.TimespentTrackerImpl

class GameViewModel(
    val gamesRepository: GamesRepository,
    analytics: Analytics,
    savedStateHandle: SavedStateHandle,
    val gameTimer: PlayTimer,
    networkHelper: NetworkHelper,
    val adInGameRulesProvider: AdInGameRulesProvider,
    val deviceIdManager: DeviceIdManager,
    val adsAnalytics: AdsAnalytics,
    val preferences: PreferencesStore,
    val leaderboardManager: LeaderboardManager,
    adsController: AdsControllerImpl,
    adRequestHelper: AdRequestHelper,
    val logger: Logger,
    val timespentTracker: TimespentTracker,
    adShowingsCounter: AdShowingsCounter,
    val configTypeProvider: ConfigTypeProvider
) : BaseGameViewModel(analytics, networkHelper, preferences) {

    var tickDisposable: Disposable? = null
    var playedSeconds: Long = 0L
    var onAdClosedAction: (() -> Unit)? = null
    var adPlaceInGame: String? = null
    var adRequestsCount: Int = 0
    /**
     * Wall-clock milliseconds of the last resume; onPause measures play time from it and does not
     * reset it.
     */
    var resumedAt: Long? = null
    var pendingRewardPlace: String? = null
    var pendingReward: PendingReward? = null
    var isResumed: Boolean = false

    val adsController: AdsController = adsController
    /**
     * Requires saved state to hold a Game under the key game; otherwise construction throws
     * NullPointerException.
     */
    val game: Game = savedStateHandle.get<Game>("game")!!
    val loadingState = BehaviorSubject.create<Any>()
    val gameEvents = PublishSubject.create<Any>()
    val pendingResultEvents = PublishSubject.create<Any>()
    val showInGameAdEvents = PublishSubject.create<Unit>()
    val adPlaceEvents = PublishSubject.create<Pair<String, String>>()
    val adEvents = PublishSubject.create<Any>()
    val screenEvents = PublishSubject.create<Any>()
    val adLoadedCallback: () -> Unit = {}
    val interstitialAdController = InterstitialAdController(this, adsAnalytics, preferences, adRequestHelper)
    val rewardedAdController = RewardedAdController(this, adsAnalytics, adRequestHelper)
    /**
     * Built only when the rules provider has an enabled rule for this game; this reads game, so
     * game must stay declared above it.
     */
    val inGameAdController: InGameAdController? =
        if (adInGameRulesProvider.getRule(game.id)?.enabled == true) InGameAdController(this, adsAnalytics) else null
    var isLandscape: Boolean = game.isLandscape
    var levelPlace: String = "GamePlayLevel"
    var level: Int = 1

    init {
        analytics.track(GameOpenedEvent(game.id))
        val tracker = timespentTracker as TimespentTrackerImpl
        tracker.isTracking = true
        tracker.startTime = System.currentTimeMillis()
    }

    override fun onCleared() {
        disposables.clear()
        adInGameRulesProvider.clear()
        val tracker = timespentTracker as TimespentTrackerImpl
        tracker.isTracking = false
        val startTime = tracker.startTime
        if (startTime != null) {
            // Stores the session length in whole seconds, for example a start at 1,000 ms and a
            // clear at 126,400 ms gives 125.
            tracker.sessionSeconds = (System.currentTimeMillis() - startTime) / 1000
        }
    }

    override fun rewardedController(): RewardedAdController = rewardedAdController

    override fun gameId(): String = game.id

    override fun interstitialController(): InterstitialAdController = interstitialAdController

    override fun inGameController(): AdController? = inGameAdController

    override fun onInterstitialClosed(shown: Boolean) {
        if (shown) {
            val rule = adInGameRulesProvider.getRule(game.id)
            if (rule != null && rule.enabled) {
                showInGameAdEvents.onNext(Unit)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        tickDisposable?.dispose()
        // Saving the last tick lets the next onResume continue counting from it instead of from
        // zero.
        gameTimer.savedSeconds = gameTimer.seconds
        val startedAt = resumedAt
        if (startedAt != null) {
            val now = System.currentTimeMillis()
            // Integer division truncates: resuming at 10,000 ms and pausing at 73,500 ms reports
            // 63 seconds.
            val seconds = (now - startedAt) / 1000
            analytics.track(CustomEvent("GamePlayedTime", "{\"${game.id}\":{\"sec\":\"$seconds\"}}"))
            val configType = (configTypeProvider as ConfigTypeProviderImpl).configTypes[game.id]
            analytics.track(GamePlayTimeEvent(game.id, seconds.toInt(), startedAt, now, game.version, configType))
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // The interval below emits 0 at once and then every second on RxJava's computation
        // scheduler, so with savedSeconds of 40 the timer and playedSeconds read 40, 41, 42 and so
        // on, written off the main thread.
        val timer = gameTimer
        // Ticks once per second while the game is on screen
        val disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .filter { it >= 0L }
            .map { timer.savedSeconds + it }
            .doOnNext { timer.seconds = it }
            .subscribe { playedSeconds = it }
        // The previous subscription moves into disposables before being replaced, so onCleared
        // clears it; the new one stays only in tickDisposable until onPause disposes it.
        tickDisposable?.let { disposables.add(it) }
        tickDisposable = disposable
        resumedAt = System.currentTimeMillis()
        val reward = pendingReward
        // A pending reward is delivered once, then both reward fields are cleared.
        if (reward != null) {
            pendingResultEvents.onNext(reward.payload)
            pendingReward = null
            pendingRewardPlace = null
        }
    }

    /**
     * For example, id puzzle and version 3 give puzzle_3.
     */
    override fun analyticsGameName(): String = "${game.id}_${game.version}"

    fun onAdPlaceReached(adPlaceInGame: String) {
        this.adPlaceInGame = adPlaceInGame
        // The emitted pair carries the fixed place GamePlayLevel and the game id; the passed place
        // is kept only in adPlaceInGame.
        adPlaceEvents.onNext("GamePlayLevel" to game.id)
    }
}
