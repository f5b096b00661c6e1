/*
 * Collects the rating view model's popup flow, opening one rate dialog per emission.
 */
package app.home

import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

internal suspend inline fun HomeFragment.collectRateDialogSignals() {
    ratingViewModel.customPopupFlow.collect(HomeSignalCollector(this, 1))
}
