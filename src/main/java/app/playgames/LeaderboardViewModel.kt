/*
 * Hilt-injected view model whose only members are the Play Games manager and game-play storage it
 * receives.
 */
package app.playgames

import androidx.lifecycle.ViewModel
import app.gameplay.GamePlayStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LeaderboardViewModel @Inject constructor(
  val leaderboardManager: PlayGamesManager,
  val gamePlayStorage: GamePlayStorage
) : ViewModel()
