/*
 * Draws one cell of a lazy game grid. The grid calls it with its item scope and the cell index; it
 * looks up the game at that index, marks it favourite when its id is in favoriteIds, and passes it
 * to GameListItem with a click callback bound to that game.
 */
package app.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.game.ui.GameUiModel
import coil.ImageLoader

internal class GameItemContent(
    private val columns: Int,
    private val games: List<GameUiModel>,
    private val favoriteIds: Set<String>,
    private val imageLoader: ImageLoader,
    private val onPrivacyPolicyClick: () -> Unit,
    private val onItemClick: (GameUiModel) -> Unit,
    private val onImageError: (String, Throwable) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie inside games, or the lookup throws.
        val entry = games[index]
        // A favourite is a game whose id is in the favourites set.
        val isFavorite = favoriteIds.contains(entry.game.id)
        // Keyed on the callback and the entry, so the bound click is rebuilt only when one of them
        // changes.
        val onClick = remember(onItemClick, entry) { InvokeWithArgument(onItemClick, entry) }
        GameListItem(
            entry,
            imageLoader,
            columns,
            isFavorite,
            onPrivacyPolicyClick,
            onImageError,
            onClick
        )
    }
}
