/*
 * Count caps, thresholds in seconds and blocked triggers that AdLimiter checks.
 */
package app.ads.limiter

data class AdShowingLimits(
    val interstitialLimit: Int,
    val bannerLimit: Int,

    val minGameplayTimeToShowInterstitialSec: Int,
    val minTimeBetweenInterstitialSec: Int,
    val minTimeSpentForLifetimeToShowInterstitialSec: Int,

    val adTriggersNotShowInterstitial: Set<String>,
)
