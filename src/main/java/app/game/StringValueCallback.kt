package app.game

import android.webkit.ValueCallback

/** The result of a call into the page, which the caller does not use. */
class StringValueCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) = Unit
}
