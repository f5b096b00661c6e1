/*
 * Keeps the games the user queued for download in sync with the server game repository: it
 * downloads them one at a time and publishes a single aggregate download state. The full and saved
 * game lists are re-emitted whenever any server repository flow changes. Collectors started in
 * init react to these lists: the full list recomputes the state, and the saved list restarts the
 * download loop. Download outcomes come back through removeGame and removeGames, which trim
 * activeDownloads and the saved ids and can move the state to completion. updateDownloadState runs
 * under a mutex, and analytics events it emits reach the tracker through a separate collector.
 */
package app.download2

import analytics.AnalyticsTracker
import app.download.DownloadState
import app.download2.DownloadState as GamesDownloadState
import app.download.DownloadStateEvent
import app.analytics.events.ExceptionEvent
import app.common.GamesProvider
import app.common.SavedGamesProvider
import app.common.emitAsync
import app.events.EventChannel
import app.game.model.Game
import app.game.model.ServerGameModel
import app.errors.DownloadError
import app.download.DownloadResult.Error as DownloadResultError
import app.download.DownloadResult.NotAvailable as DownloadResultFailure
import app.download.DownloadResult.Success as DownloadResultSuccess
import app.gameplay.GamePlayStorage
import app.prirafen.GameRepository
import app.gamestate.PlayableState as DownloadedState
import logging.Logger
import app.network.NetworkHelper
import app.preferences.Preferences
import app.progress.DownloadProgress
import app.storage.InternalStorageSpaceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.ceil

