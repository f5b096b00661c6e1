/*
 * Returns one of three ViewModel lookup inputs from the activity, chosen by mode. When mode modulo
 * 3 is 0, it returns the default factory; when it is 1, the ViewModelStore; when it is 2, the
 * default creation extras. Modes 0 to 13 follow this cycle, and any other mode returns the
 * creation extras.
 */
package app.home

import com.zalritro.games2020.presentation.gamelist.redesign.GameListActivity

class GameListViewModelProvider(
	@JvmField val activity: GameListActivity,
	@JvmField val mode: Int
) : kotlin.jvm.internal.m(0), xa.a_2 {

	override fun invoke(): Any? = when (mode) {
		0 -> activity.defaultViewModelProviderFactory
		1 -> activity.viewModelStore
		2 -> activity.defaultViewModelCreationExtras
		3 -> activity.defaultViewModelProviderFactory
		4 -> activity.viewModelStore
		5 -> activity.defaultViewModelCreationExtras
		6 -> activity.defaultViewModelProviderFactory
		7 -> activity.viewModelStore
		8 -> activity.defaultViewModelCreationExtras
		9 -> activity.defaultViewModelProviderFactory
		10 -> activity.viewModelStore
		11 -> activity.defaultViewModelCreationExtras
		12 -> activity.defaultViewModelProviderFactory
		13 -> activity.viewModelStore
		else -> activity.defaultViewModelCreationExtras
	}
}
