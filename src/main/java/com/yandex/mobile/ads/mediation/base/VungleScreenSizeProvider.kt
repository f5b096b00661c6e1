package com.yandex.mobile.ads.mediation.base

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.roundToInt

/**
 * Provides screen sizes in dips for use throughout the Vungle mediation layer.
 */
internal class VungleScreenSizeProvider {
    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    private fun pixelsToDips(pixels: Int, displayMetrics: DisplayMetrics) =
        if (displayMetrics.density == 0F) {
            0
        } else {
            (pixels / displayMetrics.density).roundToInt()
        }

    /**
     * Returns screen height in dips.
     *
     * @param context The context for fetching resource information.
     *
     * The value is rounded to the nearest integer.
     */
    fun getScreenHeight(context: Context): Int {
        // Pixels and density are read from one metrics object, so both come from the same
        // snapshot. For example, 2340 px at density 3.0 gives 780 dips.
        val displayMetrics = getDisplayMetrics(context)

        return pixelsToDips(displayMetrics.heightPixels, displayMetrics)
    }

    /**
     * Returns screen width in dips.
     *
     * @param context The context for fetching resource information.
     *
     * The value is rounded to the nearest integer.
     */
    fun getScreenWidth(context: Context): Int {
        val displayMetrics = getDisplayMetrics(context)

        return pixelsToDips(displayMetrics.widthPixels, displayMetrics)
    }
}
