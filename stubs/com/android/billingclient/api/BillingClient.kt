// Stand-in for Google Play Billing (com.android.billingclient:billing 8.x and billing-ktx; GUIDE rule 7): there is no
// Play Store here. Only the members the app calls. The store connects and answers unpaid. It lists the products of
// the JSON file that the system property "billing.products.file" names (see StoreProducts in Products.kt; without the
// file it lists none). A billing flow refuses with BILLING_UNAVAILABLE and, as the library does, also reports that
// result to the PurchasesUpdatedListener on the main thread. The store holds no purchase and nothing here pays: only
// test code adds a paid purchase the store holds (`purchases`, which the purchase queries list and an acknowledgement
// marks acknowledged) or one that the next flow completes (`nextPaidPurchase`, reported to the listener as bought).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build())
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val product = params.productDetailsParamsList.firstOrNull()?.productDetails as? StoreProducts.Product
        val bought = product?.let { p -> nextPaidPurchase?.takeIf { p.productId in it.products } }
        if (product != null && bought != null) {
            nextPaidPurchase = null
            synchronized(purchases) { purchases.getOrPut(product.type) { mutableListOf() } += bought }
        }
        val result = if (bought != null) {
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        } else {
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE).setDebugMessage("No Play Store here").build()
        }
        Handler(Looper.getMainLooper()).post { listener?.onPurchasesUpdated(result, bought?.let { listOf(it) }) }
        return result
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases(params: PendingPurchasesParams) = this

        fun enableAutoServiceReconnection() = this

        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        /** The paid purchases the store holds for this user, by product type: none, unless test code adds one. */
        @JvmStatic
        val purchases: MutableMap<String, MutableList<Purchase>> = mutableMapOf()

        /**
         * The paid purchase that the next billing flow for its product completes, as for a user who pays in the store's
         * dialog (the store then holds it): none, unless test code sets one; without it every flow refuses.
         */
        @JvmStatic
        @Volatile
        var nextPaidPurchase: Purchase? = null

        internal fun heldPurchases(type: String): List<Purchase> = synchronized(purchases) { purchases[type].orEmpty().toList() }

        internal fun acknowledge(token: String) = synchronized(purchases) {
            for (list in purchases.values) list.replaceAll { if (it.purchaseToken == token) it.acknowledged() else it }
        }

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    class Builder internal constructor() {
        private var responseCode = 0
        private var debugMessage = ""

        fun setResponseCode(responseCode: Int) = apply { this.responseCode = responseCode }

        fun setDebugMessage(debugMessage: String) = apply { this.debugMessage = debugMessage }

        fun build() = BillingResult(responseCode, debugMessage)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

/** suspend extensions of billing-ktx, answered by the stand-in store at once. */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    BillingClient.acknowledge(params.purchaseToken)
    return ok()
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) =
    ProductDetailsResult(ok(), StoreProducts.load().filter { p -> params.productList.any { it.productId == p.productId && it.productType == p.type } })

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams) =
    PurchasesResult(ok(), BillingClient.heldPurchases(params.productType))

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)
