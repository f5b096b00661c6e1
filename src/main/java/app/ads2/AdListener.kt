/*
 * Connects AppLovin SDK callbacks to the ad manager. Revenue callbacks become MaxRevenueEvent
 * analytics events. SDK initialization subscribes to revenue messages and starts the first ad
 * loads.
 */
package app.ads2

import com.applovin.communicator.AppLovinCommunicator
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import revenue.MaxRevenueEvent

class AdListener(val manager: ApplovinAdManager, val index: Int) : MaxAdRevenueListener, AppLovinSdk.SdkInitializationListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        when (index) {
            0 -> manager.analytics.track(MaxRevenueEvent(ad))
            else -> manager.analytics.track(MaxRevenueEvent(ad))
        }
    }

    override fun onSdkInitialized(sdkConfiguration: AppLovinSdkConfiguration?) {
        with(manager) {
            // Sets the manager's shared initialized flag first, then subscribes adCallbacks to the
            // same topic that CommunicatorReceiver filters on.
            ApplovinAdManager.sdkInitialized = true;val receiver = AppLovinCommunicator.getInstance()
                receiver.subscribe(adCallbacks, "max_revenue_events");logger.info("ads.ApplovinAdManager", "load all ads..")
                // An interstitial loads only when the ads-disabling purchase flag is absent or
                // false and the limiter allows it; the rewarded ad reloads either way.
                if (!remoteConfig.preferences.getBoolean("is_ads_disabling_purchased", false) && !adLimiter.isLimitReached("Interstitial", "")) {
                logger.debug("ads.ApplovinAdManagerads.AdLimiter", "Attempt to load interstitial...");val ad = MaxInterstitialAd(appConfig.interstitial)
                        // The new ad gets its own AdListener with index 2 for revenue, and it is
                        // stored in interstitialAd only after loading has begun.
                        ad.setListener(interstitialListener);ad.setRevenueListener(AdListener(
                    this, 2));ad.loadAd();interstitialAd = ad
                }
                reloadRewardedAd()
        }
    }
}
