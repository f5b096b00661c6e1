/*
 * Chooses what sits at the bottom of the game list. A present GooglePlayAppBanner shows as a
 * banner card; without one, floating buttons show, with a type picked from the current tab, its
 * flags and its grid's scroll position. GameListBottomBar builds a fresh GameListStateContent on
 * each call and invokes it with the banner at once. isAtTop reads the grid's scroll state during
 * composition, so scrolling to or away from the top recomposes this content and can switch the
 * buttons.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner.AppBannerCard
import app.game.ui.GameCategory
import app.game.ui.GameUiModel
import coil.ImageLoader
import games.GooglePlayAppBanner

/**
 * Arguments map by position. For example, isDownloadingOfAllGamesActive becomes isLoading,
 * isDownloadAllButtonVisible becomes showScrollHint, isFavoriteGamesEditing becomes hasFilters,
 * isNoAdsScreenAvailable becomes showActions, and onShareClick through
 * onDownloadAllDialogOpenClick become onRetry through onClearFilter.
 */
@Composable
fun GameListBottomBar(
    googlePlayAppBanner: GooglePlayAppBanner?,
    backdropState: ImageLoader,
    onGooglePlayAppBannerClick: (GooglePlayAppBanner) -> Unit,
    onGooglePlayAppBannerDismiss: () -> Unit,
    currentTab: GameCategory,
    isDownloadingOfAllGamesActive: Boolean,
    allGamesGridState: LazyGridState,
    isDownloadAllButtonVisible: Boolean,
    onePlayerGamesGridState: LazyGridState,
    favoriteGames: List<GameUiModel>,
    isFavoriteGamesEditing: Boolean,
    isNoAdsScreenAvailable: Boolean,
    onShareClick: () -> Unit,
    onNoAdsClick: () -> Unit,
    onScrollToTopClick: () -> Unit,
    startEditMode: () -> Unit,
    stopEditMode: () -> Unit,
    onDownloadAllDialogOpenClick: () -> Unit,
) = GameListStateContent(
    backdropState, onGooglePlayAppBannerClick, onGooglePlayAppBannerDismiss, currentTab, isDownloadingOfAllGamesActive,
    allGamesGridState, isDownloadAllButtonVisible, onePlayerGamesGridState, favoriteGames, isFavoriteGamesEditing,
    isNoAdsScreenAvailable, onShareClick, onNoAdsClick, onScrollToTopClick, startEditMode, stopEditMode, onDownloadAllDialogOpenClick,
)(googlePlayAppBanner)

/**
 * The animated state is the banner. Non-null shows the banner card, and null shows the floating
 * buttons of the current tab.
 */
internal class GameListStateContent(
    private val filter: ImageLoader,
    private val onBannerClick: (GooglePlayAppBanner) -> Unit,
    private val onBannerClose: () -> Unit,
    private val loadState: GameCategory,
    private val isLoading: Boolean,
    private val firstGridState: LazyGridState,
    private val showScrollHint: Boolean,
    private val thirdGridState: LazyGridState,
    private val items: List<GameUiModel>,
    private val hasFilters: Boolean,
    private val showActions: Boolean,
    private val onRetry: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelect: () -> Unit,
    private val onLoadMore: () -> Unit,
    private val onClearFilter: () -> Unit
) {

    @Composable
    operator fun invoke(state: GooglePlayAppBanner?) {
        // The banner card and the buttons share this modifier: 32.dp above and below, and a side
        // inset 6.dp narrower than the screen padding.
        val modifier = Modifier.padding(horizontal = GameListScreenPadding - 6.dp, vertical = 32.dp)
        if (state != null) {
            // Keyed on the callback and the banner, so the click lambda stays the same object
            // while both are unchanged.
            val onClick = remember(onBannerClick, state) { { onBannerClick(state) } }
            AppBannerCard(
                state.title,
                state.subtitle,
                state.iconUrl,
                state.buttonText,
                filter,
                onClick,
                onBannerClose,
                modifier
            )
        } else {
            // Default stays in two cases: all games not downloading all and its grid at the top,
            // or one player with its grid at the top.
            var status: FloatingButtonsType = FloatingButtonsType.Default
            // A trace: on all games, not downloading, with the grid scrolled to item 3, the result
            // is ScrollToTop(showScrollHint).
            when (loadState) {
                GameCategory.ALL_GAMES -> {
                    // Downloading is checked first, so it wins over the scroll position: a grid
                    // scrolled far down still shows DownloadingAll.
                    if (isLoading) {
                        status = FloatingButtonsType.DownloadingAll
                    } else if (!isAtTop(firstGridState)) {
                        status = FloatingButtonsType.ScrollToTop(showScrollHint)
                    }
                }
                // Scroll position is not read here. A non-empty list shows StopEdit when
                // hasFilters is true, and Edit otherwise.
                GameCategory.FAVORITES -> {
                    // Hidden wins over StopEdit, so an empty favourites tab shows no buttons.
                    status = if (items.isEmpty()) FloatingButtonsType.Hidden else if (hasFilters) FloatingButtonsType.StopEdit else FloatingButtonsType.Edit
                }
                GameCategory.ONE_PLAYER -> {
                    // On the one-player tab the download button is always off, whatever
                    // showScrollHint holds.
                    if (!isAtTop(thirdGridState)) {
                        status = FloatingButtonsType.ScrollToTop(false)
                    }
                }
            }
            // Callbacks go to FloatingButtons in the constructor's order, and showActions passes
            // through unchanged.
            FloatingButtons(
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

/** True while the grid shows its first item from its very top. */
private fun isAtTop(state: LazyGridState): Boolean =
    state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0
