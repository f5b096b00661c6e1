package app.home

import com.zalritro.games2020.presentation.gamelist.redesign.HomeFragment

internal class LifecycleCollector(private val homeFragment: HomeFragment) {
    suspend fun collect() {
        val viewLifecycleOwner = homeFragment.viewLifecycleOwner
        // The block is tied to the view lifecycle owner rather than to the fragment itself.
        androidx.lifecycle.X_2.u(viewLifecycleOwner, ViewLifecycleBlock(homeFragment, null))
    }
}
