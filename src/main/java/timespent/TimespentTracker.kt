package timespent

import app.preferences.Preferences

/** Time spent in the app and in the last game, as the ad limiter reads it. */
class TimespentTracker(val preferences: Preferences) {
    var lastGameStartedAt: Long? = null
    var isGameInProgress: Boolean = false
    var lastGameTimespentSec: Long = 0
}