class GamesRepository(
    gamesProvider: GamesProvider,
    private val savedGamesProvider: SavedGamesProvider,
    private val gamePlayStorage: GamePlayStorage,
    val serverGamesManager: GameRepository,
    val analytics: AnalyticsTracker,
    val logger: Logger,
    preferences: Preferences,
    val internalStorageSpaceProvider: InternalStorageSpaceProvider,
    private val networkHelper: NetworkHelper,
    val applicationCoroutineScope: CoroutineScope,
) {
    var downloadCount: Int = 0

    /** Seconds played in the game on screen, as its timer last counted them. */
    var playedSeconds: Int = 0

    /** The saved games: those queued for download. */
    val dataStore: SavedGamesProvider get() = savedGamesProvider

    /**
     * Holds the loop started by the latest savedGames emission; it is replaced on every emission
     * and nulled by cancelAllDownloads, which run on different threads, hence the volatile field.
     */
    @Volatile
    var downloadJob: Job? = null

    private val eventChannel = EventChannel<DownloadStateEvent>()

    /**
     * Receives the error of each download that ended in DownloadResultError, when that error is
     * non-null.
     */
    val pendingEvents = EventChannel<DownloadError>()

    /**
     * Game ids whose download has started; the download loop skips them, and removeGame treats an
     * empty map as the end of a batch.
     */
    private val activeDownloads = HashMap<String, DownloadProgress>()

    /**
     * Only its emptiness is read here, when updateDownloadState picks between NeedToDownload and
     * Unknown.
     */
    val pendingDownloads = ConcurrentHashMap<String, Job>()

    private val analyticsEvents = MutableSharedFlow<DownloadStateEvent>()

    /**
     * The server values are ignored; they only force a re-emission. combine waits until all four
     * flows have emitted, so this stays an empty list until then.
     */
    val games: StateFlow<List<Game>> = combine(
        gamesProvider.games,
        serverGamesManager.upToDateGames,
        serverGamesManager.outdatedGames,
        serverGamesManager.inProgress,
    ) { games, _, _, _ -> games }
        .flowOn(Dispatchers.Default)
        .stateIn(applicationCoroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * Same pattern as games, but over the saved list; each emission restarts the download loop in
     * init.
     */
    val savedGames: StateFlow<List<Game>> = combine(
        savedGamesProvider.games,
        serverGamesManager.upToDateGames,
        serverGamesManager.outdatedGames,
        serverGamesManager.inProgress,
    ) { games, _, _, _ -> games }
        .flowOn(Dispatchers.Default)
        .stateIn(applicationCoroutineScope, SharingStarted.Eagerly, emptyList())

    /**
     * Always an empty list, since the source MutableStateFlow is not kept anywhere it could be
     * changed.
     */
    val otherGames: StateFlow<List<Game>> = MutableStateFlow(emptyList<Game>())
        .stateIn(applicationCoroutineScope, SharingStarted.Eagerly, emptyList())

    private val mutex = Mutex()

    val downloadState = MutableStateFlow<GamesDownloadState>(Unknown)

    init {
        applicationCoroutineScope.launch(Dispatchers.Default) {
            games.collect { updateDownloadState(force = false) }
        }
        applicationCoroutineScope.launch(Dispatchers.Default) {
            analyticsEvents.collect { analytics.track(it) }
        }
        applicationCoroutineScope.launch(Dispatchers.Default) {
            networkHelper.isOnline.collect(DownloadStatusCollector(this@GamesRepository, 0))
        }
        applicationCoroutineScope.launch(Dispatchers.IO) {
            // Cancelling the previous loop means only the newest queue is worked on; its games
            // download sequentially, in list order.
            savedGames.collect { queued ->
                downloadJob?.cancel()
                downloadJob = launch {
                    for (game in queued) {
                        if (game.gameState !is DownloadedState && !activeDownloads.containsKey(game.id)) {
                            downloadGame(game)
                        }
                    }
                }
            }
        }
    }

    suspend fun downloadGame(game: Game) {
        if (game !is ServerGameModel) {
            val ex = IllegalStateException("Can't download game ${game.id}")
            analytics.track(ExceptionEvent(ex, null, false))
            return
        }

        val gameId = game.id
        // A game missing from the server map returns silently, without an analytics event or an
        // activeDownloads entry.
        val version = serverGamesManager.games.value[gameId]?.version ?: kotlin.run {
            return
        }

        // The entry is set before the suspending download so that a restarted loop does not start
        // this game again.
        activeDownloads[gameId] = DownloadProgress(0)
        val result =
            serverGamesManager.downloadGame(gameId, version)
        logger.debug(tag = TAG, message = "downloadGameImpl() : ${game.id} : $result")

        // Every outcome drops the game from the saved list and clears its activeDownloads entry;
        // only success may finish the batch.
        when (result) {
            is DownloadResultSuccess -> {
                removeGame(game.id)
            }
            is DownloadResultFailure -> {
                activeDownloads.remove(gameId)
                removeGames(listOf(game))
            }
            is DownloadResultError -> {
                activeDownloads.remove(gameId)
                result.error?.let { pendingEvents.send(it) }
                removeGames(listOf(game))
            }
        }
    }

    suspend fun deleteSavedGame(game: Game) {
        val id = game.id
        val storage = savedGamesProvider.storage
        val ids = storage.ids.value
        val set = ids.filter { it != id }
        // filter drops every copy of the id, so storage is written only when something was
        // removed: ids [a, b] minus b saves [a], minus c writes nothing.
        val changed = (set.size != ids.size)
        if (changed) {
            storage.save(set)
        }
    }

    fun cancelAllDownloads() {
        downloadJob?.cancel()
        downloadJob = null
        activeDownloads.clear()

        val games = games.value
            .filter { it.gameState !is DownloadedState }

        logger.debug(
            TAG,
            "cancelAllDownloads() size ${games.size}"
        )
        removeGames(games)

        // Games without a known size are skipped and the total is rounded up, so 1.2 + 0.5 MB
        // gives 2.
        val sumMB = games.mapNotNull { serverGamesManager.getGameSizeMb(it.id) }.sum()
        downloadState.emitAsync(NeedToDownload(games.size, ceil(sumMB).toInt()), applicationCoroutineScope)
        analytics.track(DownloadStateEvent(DownloadState.Abort))
    }

    fun removeGames(games: List<Game>) {
        if (games.isEmpty()) {
            return
        }

        // Fire-and-forget: this returns before any deletion runs, and the games are deleted one
        // after another on the main dispatcher.
        applicationCoroutineScope.launch(Dispatchers.Main) {
            games.forEach { deleteSavedGame(it) }
        }
    }

    suspend fun removeGame(gameId: String) {
        // If the game is no longer in the full list, its activeDownloads entry is left in place.
        val game = games.value.firstOrNull { it.id == gameId } ?: kotlin.run {
            return
        }
        activeDownloads.remove(game.id)
        val state = downloadState.value
        // Only a running batch whose last download just ended is finished here
        if (activeDownloads.isNotEmpty() || state !is Downloading || !state.isRunning) {
            return
        }
        updateDownloadState(force = true)
        analytics.track(DownloadStateEvent(DownloadState.Finish))
    }

    suspend fun updateDownloadState(force: Boolean) {
        // The lock serializes recomputations from the games collector and from removeGame, so each
        // reads a state that the other is not replacing.
        mutex.withLock {
            val gamesToDownload = games.value
                .filter { it.gameState !is DownloadedState }

            val state = downloadState.value
            val total = (state as? Downloading)?.total
            val newState: GamesDownloadState
            // The else branch runs only when a positive total is known, no games remain and force
            // is false, e.g. Downloading with total 5 and nothing left becomes
            // DownloadingCompleted(5).
            if (total == null || total <= 0 || gamesToDownload.isNotEmpty() || force) {
                // This is NeedToDownload only without a known total, when games remain or
                // pendingDownloads is empty.
                newState = if (total == null && (gamesToDownload.isNotEmpty() || pendingDownloads.isEmpty())) {
                    val sumMB = gamesToDownload.mapNotNull { serverGamesManager.getGameSizeMb(it.id) }.sum()
                    NeedToDownload(gamesToDownload.size, ceil(sumMB).toInt())
                } else if (total != null && gamesToDownload.isNotEmpty() && !force) {
                    // Preserves the running flag; with total 5 and 2 games left this yields
                    // Downloading(3, 5, isRunning).
                    Downloading(
                        total - gamesToDownload.size,
                        total,
                        (state as? Downloading)?.isRunning ?: false,
                    )
                } else {
                    // Reached when forced with a known total, when the total is 0 and nothing
                    // remains, or when there is no total, nothing remains and pendingDownloads is
                    // non-empty.
                    Unknown
                }
            } else {
                // The shared flow has no buffer, so this suspends, still holding the lock, until
                // the init collector takes the event.
                analyticsEvents.emit(DownloadStateEvent(DownloadState.Finish))
                newState = DownloadingCompleted(total)
            }
            downloadState.emit(newState)
        }
    }

    private companion object {
        private const val TAG = "GamesRepository"
    }
}
