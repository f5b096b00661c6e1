/*
 * Routes one received value to one of several behaviours chosen by kind, and uses the two captured
 * values as view model, scope, DAO, entity or follow-up action. The leaderboard path chains
 * callbacks. Kind 0 gets the sign-in status, and when signed out it signs in with a kind 1
 * instance. That instance runs a DeferredAction to show the leaderboard once sign-in succeeds.
 * Kinds 4 and 5 get an SQLiteConnection and insert a captured entity through a DAO's insert
 * adapter, and a kind with no branch does nothing.
 */
package app.game.ui

import androidx.compose.foundation.pager.PagerState
import androidx.sqlite.SQLiteConnection
import app.googleplay.events.GooglePlayAppInstalledApp
import com.zalritro.games2020.R
import games.OfflineGamesInterstitial
import games.GooglePlayAppBanner
import app.games.ConfigRepository_Impl
import app.games.GooglePlayAppBannersDao_Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callback holding two captured values; [kind] selects how they are used with the received value.
 */
class ChainedCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Unit {

    /** Runs [onSignedIn] when the sign-in succeeded, otherwise shows an error on [viewModel]. */
    constructor(onSignedIn: () -> Any?, viewModel: GameListViewModel) : this(1, viewModel, onSignedIn)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Each branch casts value, first and second to fixed types, so a kind must be built with
        // captured values of exactly those types or the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val isSignedIn = value as Boolean
                val viewModel = first as GameListViewModel
                val manager = viewModel.leaderboardManager
                val leaderboardId = second as String
                if (isSignedIn) {
                    // Errors while showing the leaderboard go to ViewModelCallback kind 4, which
                    // shows a message and logs InvalidGameIdException to analytics.
                    manager.showLeaderboard(leaderboardId, ViewModelCallback(viewModel, 4))
                } else {
                    val action = DeferredAction(0, viewModel, leaderboardId)
                    manager.signIn(ChainedCallback(action, viewModel), ViewModelCallback(viewModel, 1))
                }
            }
            // Built by the secondary constructor, which stores the view model in first and the
            // action in second, the reverse of its parameter order.
            1 -> {
                if (value as Boolean) {
                    (second as () -> Any?).invoke()
                } else {
                    (first as GameListViewModel).showMessage(R.string.play_games_sign_in_failed)
                }
            }
            2 -> {
                val pair = value as Pair<*, *>
                val packageName = pair.first as String
                val viewModel = first as GameListViewModel
                // The package name is saved and tracked before the games and banner are refreshed,
                // and the pair is passed on to second only after these steps.
                viewModel.preferences.putString("check_if_package_name_was_installed_on_app_start", packageName)
                viewModel.analytics.track(GooglePlayAppInstalledApp(packageName))
                viewModel.refreshGames()
                viewModel.refreshBanner()
                (second as (Any?) -> Any?).invoke(pair)
            }
            // animateScrollToPage suspends, so it is launched in the captured scope and this
            // callback returns before the scroll ends.
            3 -> {
                val index = value as Int
                (first as CoroutineScope).launch { (second as PagerState).animateScrollToPage(index) }
            }
            4 -> {
                val connection = value as SQLiteConnection
                (first as GooglePlayAppBannersDao_Impl).insertAdapter.insert(connection, second as GooglePlayAppBanner)
            }
            5 -> {
                val connection = value as SQLiteConnection
                (first as ConfigRepository_Impl).insertAdapter.insert(connection, second as OfflineGamesInterstitial)
            }
            // Kind 6 (the older leaderboard flush) is app.playgames.LeaderboardFlushCallback; kinds 8 and 9
            // (the game screen) are app.game.GameLeaderboardCallback.
            7 -> {
                // A true value runs first and a false value runs second, so exactly one of the two
                // actions runs for each call.
                if (value as Boolean) {
                    (first as () -> Any?).invoke()
                } else {
                    (second as () -> Any?).invoke()
                }
            }
        }
    }

}
