// Stand-in for the Play Store's product catalogue (see BillingClient.kt here): the products the stand-in store lists
// come from the JSON file that the system property "billing.products.file" names; without the file it lists none. The
// file holds a list of offers, e.g.
//   [{"productId": "disable_ads_forever", "type": "inapp", "formattedPrice": "$9.99", "priceAmountMicros": 9990000,
//     "priceCurrencyCode": "USD"},
//    {"productId": "disable_ads", "type": "subs", "basePlanId": "disable-ads-1-month", "formattedPrice": "$0.99",
//     "priceAmountMicros": 990000, "priceCurrencyCode": "USD"}, ...]
// An in-app product takes its one-time offer from its entry; the entries of a subscription are its base plans, in file
// order. An offer's token is "offerToken" if given, else the product id and base plan id.
package com.android.billingclient.api

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

internal object StoreProducts {
    const val FILE_PROPERTY = "billing.products.file"

    class Product(
        override val productId: String,
        val type: String,
        override val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails?,
        override val subscriptionOfferDetails: List<ProductDetails.SubscriptionOfferDetails>?,
    ) : ProductDetails

    private class Offer(entry: JSONObject) :
        ProductDetails.OneTimePurchaseOfferDetails, ProductDetails.SubscriptionOfferDetails, ProductDetails.PricingPhase,
        ProductDetails.PricingPhases {
        override val basePlanId: String = entry.optString("basePlanId")
        override val offerToken: String =
            entry.optString("offerToken").ifEmpty { listOf(entry.getString("productId"), basePlanId).filter { it.isNotEmpty() }.joinToString(":") }
        override val formattedPrice: String = entry.getString("formattedPrice")
        override val priceAmountMicros: Long = entry.getLong("priceAmountMicros")
        override val priceCurrencyCode: String = entry.getString("priceCurrencyCode")
        override val pricingPhases: ProductDetails.PricingPhases get() = this
        override val pricingPhaseList: List<ProductDetails.PricingPhase> get() = listOf(this)
    }

    fun load(): List<Product> {
        val file = System.getProperty(FILE_PROPERTY)?.let(::File)?.takeIf { it.isFile } ?: return emptyList()
        val entries = JSONArray(file.readText()).let { list -> List(list.length()) { list.getJSONObject(it) } }
        return entries.groupBy { it.getString("productId") to it.getString("type") }.map { (key, offers) ->
            val (id, type) = key
            if (type == BillingClient.ProductType.INAPP) Product(id, type, Offer(offers.first()), null)
            else Product(id, type, null, offers.map(::Offer))
        }
    }
}
