/*
 * Event named PurchaseEvent with no fields and an empty data map.
 */
package app.analytics

import analytics.AnalyticsEvent

class ShowBannerPushEvent : AnalyticsEvent {
    override val name: String
        get() = "PurchaseEvent"

    override val data: Map<String, Any?>
        get() = emptyMap()
}
