package app.game

import androidx.datastore.preferences.core.edit
import app.data.PlayedIdsDataSource
import kotlinx.coroutines.CoroutineScope

internal class LevelLoadJob(
    private val viewModel: GameViewModel,
) {
    /**
     * If a load is already running the level is downloaded; otherwise its id is added to the
     * stored played-id list.
     */
    suspend fun invoke(scope: CoroutineScope) {
        val isAlreadyLoading = viewModel.isLoading.value
        val level = viewModel.currentLevel.value
        val repo = viewModel.gamesRepository
        if (isAlreadyLoading) {
            repo.downloadGame(level)
        } else {
            val gameId = level.id
            val source = repo.storage.playedIdsSource as PlayedIdsDataSource
            val currentList = source.playedIds.value
            // indexOf returns -1 only when the id is absent, so an id already in the list is not
            // written again.
            val isNewLevel = currentList.indexOf(gameId) == -1

            // The id is only stored once.
            if (isNewLevel) {
                val updatedList = currentList + gameId
                source.dataStore.edit { preferences -> source.writeIds(preferences, updatedList) }
            }
        }
    }
}
