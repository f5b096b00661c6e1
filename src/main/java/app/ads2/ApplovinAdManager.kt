/*
 * Drives AppLovin MAX ads for the app: it initializes the SDK behind a shared flag with an
 * optional terms and privacy flow, passes consent on, and decides whether an interstitial can be
 * shown. Interstitial readiness is checked in order: the ads-disabling purchase flag, then whether
 * setInterstitialDelegate has supplied a delegate, then the AdLimiter, and only then the loaded ad
 * and the last error. On a no-fill result, showInterstitial falls back to an in-app
 * InterstitialActivity capped per calendar day by counters in the offline manager's preferences.
 * Rewarded ads are created lazily from onStart, and loading or showing them needs a non-null
 * result from activityProvider.
 */
package app.ads2

import ads.AdsAvailabilityProvider
import app.preferences.Preferences
import app.result.AdResult
import app.ads.result.AdResultLoading
import app.ads.result.AdResultNotReady
import app.ads.result.AdResultShown
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.ads.AdIds
import app.ads.limiter.AdLimiter
import app.interstitial.OfflineInterstitialManager
import analytics.AnalyticsTracker
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.zalritro.games2020.R
import com.zalritro.games2020.ads.offlinegames.ui.InterstitialActivity
import com.zalritro.games2020.presentation.gamelist.redesign.BaseActivity
import app.adstatus.AdAvailability
import app.ads.AdManager
import app.ads.interstitial.InterstitialAdHandler
import logging.Logger
import java.util.Calendar
import java.util.Date

