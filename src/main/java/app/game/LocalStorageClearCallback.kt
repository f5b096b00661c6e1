package app.game

import android.webkit.ValueCallback

internal class LocalStorageClearCallback(val webViewHolder: JsBridge) : ValueCallback<String> {
    // Passes the evaluated value, without quotes, to the game's clearLocalStorage function.
    override fun onReceiveValue(value: String?) {
        // Throws on a null value; quotes are stripped because evaluateJavascript returns a
        // JSON-encoded string.
        val cleanValue = value!!.replace("\"", "")
        webViewHolder.webView.evaluateJavascript("c3_callFunction(\"clearLocalStorage\",[\"$cleanValue\"])", null)
    }
}
