/*
 * Holds the game, score and level type of the most recently completed level.
 */
package app.progress

import app.game.model.Game

data class LastLevelCompletedInfo(
    val game: Game,
    val score: Int,
    val type: String
)
