/*
 * A coroutine body that turns a ReviewResult into a view model reaction, chosen by the constant's
 * position.
 */
package app.game.ui

import app.review.ReviewResult
import kotlinx.coroutines.CoroutineScope

/**
 * Handles a [ReviewResult] for [viewModel].
 */
class HandleActionCoroutine(
    val action: ReviewResult,
    val viewModel: GameListViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The first constant does nothing, the second emits Unit on eventChannel, and the third
        // shows a message, while any later constant throws.
        when (action.ordinal) {
            0 -> Unit
            1 -> viewModel.eventChannel.emit(Unit)
            2 -> viewModel.messages.show(2131952555)
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
