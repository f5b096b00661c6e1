/*
 * Builds a full-screen WebView for running a game and acts as a (Context) -> WebView function, so
 * it can be passed wherever a view factory lambda is expected. It enables JavaScript, DOM storage,
 * databases and file access, and routes console messages to a log collector tied to the view
 * model. It then lets the caller's configureWebView adjust the view. Finally, it reads the Chrome
 * version from the user agent and reports it through the view model's analytics and logger.
 */
package app.games

import analytics.CustomEvent
import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import app.game.ConsoleMessageForwarder
import app.game.GameLogCollector
import app.game.GameViewModel

class WebViewFactory(
    private val gameViewModel: GameViewModel,
    private val configureWebView: (WebView) -> Unit
) : (Context) -> WebView {
    @SuppressLint("SetJavaScriptEnabled")
    override fun invoke(context: Context): WebView {
        return WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            webChromeClient = ConsoleMessageForwarder(GameLogCollector(gameViewModel, 0))
            // This call is static, so turning off content debugging affects every WebView in the
            // app process.
            WebView.setWebContentsDebuggingEnabled(false)

            settings.javaScriptEnabled = true
            // Points the database path at this app's own databases folder, built from the package
            // name.
            settings.databasePath =
                "/data/data/" + context.packageName + "/databases/"
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.allowFileAccess = true
            settings.allowFileAccessFromFileURLs = true
            settings.allowUniversalAccessFromFileURLs = true
            settings.allowContentAccess = true
            settings.blockNetworkLoads = false
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.databaseEnabled = true
            // Runs after the defaults, so any setting the callback changes overrides them. It also
            // runs before the user agent is read, so a user agent the callback replaces is the one
            // that gets parsed.
            configureWebView(this)

            // Report the Chrome version taken from the user agent
            settings.userAgentString
                    ?.split(" ")
                    ?.filter { it.startsWith("Chrome/") }
                    ?.firstOrNull()
                    ?.split("/")
                    ?.lastOrNull()
                    ?.let {
                        // For an agent containing "Chrome/1.2.3", the chain keeps "1.2.3". With no
                        // Chrome token, nothing is tracked or logged.
                        gameViewModel.analytics.track(CustomEvent("UserDevice", "{\"UserDevice\":{\"Chrome\":{\"$it\"}}}"))
                        gameViewModel.logger.debug("Chrome_log", it)
                    }
        }
    }

}
