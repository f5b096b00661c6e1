/*
 * Lays out the games as a vertical grid with a fixed number of columns, taken from the column
 * count each call receives. Cell content comes from a GameGridContent built from this instance's
 * values. The scroll position lives in the caller's gridState, not in this object, so a new
 * instance with the same state keeps its place.
 */
package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.game.ui.GameUiModel
import coil.ImageLoader

/** Side padding of the game grid and the bottom bar. */
val GameListHorizontalPadding: Dp = GameListScreenPadding

internal class GameListContent(
    private val topPadding: Dp,
    private val gridState: LazyGridState,
    private val items: List<GameUiModel>,
    private val selectedItems: Set<String>,
    private val filter: ImageLoader,
    private val onSelect: () -> Unit,
    private val onItemClick: (GameUiModel) -> Unit,
    private val onDismiss: (String, Throwable) -> Unit
) : @Composable (AnimatedContentScope, Int) -> Unit {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun invoke(scope: AnimatedContentScope, columns: Int) {
        // Rows are 16.dp apart and columns half that, 8.dp.
        val listSpace = 16.dp
        // testTagsAsResourceId exposes the "game_list" test tag as a resource id, so UI automation
        // outside Compose can find the grid.
        val modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = GameListHorizontalPadding)
            .semantics { testTagsAsResourceId = true }
            .testTag("game_list")
        // Keyed on all seven inputs the content uses. While none of them changes, the grid gets
        // the same content object back; any change builds a new one.
        val content = remember(columns, items, selectedItems, filter, onSelect, onItemClick, onDismiss) {
            GameGridContent(columns, items, selectedItems, filter, onSelect, onItemClick, onDismiss)
        }
        // The content padding puts topPadding above the first row and 96.dp below the last, so the
        // last row can scroll up to 96.dp clear of the bottom edge.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = modifier,
            state = gridState,
            contentPadding = PaddingValues(0.dp, topPadding, 0.dp, 96.dp),
            verticalArrangement = Arrangement.spacedBy(listSpace),
            horizontalArrangement = Arrangement.spacedBy(listSpace / 2),
            content = content,
        )
    }
}
