/*
 * Keeps a live map of remote games, read from the DAO, and sorts them into up-to-date and outdated
 * sets by comparing each remote version with the last downloaded version stored in preferences.
 * Both sets are recomputed whenever the map changes or a sync request is emitted. downloadGame
 * marks a game in progress, downloads it on the IO dispatcher, stores the version and triggers a
 * re-sync on success, then clears the in-progress mark.
 */
package app.prirafen

import app.download.DownloadResult
import app.download.Downloader
import app.games.GamesDao
import app.preferences.Preferences
import games.RemoteUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GameRepository(
    val downloader: Downloader,
    gamesDao: GamesDao,
    private val preferences: Preferences,
    private val scope: CoroutineScope,
) {
    // Each emission re-evaluates which games are up to date or outdated.
    private val syncRequests = MutableSharedFlow<Unit>(replay = 1).apply {
        // The initial emission, kept by replay = 1, gives combine a sync value at once, so both
        // game sets are computed before any download finishes.
        scope.launch { emit(Unit) }
    }

    /** Re-runs the up-to-date checks, e.g. after a game's files are cleared. */
    val refreshEvents: MutableSharedFlow<Unit> get() = syncRequests

    /**
     * Holds the names of games being downloaded; every change is made under the mutex.
     */
    val inProgress = MutableStateFlow<Set<String>>(emptySet())
    private val mutex = Mutex()

    val games: StateFlow<Map<String, RemoteUrl>> =
        gamesDao.gameMapFlow().flowOn(Dispatchers.IO).stateIn(
            scope,
            SharingStarted.Eagerly,
            emptyMap(),
        )

    val upToDateGames = combine(games, syncRequests) { games, _ ->
        games.keys.filter { game -> isUpToDate(game) }.toSet()
    }.flowOn(Dispatchers.IO).stateIn(scope, SharingStarted.Eagerly, emptySet())

    /**
     * Games never downloaded have no stored version, so getInt returns the -9999 sentinel and they
     * are left out. Example: remote version 3 with nothing stored is in neither set.
     */
    val outdatedGames = combine(games, syncRequests) { games, _ ->
        games.keys.filter { game -> !isUpToDate(game) && preferences.getInt(versionKey(game), -9999) != -9999 }.toSet()
    }.flowOn(Dispatchers.IO).stateIn(scope, SharingStarted.Eagerly, emptySet())

    private fun isUpToDate(game: String): Boolean {
        // A game missing from the map counts as up to date.
        val remote = games.value[game] ?: return true
        // With the default 0, a remote version of 1 or more is not up to date until a version has
        // been stored.
        val local = preferences.getInt(versionKey(game), 0)
        return remote.version <= local
    }

    fun getGameSizeMb(game: String): Double? {
        return games.value[game]?.sizeMb
    }

    companion object {
        /**
         * This preference key holds the last version downloaded for the game.
         */
        fun versionKey(game: String) = "server_last_downloaded_version_$game"
    }

    suspend fun unmarkDownloading(game: String) {
        mutex.withLock {
            inProgress.update { games ->
                games - game
            }
        }
    }

    suspend fun downloadGame(game: String, version: Int): DownloadResult {
        // Without a URL this returns before the game is marked in progress.
        val url = games.value[game]?.url ?: return DownloadResult.NotAvailable()

        mutex.withLock {
            inProgress.update { games ->
                games + game
            }
        }

        try {
            val r = withContext(Dispatchers.IO) {
                downloader.download(game, version, url)
            }

            // The version is stored and a sync is emitted only on success, which moves the game
            // from the outdated set to the up-to-date set.
            if (r == DownloadResult.Success) {
                preferences.putInt(versionKey(game), version)
                syncRequests.emit(Unit)
            }

            return r
        } finally {
            // NonCancellable makes sure the in-progress mark is removed even when the calling
            // coroutine is cancelled during the download.
            withContext(NonCancellable) {
                mutex.withLock {
                    inProgress.update { games ->
                        games - game
                    }
                }
            }
        }
    }
}
