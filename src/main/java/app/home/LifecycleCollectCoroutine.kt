/*
 * Starts collecting the interstitial view model's GDPR-granted signal only once the view lifecycle
 * reaches STARTED, and feeds each emission to HomeSignalCollector kind 0.
 */
package app.home

import androidx.lifecycle.whenStarted
import app.ads.InterstitialViewModel
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

internal suspend inline fun HomeFragment.collectWhenStarted() {
    viewLifecycleOwner.whenStarted {
        (interstitialViewModelLazy.value as InterstitialViewModel).gdprGrantedSignal.collect(
            HomeSignalCollector(
                this@collectWhenStarted,
                0
            )
        )
    }
}
