/*
 * Toggles game sound each time the settings flow emits, and the current game's soundToggleType
 * decides how. Mode 0 mutes or unmutes a device audio stream based on its current volume. Modes 1
 * and 2 flip a stored JavaScript-audio flag and push it into the page. Both paths report the
 * resulting state to onSoundStateUpdated, and other modes do nothing.
 */
package app.game

import android.media.AudioManager
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.audio.JsAudioManager
import app.game.GameViewModel
import app.preferences.Preferences
import app.game.model.Game
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class AudioToggleCollector(
    private val webViewRef: Ref.ObjectRef<WebView?>,
    private val preferences: JsAudioManager,
    private val audioManager: AudioManager,
    private val viewModel: GameViewModel,
    private val settingsState: MutableState<Game>
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val webView = webViewRef.element
        // Read on every emission, so a game change in settingsState takes effect on the next
        // toggle.
        val settingsEventId = settingsState.value.soundToggleType
        val gameFunction = viewModel::onSoundStateUpdated
        var isEnabled = true

        // Mode 0 toggles the device music volume, modes 1 and 2 toggle the audio inside the page.
        if (settingsEventId == 0) {
            // Any volume above zero counts as on. For example, volume 5 mutes the stream and
            // reports false, while volume 0 unmutes it and reports true.
            if (audioManager.getStreamVolume(3) > 0) {
                audioManager.adjustStreamVolume(3, AudioManager.ADJUST_MUTE, 0)
                isEnabled = false
            } else {
                audioManager.adjustStreamVolume(3, AudioManager.ADJUST_UNMUTE, 0)
            }
            gameFunction(isEnabled)
        } else if (settingsEventId == 1 || settingsEventId == 2) {
            // A missing key defaults to true, so the first toggle turns page audio off.
            val newAudioState = !(preferences.storage as Preferences).getBoolean("is_audio_enabled_js", true)
            (preferences.storage as Preferences).putBoolean("is_audio_enabled_js", newAudioState)
            // Mode 1 wraps the call in c3_callFunction, while mode 2 calls a global function
            // directly. With audio turning off, mode 2 runs setAudioEnabled(false).
            val javascriptCode = if (settingsEventId == 1) "c3_callFunction(\"setAudioEnabled\",[$newAudioState])" else "setAudioEnabled($newAudioState)"
            // If no web view is held, the script is skipped, but the flag is still saved and
            // reported.
            webView?.evaluateJavascript(javascriptCode, StringValueCallback())
            gameFunction(newAudioState)
        }
    }
}
