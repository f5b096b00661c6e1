/*
 * An analytics event named TimeInGames, which GameViewModel builds on each pause for the play
 * since the last resume.
 */
package app.download

import analytics.AnalyticsEvent

data class TimeInGameEvent(
    val gameTitle: String,
    val seconds: Int,
    val resumedAt: Long,
    val pausedAt: Long,
    val gameVersion: Int,
    val levelName: String?,
) : AnalyticsEvent {
    override val name: String
        get() = "TimeInGames"

    /**
     * Always an empty map.
     */
    override val data: Map<String, Any?>
        get() = emptyMap()
}
