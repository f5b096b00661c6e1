/*
 * Supplies one of the activity's view-model objects on demand: kind 0 gives the default factory, 1
 * the store, and any other kind the default creation extras.
 */
package app.ads.ui

import com.zalritro.games2020.ads.offlinegames.ui.InterstitialActivity

internal class ViewModelProviderLambda(
    private val kind: Int,
    private val activity: InterstitialActivity
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
