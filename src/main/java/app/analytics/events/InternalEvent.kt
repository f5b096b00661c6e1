/*
 * Marker subtype of AnalyticsEvent that adds no members of its own.
 */
package app.analytics.events

import analytics.AnalyticsEvent

interface InternalEvent : AnalyticsEvent
