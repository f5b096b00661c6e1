/*
 * Analytics event named "UserDevice" with a separate eventName and empty data; deviceId is kept as
 * a field but is not put in the payload.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import analytics.EventNameProvider

data class DeviceInfoEvent(val deviceId: String) : AnalyticsEvent, EventNameProvider {

    override val eventName: String
        get() = "DeviceInfoEvent"

    override val name: String
        get() = "UserDevice"

    override val data: Map<String, Any>
        get() = emptyMap()
}
