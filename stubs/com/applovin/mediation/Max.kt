// Stand-in for AppLovin MAX's mediation types (com.applovin:applovin-sdk): only the members the app calls. See
// com.applovin.mediation.ads for the ads that report to these listeners.
package com.applovin.mediation

/** One ad: its unit, its format ("INTER" or "REWARDED") and what the network paid for its impression. */
class MaxAd(val adUnitId: String, val format: String, val networkName: String, val revenue: Double, val revenuePrecision: String)

class MaxError(val code: Int, val message: String)

class MaxReward(val label: String, val amount: Int)

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)

    fun onAdDisplayed(ad: MaxAd)

    fun onAdHidden(ad: MaxAd)

    fun onAdClicked(ad: MaxAd)

    fun onAdLoadFailed(adUnitId: String, error: MaxError)

    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
