package app.ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * The interstitial's listener (the recovered code's RewardedAdEvents field): a shown interstitial counts for the
 * limiter and tells the screen's delegate, a closed one tells it too and loads the next. The last load error is kept,
 * so that a no fill (code 204) makes showInterstitial turn to the offline interstitial; failed loads retry as the
 * rewarded ad does (2^n seconds, n at most 6).
 */
class InterstitialAdEvents(val manager: ApplovinAdManager) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        with(manager) {
            logger.debug("ads.ApplovinAdManager", "interstitial loaded")
            lastError = null
            loadAttemptCount = 0
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        with(manager) {
            lastError = error
            val delay = TimeUnit.SECONDS.toMillis(2.0.pow((++loadAttemptCount).coerceAtMost(6)).toLong())
            mainHandler.postDelayed(RetryRunnable(this, 1), delay)
            logger.debug("ads.ApplovinAdManager", "interstitial load failed: ${error.code}")
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        with(manager) {
            adLimiter.incrementAdCount("Interstitial")
            adLimiter.lastInterstitialTime = LocalDateTime.now()
            interstitialDelegate?.onAdShown()
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        with(manager) {
            interstitialDelegate?.onAdClosed()
            interstitialAd?.loadAd()
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        manager.logger.debug("ads.ApplovinAdManager", "interstitial clicked")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        with(manager) {
            logger.debug("ads.ApplovinAdManager", "interstitial display failed: ${error.code}: ${error.message}")
            interstitialAd?.loadAd()
        }
    }
}
