/*
 * Each time the local games list emits, selects the saved games again; any exception is logged and
 * tracked, so the collection keeps going.
 */
package app.download2

internal suspend fun collectGameListFlow(repository: GamesRepository) =
    repository.localRepository.gamesListFlow.collect {
        try {
            repository.selectGames(repository.getSavedGamesIfRequired())
        } catch (e: Exception) {
            repository.logger.log("GamesRepository", "OnChanged typed - error (${e.message})")
            repository.analytics.track(throwableEvent(throwable = e, message = "getSavedGames() OnChanged typed - error"))
            repository.logger.log(e)
        }
    }
