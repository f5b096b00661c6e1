/*
 * Declares the billing contract and the values around it: a flow of purchase updates, a suspending
 * product load that answers with a ProductsState, and the launch of a subscription flow for a base
 * plan on an activity. The interface itself uses neither ConnectionState nor SelectedPlan.
 * BillingUtils holds two stateless helpers over Play Billing types.
 */
package billing

import androidx.fragment.app.FragmentActivity
import billing2.PurchaseUpdateData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import model.ProductItem

/** The store's no-ads products and purchases, as the app sees them. */
interface BillingService {
    val eventFlow: Flow<PurchaseUpdateData>

    suspend fun loadProducts(): ProductsState

    fun launchSubscriptionFlow(activity: FragmentActivity, basePlanId: String)
}

sealed interface ProductsState {
    data class ProductsLoaded(val available: List<ProductItem>) : ProductsState

    data object Loading : ProductsState

    data object Empty : ProductsState
}

sealed interface ConnectionState {
    data object Connecting : ConnectionState

    data object Connected : ConnectionState

    data class Failed(val errorCode: Int, val errorMessage: String) : ConnectionState
}

/** The plan of the last billing flow started, reported with its purchase's revenue. */
data class SelectedPlan(val basePlanId: String, val priceAmountMicros: Long, val currencyCode: String)

object BillingUtils {
    fun oneTimeOffer(productDetails: ProductDetails): ProductDetails.OneTimePurchaseOfferDetails? =
        productDetails.oneTimePurchaseOfferDetails

    /**
     * Formats each purchase's products, state and acknowledgement inside brackets; a null list
     * gives the text "null" and an empty list gives "[]".
     */
    fun describe(purchases: List<Purchase>?): String =
        purchases?.joinToString(prefix = "[", postfix = "]") { "${it.products} state=${it.purchaseState} acknowledged=${it.isAcknowledged}" } ?: "null"
}
