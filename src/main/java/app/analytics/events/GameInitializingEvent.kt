/*
 * Marks a game starting to initialise; it is reported as "AnalyticsTest" with no data entries.
 */
package app.analytics.events

import analytics.AnalyticsEvent

data class GameInitializingEvent(val gameId: String) : AnalyticsEvent {

    override val name: String
        get() = "AnalyticsTest"

    override val data: Map<String, Any>
        get() = emptyMap()
}
