/*
 * Scrolls exactly one of three grids back to its top, chosen by loadState: Loading picks the first
 * grid, Loaded the second and Error the third.
 */
package app.home

import androidx.compose.foundation.lazy.grid.LazyGridState
import app.game.ui.LoadState
import app.scroll.scrollToTop
import kotlinx.coroutines.CoroutineScope

internal class StateChangeCollector(
    private val loadState: LoadState,
    private val firstGridState: LazyGridState,
    private val secondGridState: LazyGridState,
    private val thirdGridState: LazyGridState
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until scrollToTop completes for the chosen grid.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (loadState) {
            LoadState.Loading -> scrollToTop(firstGridState)
            LoadState.Loaded -> scrollToTop(secondGridState)
            LoadState.Error -> scrollToTop(thirdGridState)
        }
    }
}
