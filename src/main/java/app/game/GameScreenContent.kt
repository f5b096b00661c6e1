/*
 * Lays out the game screen: the control bar first, then a Box holding the game web view and, while
 * an ad view is set, a full-size scrim. Controls read the MutableState parameters, so each change
 * recomposes them, and their clicks go straight to view model methods. The next-game button
 * depends on the remote-config flag show_nextgame_btn_game_activity, which defaults to false.
 */
package app.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import analytics.AnalyticsTracker
import app.audio.JsAudioManager
import app.controls.GameControls
import app.game.model.Game
import android.webkit.WebView
import app.platform.GameRegistry
import app.theme.scrimColor
import kotlin.jvm.internal.Ref

@Composable
fun GameScreenContent(
    viewModel: GameViewModel,
    isLiked: MutableState<Boolean>,
    isAudioEnabled: MutableState<Boolean>,
    isBugReportVisible: MutableState<Boolean>,
    isNextGameVisible: MutableState<Boolean>,
    adView: MutableState<Any?>,
    onGameEvent: (String) -> Unit,
    registry: GameRegistry,
    audioManager: JsAudioManager,
    analytics: AnalyticsTracker,
    game: MutableState<Game>,
    nextGameTrigger: MutableState<Any?>,
    webViewRef: Ref.ObjectRef<WebView?>,
) {
    GameControls(
        isLiked = isLiked.value,
        isAudioEnabled = isAudioEnabled.value,
        isBugReportVisible = isBugReportVisible.value,
        isNextGameVisible = isNextGameVisible.value,
        isDebug = viewModel.isDebug,
        showNextGameButton = (viewModel.firebaseRemoteConfigManager.preferences.getBoolean("show_nextgame_btn_game_activity", false)),
        adView = adView.value,
        onBackPress = remember(viewModel) { OnBackPressedReference(viewModel) },
        onLikeClick = viewModel::onLikeClick,
        onBugReportClick = viewModel::onBugReportClick,
        onAudioClick = viewModel::onAudioClick,
        onNextGameClick = viewModel::onNextGameClick,
        onLeaderboardClick = viewModel::onLeaderboardClick,
    )
    Box {
        // Remembered without keys, so later compositions keep the lambda that captured the first
        // nextGameTrigger state. Clicking next game in the page sets that state to true.
        val onNextGameClickProvider = remember { { nextGameTrigger.value = true } }
        GameWebView(game.value, onGameEvent, onNextGameClickProvider, viewModel, registry, audioManager, analytics, webViewRef)
        // Drawn after the web view in the same Box, so the scrim covers the game while an ad view
        // is present.
        if (adView.value != null) {
            Box(Modifier.fillMaxSize().background(scrimColor.value, RectangleShape))
        }
    }
}
