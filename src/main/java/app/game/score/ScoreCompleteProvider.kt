package app.game.score

/**
 * The games whose result is a score rather than a level. The recovered code lost the list; these are the games
 * whose achievement thresholds in games2.GameLevelTitles are scores (ranges up to 10000).
 */
class ScoreCompleteProvider {
    val scoreGameIds: Set<String> = setOf("drop_n_merge", "tetris")
}
