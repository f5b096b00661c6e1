package app.paywall

import model.InAppProduct
import model.ProductItem
import model.SubscriptionProduct

/** Runs the purchase action that matches the selected plan. */
class PurchaseResultDispatcher(
    private val result: ProductItem,
    private val onPurchased: () -> Unit,
    private val onMonthly: () -> Unit,
    private val onOther: () -> Unit,
) : () -> Unit {
    /**
     * An in-app product always runs onPurchased; a subscription runs onMonthly only for the monthly
     * base plan id and onOther for any other id.
     */
    override fun invoke() {
        when (val state = result) {
            is InAppProduct -> onPurchased()
            is SubscriptionProduct ->
                if (state.basePlanId == "disable-ads-1-month") {
                    onMonthly()
                } else {
                    onOther()
                }

            else -> throw kotlin.NoWhenBranchMatchedException()
        }
    }
}
