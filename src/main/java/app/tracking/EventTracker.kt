package app.tracking

import analytics.AnalyticsTracker

/**
 * The tracker that EventDispatcher sends AppMetrica's events to.
 */
interface EventTracker : AnalyticsTracker
