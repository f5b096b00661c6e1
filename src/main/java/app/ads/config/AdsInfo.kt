/*
 * Holds an ad configuration: the ad library name, per-session showing counts for banners and
 * interstitials, several second-based interstitial timing thresholds, a list of trigger strings, a
 * UMP flag and an optional Play app banner.
 */
package app.ads.config

data class AdsInfo(
    val adLibrary: String,
    val bannersShowingsPerSession: Int,
    val interstitialShowingsPerSession: Int,
    val minGameplayTimeToShowInterstitialSec: Int,
    val minTimeBetweenInterstitialSec: Int,
    val minTimeSpentForLifetimeToShowInterstitialSec: Int,
    val adTriggersNotShowInterstitial: List<String>,
    val needToShowUmp: Boolean,
    val googlePlayAppBanner: GooglePlayAppBanner?
) {
    companion object {
        /**
         * Built once on first access and then shared; every count and time is zero, the library
         * name and trigger list are empty, and there is no banner.
         */
        val DEFAULT: AdsInfo by lazy {
            AdsInfo(
                adLibrary = "",
                bannersShowingsPerSession = 0,
                interstitialShowingsPerSession = 0,
                minGameplayTimeToShowInterstitialSec = 0,
                minTimeBetweenInterstitialSec = 0,
                minTimeSpentForLifetimeToShowInterstitialSec = 0,
                adTriggersNotShowInterstitial = emptyList(),
                needToShowUmp = false,
                googlePlayAppBanner = null
            )
        }
    }
}
