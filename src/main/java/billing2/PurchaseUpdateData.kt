/*
 * Bundles a BillingResult with its purchase list, which may be null.
 */
package billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

data class PurchaseUpdateData(
    val billingResult: BillingResult,
    val purchases: List<Purchase>?
)
