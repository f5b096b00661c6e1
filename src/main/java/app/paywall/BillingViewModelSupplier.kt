/*
 * Returns one of a BillingActivity's view-model parts by kind: 0 gives the default factory, 1 the
 * view-model store, and any other value the default creation extras.
 */
package app.paywall

import com.zalritro.games2020.billing.presentation.BillingActivity

/** Forwards to the activity's ViewModel components. */
class BillingViewModelSupplier(
    private val activity: BillingActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
