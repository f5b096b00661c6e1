package app.paywall

import plans.MonthlyState
import plans.PurchaseState
import plans.PurchasedState

/** Runs the purchase action that matches the selected plan. */
class PurchaseResultDispatcher(
    private val result: PurchaseState,
    private val onPurchased: () -> Unit,
    private val onMonthly: () -> Unit,
    private val onOther: () -> Unit,
) : () -> Unit {
    /**
     * PurchasedState always runs onPurchased; MonthlyState runs onMonthly only for the monthly
     * product id and onOther for any other id.
     */
    override fun invoke() {
        when (val state = result) {
            is PurchasedState -> onPurchased()
            is MonthlyState ->
                if (state.productId == "disable-ads-1-month") {
                    onMonthly()
                } else {
                    onOther()
                }

            else -> throw kotlin.NoWhenBranchMatchedException()
        }
    }
}
