/*
 * Waits until the event flow has been quiet for five seconds, then selects the latest event's game
 * together with any preselected games.
 */
package app.download2

import app.game.model.Game
import kotlinx.coroutines.flow.debounce

internal suspend fun collectAfterDelay(repository: GamesRepository) = repository.eventFlow
    .debounce(5000L)
    .collect {
        val list = mutableListOf<Game>()
        list.add(it)
        list.addAll(repository.preselectedGames)
        repository.selectGames(list, repository.serverGamesManager.games)
        // Cleared after selecting so the next batch starts empty.
        repository.preselectedGames.clear()
    }
