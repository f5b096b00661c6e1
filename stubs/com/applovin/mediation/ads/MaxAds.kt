// Stand-in for AppLovin MAX's full-screen ads (com.applovin:applovin-sdk): only the members the app calls. An ad
// loads at once (on the main thread) unless the system property "applovin.nofill" is "true": then every load fails
// with MAX's no-fill error (code 204). A ready ad shows as a plain full-screen placeholder
// (com.applovin.adview.AppLovinFullscreenActivity) that says it is an ad and has a close control. The ad reports to
// its listener when it is displayed and hidden; a rewarded ad rewards the user when it is closed. Each impression
// pays nothing (revenue 0): it is reported to the revenue listener and under the communicator topic
// "max_revenue_events", as the SDK does.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicator
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/** The system property that makes every ad load answer no fill. */
const val NO_FILL_PROPERTY = "applovin.nofill"

abstract class MaxFullscreenAd internal constructor(val adUnitId: String, private val format: String) {
    internal var adListener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private val main = Handler(Looper.getMainLooper())
    private var loading = false

    var isReady = false
        private set

    fun setRevenueListener(listener: MaxAdRevenueListener) {
        revenueListener = listener
    }

    /** A load while one runs or while the ad is ready does nothing. */
    fun loadAd() {
        if (loading || isReady) return
        loading = true
        main.post {
            loading = false
            if (System.getProperty(NO_FILL_PROPERTY) == "true") {
                adListener?.onAdLoadFailed(adUnitId, MaxError(NO_FILL, "No Fill"))
            } else {
                isReady = true
                adListener?.onAdLoaded(ad())
            }
        }
    }

    fun showAd(activity: Activity) {
        if (!isReady) {
            adListener?.onAdDisplayFailed(ad(), MaxError(NOT_READY, "Ad not ready"))
            return
        }
        isReady = false
        showing = this
        activity.startActivity(Intent(activity, AppLovinFullscreenActivity::class.java))
    }

    internal val isRewarded get() = this is MaxRewardedAd

    private fun ad() = MaxAd(adUnitId, format, NETWORK, 0.0, "undefined")

    /** The placeholder is on screen: displayed, and the impression's revenue. */
    internal fun onDisplayed() {
        val ad = ad()
        adListener?.onAdDisplayed(ad)
        revenueListener?.onAdRevenuePaid(ad)
        val data = Bundle().apply {
            putDouble("revenue", ad.revenue)
            putString("network_name", ad.networkName)
            putString("precision", ad.revenuePrecision)
            putString("ad_format", format)
            putString("ad_unit_id", adUnitId)
        }
        AppLovinCommunicator.getInstance().publish(AppLovinCommunicatorMessage(data, "max_revenue_events"))
    }

    /** The placeholder was closed: a rewarded ad rewards first, then the ad is hidden. */
    internal fun onClosed() {
        val ad = ad()
        if (this is MaxRewardedAd) (adListener as? MaxRewardedAdListener)?.onUserRewarded(ad, MaxReward("", 0))
        adListener?.onAdHidden(ad)
    }

    internal companion object {
        const val NO_FILL = 204
        const val NOT_READY = -24
        const val NETWORK = "AppLovin"

        /** The ad the placeholder activity shows next. */
        var showing: MaxFullscreenAd? = null
    }
}

class MaxInterstitialAd(adUnitId: String) : MaxFullscreenAd(adUnitId, "INTER") {
    fun setListener(listener: MaxAdListener) {
        adListener = listener
    }
}

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId, "REWARDED") {
    fun setListener(listener: MaxRewardedAdListener) {
        adListener = listener
    }

    companion object {
        private val instances = mutableMapOf<String, MaxRewardedAd>()

        /** One rewarded ad per ad unit, as the SDK keeps it. */
        @JvmStatic
        fun getInstance(adUnitId: String): MaxRewardedAd = instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
