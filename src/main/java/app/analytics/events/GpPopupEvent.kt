/*
 * Event named ShowGPPopup carrying allTimeInGame, timeInGame and timeToShowReview as Longs, with
 * an empty data map.
 */
package app.analytics.events

import analytics.AnalyticsEvent

data class GpPopupEvent(
    val allTimeInGame: Long,
    val timeInGame: Long,
    val timeToShowReview: Long,
) : AnalyticsEvent {
    override val name: String
        get() = "ShowGPPopup"

    override val data: Map<String, Any?>
        get() = emptyMap()
}
