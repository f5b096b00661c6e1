package app.playgames

/**
 * Thrown when a game has no leaderboard id.
 */
class InvalidGameIdException(gameId: String) : IllegalStateException()
