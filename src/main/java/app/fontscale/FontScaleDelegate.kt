/*
 * Implements FontScale by forwarding both scale queries to the current source's scale, and wraps a
 * given function in a ScaleWrapper that it keeps as current.
 */
package app.fontscale

import scale.FontScale
import wrapper.ScaleWrapper

class FontScaleDelegate : FontScale {
    var current: ScaleWrapper? = null
    var source: FontScaleSource = DefaultFontScaleSource.instance

    override fun getBaseScale() = source.getScale().getBaseScale()
    override fun getFontScale() = source.getScale().getFontScale()

    fun createWrapper(block: Function1<*, *>) =
            ScaleWrapper().also { it.function = block;current = it }
}
