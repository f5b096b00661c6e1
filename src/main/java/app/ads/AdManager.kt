package app.ads

import android.app.Activity
import app.adstatus.AdAvailability

/**
 * The app's ad manager (ads/MediatorAdManager implements it with the ads issue): only the members the game screen
 * and the home's game launch call are declared here. Nothing binds an implementation yet (see AdManagerModule), so
 * every interstitial request reports the ad as not shown, as MediatorAdManager does before its SDK starts.
 */
interface AdManager {
    /** Shows an interstitial for the trigger; true when one is shown. */
    fun showInterstitial(activity: Activity?, adTrigger: String): Boolean

    fun getInterstitialState(activity: Activity?): AdAvailability

    fun updateGamesCount(activity: Activity?, gamesCount: Int)
}
