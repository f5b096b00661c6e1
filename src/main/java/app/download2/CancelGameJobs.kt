/*
 * Clears every trace of each listed game's download from the repository, cancelling its pending
 * job.
 */
package app.download2

import app.game.model.Game

suspend fun cancelGameJobs(games: List<Game>, repository: GamesRepository) {
    games.forEach { game ->
        repository.downloadStates.remove(game.id)
        val job = repository.pendingDownloads.remove(game.id)
        job?.cancel()
        repository.networkHelper.removeSpeedTracker(game.id)
    }
}
