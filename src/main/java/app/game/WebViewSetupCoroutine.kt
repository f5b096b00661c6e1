/*
 * Collects the view model's next-game events, passing the web view holder to the collector.
 */
package app.game

import android.webkit.WebView
import kotlin.jvm.internal.Ref

internal suspend fun setupWebView(
    viewModel: GameViewModel,
    webViewRef: Ref.ObjectRef<WebView?>
) {
    viewModel.nextGameEvents.collect(Sa.N_2(webViewRef, 1))
}
