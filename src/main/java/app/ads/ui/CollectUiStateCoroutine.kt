/*
 * Shows or hides the close button as the view model's loading-state flow emits booleans.
 */
package app.ads.ui

import com.zalritro.games2020.ads.offlinegames.ui.InterstitialActivity

internal suspend fun collectUiState(activity: InterstitialActivity) {
    activity.viewModel.loadingState.collect(InterstitialEventCollector(0, activity))
}
