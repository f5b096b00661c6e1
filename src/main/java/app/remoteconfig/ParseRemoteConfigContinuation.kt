/*
 * Turns fetched remote-config values into a RemoteConfigSyncResult and hands it to
 * RemoteConfigSyncAction on the IO dispatcher. Each key is read separately and missing keys get
 * defaults. Any exception during parsing replaces the whole result with fixed defaults after it is
 * logged and tracked.
 */
package app.remoteconfig

import app.ads.config.AdsInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import app.analytics.events.ExceptionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

suspend fun RemoteConfigRepository.parseRemoteConfig(hashMap: HashMap<String, FirebaseRemoteConfigValue>) {
    val repositoryValues = try {
        // A missing key makes the map lookup null, so the parse helpers receive null and the
        // boolean flags default to false.
        val timeConfig = parseTimeSettings(hashMap["ReviewTimeConfig_v1"]?.asString())
        val show = hashMap["show_google_popup_without_custom_popup_new"]?.asBoolean() ?: false
        val showBugReport = hashMap["show_bugreport_button"]?.asBoolean() ?: false
        val mapGames = parseGames(hashMap["GamesSettings_24"]?.asString())
        val mapBanners = parseBanners(hashMap["Banners_4"]?.asString())
        val mapAdLibrarySettings = parseAdLibrarySettings(hashMap["AdLibrary_10"]?.asString())
        // The long is narrowed to Int, and an absent key gives 3, the same count the fallback
        // result uses.
        val gamesInRow = hashMap["games_in_row"]?.asLong()?.toInt() ?: 3
        val offlineGamesList = parseRatingPopup(hashMap["offline_games_interstitial"]?.asString())
        // Stays null when the key is absent, so the sync action is given null for the timeout.
        val nativeGameForceCloseTime = hashMap["anr_ms_timeout_force_close"]?.let {
            it.asLong().toLong()
        }
        // Malformed JSON makes JSONObject(it) throw, which sends control to the outer catch. A
        // field that is missing or of the wrong type falls back on its own: the id to null, both
        // flags to false and the click count to 3.
        val mapOfflineGamesInterstitial =
            hashMap["remote_config"]?.asString()?.let {
                val jsonObject = JSONObject(it)
                val id = try {
                    jsonObject.getString("id")
                } catch (e: JSONException) {
                    null
                }

                val showNextBtn =
                    try {
                        jsonObject.getBoolean("show_nextgame_btn_game_activity")
                    } catch (e: JSONException) {
                        false
                    }

                val showPopupForDownloadAll =
                    try {
                        jsonObject.getBoolean("show_popup_download_all")
                    } catch (e: JSONException) {
                        false
                    }

                val interstitialClicks =
                    try {
                        jsonObject.getInt("interstitial_nextGameBtn_clicks")
                    } catch (e: JSONException) {
                        3
                    }

                FeatureFlags(
                    id = id,
                    showNextGameButton = showNextBtn,
                    showDownloadAllGamesPopupOnStart = showPopupForDownloadAll,
                    interstitialNextGameClicks = interstitialClicks
                )
            }

        RemoteConfigSyncResult(
            timeConfig,
            show,
            showBugReport,
            gamesInRow,
            mapAdLibrarySettings,
            mapGames,
            mapBanners,
            offlineGamesList,
            mapOfflineGamesInterstitial,
            nativeGameForceCloseTime
        )
    } catch (ex: Exception) {
        // Any failure, whether in a parse helper or in the JSON, discards every value read so far
        // and uses defaults instead.
        logger.logException(ex)
        analytics.track(ExceptionEvent(ex, null, false))
        RemoteConfigSyncResult(
            TimeSettings(),
            setPopupSettings = false,
            setShowBugReportButton = false,
            numberGamesInRow = 3,
            adsInfo = AdsInfo.DEFAULT,
            mapGames = null, mapBanners = null, offlineGamesList = null,
            mapOfflineGamesInterstitial = null, nativeGameForceCloseTime = null
        )
    }
    logger.debug(
        "FirebaseRemoteConfig",
        "save values from remote: $repositoryValues"
    )
    // Runs after either branch and passes true in the argument slot where loadAdTriggers passes
    // false.
    withContext(Dispatchers.IO) {
        RemoteConfigSyncAction(
            this@parseRemoteConfig,
            repositoryValues.timeConfig,
            repositoryValues.adsInfo,
            repositoryValues.setPopupSettings,
            repositoryValues.numberGamesInRow,
            repositoryValues.setShowBugReportButton,
            true,
            repositoryValues.mapOfflineGamesInterstitial,
            repositoryValues.nativeGameForceCloseTime,
            repositoryValues.mapGames,
            repositoryValues.mapBanners,
            repositoryValues.offlineGamesList
        )()
    }
}
