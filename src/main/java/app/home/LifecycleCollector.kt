/*
 * Waits until the fragment's view lifecycle is at least STARTED, then launches two coroutines side
 * by side: one collects rate-dialog signals, the other runs HomeFlowCollector.
 */
package app.home

import androidx.lifecycle.whenStarted
import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment
import kotlinx.coroutines.launch

internal class LifecycleCollector(private val homeFragment: HomeFragment) {
    suspend fun collect() {
        val viewLifecycleOwner = homeFragment.viewLifecycleOwner
        viewLifecycleOwner.whenStarted { launch { homeFragment.collectRateDialogSignals() }; launch { HomeFlowCollector(homeFragment).collect() } }
    }
}
