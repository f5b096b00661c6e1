package app.home

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import app.game.ui.GameUiModel
import coil.ImageLoader

class GameGridContent(
    val columns: Int,
    val items: List<GameUiModel>,
    val selectedIds: Set<String>,
    val imageLoader: ImageLoader,
    val onPrivacyPolicyClick: () -> Unit,
    val onGameClick: (GameUiModel) -> Unit,
    val onImageError: (String, Throwable) -> Unit
) : (LazyGridScope) -> Unit {

    /**
     * Adds all items in one block, of size count. It has a span from GameItemKeyProvider, the
     * default content type, and GameItemContent as the body. An empty list adds a block of 0.
     */
    override fun invoke(lazyGridScope: LazyGridScope) {
        // The column count goes in as GameItemKeyProvider's fallback value. This is the span given
        // to full-row and wide items.
        val keyProvider = GameItemKeyProvider(columns)
        val content = GameItemContent(
            columns,
            items,
            selectedIds,
            imageLoader,
            onPrivacyPolicyClick,
            onGameClick,
            onImageError
        )
        lazyGridScope.itemsIndexed(items, span = keyProvider) { index, _ -> content(this, index) }
    }
}