class ApplovinAdManager(
    val remoteConfig: AdsAvailabilityProvider,
    val adLimiter: AdLimiter,
    val analytics: AnalyticsTracker,
    val logger: Logger,
    val privacyUrl: String,
    val appConfig: AdIds,
    val preferences: Preferences,
    val offlineGamesInterstitialManager: OfflineInterstitialManager
) : AdManager {

    var interstitialAd: MaxInterstitialAd? = null
    var rewardedAd: MaxRewardedAd? = null
    /**
     * Only its code is read here; code 204 makes getInterstitialReadyState report NotReadyNoFill,
     * which turns on the native fallback.
     */
    var lastError: MaxError? = null
    var loadAttemptCount = 0
    var showAttemptCount = 0

    var interstitialDelegate: InterstitialAdHandler? = null
    /**
     * Returns null until setInterstitialDelegate replaces it, so loadRewardedAd and showRewardedAd
     * do nothing before then.
     */
    var activityProvider: () -> Any? = { null }
    val mainHandler = Handler(Looper.getMainLooper())
    val adCallbacks = CommunicatorReceiver(this)

    val rewardedListener = RewardedAdListener(this)

    val interstitialListener = InterstitialAdEvents(this)

    override fun initSdk(context: BaseActivity, userId: String) {

        // The flag lives in the companion object, so one SDK setup is shared by every instance;
        // nothing runs when it is already true.
        if (!sdkInitialized) {
            logger.info(TAG, "init sdk")
            val initConfig = AppLovinSdkInitializationConfiguration
                .builder(context.getString(R.string.applovin_key))
                .setMediationProvider("max")
                .build()

            val settings = AppLovinSdk.getInstance(context).settings

            // The consent flow is enabled only when coppa_granted is stored false (it defaults to
            // true) and need_to_show_ump is stored true (it defaults to false); both URIs point at
            // the same privacyUrl.
            if (!preferences.getBoolean(KEY_COPPA_GRANTED, true) &&
                preferences.getBoolean(KEY_NEED_TO_SHOW_UMP, false)) {
                settings.termsAndPrivacyPolicyFlowSettings.apply {
                    isEnabled = true
                    privacyPolicyUri = Uri.parse(privacyUrl)
                    termsOfServiceUri = Uri.parse(privacyUrl)
                }
            }

            settings.setVerboseLogging(false)

            AppLovinSdk.getInstance(context.applicationContext).initialize(
                initConfig,
                AdListener(this, 1)
            )
        }
    }

    override fun setUserConsent(activity: Activity, consent: Int) {
        // Any value other than 0 or 1 leaves the SDK consent setting unchanged.
        when (consent) {
            0 -> AppLovinPrivacySettings.setHasUserConsent(false)
            1 -> AppLovinPrivacySettings.setHasUserConsent(true)
        }
    }

    override fun getInterstitialState(activity: Activity): AdAvailability {
        // This uses the same checks as getInterstitialReadyState but with the trigger fixed to
        // "GamePlayLevel"; every failed check falls through to NotReady.
        if (remoteConfig.preferences.getBoolean(KEY_IS_ADS_DISABLING_PURCHASED, false)) {
            logger.debug(TAG, "Cannot execute function, because isAdsDisablingPurchased=true")
        } else if (interstitialDelegate == null) {
        } else if (adLimiter.isLimitReached(
                "Interstitial",
                "GamePlayLevel"
            )
        ) {
        } else {
            return getInterstitialReadyState("GamePlayLevel")
        }
        return AdAvailability.NotReady
    }

    override fun loadRewardedAd(activity: Activity) {
        activityProvider.invoke() ?: return
        rewardedAd?.loadAd()
    }

    /**
     * A non-ready ad starts a load and reports AdResultLoading(0), so callers can retry later; a
     * null rewardedAd gives the same result without any load.
     */
    override fun showRewardedAd(activity: Activity): AdResult {
        activityProvider.invoke() ?: return AdResultNotReady()
        val ad = rewardedAd
        return when {
            ad?.isReady == true -> {
                rewardedAd?.showAd(activity)
                AdResultShown()
            }
            else -> {
                rewardedAd?.loadAd()
                AdResultLoading(0)
            }
        }
    }

    override fun showInterstitial(activity: Activity, adTrigger: String): Boolean {
        logger.debug(TAG, "Attempt to show interstitial...")
        val result = when (getInterstitialReadyState(adTrigger)) {
            AdAvailability.Ready -> {
                logger.debug(TAG, "Interstitial is ready. Showing ad...")
                interstitialAd?.showAd(activity)
                true
            }
            AdAvailability.NotReady -> {
                logger.debug(TAG, "Interstitial is not ready, reloading...")
                interstitialAd?.loadAd()
                false
            }
            // No fill means the network has nothing to serve, so a native interstitial is tried in
            // its place, limited by showDailyLimit.
            AdAvailability.NotReadyNoFill -> {

                logger.debug(TAG, "Interstitial is not ready, trying to show native interstitial if not capped")

                // The native interstitial is capped to a number of shows per calendar day
                val interstitialManager = offlineGamesInterstitialManager
                val config = interstitialManager.state.value
                val managerLogger = interstitialManager.logger
                // This stays false when the manager has no config yet, so the method then returns
                // false without starting the activity.
                var shouldShowToday = false
                if (config != null) {
                    val prefs = interstitialManager.preferences
                    val lastShownDay = prefs.getLong("native_interstitial_last_shown_day", 0L)
                    val dailyLimit = config.showDailyLimit
                    // A stored day of 0 means the native interstitial has never been shown, so
                    // only a positive limit is needed.
                    shouldShowToday = if (lastShownDay != 0L) {
                        val now = Calendar.getInstance()
                        now.time = Date(System.currentTimeMillis())
                        val lastShown = Calendar.getInstance()
                        lastShown.time = Date(lastShownDay)
                        // Both day of year and year are compared, so the same day of year in a
                        // later year counts as a new day.
                        if (now.get(Calendar.DAY_OF_YEAR) == lastShown.get(Calendar.DAY_OF_YEAR) &&
                            now.get(Calendar.YEAR) == lastShown.get(Calendar.YEAR)
                        ) {
                            // Example: with a limit of 3 and a count of 2 today, 3 > 2 shows it
                            // and the count becomes 3; the next call gives 3 > 3, which is false.
                            dailyLimit > prefs.getInt("native_interstitial_show_count_in_given_day", 0)
                        } else {
                            // On a new day both keys are cleared, so the count read below starts
                            // over.
                            prefs.remove("native_interstitial_show_count_in_given_day")
                            prefs.remove("native_interstitial_last_shown_day")
                            dailyLimit > 0
                        }
                    } else {
                        dailyLimit > 0
                    }
                    if (shouldShowToday) {
                        managerLogger.info("OGInterstitialManager", "ShouldShowToday==true, show interstitial")
                        activity.startActivity(Intent(interstitialManager.context, InterstitialActivity::class.java))
                        val shownCount = prefs.getInt("native_interstitial_show_count_in_given_day", 0)
                        // The timestamp and count are written only after the activity starts, so a
                        // refused show never uses up the daily allowance.
                        prefs.putLong("native_interstitial_last_shown_day", System.currentTimeMillis())
                        prefs.putInt("native_interstitial_show_count_in_given_day", shownCount + 1)
                    }
                }
                if (!shouldShowToday) {
                    managerLogger.info("OGInterstitialManager", "ShouldShowToday==false, do not show interstitial")
                }
                shouldShowToday
            }
        }
        logger.debug(TAG, "Interstitial ad show result: $result")
        return result
    }

    fun getInterstitialReadyState(adTrigger: String): AdAvailability {
        if (remoteConfig.preferences.getBoolean(KEY_IS_ADS_DISABLING_PURCHASED, false)) {
            logger.debug(TAG, "isInterstitialReady() = false, because isAdsDisablingPurchased=true")
        } else if (interstitialDelegate == null) {
            logger.debug(
                TAG,
                "isInterstitialReady() = false, because interstitialDelegate?.isAdTypeAvailable() != true"
            )
        } else if (adLimiter.isLimitReached("Interstitial", adTrigger)) {
            logger.debug(
                TAG,
                "isInterstitialReady() = false, because adLimiter.isForbiddenToShow(AdType.TYPE_INTERSTITIAL, adTrigger) != true"
            )
        } else {
            // Readiness comes first; a load error is only considered when no ad is ready.
            val isReady = interstitialAd?.isReady == true

            return when {
                isReady -> AdAvailability.Ready
                lastError?.code == 204 -> AdAvailability.NotReadyNoFill
                else -> AdAvailability.NotReady
            }.also {
                logger.debug(TAG, "isInterstitialReady() = $it")
            }
        }
        return AdAvailability.NotReady
    }

    fun reloadRewardedAd() {
        // If the ad already exists but is not ready, nothing is loaded here, because creation
        // below happens only when rewardedAd is null.
        if (rewardedAd?.isReady == true) {
            logger.debug(
                "ads.ApplovinAdManagerads.AdLimiter",
                "Tried to reload rewarded ad, but it is already ready or loading."
            )
            return
        }

        logger.debug(
            "ads.ApplovinAdManagerads.AdLimiter",
            "Attempt to load rewarded..."
        )

        if (rewardedAd == null) {
            // The listeners are attached before the first loadAd, so the first load's callbacks
            // are not missed.
            rewardedAd = MaxRewardedAd.getInstance(appConfig.rewarded).apply {
                setListener(rewardedListener)
                setRevenueListener(
                    AdListener(this@ApplovinAdManager, 0)
                )
                loadAd()
            }
        }
    }

    override fun setInterstitialDelegate(
        context: BaseActivity,
        delegate: InterstitialAdHandler,
        activityProvider: () -> Any?
    ) {
        this.interstitialDelegate = delegate
        this.activityProvider = activityProvider
    }

    override fun onDestroy(activity: BaseActivity) {
    }

    override fun onPause(activity: BaseActivity) {
    }

    override fun onStop(activity: BaseActivity) {
    }

    override fun onStart(activity: Activity) {
        // This is the only call in this class that creates the rewarded ad, so rewarded ads exist
        // only after an onStart.
        reloadRewardedAd()
    }

    companion object {
        @JvmField
        @Volatile
        var sdkInitialized = false

        private const val TAG = "ads.ApplovinAdManager"
        private const val KEY_COPPA_GRANTED = "coppa_granted"
        private const val KEY_NEED_TO_SHOW_UMP = "need_to_show_ump"
        private const val KEY_IS_ADS_DISABLING_PURCHASED = "is_ads_disabling_purchased"
    }
}
