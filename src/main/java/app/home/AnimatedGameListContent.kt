package app.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import app.game.ui.GameCategory
import app.game.ui.GameTab
import kotlinx.collections.immutable.ImmutableList
import app.theme.appColors

@Composable
fun GameTabsHeader(
    currentTab: GameCategory,
    isCollapsed: Boolean,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    tabs: ImmutableList<GameTab>,
    pagerState: PagerState,
    onTabClick: (Int) -> Unit,
    isLeaderboardsInitialized: Boolean,
    onPlayGamesClick: () -> Unit,
) = AnimatedGameListContent(
    currentTab, !isCollapsed, searchQuery, onSearchQueryChange, tabs, pagerState, onTabClick, isLeaderboardsInitialized, onPlayGamesClick,
)()

/**
 * Header over the grids: the search field (all games only, while that grid is at its top), the
 * tab row and the round Play Games button. It holds the values it draws, so the same instance
 * paints the same frame until it is rebuilt.
 */
internal class AnimatedGameListContent(
    private val loadState: GameCategory,
    private val visibleState: Boolean,
    private val gameName: String,
    private val onGameClick: (String) -> Unit,
    private val games: ImmutableList<GameTab>,
    private val listState: PagerState,
    private val onItemSelected: (Int) -> Unit,
    private val showResult: Boolean,
    private val toolbarHidden: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // The search field shows only on all games, and then only if visibleState is true.
        val showHeader = when (loadState) {
            GameCategory.ALL_GAMES -> visibleState
            GameCategory.FAVORITES, GameCategory.ONE_PLAYER -> false
        }

        // The gradient has seven evenly spaced stops, six opaque and one transparent. The fade
        // therefore fills only the last sixth of the column's height, from 5/6 down to 1.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Background fades out to transparent towards the bottom.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                appColors().background,
                                appColors().background,
                                appColors().background,
                                appColors().background,
                                appColors().background,
                                appColors().background,
                                appColors().background.copy(alpha = 0f)
                            )
                        )
                    )
                    .padding(bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header sits above the picker row in the column.
                AnimatedVisibility(showHeader) { GameListSheetContent(0, gameName, onGameClick)() }

                Row(
                    Modifier.padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The tab row's height in px.
                    // Starts at 0, so anything that reads it before the picker is first sized sees
                    // 0.
                    val pickerWidth = remember { mutableIntStateOf(0) }
                    // Rebuilt on every composition from the current tabs. The row gets title ids
                    // only, and onItemSelected receives the tab index.
                    val values = games.map { it.titleRes }
                    val selectedIndex = listState.currentPage
                    // remember keeps one updater instance, so onSizeChanged does not get a new
                    // callback on each recomposition.
                    val onPickerSized = remember { ValueForwarder(pickerWidth, 1) }
                    TabComposables.tabRow(
                        values,
                        115f,
                        selectedIndex,
                        onItemSelected,
                        Modifier.onSizeChanged(onPickerSized)
                    )
                    // pickerWidth is passed as the state object, not its value, so reads happen
                    // inside the result content.
                    AnimatedVisibility(showResult) { GameListSheetContent(1, pickerWidth, toolbarHidden)() }
                }
            }
        }
    }
}
