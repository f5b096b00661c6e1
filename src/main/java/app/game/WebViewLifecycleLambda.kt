/*
 * Forwards lifecycle steps to the web view held in the ref: kind 0 resumes it, 1 pauses it, and
 * any other kind removes its children and then destroys it.
 */
package app.game

import android.webkit.WebView
import kotlin.jvm.internal.Ref

internal class WebViewLifecycleLambda(
    private val kind: Int,
    private val webViewRef: Ref.ObjectRef<WebView?>
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> webViewRef.element?.onResume()
            1 -> webViewRef.element?.onPause()
            else -> {
                webViewRef.element?.removeAllViews()
                webViewRef.element?.destroy()
            }
        }
    }
}
