package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ordering.GameEntry
import app.grid.LazyListScopeWrapper
import app.image.FilterAction
import app.ui.SemanticsSetter

/**
 * Draws the game grid for the animated content scope.
 */
internal class GameListContent(
    private val topPadding: Dp,
    private val gridState: LazyGridState,
    private val items: List<GameEntry>,
    private val selectedItems: Set<GameEntry>,
    private val filter: FilterAction,
    private val onSelect: () -> Unit,
    private val onItemClick: (GameEntry) -> Unit,
    private val onDismiss: (GameEntry, SelectionMode) -> Unit
) : @Composable AnimatedContentScope.(Int) -> Unit {

    /**
     * columns is the animated target state and goes to GridCells.Fixed, which requires a value
     * above 0.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, columns: Int) {
        // Spacing is 16dp in one direction and 16dp / 2 = 8dp in the other.
        val listSpace = 16.dp
        val semanticsSetup = remember { SemanticsSetter(2) }
        val modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = GameListHorizontalPadding)
            .semantics(false, semanticsSetup)
            .testTag("game_list")
        // The same item builder is kept across recompositions until a key changes.
        val content = remember(columns, items, selectedItems, filter, onSelect, onItemClick) {
            GameGridItems(columns, items, selectedItems, filter, onSelect, onItemClick, onDismiss)
        }
        // Content padding is topPadding above and 96dp below. It is zero at the sides because the
        // modifier already pads horizontally.
        LazyListScopeWrapper(
            GridCells.Fixed(columns),
            modifier,
            gridState,
            PaddingValues(0.dp, topPadding, 0.dp, 96.dp),
            Arrangement.spacedBy(listSpace),
            Arrangement.spacedBy(listSpace / 2),
            null,
            false,
            null,
            content
        )
    }
}
