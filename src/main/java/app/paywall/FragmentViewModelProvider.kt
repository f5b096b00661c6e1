package app.paywall

/**
 * Supplies the activity's view-model store, creation extras or factory
 * for [PaywallFragment.viewModel].
 */
class FragmentViewModelProvider(private val fragment: PaywallFragment, private val kind: Int) :
    () -> Any {
    /**
     * Everything comes from the activity, so the view model lives in the activity's store; calling
     * this before attach throws.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
