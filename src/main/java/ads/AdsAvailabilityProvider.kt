package ads

import app.preferences.Preferences
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Whether the no-ads purchase is in force, stored as `is_ads_disabling_purchased` and passed on to
 * [adsDisablingPurchased] (the flag the view models observe); only billing writes it.
 */
class AdsAvailabilityProvider(private val adsDisablingPurchased: BehaviorSubject<Boolean>, val preferences: Preferences) {
    fun setAdsDisabled(disabled: Boolean) {
        preferences.putBoolean("is_ads_disabling_purchased", disabled)
        adsDisablingPurchased.onNext(disabled)
    }

    /** Ads are shown while the no-ads purchase is not stored. */
    fun isAdsEnabled(): Boolean = !preferences.getBoolean("is_ads_disabling_purchased", false)
}
