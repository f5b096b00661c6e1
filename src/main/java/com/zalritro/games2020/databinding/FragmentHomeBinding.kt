/*
 * Holds an inflated fragment_home view together with the ComposeView found inside it.
 */
package com.zalritro.games2020.databinding

import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.zalritro.games2020.R

/** The views of layout fragment_home (HomeFragment). */
class FragmentHomeBinding(val root: View, val composeView: ComposeView) {
    companion object {
        /**
         * Throws if the view has no composeView child, because the non-null cast rejects a missing
         * view.
         */
        fun bind(view: View) = FragmentHomeBinding(view, view.findViewById<View>(R.id.composeView) as ComposeView)
    }
}
