package app.game

import com.zalritro.games2020.R

/**
 * Kinds 8 and 9 of the R8-merged [app.game.ui.ChainedCallback]: the game screen's leaderboard. Kind 9 (and any other)
 * opens the game's leaderboard, signing in first when needed; kind 8 receives the sign-in result.
 */
class GameLeaderboardCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            8 -> {
                if (value as Boolean) {
                    (first as GameLeaderboardAction).invoke()
                } else {
                    (second as GameViewModel).showMessage(R.string.play_games_sign_in_failed)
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
                    val action = GameLeaderboardAction(viewModel, leaderboardId)
                    val onSignedIn = GameLeaderboardCallback(8, action, viewModel)
                    viewModel.playGamesManager.signIn(onSignedIn, GameLogCollector(viewModel, 2))
                }
            }
        }
    }

}

/** Kind 5 of the R8-merged [app.game.ui.DeferredAction]: opens the game's leaderboard after a sign-in. */
class GameLeaderboardAction(
    val viewModel: GameViewModel,
    val leaderboardId: String,
) : () -> Any? {

    override fun invoke(): Any? {
        viewModel.playGamesManager.showLeaderboard(leaderboardId, GameLogCollector(viewModel, 1))
        return Unit
    }

}
