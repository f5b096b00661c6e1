/*
 * Builds a coroutine body that emits the given string on showEvents.
 */
package app.interstitial

import kotlinx.coroutines.CoroutineScope

fun StringEmitCoroutine(
    viewModel: InterstitialViewModel,
    value: String,
): suspend CoroutineScope.() -> Unit = {
    viewModel.showEvents.emit(value)
}
