package app.paywall

import billing.BillingManager
import app.game.ui.FlowEventCollector
import kotlinx.coroutines.CoroutineScope

/** Collects the billing manager's product state for the view model. */
class PurchaseObserver(
    private val viewModel: BillingViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collects for as long as the launching scope lives, passing each product state to
     * FlowEventCollector with kind 5.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.billingManager as BillingManager).productState
            .collect(FlowEventCollector(viewModel, 5))
    }
}
