package app.analytics

import analytics.AnalyticsEvent

/**
 * The payload holds the purchase's "type", "amount" (micros) and "currency".
 */
data class RevenueEvent(val payload: Map<String, Any?>) : AnalyticsEvent {
    override val name: String
        get() = "Revenue"

    override val data: Map<String, Any?>
        get() = payload
}
