/*
 * Event named UserInfo holding an enabled flag; its data map is empty.
 */
package app.analytics.events

import analytics.AnalyticsEvent

data class NetworkEnableEvent(val isEnabled: Boolean) : AnalyticsEvent {
    override val name: String
        get() = "UserInfo"

    override val data: Map<String, Any?>
        get() = emptyMap()
}
