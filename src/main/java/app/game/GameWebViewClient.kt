/*
 * Lets a WebView serve requests from an optional asset loader and reports each finished page load
 * through a callback.
 */
package app.game

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader

class GameWebViewClient(
    private val interceptors: WebViewAssetLoader?,
    private val onPageFinished: () -> Unit,
) : WebViewClient() {

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        var response: WebResourceResponse? = null
        if (interceptors != null) {
            // With no loader, the response stays null and the WebView fetches the URL itself.
            response = interceptors.shouldInterceptRequest(request.url)
        }
        if (response != null) {
            // Local assets get their MIME type from the URL
            if (request.url.toString().endsWith("js", true)) {
                response.mimeType = "text/javascript"
            } else if (request.url.toString().endsWith("html", true)) {
                response.mimeType = "text/html"
            } else if (request.url.toString().endsWith("png", true)) {
                response.mimeType = "image/png"
            }
        }
        return response
    }

    override fun onPageFinished(view: WebView, url: String) {
        onPageFinished.invoke()
    }
}
