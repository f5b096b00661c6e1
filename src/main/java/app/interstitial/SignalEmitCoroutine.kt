/*
 * Builds a coroutine body that emits Unit on the view model's closeEvents.
 */
package app.interstitial

import kotlinx.coroutines.CoroutineScope

fun SignalEmitCoroutine(
    viewModel: InterstitialViewModel,
): suspend CoroutineScope.() -> Unit = {
    viewModel.closeEvents.emit(Unit)
}
