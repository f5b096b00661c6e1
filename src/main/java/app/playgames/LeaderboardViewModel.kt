package app.playgames

import androidx.lifecycle.ViewModel
import app.gameplay.GamePlayStorage

/**
 * Holds the manager and the progress store, and adds no behaviour of its own.
 */
class LeaderboardViewModel(
  val leaderboardManager: PlayGamesManager,
  val gamePlayStorage: GamePlayStorage
) : ViewModel()
