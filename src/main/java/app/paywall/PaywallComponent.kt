package app.paywall

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * PaywallFragment's injector in Hilt's fragment component: the fragment's own Hilt code (the form Hilt generates for an
 * entry point) casts its component to this.
 */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface PaywallComponent {
    fun injectFragment(fragment: PaywallFragment)
}
