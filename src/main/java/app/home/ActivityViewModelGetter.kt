/*
 * Supplies one of three objects taken from the host fragment's activity, picked by a fixed index:
 * the ViewModelStore, the default CreationExtras or the default ViewModelProvider.Factory. For
 * indices 0 through 16 the choice follows the remainder of dividing by three: 0 gives the store, 1
 * the extras and 2 the factory. For example, 7 leaves a remainder of 1 and so yields the extras.
 * Every branch goes through requireActivity, which throws IllegalStateException when the fragment
 * is not attached to an activity.
 */
package app.home

import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

private class ActivityViewModelGetter(
    private val homeFragment: HomeFragment,
    private val index: Int
) : () -> Any {
    /**
     * The activity is looked up again on every call, so the result reflects whatever activity the
     * fragment is attached to at call time.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                homeFragment.requireActivity().viewModelStore
            }

            1 -> {
                homeFragment.requireActivity().defaultViewModelCreationExtras
            }

            2 -> {
                homeFragment.requireActivity().defaultViewModelProviderFactory
            }

            3 -> {
                homeFragment.requireActivity().viewModelStore
            }

            4 -> {
                homeFragment.requireActivity().defaultViewModelCreationExtras
            }

            5 -> {
                homeFragment.requireActivity().defaultViewModelProviderFactory
            }

            6 -> {
                homeFragment.requireActivity().viewModelStore
            }

            7 -> {
                homeFragment.requireActivity().defaultViewModelCreationExtras
            }

            8 -> {
                homeFragment.requireActivity().defaultViewModelProviderFactory
            }

            9 -> {
                homeFragment.requireActivity().viewModelStore
            }

            10 -> {
                homeFragment.requireActivity().defaultViewModelCreationExtras
            }

            11 -> {
                homeFragment.requireActivity().defaultViewModelProviderFactory
            }

            12 -> {
                homeFragment.requireActivity().viewModelStore
            }

            13 -> {
                homeFragment.requireActivity().defaultViewModelCreationExtras
            }

            14 -> {
                homeFragment.requireActivity().defaultViewModelProviderFactory
            }

            15 -> {
                homeFragment.requireActivity().viewModelStore
            }

            16 -> {
                homeFragment.requireActivity().defaultViewModelCreationExtras
            }

            else -> {
                // Taken for index 17 and above and for negative indices. For example, 18 yields
                // the factory even though 18 divides evenly by three.
                homeFragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
