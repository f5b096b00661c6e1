/*
 * Makes every tracking event an AnalyticsEvent, adding no members of its own.
 */
package tracking

import analytics.AnalyticsEvent

interface TrackingEvent : AnalyticsEvent
