package revenue

import analytics.AnalyticsEvent
import com.applovin.mediation.MaxAd

/**
 * What MAX reports an impression paid (its revenue listener). The revenue that analytics reports as ad revenue is the
 * communicator's (app.ads2.CommunicatorReceiver's AdRevenueEvent); this one is logged by its name.
 */
class MaxRevenueEvent(ad: MaxAd) : AnalyticsEvent {
    override val name: String
        get() = "MaxAdRevenue"

    override val data: Map<String, Any?> = mapOf(
        "ad_unit_id" to ad.adUnitId,
        "ad_format" to ad.format,
        "network_name" to ad.networkName,
        "revenue" to ad.revenue,
        "precision" to ad.revenuePrecision,
    )
}
