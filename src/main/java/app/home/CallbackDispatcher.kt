/*
 * Adapts one (Any?) -> Any? callback to four uses chosen by action: calling a String callback with
 * arg, assigning arg to target's g or a, or returning target's g(config).
 */
package app.home

import android.webkit.WebView

class CallbackDispatcher(
    val target: Any?,
    val action: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Only code 2 returns a result and the others return Unit; an arg or target of the wrong
        // type throws ClassCastException.
        when (action) {
            0 -> {
                val value = arg as String
                (target as (String) -> Any?).invoke(value)
                return Unit
            }

            1 -> {
                val db = arg as P3.b_2
                (target as F3.B_2).g = db
                return Unit
            }

            2 -> {
                val config = arg as F3.a_2
                return (target as F3.F_2).g(config)
            }

            else -> {
                val webViewInstance = arg as WebView
                (target as kotlin.jvm.internal.C_2).a = webViewInstance
                return Unit
            }
        }
    }
}
