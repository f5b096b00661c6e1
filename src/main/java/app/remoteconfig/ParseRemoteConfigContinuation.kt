package app.remoteconfig

import Ra.s_2
import V6.q_2
import defaults.ConfigDefaultsFactory
import app.analytics.events.ExceptionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Any exception while parsing falls back to defaults, so syncAction still runs with a complete
 * result.
 */
suspend fun RemoteConfigRepository.parseRemoteConfig(hashMap: HashMap<String, q_2>) {
    val repositoryValues = try {
        val timeConfig = parseTimeSettings(hashMap["ReviewTimeConfig_v1"]?.c())
        val show = hashMap["show_google_popup_without_custom_popup_new"]?.a() ?: false
        val showBugReport = hashMap["show_bugreport_button"]?.a() ?: false
        val mapGames = parseGames(hashMap["GamesSettings_24"]?.c())
        val mapBanners = parseBanners(hashMap["Banners_4"]?.c())
        val mapAdLibrarySettings = parseAdLibrarySettings(hashMap["AdLibrary_10"]?.c())
        // Three games in a row is used when the key is absent.
        val gamesInRow = hashMap["games_in_row"]?.b()?.toInt() ?: 3
        val offlineGamesList = parseOfflineGamesInterstitial(hashMap["offline_games_interstitial"]?.c())
        // Unlike the other values, this stays null when the key is absent.
        val nativeGameForceCloseTime = hashMap["anr_ms_timeout_force_close"]?.let {
            it.b().toLong()
        }
        val mapOfflineGamesInterstitial =
            hashMap["remote_config"]?.c()?.let {
                // Malformed JSON throws here and reaches the outer catch, so every value reverts
                // to defaults.
                val jsonObject = JSONObject(it)
                // Each field falls back on its own: a missing id gives null, missing flags give
                // false, and a missing click count gives 3.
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

                ConfigFlags(
                    id = id,
                    showNextButtonInGameActivity = showNextBtn,
                    showPopUpAboutDownloadEverything = showPopupForDownloadAll,
                    interstitialClicksNextBtn = interstitialClicks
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
        logger.logException(ex)
        analytics.track(ExceptionEvent(null, s_2(ex), false))
        // Everything parsed before the failure is discarded, and games, banners, offline lists and
        // the force-close timeout become null.
        RemoteConfigSyncResult(
            ConfigTimeSettings(),
            setPopupSettings = false,
            setShowBugReportButton = false,
            numberGamesInRow = 3,
            adsInfo = ConfigDefaultsFactory.defaultAdsInfo(),
            mapGames = null, mapBanners = null, offlineGamesList = null,
            mapOfflineGamesInterstitial = null, nativeGameForceCloseTime = null
        )
    }
    logger.d(
        "FirebaseRemoteConfig",
        "save values from remote: $repositoryValues"
    )
    withContext(Dispatchers.IO) {
        syncAction(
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
        )
    }
}
