package app.game.ui

import androidx.lifecycle.viewModelScope
import app.game.model.Game
import app.game.model.ServerGameModel
import app.prirafen.GameRepository
import kotlinx.coroutines.launch
import java.io.File

/**
 * Removes a game from the saved games. For a server game, also deletes
 *  its files on disk and its stored version.
 *
 * When no saved games remain, switches to the favorites section.
 */
suspend fun GameListViewModel.clearGameCache(model: Game) {
    gamesRepository.deleteSavedGame(model)

    if (model is ServerGameModel) {
        with(gamesRepository.serverGamesManager) {
            val gameId = model.id
            try {
                // Bottom-up order deletes a directory's contents before the directory itself.
                File(downloader.context.filesDir.path, gameId).walkBottomUp().forEach {
                    it.delete()
                }
            } catch (_: Exception) { }
            preferences.remove(GameRepository.versionKey(gameId))
            refreshEvents.emit(Unit)
        }
    }
    if (gamesRepository.dataStore.games.value.isEmpty()) {
        // Throws if gameFilters has no FAVORITES entry.
        val index = gameFilters.indexOfFirst { it.category == GameCategory.FAVORITES }
            .takeIf { it != -1 }
            ?: throw IllegalArgumentException("No favorite games section was provided")
        if (index != selectedItem.value) {
            // Launched, not awaited, so refreshBanner runs without waiting on this emit.
            viewModelScope.launch { selectedItem.emit(index) }
        }
        refreshBanner()
    }
}
