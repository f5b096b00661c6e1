/*
 * The success and failure callbacks used to sign in to and open leaderboards and achievements.
 * Kinds 0 and 7 get the sign-in status and either open the screen or sign in first. They pass new
 * instances of this class as failure handlers, where kind 1 handles sign-in failure and kinds 2
 * and 3 handle display failure. All other kinds show the no-connection message, and kind 4 also
 * logs InvalidGameIdException to analytics.
 */
package app.game.ui

import app.analytics.events.ExceptionEvent
import app.playgames.InvalidGameIdException
import app.ui.base.BaseViewModel
import com.zalritro.games2020.R

/**
 * Callback used by the leaderboard flows of [GameListViewModel]; [kind] selects what is done with the value.
 */
class ViewModelCallback(
    val viewModel: GameListViewModel,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // When signed out, sign-in success runs LeaderboardAction kind 0 through
            // ChainedCallback kind 1, and sign-in failure goes to kind 1 here.
            0 -> {
                val isSignedIn = value as Boolean
                val manager = viewModel.leaderboardManager
                if (isSignedIn) {
                    manager.showAllLeaderboards(ViewModelCallback(viewModel, 2))
                } else {
                    val action = LeaderboardAction(viewModel, 0)
                    manager.signIn(ChainedCallback(action, viewModel), ViewModelCallback(viewModel, 1))
                }
            }
            // Used as the sign-in failure handler by kinds 0 and 7, so a failed sign-in shows the
            // no-connection message.
            1 -> {
                viewModel.showMessage(R.string.no_internet_connection)
            }
            2 -> {
                viewModel.showMessage(R.string.no_internet_connection)
            }
            3 -> {
                viewModel.showMessage(R.string.no_internet_connection)
            }
            4 -> {
                // Every failure shows the message, but only an InvalidGameIdException is logged to
                // analytics.
                val error = value as Throwable
                val baseViewModel: BaseViewModel = viewModel
                baseViewModel.showMessage(R.string.no_internet_connection)
                if (error is InvalidGameIdException) {
                    baseViewModel.analytics.track(ExceptionEvent(error, null, false))
                }
            }
            5 -> {
                viewModel.showMessage(R.string.no_internet_connection)
            }
            6 -> {
                viewModel.showMessage(R.string.no_internet_connection)
            }
            // Follows the same steps as kind 0 but for achievements, with kind 3 as the display
            // failure handler and LeaderboardAction kind 1 after sign-in.
            7 -> {
                val isSignedIn = value as Boolean
                val manager = viewModel.leaderboardManager
                if (isSignedIn) {
                    manager.showAchievements(ViewModelCallback(viewModel, 3))
                } else {
                    val action = LeaderboardAction(viewModel, 1)
                    manager.signIn(ChainedCallback(action, viewModel), ViewModelCallback(viewModel, 1))
                }
            }
            else -> {
                // Any kind not listed, such as 8, also shows the no-connection message.
                viewModel.showMessage(R.string.no_internet_connection)
            }
        }
    }

}
