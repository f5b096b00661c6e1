package app.ads.interstitial

import android.app.Activity
import app.ads.AdManager
import app.preferences.Preferences
import logging.Logger

/**
 * An interstitial that a screen shows for its triggers through the ad manager; the manager reports back when the ad
 * is shown and closed.
 */
abstract class InterstitialAdHandler(protected val logger: Logger) {
    abstract fun adName(): String

    abstract fun gameId(): String

    abstract fun adManager(): AdManager?

    abstract fun preferences(): Preferences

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
