/*
 * Marker AnalyticsEvent subtype; ClickOnGameEvent extends it without adding any members.
 */
package app.assets

import analytics.AnalyticsEvent

interface AssetsDeliveryEvent : AnalyticsEvent
