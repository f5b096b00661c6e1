/*
 * Returns a view-model source of the game activity picked by index: 0, 3 and 5 give the provider
 * factory, 1, 4 and 6 the view-model store, and 2 or any other value the default creation extras.
 */
package app.game

import com.zalritro.games2020.presentation.game.GameActivity

class ActivityViewModelAccessor(private val activity: GameActivity, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelProviderFactory
            6 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
