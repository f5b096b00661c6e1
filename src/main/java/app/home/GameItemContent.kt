package app.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ordering.GameEntry
import app.image.FilterAction

/**
 * Builds one grid cell. The grid's item count must match games.size.
 */
internal class GameItemContent(
    private val columns: Int,
    private val games: List<GameEntry>,
    private val selectedItems: Set<GameEntry>,
    private val filter: FilterAction,
    private val onSelect: () -> Unit,
    private val onItemClick: (GameEntry) -> Unit,
    private val onDismiss: (GameEntry, SelectionMode) -> Unit
) : @Composable LazyGridItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // An index outside games throws IndexOutOfBoundsException.
        val entry = games[index]
        // Selection uses GameEntry equality through the set.
        val isSelected = selectedItems.contains(entry)
        // A new callback is built only when onItemClick or entry changes.
        val onClick = remember(onItemClick, entry) { BoundItemCallback(onItemClick, entry) }
        GameCard(
            entry,
            filter,
            columns,
            isSelected,
            onSelect,
            onDismiss,
            onClick
        )
    }
}
