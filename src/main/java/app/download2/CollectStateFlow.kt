/*
 * Handles each non-null game from the games flow in turn. It refreshes the bot and game details,
 * drops leftovers and starts collecting the bot state. It then passes checkGameDiskSize one
 * callback that collects stats, one that refreshes the download list and frees space, and one that
 * does nothing.
 */
package app.download2

internal suspend fun collectStateFlow(repository: GamesRepository) = repository.gamesFlow.collect { game ->
    val logTag = logTag(repository)
    if (game == null) return@collect
    repository.logger.log(logTag, "(${game.id}) - Collected StartDownload")

    val updatedBot = repository.updateGameInfoIfNeeded(logTag, repository.activeBot.value, game)
    repository.gameInfoWithDetails.value = repository.activeGameInCondition()

    dropLeftovers(game)
    repository.collectBotState(game.id)

    checkGameDiskSize(
        logTag,
        repository,
        updatedBot,
        game,
        {
            collectGameStats(game, logTag, updatedBot)
        },
        {
            repository.downloadGames.value = getDownloadGamesList()
            // With dontAskForConfirmation set, free storage is requested at once behind a loader;
            // otherwise the user is asked through FreeSpaceAndDownload.
            if (repository.dontAskForConfirmation) {
                repository.actionEvent.value = ActionEvent.ShowLoader(R.string.free_disk_space_auto)
                repository.getFreeStorageSpace()
            } else {
                repository.actionEvent.value = ActionEvent.FreeSpaceAndDownload(game)
            }
        },
        {}
    )
}
