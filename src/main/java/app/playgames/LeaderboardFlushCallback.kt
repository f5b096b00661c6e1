package app.playgames

/**
 * Kind 6 of the R8-merged app.game.ui.ChainedCallback, the home's flush of the stored best levels (GameListActivity's
 * resume, with the sign-in check's answer): when signed in it sends the stored (game, score) pairs in [first] through
 * [second], the LeaderboardViewModel, to each game's leaderboard and achievements (as the game screen does for a
 * signed-in player) and marks them flushed.
 */
class LeaderboardFlushCallback(
    val first: Any?,
    val second: Any?,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // A false value submits nothing and leaves the flushed flag unset.
        if (value as Boolean) {
            val sync = second as LeaderboardViewModel
            for (entry in first as ArrayList<*>) {
                val pair = entry as Pair<*, *>
                val game = pair.first as String
                // Truncated to Int, so 12.9 becomes 12.
                val score = (pair.second as Number).toInt()
                val manager = sync.leaderboardManager
                // A game without a leaderboard id gets no score, event or achievements.
                val leaderboardId = manager.catalog.findGroupGameId(game) ?: continue
                manager.submitScore(score.toLong(), leaderboardId)
                val eventId = manager.sessionStore.getGameTitle(game)
                if (eventId != null) {
                    manager.incrementAchievement(score, game, eventId)
                }
                manager.unlockAchievements(manager.settings.getTitlesForLevel(score, game))
            }
            // Set only after every entry is processed, so an exception part way leaves it
            // unset.
            sync.gamePlayStorage.preferences().edit().putBoolean("flushed_to_leaderboard", true).apply()
        }
    }

}
