package com.zalritro.games2020

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The Compose semantics nodes under each of [roots] (windows' decor views), in their order. */
fun semanticsNodes(roots: List<View>): List<SemanticsNode> {
    val all = mutableListOf<SemanticsNode>()
    fun collect(n: SemanticsNode) { all += n; n.children.forEach(::collect) }
    fun find(v: View) {
        if (v is ViewRootForTest) collect(v.semanticsOwner.rootSemanticsNode)
        else if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
    }
    roots.forEach(::find)
    return all
}

/** The node's text, its parts joined by spaces. */
fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ")

/** Clicks the first clickable node whose text is [label] or starts with it and a space (a game card: title and category). */
fun List<SemanticsNode>.click(label: String) {
    first { SemanticsActions.OnClick in it.config && (it.text() == label || it.text().startsWith("$label ")) }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
