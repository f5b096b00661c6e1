package helper

import app.preferences.Preferences

/** Whether the store sells the no-ads products here; billing sets it to false when only the in-app one loads. */
class BillingAvailabilityHelper(private val preferences: Preferences) {
    fun isBillingAvailable(): Boolean = preferences.getBoolean("is_billing_available", true)

    fun setBillingAvailable(available: Boolean) = preferences.putBoolean("is_billing_available", available)
}
