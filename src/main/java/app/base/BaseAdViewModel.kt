package app.base

import analytics.AnalyticsTracker
import app.ads.interstitial.InterstitialAdHandler
import app.ads.rewarded.RewardedAdHandler
import app.network.NetworkHelper
import app.preferences.Preferences
import app.ui.base.BaseViewModel

/**
 * Base of the view model of a screen that shows ads during a game: the interstitial it shows, its rewarded ad, the key
 * its game reports, and the screen's pause (its resume is BaseViewModel's).
 */
abstract class BaseAdViewModel(
    analytics: AnalyticsTracker,
    networkHelper: NetworkHelper,
    preferences: Preferences,
) : BaseViewModel(analytics, networkHelper, preferences) {

    abstract fun getAdTracker(): InterstitialAdHandler

    /** The rewarded ad now; null when the screen offers none. */
    open fun createAdView(): RewardedAdHandler? = null

    open fun onPause() {}

    abstract fun getGameKey(): String
}
