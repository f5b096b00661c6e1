/*
 * Draws one row of a picker-style list, styling it by its distance from the selected index. The
 * selected row is largest and opaque, its neighbours are smaller and fainter, and rows farther
 * away are smallest and faintest. Rows listed in selectedIndices are dimmed further. Each row is a
 * fixed-height clickable box whose click action is a ValueChangeAction remembered per index,
 * selected index and callback state.
 */
package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appColors

/**
 * itemSpacing is used directly as the row height in dp. labels must hold an entry for every index
 * passed to invoke, because labels[index] throws IndexOutOfBoundsException otherwise.
 */
internal class GameListItemsContent(
    private val itemSpacing: Float,
    private val selectedIndex: Int,
    private val onItemClick: State<(Int) -> Unit>,
    private val labels: List<String>,
    private val selectedIndices: Set<Int>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Items further from the selected index are drawn smaller and fainter.
        val distance = Math.abs(index - selectedIndex)
        val isChecked = selectedIndices.contains(index)
        // Worked example: with selectedIndex 5 and index 3 the distance is 2, which gives 20 sp
        // and an alpha of 0.24.
        val fontSize = when (distance) {
            0 -> 40.sp
            1 -> 26.sp
            else -> 20.sp
        }
        val alpha = when (distance) {
            0 -> 1.0f
            1 -> 0.48f
            else -> 0.24f
        }
        // Checked rows switch to a lower alpha table. At distance 1, for example, a checked row
        // gets 0.2 instead of 0.48.
        val alpha2 = if (!isChecked) alpha else when (distance) {
            0 -> 0.28f
            1 -> 0.2f
            else -> 0.14f
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemSpacing.dp)
                .clickable(
                    onClick = remember(index, selectedIndex, onItemClick) {
                        ValueChangeAction(index, selectedIndex, onItemClick)
                    }
                )
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = labels[index],
                color = appColors().textColor.copy(alpha = alpha2),
                fontSize = fontSize,
                fontWeight = if (distance == 0) FontWeight.SemiBold else FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
    }
}
