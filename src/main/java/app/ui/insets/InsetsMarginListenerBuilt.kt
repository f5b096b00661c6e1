package app.ui.insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The built form of InsetsMarginListener.kt (kept beside it as recovered: an R8-merged class whose other branches are
 * a JSON value parser and a settings mapper of library code): the window-insets branch, which moves a view (the offline
 * interstitial's close control) clear of the system bars.
 */
class InsetsMarginListener(val mode: Int) : OnApplyWindowInsetsListener {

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
