package app.common

import app.download2.ItemStateMapper
import app.game.model.Game
import app.prirafen.GameListSource
import app.prirafen.GameRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The list's games, each server game with its download state: downloaded, queued or not loaded. */
class GamesProvider(
    gameListSource: GameListSource,
    serverGamesManager: GameRepository,
    storage: SavedGamesStorage,
    scope: CoroutineScope,
) {
    /** Games that a download of all games left out because of the storage limit. */
    val limitedIds = MutableStateFlow<Set<String>>(emptySet())

    @Suppress("UNCHECKED_CAST")
    val games: StateFlow<List<Game>> = combine(
        gameListSource.getGames(),
        serverGamesManager.upToDateGames,
        limitedIds,
        storage.ids.map { it.toSet() },
        ItemStateMapper(5, null, 0) as suspend (List<Game>, Set<String>, Set<String>, Set<String>) -> List<Game>,
    ).stateIn(scope, SharingStarted.Eagerly, emptyList())
}

/** The ids of the games queued for download, in order. */
class SavedGamesStorage {
    val ids = MutableStateFlow<List<String>>(emptyList())

    fun save(ids: List<String>) {
        this.ids.value = ids
    }
}

/** The queued games as the list has them. */
class SavedGamesProvider(gamesProvider: GamesProvider, val storage: SavedGamesStorage, scope: CoroutineScope) {
    val games: StateFlow<List<Game>> = gamesProvider.games.map { games ->
        storage.ids.value.mapNotNull { id -> games.firstOrNull { it.id == id } }
    }.stateIn(scope, SharingStarted.Eagerly, emptyList())
}

/** Emits [value] without waiting for it. */
fun <T> MutableStateFlow<T>.emitAsync(value: T, scope: CoroutineScope) {
    scope.launch { emit(value) }
}
