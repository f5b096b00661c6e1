/*
 * Connects the settings-event flow to an AudioToggleCollector. It suspends as long as that flow is
 * collected, so every settings event toggles sound for the game held in settingsState.
 */
package app.game

import android.media.AudioManager
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.audio.JsAudioManager
import app.game.model.Game
import kotlin.jvm.internal.Ref

internal suspend fun collectAudioToggle(
    viewModel: GameViewModel,
    webViewRef: Ref.ObjectRef<WebView?>,
    preferences: JsAudioManager,
    audioManager: AudioManager,
    settingsState: MutableState<Game>
) {
    viewModel.settingsEvents.collect(AudioToggleCollector(webViewRef, preferences, audioManager, viewModel, settingsState))
}
