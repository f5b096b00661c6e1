/*
 * Opens each URL that the view model's show events emit, through the kind 2 collector.
 */
package app.ads.ui

import com.zalritro.games2020.ads.offlinegames.ui.InterstitialActivity

internal suspend fun collectShowEvents(activity: InterstitialActivity) {
    activity.viewModel.showEvents.collect(InterstitialEventCollector(2, activity))
}
