/*
 * Analytics event holding packageName; it reports a fixed event name and empty data.
 */
package app.googleplay.events

import analytics.AnalyticsEvent

data class GooglePlayAppBannerClick(val packageName: String) : AnalyticsEvent {
    override val data: Map<String, Any?>
        get() = emptyMap()
    override val name: String
        get() = "SkOverlayBottomBannerMenu"
}
