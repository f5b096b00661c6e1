/*
 * Handles view model events by kind, covering refresh state, a throttled message and review
 * results. The throttle keeps its last time in the view model, so all kind 1 consumers of one view
 * model share the same 3-second window.
 */
package app.game.ui

import androidx.lifecycle.viewModelScope
import app.review.ReviewResult
import kotlinx.coroutines.launch

/**
 * Consumer of [GameListViewModel] events; [kind] selects how the value is handled.
 */
class ViewModelConsumer(
    val viewModel: GameListViewModel,
    val kind: Int,
) : W9.a_2 {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                i4.g_2.q(viewModel.isRefreshing, value as Boolean, viewModel.viewModelScope)
            }
            1 -> {
                // Shows the message at most once every 3 seconds
                val currentTimeMillis = System.currentTimeMillis()
                // With lastActionTime at 1000, a call at 3500 is skipped because 2500 is under
                // 3000, while a call at 4000 shows the message and sets the time to 4000.
                if (currentTimeMillis - viewModel.lastActionTime >= 3000L) {
                    viewModel.lastActionTime = currentTimeMillis
                    viewModel.messages.show(2131951834)
                }
            }
            else -> {
                // Kind 2 or any higher kind reads the value as a ReviewResult and handles it in a
                // coroutine in viewModelScope.
                val action = value as ReviewResult
                viewModel.viewModelScope.launch(block = HandleActionCoroutine(action, viewModel))
            }
        }
    }

}
