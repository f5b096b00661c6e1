/*
 * Exposes game callbacks to the page's JavaScript and turns them into score and level submissions,
 * analytics events, ad requests and scripts sent back to the page. Scores and levels go through
 * the view model's Play Games manager, which submits them for a signed-in player and stores them
 * otherwise. Ad decisions read the view model's current ad configuration, and scripts for the page
 * are queued with webView.post.
 */
package app.game

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import analytics.AnalyticsTracker
import analytics.CustomEvent
import app.audio.JsAudioManager
import app.download.LevelEvent
import app.download.LevelAction
import app.game.model.Game
import app.platform.GameRegistry
import app.preferences.Preferences

class JsBridge(
    private val context: Context,
    val webView: WebView,
    private val viewModel: GameViewModel,
    private val game: Game,
    private val keyProvider: GameRegistry,
    private val analytics: AnalyticsTracker,
    private val jsAudioManager: JsAudioManager,
) {

    @JavascriptInterface
    fun scoreInGame(scoreStr: String) {
        // A non-numeric string makes toInt throw NumberFormatException, so nothing below runs.
        val score = scoreStr.toInt()
        val onSubmit = { viewModel.submitScore(score) }
        val onSkip = { viewModel.storeScore(score) }
        viewModel.playGamesManager.checkAuthenticated({ signedIn -> if (signedIn) onSubmit() else onSkip() }, { onSkip() })
        val config = viewModel.adConfigState.value
        if (config != null) {
            val interval = config.eachNScores
            // With eachNScores 10, a score of 30 gives 30 % 10 = 0 and requests placement
            // Score_30; an interval of 0 would throw ArithmeticException.
            if (interval != null && score % interval == 0) {
                viewModel.requestAdPlacement("Score_$score")
            }
        }
    }

    @JavascriptInterface
    fun levelStartInGame(levelStr: String) {
        val level = levelStr.toInt()
        val currentGame = viewModel.gameFlow
        val tracker = viewModel.analytics
        // Each start is tracked twice: as a GameProgress custom event with a JSON payload keyed by
        // game id, and as a LevelEvent carrying the game's version.
        tracker.track(CustomEvent("GameProgress", "{\"${currentGame.value.id}\":{\"LevelStart\": \"$level\"}}"))
        tracker.track(LevelEvent(LevelAction(3), currentGame.value.id, level, currentGame.value.version))
        // color_maze shows an interstitial at the start of every fourth level
        if (currentGame.value.id == "color_maze") {
            // Levels 1, 5, 9 and so on leave a remainder of 0 and request the ad.
            if ((level - 1) % 4 == 0) {
                viewModel.requestAdPlacement("LevelComplete")
            }
        }
    }

    @JavascriptInterface
    fun levelCompleteInGame(levelStr: String) = levelCompleteInGame(levelStr, null)

    @JavascriptInterface
    fun levelCompleteInGame(levelStr: String, scoreStr: String?) {
        val level = levelStr.toInt()
        if (scoreStr != null) {
            scoreStr.toIntOrNull()
        }
        val currentGame = viewModel.gameFlow
        val id = currentGame.value.id
        // Keep only the highest reached level
        val storage = viewModel.playGamesManager.gamePlayStorage
        // With 7 stored and level 5 reported, the stored value stays 7; apply writes the change
        // asynchronously.
        if (storage.preferences().getInt(id, 0) < level) {
            storage.preferences().edit().putInt(id, level).apply()
        }
        val onSubmit = { viewModel.submitLevel(level) }
        val onSkip = { viewModel.storeLevel(level) }
        viewModel.playGamesManager.checkAuthenticated({ signedIn -> if (signedIn) onSubmit() else onSkip() }, { onSkip() })
        val tracker = viewModel.analytics
        tracker.track(CustomEvent("GameProgress", "{\"${currentGame.value.id}\":{\"LevelFinished\": \"$level\"}}"))
        tracker.track(LevelEvent(LevelAction(1), currentGame.value.id, level, currentGame.value.version))
        val config = viewModel.adConfigState.value
        if (config != null) {
            val interval = config.eachNLevels
            if (interval != null) {
                // A level equal to gameFinishedAd takes precedence over the per-level rule, and
                // nothing is requested when eachNLevels is null.
                if (config.gameFinishedAd == level) {
                    viewModel.requestAdPlacement("GameFinished")
                } else if (level % interval == 0 && level >= config.minimumLevel && viewModel.elapsedSeconds > config.minimumTimePlayedInGameSec) {
                    viewModel.requestAdPlacement("LevelComplete")
                }
            }
        }
    }

    @JavascriptInterface
    fun levelRestartInGame(levelStr: String) {
        val level = levelStr.toInt()
        // Unlike the start and finish handlers, this uses the game and tracker given to the
        // bridge, not the view model's current game.
        analytics.track(CustomEvent("GameProgress", "{\"${game.id}\":{\"LevelRestart\": \"$level\"}}"))
    }

    @JavascriptInterface
    fun levelLoseInGame(levelStr: String) = levelLoseInGame(levelStr, null)

    @JavascriptInterface
    fun levelLoseInGame(levelStr: String, scoreStr: String?) {
        val level = levelStr.toInt()
        analytics.track(CustomEvent("GameProgress", "{\"${game.id}\":{\"LevelLose\": \"$level\"}}"))
        if (scoreStr != null) {
            scoreStr.toIntOrNull()
        }
        val currentGame = viewModel.gameFlow
        viewModel.analytics.track(LevelEvent(LevelAction(2), currentGame.value.id, level, currentGame.value.version))
    }

    @JavascriptInterface
    fun showRewardedInGame(adPlace: String) {
        gameProgressEvent(adPlace)
    }

    @JavascriptInterface
    fun gameLoaded() {
        val key = keyProvider.keys[game.id]
        if (key != null) {
            // Bridge methods are called off the UI thread while evaluateJavascript must run on it,
            // hence the post; posted scripts run in the order queued.
            webView.post { webView.evaluateJavascript("setGameKey(\"$key\")", null) }
        } else {
            webView.post { webView.evaluateJavascript("setGameKey(null)", null) }
        }
        if (game.soundToggleType == 1 || game.soundToggleType == 2) {
            // The stored audio flag defaults to true when nothing has been saved.
            val enabled = (jsAudioManager.storage as Preferences).getBoolean("is_audio_enabled_js", true)
            webView.post { webView.evaluateJavascript("setAudioEnabled($enabled)", null) }
        }
        webView.post { webView.evaluateJavascript("Preferences.putBoolean(\"verifiedAge\", true)", null) }
    }

    @JavascriptInterface
    fun showInterstitialInGame(adPlace: String) {
        viewModel.requestAdPlacement(adPlace)
    }

    @JavascriptInterface
    fun showRewardedVideo(rewardType: String) {
        viewModel.logger.log("GameViewModel", "Run rewarded...")
        // rewardType is set before the event is sent, so whatever handles rewardedEvent reads the
        // type for this request.
        viewModel.rewardType = rewardType
        viewModel.rewardedEvent.send(Unit)
    }

    @JavascriptInterface
    fun levelClick(levelStr: String) {
        val level = levelStr.toInt()
        val currentGame = viewModel.gameFlow
        viewModel.analytics.track(LevelEvent(LevelAction(0), currentGame.value.id, level, currentGame.value.version))
    }

    @JavascriptInterface
    fun gameCloseRedirectWindow() {}

    @JavascriptInterface
    fun gameOpenRedirectWindow() {}

    @JavascriptInterface
    fun gameOpenLink() {
        val uri = if (game.id == "mr_bullet") {
            "https://redirect.appmetrica.yandex.com/serve/TRACKING_ID"
        } else {
            ""
        }
        // The game id picks the link, and wrapping the view intent in a chooser lets the user
        // choose which app opens it.
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(uri)), ""))
    }

    @JavascriptInterface
    fun gameProgressEvent(arg: String) {
        // Stub
    }
}
