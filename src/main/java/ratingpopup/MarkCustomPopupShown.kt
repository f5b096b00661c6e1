/*
 * Stores in preferences that the custom popup was shown, then emits Unit on customPopupFlow.
 */
package ratingpopup

class MarkCustomPopupShown(private val viewModel: RatingViewModel) {
    suspend fun run() {
        val preferences = viewModel.preferences
        val flow = viewModel.customPopupFlow

        preferences.putBoolean("custom_popup_already_shown", true)

        flow.emit(Unit)
    }
}
