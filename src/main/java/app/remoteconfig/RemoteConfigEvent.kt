package app.remoteconfig

import analytics.AnalyticsEvent

/**
 * A remote-config section (key) and the id of its new value.
 */
data class RemoteConfigEvent(val key: String, val value: String) : AnalyticsEvent {
    override val name: String
        get() = "RemoteConfig"

    override val data: Map<String, Any?>
        get() = mapOf("key" to key, "value" to value)
}
