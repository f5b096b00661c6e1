/*
 * Country-report analytics event with name "UserInfo", eventName "ReportCountryBilling" and an
 * empty data map, so country travels only as a field.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import analytics.EventNameProvider

data class ReportCountry(val country: String) : AnalyticsEvent, EventNameProvider {

    override val eventName: String
        get() = "ReportCountryBilling"

    override val name: String
        get() = "UserInfo"

    override val data: Map<String, Any>
        get() = emptyMap()
}
