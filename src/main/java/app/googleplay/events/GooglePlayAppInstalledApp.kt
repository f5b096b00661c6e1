/*
 * Analytics event keeping packageName on the object; it reports a fixed name with empty data.
 */
package app.googleplay.events

import analytics.AnalyticsEvent

data class GooglePlayAppInstalledApp(val packageName: String) : AnalyticsEvent {
    override val data: Map<String, Any?>
        get() = emptyMap()
    override val name: String
        get() = "SkOverlayBottomBannerMenu"
}
