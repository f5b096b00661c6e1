/*
 * Configures a WebView for the current game and loads it, with urlState remembering the last
 * loaded URL so repeat calls for the same game do nothing. A new game gets a fresh client with the
 * asset loader, viewport flags, and an Android JavaScript bridge bound to it before its page
 * loads.
 */
package app.game

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.webkit.WebViewAssetLoader
import analytics.AnalyticsTracker
import app.audio.JsAudioManager
import app.game.model.Game
import app.platform.GameRegistry

class WebViewUpdater(
    private val game: Game,
    private val interceptors: WebViewAssetLoader?,
    private val onPageFinished: () -> Unit,
    private val viewModel: GameViewModel,
    private val keyProvider: GameRegistry,
    private val analytics: AnalyticsTracker,
    private val jsAudioManager: JsAudioManager,
    private val urlState: MutableState<String?>,
) : Function1<WebView, Unit> {

    override fun invoke(webView: WebView) {
        // Reconfigure only when a different game URL is requested
        if (urlState.value != game.url) {
            webView.webViewClient = GameWebViewClient(interceptors, onPageFinished)
            // A null flag counts as false.
            webView.settings.loadWithOverviewMode = game.useWideViewPortAndOverviewMode == true
            webView.settings.useWideViewPort = game.useWideViewPortAndOverviewMode == true
            webView.removeJavascriptInterface("Android")
            val context: Context = webView.context
            // An added interface takes effect on the next page load, so the bridge is installed
            // before loadUrl.
            webView.addJavascriptInterface(
                JsBridge(context, webView, viewModel, game, keyProvider, analytics, jsAudioManager),
                "Android"
            )
            webView.loadUrl(game.url)
            urlState.value = game.url
        }
    }
}
