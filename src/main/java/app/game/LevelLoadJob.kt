/*
 * Downloads the current game while isLoading is true; otherwise adds its id to the comma-separated
 * favorite_games preference.
 */
package app.game



import kotlinx.coroutines.CoroutineScope

internal class LevelLoadJob(
    private val viewModel: GameViewModel,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val isAlreadyLoading = viewModel.isLoading.value
        val level = viewModel.gameFlow.value
        val repo = viewModel.gamesRepository
        if (isAlreadyLoading) {
            repo.downloadGame(level)
        } else {
            val gameId = level.id
            val source = viewModel.preferences
            val currentList = viewModel.favoriteIds().toList()
            // indexOf returning -1 means the id is absent. For example, a list [3, 7] with id 5
            // saves "3,7,5", while id 7 writes nothing.
            val isNewLevel = currentList.indexOf(gameId) == -1

            // The id is only stored once.
            if (isNewLevel) {
                val updatedList = currentList + gameId
                source.putString("favorite_games", updatedList.joinToString(","))
            }
        }
    }
}
