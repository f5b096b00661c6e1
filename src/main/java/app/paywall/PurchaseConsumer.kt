/*
 * Applies billing signals to BillingViewModel's shared state, choosing the branch by the kind
 * given at construction. Kind 0 takes a purchase update. An OK result with purchases either
 * restores the product view, when every purchase is pending, or leaves everything alone. Any other
 * result clears purchaseStarted, then shows purchased content, an error message or cancel
 * tracking. Kind 1 takes the ads-disabled flag and sets uiState and purchaseState from it.
 */
package app.paywall

import app.analytics.PurchaseCanceledEvent
import app.billing.PurchaseState
import base.ShowMessage
import billing.BillingManager
import billing2.PurchaseUpdateData
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import io.reactivex.rxjava3.functions.Consumer

/**
 * Reacts to purchase updates (kind 0) and to the ads-disabled flag (kind 1)
 * on behalf of [BillingViewModel].
 */
class PurchaseConsumer(
    private val viewModel: BillingViewModel,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val update = value as PurchaseUpdateData
                val billingResult = update.billingResult
                val purchases = update.purchases
                when {
                    // An OK code with a null list falls to the else branch, as does any other
                    // code. An empty list counts as all pending, since all returns true on empty.
                    // For example, OK with two pending purchases restores the products, while OK
                    // with one purchased and one pending returns early.
                    billingResult.responseCode == BillingResponseCode.OK && purchases != null -> {
                        // Only a batch of pending purchases brings the product list back.
                        if (purchases.all { it.purchaseState == Purchase.PurchaseState.PENDING }) {
                            viewModel.updateState((viewModel.billingManager as BillingManager).productState.value)
                        } else {
                            // Non-pending purchases leave both the UI state and purchaseStarted
                            // untouched.
                            return
                        }
                    }

                    else -> {
                        // A failure or cancel ends the started purchase, so a later true flag will
                        // not emit on eventChannel.
                        viewModel.purchaseStarted = false
                        if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                            viewModel.uiState.value = ShowMessage(PurchasedContent)
                        } else {
                            // Errors other than a user cancel show a message, and a cancel is only
                            // tracked; in both cases the current product state is shown again.
                            if (billingResult.responseCode != BillingResponseCode.USER_CANCELED) {
                                viewModel.showMessage(2131952054)
                            } else {
                                viewModel.analytics.track(PurchaseCanceledEvent())
                            }
                            viewModel.updateState((viewModel.billingManager as BillingManager).productState.value)
                        }
                    }
                }
            }

            else -> {
                if (value as Boolean) {
                    viewModel.uiState.value = ShowMessage(PurchasedContent)
                    // eventChannel gets its one event only when a purchase started here comes
                    // before the flag turns true; a flag that is already true at start-up only
                    // shows the purchased content.
                    if (viewModel.purchaseStarted) {
                        viewModel.purchaseStarted = false
                        viewModel.eventChannel.send(Unit)
                    }
                } else {
                    viewModel.updateState((viewModel.billingManager as BillingManager).productState.value)
                }
                // Written after uiState, so purchasePending mirrors the latest flag value
                // whichever branch ran.
                viewModel.purchaseState.value = PurchaseState(isNoAdsPurchased = value)
            }
        }
    }
}
