/*
 * Turns AppLovin communicator messages on the max_revenue_events topic into AdRevenueEvent
 * analytics events. Each message's revenue, network and precision are combined with an ad unit
 * name, ad type and game label taken from its ad format. A per-type impression counter in
 * preferences is bumped, and the event is tracked through the manager's analytics. Messages
 * without a network name or precision, or whose interstitial unit or game label resolves to null,
 * produce no event.
 */
package app.ads2

import app.game.GameAdLogger
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.communicator.AppLovinCommunicatorSubscriber
import model.AdData
import org.json.JSONObject
import app.analytics.events.AdRevenueEvent

class CommunicatorReceiver(val manager: ApplovinAdManager) : AppLovinCommunicatorSubscriber {
    override fun getCommunicatorId() = "Example_Studio"
    override fun onMessageReceived(message: AppLovinCommunicatorMessage?) {
        // A null message fails this check because its topic is null, so it is ignored.
        if (message?.topic == "max_revenue_events") {
            with(manager) {
                with(message.messageData) {
                    val valueUsd = getDouble("revenue")
                    getString("network_name")?.let { adPlatform ->
                        getString("precision")?.let { revenuePrecision ->
                            val adFormat = getString("ad_format")
                            // A REWARDED message gets REW_GamePlay when the current activity is
                            // present as a GameAdLogger, otherwise an empty string. An INTER
                            // message depends on the interstitial delegate, and a null there drops
                            // the event.
                            val adUnitId = when (adFormat) {
                                "INTER" -> interstitialDelegate?.adName()
                                "REWARDED" -> if (activityProvider.invoke() as GameAdLogger? != null) "REW_GamePlay" else ""
                                else -> "Unknown"
                            }
                            adUnitId?.let {
                                val adType = when (adFormat) {
                                    "INTER" -> "Interstitial"
                                    "REWARDED" -> "Rewarded_Video"
                                    else -> "Unknown"
                                }
                                val adData = AdData(valueUsd, adPlatform,
                                    adUnitId, adType, revenuePrecision)
                                // Rewarded revenue is always labelled Rewarded, and unknown
                                // formats reuse the ad unit name, which is Unknown.
                                val game = when (adType) {
                                    "Interstitial" -> interstitialDelegate?.gameId()
                                    "Rewarded_Video" -> "Rewarded"
                                    else -> adUnitId
                                }

                                game?.let {
                                    AdRevenueEvent(
                                        adData, JSONObject(), game,
                                        preferences.getInt("Impressions_$adType", 0).inc().apply {
                                            preferences.putInt("Impressions_$adType", this)
                                        },
                                        interstitialDelegate?.screenName() ?: "menu"
                                    ).also { adEvent -> analytics.track(adEvent) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
