package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner.AppBannerCard
import app.game.ui.BoundCallback
import ordering.GameEntry
import app.game.ui.LoadState
import app.image.FilterAction
import app.scroll.isAtTop
import games.GooglePlayAppBanner

/**
 * The animated state is the banner. Non-null shows the banner card, and null shows a list status.
 */
internal class GameListStateContent(
    private val filter: FilterAction,
    private val onBannerClick: (GooglePlayAppBanner) -> Unit,
    private val onBannerClose: () -> Unit,
    private val loadState: LoadState,
    private val isLoading: Boolean,
    private val firstGridState: LazyGridState,
    private val showScrollHint: Boolean,
    private val thirdGridState: LazyGridState,
    private val items: List<GameEntry>,
    private val hasFilters: Boolean,
    private val showActions: Boolean,
    private val onRetry: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelect: () -> Unit,
    private val onLoadMore: () -> Unit,
    private val onClearFilter: () -> Unit
) : @Composable AnimatedContentScope.(GooglePlayAppBanner?) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, state: GooglePlayAppBanner?) {
        // Horizontal padding is 6dp less than the list's, and the same modifier is used in both
        // branches.
        val modifier = Modifier.padding(horizontal = GameListHorizontalPadding - 6.dp, vertical = 32.dp)
        if (state != null) {
            // Keyed on both values, so a different banner gets a fresh callback.
            val onClick = remember(onBannerClick, state) { BoundCallback(2, onBannerClick, state) }
            AppBannerCard(
                state.title,
                state.description,
                state.iconUrl,
                state.appId,
                filter,
                onClick,
                onBannerClose,
                modifier
            )
        } else {
            // IdleStatus stays in two cases: loading with isLoading false and the first grid at
            // the top, or an error with the third grid at the top.
            var status: GameListStatus = IdleStatus
            when (loadState) {
                LoadState.Loading -> {
                    if (isLoading) {
                        status = LoadingStatus
                    } else if (!isAtTop(firstGridState)) {
                        status = ScrollToTopStatus(showScrollHint)
                    }
                }
                LoadState.Loaded -> {
                    // EmptyStatus wins over FilteredStatus, so an empty filtered result shows as
                    // empty.
                    status = if (items.isEmpty()) EmptyStatus else if (hasFilters) FilteredStatus else ContentStatus
                }
                LoadState.Error -> {
                    // In the error state the scroll hint is always off, whatever showScrollHint
                    // holds.
                    if (!isAtTop(thirdGridState)) {
                        status = ScrollToTopStatus(false)
                    }
                }
            }
            GameListStatusView(
                status,
                showActions,
                onRetry,
                onRefresh,
                onDismiss,
                onSelect,
                onLoadMore,
                onClearFilter,
                modifier
            )
        }
    }
}
