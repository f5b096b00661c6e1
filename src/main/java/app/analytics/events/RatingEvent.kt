/*
 * AnalyticsEvent subtype requiring three Long values and an Int rating.
 */
package app.analytics.events

import analytics.AnalyticsEvent

interface RatingEvent : AnalyticsEvent {
    val playInGames: Long
    val lastPlay: Long
    val gpShow: Long
    val rating: Int
}
