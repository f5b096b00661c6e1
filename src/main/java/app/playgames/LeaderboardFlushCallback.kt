package app.playgames

/**
 * Kind 6 of the R8-merged app.game.ui.ChainedCallback, from the older leaderboard screen: after a sign-in it sends
 * the stored (game, score) pairs in [first] through [second] and marks them flushed.
 */
class LeaderboardFlushCallback(
    val first: Any?,
    val second: Any?,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A false value submits nothing and leaves the flushed flag unset.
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

}
