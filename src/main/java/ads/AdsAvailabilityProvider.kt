package ads

import app.preferences.Preferences

/** Whether the no-ads purchase is in force, stored as `is_ads_disabling_purchased`; only billing writes it. */
class AdsAvailabilityProvider(val preferences: Preferences) {
    fun setAdsDisabled(disabled: Boolean) = preferences.putBoolean("is_ads_disabling_purchased", disabled)
}
