package app.progress

import app.game.model.Game
import app.game.score.ScoreCompleteProvider

/**
 * Keeps only the latest completion; each call to recordLastLevel replaces the previous info.
 */
class LastLevelCompletedRecorder(val scoreCompleteProvider: ScoreCompleteProvider) {
    var lastLevelCompletedInfo: LastLevelCompletedInfo? = null

    fun recordLastLevel(game: Game, score: Int) {
        // Games listed in scoreGameIds are typed "score"; all other games are typed "level".
        val levelType = if (scoreCompleteProvider.scoreGameIds.contains(game.id)) "score" else "level"
        lastLevelCompletedInfo = LastLevelCompletedInfo(game, score, levelType)
    }
}
