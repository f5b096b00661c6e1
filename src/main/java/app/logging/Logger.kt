/*
 * Wraps Android's debug log, so each message goes out at debug level under the tag chosen once
 * through tag().
 */
package app.logging

import android.util.Log

/** Logs under a tag: `Logger.tag("Present").log(message)`. */
class Logger {
    class Tagged(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }

    companion object {
        @JvmStatic
        fun tag(tag: String) = Tagged(tag)
    }
}
