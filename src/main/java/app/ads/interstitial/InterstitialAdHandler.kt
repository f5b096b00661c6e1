package app.ads.interstitial

import android.app.Activity
import app.ads.AdManager
import app.preferences.Preferences
import logging.Logger

/**
 * The interstitial of a screen (the game list's GameStartAdListener, the game's GameInterstitialAd): the ad manager
 * holds the one of the screen in front (setInterstitialDelegate) and reports to it when its ad is shown and closed;
 * the revenue event takes its names. The recovered code calls it also InterstitialAdDelegate and InterstitialAdListener,
 * each member under the name used here.
 */
abstract class InterstitialAdHandler(protected val logger: Logger) {
    /** The ad unit's name in analytics, e.g. INT_GamePlay. */
    abstract fun adName(): String

    /** The game the ad is shown in; none on the game list, whose ad revenue is then not reported. */
    open fun gameId(): String? = null

    /** The screen of the revenue event; none means the menu. */
    open fun screenName(): String? = null

    abstract fun adManager(): AdManager?

    abstract fun preferences(): Preferences

    /** The trigger the ad was asked for. */
    abstract fun placement(): String

    open fun onAdShown() {
        logger.log(TAG, "${adName()} shown in ${gameId()} for ${placement()}")
    }

    open fun onAdClosed() {
        logger.log(TAG, "${adName()} closed in ${gameId()}")
    }

    /** False when no ad manager is bound or it shows no ad for the trigger. */
    fun showAd(activity: Activity, adTrigger: String): Boolean =
        adManager()?.showInterstitial(activity, adTrigger) ?: false

    private companion object {
        const val TAG = "ads.InterstitialAdHandler"
    }
}
