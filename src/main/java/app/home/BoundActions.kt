package app.home

import androidx.lifecycle.viewModelScope
import app.common.emitAsync
import app.download.DownloadState as DownloadAction
import app.download.DownloadStateEvent
import app.download2.DownloadStartReason
import app.download2.Downloading
import app.download2.NeedToDownload
import app.download2.downloadAllGames
import app.game.model.Game
import app.game.ui.GameListViewModel
import app.gamestate.NotLoadedState
import com.zalritro.games2020.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The built form of app/home/BoundActionDispatcher.kt (an R8-merged group of bound function references, out of the
 * build): its kinds 0-3, the home's download-all dialog and the app banner's close, on the view model and
 * GamesRepository. Kind 0 closes the dialog, 1 hides the banner, 2 opens the dialog, 3 is the dialog's button.
 * The home's references to the view model's methods of those names run it.
 */
class BoundActionDispatcher(@JvmField val receiver: Any?, @JvmField val kind: Int) : () -> Unit {

	override fun invoke(): Unit = when (kind) {
		0 -> {
			val viewModel = receiver as GameListViewModel
			viewModel.showDownloadAllDialog.emitAsync(false, viewModel.viewModelScope)
			Unit
		}
		1 -> {
			(receiver as GameListViewModel).refreshBanner()
			Unit
		}
		2 -> {
			val viewModel = receiver as GameListViewModel
			val scope = viewModel.viewModelScope
			viewModel.showDownloadAllDialog.emitAsync(true, scope)
			// This shows the dialog and also records in preferences that it has been shown.
			viewModel.preferences.putBoolean("download_all_dialog_shown", true)
			Unit
		}
		3 -> {
			val viewModel = receiver as GameListViewModel
			// The action depends on the current state. Idle (games to download) starts a download,
			// Downloading cancels it, and any other state only hides the dialog.
			val downloader = viewModel.gamesRepository
			val state = downloader.downloadState.value
			if (state is NeedToDownload) {
				val active = viewModel.isOnline()
				// When offline, no download starts and only message R.string.no_internet_connection is shown.
				if (active) {
					val games = downloader.games.value
					val notDownloaded = ArrayList<Game>()
					for (game in games) {
						if (game.gameState is NotLoadedState) {
							notDownloaded.add(game)
						}
					}
					// Free space and game sizes are both in megabytes.
					val availableBytes = downloader.internalStorageSpaceProvider.getAvailableSpace()
					val sizes = ArrayList<Double>()
					val gameSizeProvider = downloader.serverGamesManager
					for (game in notDownloaded) {
						val size = gameSizeProvider.getGameSizeMb(game.id)
						// Games with no known size are left out of totalSize.
						if (size != null) {
							sizes.add(size)
						}
					}
					val totalSize = Math.ceil(sizes.sum()).toInt().toLong()
					val factor = 3L
					// A tripled total exactly equal to availableBytes already takes the limited
					// path.
					val toDownload: ArrayList<Game>
					// Each game needs three times its size in free space; take games while the budget lasts
					if (totalSize * factor >= availableBytes) {
						var budget = availableBytes / factor
						toDownload = ArrayList()
						for (game in notDownloaded) {
							val size = gameSizeProvider.getGameSizeMb(game.id)
							if (size != null) {
								// The loop stops at the first game that does not fit, so later
								// smaller games are not tried. Games of unknown size are skipped
								// here, although the unlimited path keeps them.
								if (size > budget) {
									break
								}
								toDownload.add(game)
								budget -= Math.ceil(size).toLong()
							}
						}
					} else {
						toDownload = notDownloaded
					}
					val limitedByStorage = toDownload.size < notDownloaded.size
					// The total counts every not-downloaded game, including those the budget left
					// out. This state is published before the job starts.
					val progress = Downloading(0, notDownloaded.size, true, limitedByStorage)
					val downloadState = downloader.downloadState
					val applicationScope = downloader.applicationCoroutineScope
					downloadState.emitAsync(progress, applicationScope)
					downloader.analytics.track(DownloadStateEvent(DownloadAction.Start))
					downloader.downloadJob = applicationScope.launch(Dispatchers.IO) {
						downloadAllGames(toDownload, limitedByStorage, downloader)
					}
					val limited = DownloadStartReason.DownloadStartedOrNotBecauseOfStorageLimit
					// Message R.string.download_all_storage_limited appears only when fewer games were taken than are
					// missing.
					if ((if (limitedByStorage) limited else DownloadStartReason.DownloadStartedNoStorageLimit) == limited) {
						viewModel.showMessage(R.string.download_all_storage_limited)
					}
				} else {
					viewModel.showMessage(R.string.no_internet_connection)
				}
			} else if (state is Downloading) {
				downloader.cancelAllDownloads()
			} else {
				val scope = viewModel.viewModelScope
				viewModel.showDownloadAllDialog.emitAsync(false, scope)
			}
			Unit
		}
		else -> throw IllegalArgumentException("BoundActionDispatcher kind $kind is not built")
	}
}
