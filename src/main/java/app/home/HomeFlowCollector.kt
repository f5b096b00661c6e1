/*
 * Suspends while collecting the rating view model's rateFlow, passing each value to a
 * HomeSignalCollector of kind 2.
 */
package app.home

import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

internal class HomeFlowCollector(private val homeFragment: HomeFragment) {
    suspend fun collect() {
        homeFragment.ratingViewModel.rateFlow.collect(HomeSignalCollector(homeFragment, 2))
    }
}
