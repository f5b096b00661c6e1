/*
 * Writes each Logger call to logcat: log as verbose, debug as debug, info as info, and exceptions
 * as errors under the fixed tag "Logger".
 */
package logging

import android.util.Log

class ConsoleLogger : Logger {
    override fun log(tag: String, message: String) {
        Log.v(tag, message)
    }

    override fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun logException(throwable: Throwable) {
        Log.e("Logger", throwable.message, throwable)
    }
}
