package app.ads2

/** A retried load after a failure: kind 1 loads the interstitial again, kind 2 the rewarded ad. */
class RetryRunnable(val manager: ApplovinAdManager, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> manager.interstitialAd?.loadAd()
            else -> manager.rewardedAd?.loadAd()
        }
    }
}
