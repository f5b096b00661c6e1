// Stand-in for Google Play Billing's Purchase and ProductDetails (see BillingClient.kt here). Purchase reads the
// purchase JSON as the library does ("purchaseState" 4 is pending, else purchased; "productIds"; "purchaseToken";
// "acknowledged"; "isSuspended" of Billing 8.1). The stand-in store makes no Purchase; its ProductDetails are the
// products of its file (Products.kt).
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(originalJson: String, private val signature: String) {
    private val json = JSONObject(originalJson)

    /** The same purchase once the store has taken its acknowledgement. */
    internal fun acknowledged() = Purchase(JSONObject(json.toString()).put("acknowledged", true).toString(), signature)

    val purchaseState: Int get() = if (json.optInt("purchaseState", 1) != 4) PurchaseState.PURCHASED else PurchaseState.PENDING

    val products: List<String> get() = json.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } } ?: emptyList()

    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))

    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)

    val isSuspended: Boolean get() = json.optBoolean("isSuspended", false)

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

interface ProductDetails {
    val productId: String
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?

    interface OneTimePurchaseOfferDetails {
        val formattedPrice: String
        val priceAmountMicros: Long
        val priceCurrencyCode: String
        val offerToken: String
    }

    interface SubscriptionOfferDetails {
        val basePlanId: String
        val offerToken: String
        val pricingPhases: PricingPhases
    }

    interface PricingPhases {
        val pricingPhaseList: List<PricingPhase>
    }

    interface PricingPhase {
        val formattedPrice: String
        val priceAmountMicros: Long
        val priceCurrencyCode: String
    }
}
