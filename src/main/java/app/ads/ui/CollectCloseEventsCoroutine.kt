/*
 * Finishes the interstitial activity whenever its view model emits a close event.
 */
package app.ads.ui

import com.zalritro.games2020.ads.offlinegames.ui.InterstitialActivity

internal suspend fun collectCloseEvents(activity: InterstitialActivity) {
    activity.viewModel.closeEvents.collect(InterstitialEventCollector(1, activity))
}
