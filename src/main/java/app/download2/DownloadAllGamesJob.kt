/*
 * Launches one child coroutine per game and registers each job in pendingDownloads under its game
 * id, so a single game can be cancelled, then waits for all of them. Afterwards it clears the
 * pending map, tracks which download type ran and resets downloadJob.
 */
package app.download2

import app.download.DownloadType
import app.download.DownloadTypeEvent
import app.game.model.Game
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

suspend fun downloadAllGames(gamesForDownload: List<Game>, useLimit: Boolean, repository: GamesRepository) {
    // If a child fails, coroutineScope cancels the others and rethrows, which skips the cleanup
    // below.
    coroutineScope {
        val jobs = mutableListOf<Job>()
        gamesForDownload.map { game ->
            val job = launch {
                repository.downloadGame(game)
            }
            jobs.add(job)
            repository.pendingDownloads.put(game.id, job)
        }

        // Wait for all jobs to complete
        jobs.joinAll()
    }

    // All downloads completed.
    repository.logger.log("GamesRepository", "downloadAllGames(): All games downloaded. Clear downloadJobs")

    repository.pendingDownloads.clear()

    repository.analytics.track(DownloadTypeEvent(if (useLimit) DownloadType.LimitSizeGames else DownloadType.AllGames))
    repository.downloadJob = null
}
