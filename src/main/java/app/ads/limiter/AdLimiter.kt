/*
 * Decides whether an ad of a given type may be shown, and counts ads that were shown.
 * isLimitReached reads the per-type count from adShowingCounter and compares it with the current
 * limits. For the app banner type it compares against the first banner the DAO has emitted
 * instead. Interstitials also go through timing and trigger checks. While shouldShowGooglePlayRate
 * returns true, every known ad type is reported as limited, and counts only grow through
 * incrementAdCount.
 */
package app.ads.limiter

import app.games.GooglePlayAppBannersDao
import app.preferences.Preferences
import app.state.SetHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import logging.Logger
import timespent.TimespentTracker
import java.time.LocalDateTime

class AdLimiter(
    val adShowingCounter: AdShowingCounter,
    var limits: AdShowingLimits,
    remoteConfigUpdatesManager: SetHolder,
    private val timespentTracker: TimespentTracker,
    val preferences: Preferences,
    val logger: Logger,
    googlePlayAppBannersDao: GooglePlayAppBannersDao,
    scope: CoroutineScope
) {
    /**
     * Starts at construction time, so the recent-show check blocks interstitials for
     * minTimeBetweenInterstitialSec after the limiter is created.
     */
    var lastInterstitialTime: LocalDateTime = LocalDateTime.now()

    /**
     * Collection starts eagerly in the given scope; the value stays null until the DAO emits, and
     * an empty list also maps to null.
     */
    private val googlePlayAppBannerState =
        googlePlayAppBannersDao.getBanners().map { it.firstOrNull() }
            .flowOn(Dispatchers.IO)
            .stateIn(scope, SharingStarted.Eagerly, null)

    init {
        // limits is a var that is read anew on every check, so any replacement takes effect on the
        // next call.
        remoteConfigUpdatesManager.items.add(AdShowingLimitsUpdater(this))
    }

    /**
     * False once the form flag is set or when the stored rating is 1, 2 or 3; true otherwise, for
     * example with the default rating 0 or a rating of 4.
     */
    fun shouldShowGooglePlayRate(): Boolean {
        val hasBeenShown = preferences.getBoolean(PREF_KEY_GOOGLE_PLAY_FORM_HAS_BEEN_SHOWN, false)

        return if (hasBeenShown) {
            false
        } else {
            val rating = preferences.getInt(PREF_KEY_RATING, 0)

            if (rating in 1..3) {
                false
            } else {
                true
            }
        }
    }

    @Suppress("KotlinConstantConditions")
    fun isLimitReached(
        adType: String,
        adTrigger: String
    ): Boolean {
        // A missing entry counts as 0; any stored Number is truncated to Int.
        val count = ((adShowingCounter.counts[adType] ?: 0) as Number).toInt()

        val isLimitReached = when (adType) {
            "Banner" -> {
                val hasNotShownGooglePlayFormYet = shouldShowGooglePlayRate()
                val isLimitReachedByTotalCount = count >= limits.bannerLimit

                logger.debug(
                    TAG,
                    "$adType ($adTrigger): " +
                            "isLimitReachedByTotalCount = $isLimitReachedByTotalCount || " +
                            "hasNotShownGooglePlayFormYet = $hasNotShownGooglePlayFormYet"
                )

                // Limited when the count reaches bannerLimit (count 5, limit 5 gives true) or
                // while shouldShowGooglePlayRate returns true.
                isLimitReachedByTotalCount || hasNotShownGooglePlayFormYet
            }
            "Interstitial" -> {
                val lastTime = lastInterstitialTime
                val isLimitReachedByTotalCount = count >= limits.interstitialLimit

                // Blocked while the last interstitial is newer than now minus the gap. Example:
                // with a 60 s gap, a last show at 10:00:00 and now 10:00:30, the cutoff is
                // 09:59:30, which is earlier than the last show, so the ad is blocked. At 10:01:30
                // the cutoff is 10:00:30, which is not earlier, so the check passes.
                val isForbiddenBecauseWasShownRecently = LocalDateTime.now().plusSeconds(
                    -limits.minTimeBetweenInterstitialSec.toLong()
                ) < lastTime

                // Whole seconds since the stored first-launch timestamp, using integer division.
                val totalAppTimespentSec = (System.currentTimeMillis() -
                        timespentTracker.preferences.getLong("first_app_launch_timestamp", -12490421L)) / 1000

                val isTotalAppTimespentLessThanNeededToShowInterstitial =
                    totalAppTimespentSec < limits.minTimeSpentForLifetimeToShowInterstitialSec

                val minGameplayTime = limits.minGameplayTimeToShowInterstitialSec

                // A minimum of 0 or less turns this check off, and a set minimum with no recorded
                // game start blocks the ad. Example: with a 30 s minimum, a running game started
                // 45 000 ms ago counts as 45 s, so the ad is not blocked.
                val isSpentInLastGameLessThanNeededToShowInterstitial = if (minGameplayTime > 0) {
                    val lastGameStartedAt = timespentTracker.lastGameStartedAt
                    if (lastGameStartedAt != null) {
                        // A running game is measured up to now, a finished one by its stored timespent
                        val hasSpentEnough = if (timespentTracker.isGameInProgress) {
                            (System.currentTimeMillis() - lastGameStartedAt) / 1000 >= minGameplayTime
                        } else {
                            timespentTracker.lastGameTimespentSec >= minGameplayTime
                        }
                        !hasSpentEnough
                    } else {
                        true
                    }
                } else {
                    false
                }

                val isForbiddenAdTrigger = adTrigger in limits.adTriggersNotShowInterstitial
                val hasNotShownGooglePlayFormYet = shouldShowGooglePlayRate()

                logger.debug(
                    TAG,
                    "$adType ($adTrigger): " +

                            "isLimitReachedByTotalCount = $isLimitReachedByTotalCount || " +

                            "isForbiddenBecauseWasShownRecently = $isForbiddenBecauseWasShownRecently || " +

                            "isTotalAppTimespentLessThanNeededToShowInterstitial = $isTotalAppTimespentLessThanNeededToShowInterstitial || " +

                            "isSpentInLastGameLessThanNeededToShowInterstitial = $isSpentInLastGameLessThanNeededToShowInterstitial || " +
                            "isForbiddenAdTrigger = $isForbiddenAdTrigger" +

                            " || hasNotShownGooglePlayFormYet = $hasNotShownGooglePlayFormYet"
                )

                // Any single true condition blocks the ad; all six are computed first so the debug
                // line reports each one.
                isLimitReachedByTotalCount || isForbiddenBecauseWasShownRecently || isTotalAppTimespentLessThanNeededToShowInterstitial || isSpentInLastGameLessThanNeededToShowInterstitial || isForbiddenAdTrigger || hasNotShownGooglePlayFormYet
            }
            "GooglePlayAppBanner" -> {
                // Without a loaded banner the limit counts as reached
                val googlePlayAppBanner =
                    googlePlayAppBannerState.value ?: return true

                val hasNotShownGooglePlayFormYet = shouldShowGooglePlayRate()
                // The cap comes from the banner's own showTimes, not from limits; the early return
                // above skips the debug log.
                val isLimitReachedByTotalCount = count >= googlePlayAppBanner.showTimes

                logger.debug(
                    TAG,
                    "$adType ($adTrigger): " +
                            "isLimitReachedByTotalCount = $isLimitReachedByTotalCount || " +
                            "hasNotShownGooglePlayFormYet = $hasNotShownGooglePlayFormYet"
                )

                isLimitReachedByTotalCount || hasNotShownGooglePlayFormYet
            }
            else -> {
                // Unknown ad types are never limited and write no debug line.
                return false
            }
        }

        return isLimitReached
    }

    /**
     * Reads the count the same way isLimitReached does and writes back count + 1, so a type shown
     * for the first time gets 1.
     */
    fun incrementAdCount(adType: String) {
        val counts = adShowingCounter.counts

        val count = ((counts[adType] ?: 0) as Number).toInt()
        counts[adType] = count + 1
    }

    companion object {
        private const val TAG = "ads.AdLimiter"
        private const val PREF_KEY_GOOGLE_PLAY_FORM_HAS_BEEN_SHOWN = "is_allready_googleplay_rate"
        private const val PREF_KEY_RATING = "custom_rating"
    }
}
