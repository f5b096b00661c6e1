/*
 * Event named AdRevenue holding ad data, a JSON object, game, impression count and screen; its
 * unit name comes from adData, and its data map stays empty.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import model.AdData
import org.json.JSONObject

data class AdRevenueEvent(
    val adData: AdData,
    val json: JSONObject,
    val game: String,
    val impressionCount: Int,
    val screen: String,
) : AnalyticsEvent {
    val adUnitName: String
        get() = adData.unitName()

    override val name: String
        get() = "AdRevenue"

    override val data: Map<String, Any?>
        get() = emptyMap()
}
