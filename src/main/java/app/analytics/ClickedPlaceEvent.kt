/*
 * Event named PurchaseEvent carrying a place string; its data map is empty.
 */
package app.analytics

import analytics.AnalyticsEvent

data class ClickedPlaceEvent(val place: String) : AnalyticsEvent {
    override val name: String
        get() = "PurchaseEvent"

    override val data: Map<String, Any?>
        get() = emptyMap()
}
