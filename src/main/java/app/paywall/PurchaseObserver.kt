package app.paywall

import billing.BillingManager
import kotlinx.coroutines.CoroutineScope

/** Collects the billing manager's product state for the view model. */
class PurchaseObserver(
    private val viewModel: BillingViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collects for as long as the launching scope lives, passing each product state to
     * the view model's updateState.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.billingManager as BillingManager).productState
            .collect { viewModel.updateState(it) }
    }
}
