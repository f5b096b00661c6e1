/*
 * Exception built from a zip path and cause, a kind-selected message, or plain text.
 */
package app.home

import java.util.Locale

class GameDownloadException : Exception {

    constructor(zipPath: String, e: Exception) : super("Error while game downloading (path=$zipPath", e)

    /**
     * Any kind but 3 prefixes the message; then a null message throws.
     */
    constructor(message: String?, kind: Int) : super(if (kind == 3) message else "Unknown currency " + message!!) {
        if (kind == 3 && message != null) {
            message.lowercase(Locale.US)
        }
    }

    constructor(message: String?) : super(message)
}
