/*
 * Low-memory analytics event reported as "AnalyticsTest"; its three text fields stay on the object
 * while data is empty.
 */
package app.analytics.events

import analytics.AnalyticsEvent

data class LowMemoryEvent(
    val customData: String,
    val gameTitle: String,
    val lowMemoryInfo: String
) : AnalyticsEvent {

    override val name: String
        get() = "AnalyticsTest"

    override val data: Map<String, Any>
        get() = emptyMap()
}
