package app.game.ui

/**
 * Run by [ChainedCallback] after a successful sign-in: kind 0 opens all leaderboards, kind 1 the
 * achievements, with the same error callbacks as [ViewModelCallback] kinds 0 and 7 when already signed in.
 */
class LeaderboardAction(
    val viewModel: GameListViewModel,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val manager = viewModel.leaderboardManager
        if (kind == 0) {
            manager.showAllLeaderboards(ViewModelCallback(viewModel, 2))
        } else {
            manager.showAchievements(ViewModelCallback(viewModel, 3))
        }
        return Unit
    }
}
