/*
 * Most AdManager calls are forwarded to an inner ad manager that stays null until initSdk passes
 * its gate. Until then, those calls do nothing or return fallbacks: AdResultLoading, false or
 * AdAvailability.NotReady. initSdk decides whether to build the inner manager from the limiter's
 * show counts and a stored flag, so loads and shows only take effect after it succeeds. Successful
 * rewarded and interstitial shows are reported to analytics as Firebase log events.
 */
package ads

import app.ads.AdIds
import app.ads.result.AdResultLoading
import app.ads.result.AdResultShown
import analytics.AnalyticsTracker
import analytics.FirebaseEvent
import android.app.Activity
import app.ads2.ApplovinAdManager
import com.zalritro.games2020.presentation.gamelist.redesign.BaseActivity
import app.ads.interstitial.InterstitialAdHandler
import app.interstitial.OfflineInterstitialManager
import app.ads.limiter.AdLimiter
import logging.Logger
import app.adstatus.AdAvailability
import app.ads.AdManager
import app.preferences.Preferences
import app.result.AdResult
import app.state.SetHolder

class MediatorAdManager constructor(
  remoteConfigUpdatesManager: SetHolder,
  private val preferences: Preferences,
  private val adSettings: AdsAvailabilityProvider,
  private val adLimiter: AdLimiter,
  private val logger: Logger,
  private val analytics: AnalyticsTracker,
  private val adUnitName: String,
  private val adPolicy: AdIds,
  private val offlineGamesInterstitialManager: OfflineInterstitialManager
) : AdManager {

  /**
   * Null until initSdk creates it, and every forwarding method uses a safe call, so calls made
   * earlier are silently dropped.
   */
  private var adManager: AdManager? = null

  override fun loadRewardedAd(activity: Activity?) {
    adManager?.loadRewardedAd(activity)
  }

  override fun onPause(activity: BaseActivity?) {
  }

  override fun showRewardedAd(activity: Activity?): AdResult {
    // A missing inner manager yields AdResultLoading, so callers see a not-yet-ready result rather
    // than an error, and only AdResultShown is tracked.
    val result = adManager?.showRewardedAd(activity) ?: AdResultLoading()
    if (result is AdResultShown) {
      analytics.track(
          FirebaseEvent(
              type = "firebase_log_event",
              extras = mapOf("firebase_log_event_message" to "Show_Rewarded_Video")
          ))
    }
    return result
  }

  override fun onStop(activity: BaseActivity?) {
  }

  override fun setInterstitialDelegate(
    activity: BaseActivity?,
    interstitialAdDelegate: InterstitialAdHandler,
    dispatcher: (() -> Any?)?
  ) {
    adManager?.setInterstitialDelegate(activity, interstitialAdDelegate, dispatcher)
  }

  override fun initSdk(activity: BaseActivity?, sdkKey: String?) {
    // The gate passes once at least one interstitial has been counted, and otherwise falls back to
    // the stored boolean, which defaults to false. Example: if counts has no "Interstitial" key,
    // the count is 0, the flag is read, and if it is false the method returns without creating
    // anything.
    val adShowingCounts = adLimiter.adShowingCounter.counts
    val interstitialCount = adShowingCounts["Interstitial"] ?: 0
    val isSDKInitialized = if (interstitialCount > 0) {
      adLimiter.logger.log("ads.AdLimiter", "shouldInitializeSDK(): true, because interstitial was already shown")
      true
    } else {
      val ggRate = adLimiter.preferences.getBoolean("is_allready_googleplay_rate", false)
      if (!ggRate) {
        adLimiter.logger.log("ads.AdLimiter", "shouldInitializeSDK(): false, because GP form hasn't been shown yet")
      }
      ggRate
    }
    if (!isSDKInitialized) {
      logger.log("ads.MediatorAdManager",
          "do not initialize ad sdk, because adLimiter.shouldInitializeSdk() is false")
      return
    }
    // Builds the inner manager only once, and later calls reuse it and only repeat its initSdk.
    if (adManager == null) {
      logger.log("ads.MediatorAdManager",
          "Creating new AdManager: ${preferences.getString("firebase_ad_library", "applovin")}")
      preferences.getString("firebase_ad_library", "applovin")
      adManager = ApplovinAdManager(
          adSettings,
          adLimiter,
          analytics,
          logger,
          adUnitName,
          adPolicy,
          preferences,
          offlineGamesInterstitialManager
      )
    }
    // Runs on every call that passes the gate, including repeats.
    adManager?.initSdk(activity, sdkKey)
  }

  override fun onDestroy(activity: BaseActivity?) {
  }

  override fun showInterstitial(activity: Activity?, adTrigger: String): Boolean {
    // Returns false when no inner manager exists, and the analytics event fires only on true.
    val result = adManager?.showInterstitial(activity, adTrigger) ?: false
    if (result) {
      analytics.track(
          FirebaseEvent(
              type = "firebase_log_event",
              extras = mapOf("firebase_log_event_message" to "Show_Interstitial")
          )
      )
    }
    return result
  }

  override fun setUserConsent(activity: Activity?, consent: Int) {
    adManager?.setUserConsent(activity, consent)
  }

  override fun getInterstitialState(activity: Activity?): AdAvailability {
    // Reports NotReady until initSdk has created the inner manager.
    return adManager?.getInterstitialState(activity) ?: AdAvailability.NotReady
  }

  override fun onStart(activity: Activity?) {
    adManager?.onStart(activity)
  }
}
