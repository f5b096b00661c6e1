package com.yandex.mobile.ads.mediation.base

import android.content.Context
import kotlin.math.roundToInt

/**
 * Provides screen sizes in dips for use throughout the MyTarget mediation layer.
 */
internal class MyTargetScreenSizeProvider {
    /**
     * Gives raw pixels from the context's display metrics. These are not dips, so do not return
     * them without pixelsToDips.
     */
    private fun getScreenWidthInPixels(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    private fun getScreenHeightInPixels(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * Int divided by Float is float division. For example, 1440 px at density 3.5 gives 411.43,
     * which rounds to 411. Exact halves round up, so 412.5 becomes 413.
     */
    private fun pixelsToDips(context: Context, pixels: Int): Int {
        val density = context.resources.displayMetrics.density
        return (pixels / density).roundToInt()
    }

    /**
     * Returns screen width in dips.
     *
     * @param context The context for fetching resource information.
     *
     * The value is rounded to the nearest integer.
     */
    fun getScreenWidth(context: Context): Int {
        return pixelsToDips(context, getScreenWidthInPixels(context))
    }

    /**
     * Returns screen height in dips.
     *
     * @param context The context for fetching resource information.
     *
     * The value is rounded to the nearest integer.
     */
    fun getScreenHeight(context: Context): Int {
        return pixelsToDips(context, getScreenHeightInPixels(context))
    }
}
