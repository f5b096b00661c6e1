package app.audio

import app.preferences.Preferences
import javax.inject.Inject

/** Where the page's sound setting (is_audio_enabled_js) is kept: the app's preferences. */
class JsAudioManager @Inject constructor(val storage: Preferences)
