package app.game

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/** The game page's chrome client: hands each console message's text to [onMessage]. */
class ConsoleMessageForwarder(private val onMessage: (Any?) -> Unit) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        onMessage(consoleMessage.message())
        return true
    }
}
