package app.paywall

import billing.BillingManager
import billing.ProductsState
import kotlinx.coroutines.CoroutineScope

/** Refreshes purchases and updates the displayed state. */
class PurchaseRefresher(
    private val viewModel: BillingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = viewModel.billingManager as BillingManager
        val current = manager.productState.value
        // Products already loaded are queried again; an empty or unloaded state only resyncs
        // purchases.
        if (current is ProductsState.ProductsLoaded && current.available.isNotEmpty()) {
            // Cleared first, as loadProducts hands a loaded list back without a query; a full
            // query also resyncs purchases.
            manager.productState.value = null
            manager.loadProducts()
        } else {
            manager.syncPurchases()
        }
        // Once the ads purchase is stored, the purchased message stays and no product state
        // replaces it.
        if (!(viewModel.billingManager as BillingManager).billingAdsAvailabilityProvider.preferences
                .getBoolean("is_ads_disabling_purchased", false)
        ) {
            val value = (viewModel.billingManager as BillingManager).productState.value
            viewModel.updateState(value ?: ProductsState.Loading)
        }
    }
}
