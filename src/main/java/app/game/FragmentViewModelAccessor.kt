/*
 * Supplies view-model sources from the fragment's host activity, so view models are shared with
 * it: index 0 gives the store, 1 the creation extras, any other the factory.
 */
package app.game

import com.zalritro.games2020.presentation.game.GameFragment

class FragmentViewModelAccessor(private val fragment: GameFragment, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
