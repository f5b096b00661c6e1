package app.ui.insets

import J1.OnApplyWindowInsetsListener
import J1.WindowInsetsCompat
import android.util.JsonReader
import android.view.View
import android.view.ViewGroup
import lists.ListSnapshot
import mapping.Mapper
import selectors.ValueSelector
import settings.RemoteSettings
import vectors.PersistentVectorUtils
import java.io.IOException

class InsetsMarginListener(val mode: Int) : JsonValueParser, Mapper, OnApplyWindowInsetsListener {

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        return JsonValues.parse(reader)
    }

    override fun apply(o: Any?): Any? {
        val settings = o as RemoteSettings
        settings.verifyState()
        // verifyState runs before state.items is read.
        return ListSnapshot.of(PersistentVectorUtils.map(settings.state.items, ValueSelector(3)))
    }

    private var baseRightMargin: Int? = null
    private var baseTopMargin: Int? = null

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {

        // 519 is the mask of inset types added to the view's margins
        val systemBars = insets.getInsets(519)

        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        // Only the right and top margins move, each by its inset from its first value; the left and bottom margins stay.
        params.rightMargin = (baseRightMargin ?: params.rightMargin.also { baseRightMargin = it }) + systemBars.right
        params.topMargin = (baseTopMargin ?: params.topMargin.also { baseTopMargin = it }) + systemBars.top
        // The params are assigned back to the view so the new margins take effect.
        v.layoutParams = params

        // CONSUMED means the insets are not passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
