/*
 * Stores in preferences that the rate dialog was shown, then emits Unit on rateFlow.
 */
package ratingpopup

class MarkRateDialogShown(private val viewModel: RatingViewModel) {
    suspend fun run() {
        val preferences = viewModel.preferences
        val flow = viewModel.rateFlow

        preferences.putBoolean("is_allready_googleplay_rate", true)

        flow.emit(Unit)
    }
}
