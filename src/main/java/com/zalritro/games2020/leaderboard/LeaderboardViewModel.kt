/*
 * Only holds a leaderboard manager and gameplay storage; it adds no behaviour of its own.
 */
package com.zalritro.games2020.leaderboard

import androidx.lifecycle.ViewModel
import gameplay.GamePlayStorage
import scores.LeaderboardManager

class LeaderboardViewModel(
    val leaderboardManager: LeaderboardManager,
    val gamePlayStorage: GamePlayStorage
) : ViewModel() {

}
