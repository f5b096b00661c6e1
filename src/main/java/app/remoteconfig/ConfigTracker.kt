package app.remoteconfig

import analytics.AnalyticsTracker
import app.preferences.Preferences

/**
 * Tracks remote-config values per suffix. An analytics event is sent only
 * when the id differs from the one last tracked for that suffix.
 */
class ConfigTracker(
    private val analytics: AnalyticsTracker,
    private val preferences: Preferences,
) {

    /**
     * One key per suffix, so ids tracked for different suffixes never overwrite each other.
     */
    fun trackIfChanged(suffix: String, id: String) {
        val preferenceKey = "$LAST_TRACKED_KEY_PREFIX$suffix"
        val lastTracked = preferences.getString(preferenceKey, NOT_SET)
        if (lastTracked == NOT_SET || lastTracked != id) {
            // The id is stored only after the event is sent, so if tracking throws, the next call
            // sends it again.
            analytics.track(RemoteConfigEvent(suffix, id))
            preferences.putString("$LAST_TRACKED_KEY_PREFIX$suffix", id)
        }
    }

    companion object {
        private const val LAST_TRACKED_KEY_PREFIX = "FirebaseConfigLastTracked_"
        private const val NOT_SET = "NO VALUE"
    }
}
