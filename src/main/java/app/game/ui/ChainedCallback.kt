package app.game.ui

import androidx.lifecycle.viewModelScope
import androidx.sqlite.SQLiteConnection
import app.analytics.apps.AppInstalledEvent
import app.game.GameLogCollector
import app.game.GameViewModel
import app.games.GameRecord
import games.GooglePlayAppBanner
import app.games.dao.GameRecordDaoImpl
import app.games.dao.GooglePlayAppBannerDaoImpl
import app.home.ScrollToIndexJob
import app.playgames.LeaderboardSync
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
        // Each kind casts first and second to its own types, so every constructor call must pair
        // kind with matching values. A mismatch only fails with ClassCastException when invoked.
        when (kind) {
            0 -> {
                val isSignedIn = value as Boolean
                val viewModel = first as GameListViewModel
                val manager = viewModel.leaderboardManager
                val leaderboardId = second as String
                if (isSignedIn) {
                    manager.showLeaderboard(leaderboardId, ViewModelCallback(viewModel, 4))
                } else {
                    // After a successful sign-in, DeferredAction kind 0 opens this same
                    // leaderboardId.
                    val action = DeferredAction(0, viewModel, leaderboardId)
                    manager.signIn(ChainedCallback(action, viewModel), ViewModelCallback(viewModel, 1))
                }
            }
            1 -> {
                // The secondary constructor builds this kind, with first holding the view model
                // and second the action.
                if (value as Boolean) {
                    (second as () -> Any?).invoke()
                } else {
                    (first as GameListViewModel).messages.show(2131952483)
                }
            }
            2 -> {
                val pair = value as Pair<*, *>
                val packageName = pair.first as String
                val viewModel = first as GameListViewModel
                // Saved, logged and refreshed before second receives the same pair.
                viewModel.preferences.putString("check_if_package_name_was_installed_on_app_start", packageName)
                viewModel.analytics.logEvent(AppInstalledEvent(packageName))
                viewModel.refreshGames()
                viewModel.viewModelScope.launch(block = AppInstallRefreshJob(viewModel))
                (second as (Any?) -> Any?).invoke(pair)
            }
            3 -> {
                val index = value as Int
                (first as CoroutineScope).launch(block = ScrollToIndexJob(second as L.e_2, index))
            }
            4 -> {
                val connection = value as SQLiteConnection
                (first as GooglePlayAppBannerDaoImpl).insertAdapter.O(connection, second as GooglePlayAppBanner)
            }
            5 -> {
                val connection = value as SQLiteConnection
                (first as GameRecordDaoImpl).insertAdapter.O(connection, second as GameRecord)
            }
            // A false value submits nothing and leaves the flushed flag unset.
            6 -> {
                if (value as Boolean) {
                    val sync = second as LeaderboardSync
                    for (entry in first as ArrayList<*>) {
                        val pair = entry as Pair<*, *>
                        val game = pair.first as String
                        // Truncated to Int, so 12.9 becomes 12.
                        val score = (pair.second as Number).toInt()
                        val manager = sync.playGamesManager
                        // A game without a leaderboard id gets no score, event or achievements.
                        val leaderboardId = manager.leaderboardIds.find(game) ?: continue
                        manager.submitScore(score, leaderboardId)
                        val eventId = manager.eventIds.find(game)
                        if (eventId != null) {
                            manager.submitEventScore(score, game, eventId)
                        }
                        manager.unlockAchievements(manager.achievements.forScore(score, game))
                    }
                    // Set only after every entry is processed, so an exception part way leaves it
                    // unset.
                    sync.preferenceStore.getPreferences().edit().putBoolean("flushed_to_leaderboard", true).apply()
                }
            }
            7 -> {
                if (value as Boolean) {
                    (first as () -> Any?).invoke()
                } else {
                    (second as () -> Any?).invoke()
                }
            }
            8 -> {
                if (value as Boolean) {
                    (first as DeferredAction).invoke()
                } else {
                    (second as GameViewModel).messages.show(2131952483)
                }
            }
            else -> {
                // This branch covers kind 9 and any unlisted kind. It is the GameViewModel
                // counterpart of kind 0 and signs in through kind 8.
                val isSignedIn = value as Boolean
                val viewModel = first as GameViewModel
                val leaderboardId = second as String
                if (isSignedIn) {
                    viewModel.playGamesManager.showLeaderboard(leaderboardId, GameLogCollector(viewModel, 1))
                } else {
                    val action = DeferredAction(5, viewModel, leaderboardId)
                    val onSignedIn = ChainedCallback(8, action, viewModel)
                    viewModel.playGamesManager.signIn(onSignedIn, GameLogCollector(viewModel, 2))
                }
            }
        }
    }

}
