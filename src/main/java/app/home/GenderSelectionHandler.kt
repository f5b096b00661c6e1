/*
 * Forwards a user id and sex string to the fragment's interstitial view model by casting its
 * lazily held value and calling selectSex.
 */
package app.home

import app.ads.InterstitialViewModel
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

class GenderSelectionHandler(private val homeFragment: HomeFragment) : Function2<Int, String, Unit> {
    override fun invoke(userId: Int, sex: String) {
        val handler = homeFragment.interstitialViewModelLazy.value as InterstitialViewModel
        handler.selectSex(userId, sex)
    }
}
