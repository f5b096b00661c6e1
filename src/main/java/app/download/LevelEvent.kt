/*
 * An analytics progression event, reported under the name ProgressionEvent.
 */
package app.download

import analytics.AnalyticsEvent

data class LevelEvent(
    val gameEvent: Any,
    val gameTitle: String,
    val level: Int,
    val gameVersion: Int,
) : AnalyticsEvent {
    override val name: String
        get() = "ProgressionEvent"

    /**
     * Always empty, so no constructor value goes into the payload.
     */
    override val data: Map<String, Any?>
        get() = emptyMap()
}
