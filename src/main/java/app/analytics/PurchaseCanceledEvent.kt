package app.analytics

import analytics.AnalyticsEvent

/** The user left the store's purchase flow without buying. */
class PurchaseCanceledEvent : AnalyticsEvent {
    override val name: String
        get() = "PurchaseEvent"

    override val data: Map<String, Any?>
        get() = emptyMap()
}
