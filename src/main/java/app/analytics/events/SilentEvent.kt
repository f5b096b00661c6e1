/*
 * Marker subtype of AnalyticsEvent that declares no members of its own.
 */
package app.analytics.events

import analytics.AnalyticsEvent

interface SilentEvent : AnalyticsEvent
