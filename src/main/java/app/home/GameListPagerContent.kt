package app.home

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.game.ui.GameCategory
import app.game.ui.GameTab
import app.game.ui.GameUiModel
import coil.ImageLoader
import kotlinx.collections.immutable.ImmutableList

/**
 * This is the pager page content. Each page index is mapped through its tab's category to one
 * GameGrid with its own game list and grid state.
 */
@Composable
@Suppress("LongParameterList")
fun GameListPage(
    page: Int,
    tabs: ImmutableList<GameTab>,
    allGames: List<GameUiModel>,
    favoriteGamesSet: Set<String>,
    gamesInRow: Int,
    onGameClick: (GameUiModel) -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    allGamesGridState: LazyGridState,
    backdropState: ImageLoader,
    onePlayerGames: List<GameUiModel>,
    onePlayerGamesGridState: LazyGridState,
    favoriteGames: List<GameUiModel>,
    favoriteGamesGridState: LazyGridState,
    topPadding: Dp,
) {
    when (tabs[page].category) {
        GameCategory.ALL_GAMES -> GameGrid(
            allGames,
            favoriteGamesSet,
            gamesInRow,
            onGameClick,
            onPrivacyPolicyClick,
            allGamesGridState,
            backdropState,
            topPadding,
        )
        // Only the all-games and one-player pages follow topPadding. The favourites page keeps
        // GameGrid's default.
        GameCategory.FAVORITES -> GameGrid(
            favoriteGames,
            favoriteGamesSet,
            gamesInRow,
            onGameClick,
            onPrivacyPolicyClick,
            favoriteGamesGridState,
            backdropState,
        )
        GameCategory.ONE_PLAYER -> GameGrid(
            onePlayerGames,
            favoriteGamesSet,
            gamesInRow,
            onGameClick,
            onPrivacyPolicyClick,
            onePlayerGamesGridState,
            backdropState,
            topPadding,
        )
    }
}
