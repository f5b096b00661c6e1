/*
 * Maps a kind number to one paywall action on the fragment's BillingViewModel. Kind 0 buys
 * lifetime, 1 monthly and 2 annual; 3 refreshes purchases, and any other value finishes the
 * hosting activity. The view model is resolved through fragment.viewModel when the action runs.
 * The purchase and finish kinds also call requireActivity, which throws if the fragment is
 * detached.
 */
package app.paywall

/** Runs the paywall action of each button: a plan purchase, a refresh or closing the screen. */
class PaywallActionHandler(private val fragment: PaywallFragment, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel.value
                val activity = fragment.requireActivity()
                viewModel.purchaseLifetime(activity)
            }

            1 -> {
                val viewModel = fragment.viewModel.value
                val activity = fragment.requireActivity()
                viewModel.purchaseMonthly(activity)
            }

            2 -> {
                val viewModel = fragment.viewModel.value
                val activity = fragment.requireActivity()
                viewModel.purchaseAnnual(activity)
            }

            3 -> {
                fragment.viewModel.value.refreshPurchases()
            }

            else -> fragment.requireActivity().finish()
        }
    }
}
