/*
 * Builds fallback ad settings from the defaults plus the locally stored interstitial trigger list.
 * It runs them on the IO dispatcher through the same sync action that parseRemoteConfig uses, with
 * default time settings and null game, banner and feature data.
 */
package app.remoteconfig

import app.ads.config.AdsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RemoteConfigRepository.loadAdTriggers() {
    val timeSettings = TimeSettings()
    val defaultAdInfo = AdsInfo.DEFAULT
    // Every field is copied from AdsInfo.DEFAULT except the trigger list, which becomes empty when
    // the preference is missing or null.
    val adsInfo = AdsInfo(
        defaultAdInfo.adLibrary,
        defaultAdInfo.bannersShowingsPerSession,
        defaultAdInfo.interstitialShowingsPerSession,
        defaultAdInfo.minGameplayTimeToShowInterstitialSec,
        defaultAdInfo.minTimeBetweenInterstitialSec,
        defaultAdInfo.minTimeSpentForLifetimeToShowInterstitialSec,
        preferences.getPreferences().getStringSet(
            "ad_trigger_not_show_interstitial",
            setOf()
        )?.toList() ?: listOf(),
        defaultAdInfo.needToShowUmp,
        defaultAdInfo.googlePlayAppBanner
    )
    withContext(Dispatchers.IO) {
        RemoteConfigSyncAction(this@loadAdTriggers, timeSettings, adsInfo, false, 3, false, false, null, null, null, null, null)()
    }
}
