/*
 * Analytics event reported as in_app_click with an empty data map.
 */
package app.analytics

import analytics.AnalyticsEvent

data class InAppClickEvent(val inAppType: String) : AnalyticsEvent {
    override val name: String
        get() = "in_app_click"

    override val data: Map<String, Any>
        get() = mapOf()
}
