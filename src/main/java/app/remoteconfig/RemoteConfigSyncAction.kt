/*
 * Applies one parsed remote config snapshot. It first writes the time and ad settings to
 * preferences. Then, depending on which optional parts are present, it updates the app banner
 * table, the feature flag preferences, the games, the offline banners and the rating popup through
 * the repository. Null list or flag arguments leave the matching stored data untouched. Last,
 * every registered ad limiter gets fresh AdShowingLimits built from the same ad settings, and the
 * database writes switch to the IO dispatcher.
 */
package app.remoteconfig

import app.ads.config.AdsInfo
import app.ads.limiter.AdShowingLimits
import games.GameEntity
import games.OfflineGamesInterstitial
import app.games.insertGames
import games.ServerBanner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfigSyncAction(
    private val repository: RemoteConfigRepository,
    private val timeSettings: TimeSettings,
    private val adSettings: AdsInfo,
    private val showGooglePopup: Boolean,
    private val gamesInRow: Int,
    private val showBugReportButton: Boolean,
    private val showGpReview: Boolean,
    private val featureFlags: FeatureFlags?,
    private val anrTimeoutMs: Long?,
    private val gamesList: List<GameEntity>?,
    private val offlineGamesList: List<ServerBanner>?,
    private val ratingPopup: OfflineGamesInterstitial?,
) {
    suspend operator fun invoke() {
        // Written in one putAll, so is_remote_config_values_fetched becomes true on every
        // invocation whatever optional parts follow; the ad triggers are stored as a set, so
        // duplicates collapse.
        repository.preferences.putAll(
            mapOf<String, Any>(
                "all_time_in_game" to timeSettings.allTimeInGame,
                "last_time_in_game" to timeSettings.lastTimeInGame,
                "time_to_show_gp_review" to timeSettings.timeToShowGpReview,
                "adLibrary" to adSettings.adLibrary,
                "interstitial_cap" to adSettings.interstitialShowingsPerSession,
                "banners_cap" to adSettings.bannersShowingsPerSession,
                "interstitial_minTimeBetweenAd_cap" to adSettings.minTimeBetweenInterstitialSec,
                "interstitial_minGameplayTime_cap" to adSettings.minGameplayTimeToShowInterstitialSec,
                "interstitial_minStartTime_cap" to adSettings.minTimeSpentForLifetimeToShowInterstitialSec,
                "ad_trigger_not_show_interstitial" to adSettings.adTriggersNotShowInterstitial.toSet(),
                "need_to_show_ump" to adSettings.needToShowUmp,
                "show_google_popup_without_custom_popup_new" to showGooglePopup,
                "is_remote_config_values_fetched" to true,
                "games_in_row" to gamesInRow,
                "show_bugreport_button" to showBugReportButton,
            )
        )
        // showGpReview gates both the review delay and the app banner table: when it is false
        // neither is touched, and when it is true a present banner is inserted with id 0 and a
        // null banner clears the table.
        if (showGpReview) {
            repository.preferences.putInt("show_gp_review_at_least_after_hours", timeSettings.showGpReviewAfterHours)
            val googlePlayAppBanner = adSettings.googlePlayAppBanner
            val dao = repository.googlePlayAppBannersDao
            if (googlePlayAppBanner != null) {
                dao.insert(
                    games.GooglePlayAppBanner(
                        0, googlePlayAppBanner.packageName, googlePlayAppBanner.referrer, googlePlayAppBanner.showTimes,
                        googlePlayAppBanner.minTimesToOpenMenuBeforeShow, googlePlayAppBanner.showEachMenuOpen,
                        googlePlayAppBanner.title, googlePlayAppBanner.subtitle, googlePlayAppBanner.iconUrl, googlePlayAppBanner.buttonText,
                    )
                )
            } else {
                dao.deleteAll()
            }
        }
        // Copied into a local so the null check smart-casts for the uses below.
        val featureFlags = featureFlags
        if (featureFlags != null) {
            repository.preferences.putAll(
                mapOf<String, Any>(
                    "show_nextgame_btn_game_activity" to featureFlags.showNextGameButton,
                    "show_popup_download_all" to featureFlags.showDownloadAllGamesPopupOnStart,
                    "interstitial_nextGameBtn_clicks" to featureFlags.interstitialNextGameClicks,
                )
            )
            // Only reached when feature flags are present: a null timeout then removes the stored
            // key, but without flags any earlier value stays.
            if (anrTimeoutMs != null) {
                repository.preferences.putLong("anr_ms_timeout_force_close", anrTimeoutMs)
            } else {
                repository.preferences.remove("anr_ms_timeout_force_close")
            }
            if (featureFlags.id != null) {
                repository.firebaseConfigAnalyticsTracker.trackIfChanged("FeatureFlags", featureFlags.id)
            }
        }
        // gamesInRow is written to preferences above on every call, but the flow receives it only
        // when a games list is present, and before the games are inserted.
        if (gamesList != null) {
            repository.gamesInRowFlow.emit(gamesInRow)
            withContext(Dispatchers.IO) {
                insertGames(repository.gamesDao, gamesList)
            }
        }
        if (offlineGamesList != null) {
            withContext(Dispatchers.IO) {
                repository.persistItems(offlineGamesList)
            }
        }
        // Runs even when ratingPopup is null, as long as showGpReview is set.
        if (showGpReview) {
            withContext(Dispatchers.IO) {
                repository.checkVersion(ratingPopup)
            }
        }
        // The time settings id is tracked under RatingEvent whatever showGpReview is.
        if (timeSettings.id != null) {
            repository.firebaseConfigAnalyticsTracker.trackIfChanged("RatingEvent", timeSettings.id)
        }
        val items = repository.remoteConfigUpdatesManager.items
        // Iterates a HashSet copy, so changes to the shared set during the loop do not affect
        // iteration. Each limiter gets its own AdShowingLimits with the same caps written to
        // preferences above.
        HashSet(items).forEach { item ->
            item.limiter.limits =
                AdShowingLimits(
                    adSettings.interstitialShowingsPerSession,
                    adSettings.bannersShowingsPerSession,
                    adSettings.minGameplayTimeToShowInterstitialSec,
                    adSettings.minTimeBetweenInterstitialSec,
                    adSettings.minTimeSpentForLifetimeToShowInterstitialSec,
                    adSettings.adTriggersNotShowInterstitial.toSet(),
                )
        }
    }
}
