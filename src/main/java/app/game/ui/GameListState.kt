/*
 * An immutable snapshot of everything the game list screen shows, from the game lists and tabs to
 * dialog, download, no-ads, banner and loading flags. As a data class it gets equals, hashCode and
 * copy over all fifteen constructor properties, so a change to any field counts as a new state.
 */
package app.game.ui

import app.download2.DownloadAllGamesDialog
import games.GooglePlayAppBanner
import kotlinx.collections.immutable.ImmutableList

/** UI state of the game list screen. */
data class GameListState(
    val allGames: List<GameUiModel>,
    val favoriteGames: List<GameUiModel>,
    val favoriteGamesSet: Set<String>,
    val onePlayerGames: List<GameUiModel>,
    val sections: ImmutableList<GameTab>,
    val gamesInRow: Int,
    val isFavoriteGamesEditing: Boolean,
    val isLeaderboardsInitialized: Boolean,
    val downloadAllGamesDialog: DownloadAllGamesDialog?,
    val isDownloadAllButtonVisible: Boolean,
    val isDownloadingOfAllGamesActive: Boolean,
    val isNoAdsScreenAvailable: Boolean,
    val isNoAdsDialogVisible: Boolean,
    val googlePlayAppBanner: GooglePlayAppBanner?,
    val isLoading: Boolean,
) {

    /**
     * The text starts with "State(" rather than the class name and lists every property in
     * declaration order, so a new property must also be added here to show up in logs.
     */
    override fun toString(): String {
        return "State(allGames=" + allGames + ", favoriteGames=" + favoriteGames + ", favoriteGamesSet=" +
            favoriteGamesSet + ", onePlayerGames=" + onePlayerGames + ", sections=" + sections +
            ", gamesInRow=" + gamesInRow + ", isFavoriteGamesEditing=" + isFavoriteGamesEditing +
            ", isLeaderboardsInitialized=" + isLeaderboardsInitialized + ", downloadAllGamesDialog=" +
            downloadAllGamesDialog + ", isDownloadAllButtonVisible=" + isDownloadAllButtonVisible +
            ", isDownloadingOfAllGamesActive=" + isDownloadingOfAllGamesActive + ", isNoAdsScreenAvailable=" +
            isNoAdsScreenAvailable + ", isNoAdsDialogVisible=" + isNoAdsDialogVisible +
            ", googlePlayAppBanner=" + googlePlayAppBanner + ", isLoading=" + isLoading + ")"
    }
}
