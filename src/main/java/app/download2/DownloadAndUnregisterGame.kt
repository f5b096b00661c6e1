package app.download2

import app.game.model.Game

/**
 * Downloads a game, then removes its id from activeDownloads once the download call returns.
 */
internal suspend fun downloadAndUnregisterGame(game: Game, repository: GamesRepository) {
    repository.downloadGameImpl2(game)
    repository.activeDownloads.remove(game.id)
}
