/*
 * AnalyticsEvent subtype that also requires a read-only string value.
 */
package app.analytics.events

import analytics.AnalyticsEvent

interface MemoryStorageEvent : AnalyticsEvent {
    val value: String
}
