/*
 * Runs one of many no-argument actions, chosen by kind, on the bound receiver each time invoke is
 * called. Kinds 0 to 8 act on a GameListViewModel: they show or hide the download-all dialog,
 * refresh or reload, or launch refresh, sync, update and check jobs. Kind 3 starts, cancels or
 * dismisses a bulk download, depending on the current download-all state. Later kinds shut down a
 * database's scope and connection, build a content-capture helper for a View, clear focus, and
 * recompute focus states. Most branches return Unit, but a few return a value.
 */
package app.home

import analytics.DownloadAllAction
import analytics.DownloadAllEvent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import download.DownloadAllIdle
import download.DownloadAllJob
import download.DownloadAllProgress
import download.DownloadAllState
import download.DownloadStartResult
import gamelist.CheckJob
import app.game.ui.GameListViewModel
import gamelist.RefreshJob
import gamelist.SyncJob
import gamelist.UpdateJob
import app.game.model.Game
import state.NotDownloaded
import util.updateIn

/**
 * The receiver must have the type that the chosen kind casts to; a mismatch fails with
 * ClassCastException only when invoke runs.
 */
class BoundActionDispatcher(
	arity: Int,
	receiver: Any?,
	owner: Class<*>,
	name: String,
	signature: String,
	flags: Int,
	@JvmField val kind: Int
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), xa.a_2 {

	/**
	 * Because kind is fixed when the instance is built, every call on one instance runs the same
	 * branch, and any unlisted kind falls through to the last branch.
	 */
	override fun invoke(): Any? = when (kind) {
		0 -> {
			val viewModel = receiver as GameListViewModel
			updateIn(viewModel.showDownloadAllDialog, false, androidx.lifecycle.f0_2.h(viewModel))
			Unit
		}
		1 -> {
			(receiver as GameListViewModel).refreshBanner()
			Unit
		}
		2 -> {
			val viewModel = receiver as GameListViewModel
			val scope = androidx.lifecycle.f0_2.h(viewModel)
			updateIn(viewModel.showDownloadAllDialog, true, scope)
			// Besides showing the dialog, this records in preferences that it has been shown.
			viewModel.preferences.putBoolean("download_all_dialog_shown", true)
			Unit
		}
		3 -> {
			val viewModel = receiver as GameListViewModel
			// When the state is idle, this branch starts a download; while one is in progress, it
			// cancels it; in any other state, it only hides the dialog.
			val state = (viewModel.downloadAllState.a as Sa.y0_2).value as DownloadAllState
			val downloader = viewModel.downloader
			if (state is DownloadAllIdle) {
				val active = viewModel.isSearchActive()
				val messenger = viewModel.messenger
				if (active) {
					// Only games whose status is NotDownloaded are candidates for the download.
					val games = (downloader.gamesFlow.a as Sa.y0_2).value as Iterable<*>
					val notDownloaded = ArrayList<Any?>()
					for (game in games) {
						if ((game as Game).status is NotDownloaded) {
							notDownloaded.add(game)
						}
					}
					// A game with no known size is left out of the total but stays in
					// notDownloaded.
					val availableBytes = downloader.internalStorageSpaceProvider.availableBytes()
					val sizes = ArrayList<Double>()
					val gameSizeProvider = downloader.gameSizeProvider
					for (game in notDownloaded) {
						val size = gameSizeProvider.sizeOf((game as Game).id)
						if (size != null) {
							sizes.add(size)
						}
					}
					// The total is rounded up to whole bytes before it is compared with the free
					// space.
					val totalSize = Math.ceil(ka.n_2.Y(sizes)).toLong()
					val factor = 3L
					val toDownload: ArrayList<Any?>
					// Each game needs three times its size in free space; take games while the budget lasts
					if (totalSize * factor >= availableBytes) {
						// Example: with 9,000 bytes free the budget is 3,000. Sizes 1,000, 1,500
						// and 800 take the first two games (budget 3,000, then 2,000, then 500).
						// The loop stops at 800 because 800 is more than 500, so later games are
						// skipped even if they would fit.
						var budget = availableBytes / factor
						toDownload = ArrayList()
						for (game in notDownloaded) {
							val size = gameSizeProvider.sizeOf((game as Game).id)
							if (size != null) {
								if (size > budget) {
									break
								}
								toDownload.add(game)
								// Because size.toLong() drops any fraction, the budget shrinks by
								// the whole-byte part of each size.
								budget -= size.toLong()
							}
						}
					} else {
						toDownload = notDownloaded
					}
					// This is true only when the storage loop dropped at least one game.
					val limitedByStorage = toDownload.size < notDownloaded.size
					// Progress counts toward every not-downloaded game, even when fewer games were
					// queued.
					val progress = DownloadAllProgress(0, notDownloaded.size, limitedByStorage)
					val downloadState = downloader.downloadState
					val applicationScope = downloader.applicationScope
					updateIn(downloadState, progress, applicationScope)
					downloader.analytics.track(DownloadAllEvent(DownloadAllAction.Start))
					// The job runs in the downloader's application scope, not the view model's,
					// and its handle is kept in downloadJob.
					downloader.downloadJob = Pa.G_2.z(
						applicationScope, Pa.Q_2.b, DownloadAllJob(downloader, limitedByStorage, toDownload, null), 2
					)
					val limited = DownloadStartResult.DownloadStartedOrNotBecauseOfStorageLimit
					// The storage-limit message appears only when limitedByStorage is true.
					if ((if (limitedByStorage) limited else DownloadStartResult.DownloadStartedNoStorageLimit) == limited) {
						messenger.show(2131952498)
					}
				} else {
					// When search is not active, a message is shown instead of starting a
					// download.
					messenger.show(2131952555)
				}
			} else if (state is DownloadAllProgress) {
				downloader.cancelDownload()
			} else {
				val scope = androidx.lifecycle.f0_2.h(viewModel)
				updateIn(viewModel.showDownloadAllDialog, false, scope)
			}
			Unit
		}
		4 -> {
			val viewModel = receiver as GameListViewModel
			// Kinds 4, 5, 6 and 8 differ only in which job they launch in the scope obtained from
			// the view model.
			Pa.G_2.z(androidx.lifecycle.f0_2.h(viewModel), null, RefreshJob(viewModel, null), 3)
			Unit
		}
		5 -> {
			val viewModel = receiver as GameListViewModel
			Pa.G_2.z(androidx.lifecycle.f0_2.h(viewModel), null, SyncJob(viewModel, null), 3)
			Unit
		}
		6 -> {
			val viewModel = receiver as GameListViewModel
			Pa.G_2.z(androidx.lifecycle.f0_2.h(viewModel), null, UpdateJob(viewModel, null), 3)
			Unit
		}
		7 -> {
			(receiver as GameListViewModel).reload()
			Unit
		}
		8 -> {
			val viewModel = receiver as GameListViewModel
			Pa.G_2.z(androidx.lifecycle.f0_2.h(viewModel), null, CheckJob(viewModel, null), 3)
			Unit
		}
		9 -> {
			val database = receiver as F3.F_2
			// Each lateinit field is checked with an explicit throw, so calling this branch before
			// setup fails with UninitializedPropertyAccessException.
			val coroutineScope = database.a
				?: throw UninitializedPropertyAccessException("lateinit property coroutineScope has not been initialized")
			Pa.G_2.i(coroutineScope, null)
			val transactionExecutor = database.i().i
			// If there is no executor, that step is skipped, and the connection close below still
			// runs.
			if (transactionExecutor != null) {
				transactionExecutor.c()
			}
			val connectionManager = database.e
				?: throw UninitializedPropertyAccessException("lateinit property connectionManager has not been initialized")
			connectionManager.f.close()
			Unit
		}
		10 -> {
			val view = receiver as View
			val sdkInt = Build.VERSION.SDK_INT
			if (sdkInt >= 30) {
				J1.i_2.d(view)
			}
			var captureManager: O0.b_2? = null
			// ContentCaptureSession exists only from API 29, so the result is null below that
			// level or when the view has no session.
			if (sdkInt >= 29) {
				val session: ContentCaptureSession? = A1.b_2.a(view)
				if (session != null) {
					captureManager = O0.b_2(session, view)
				}
			}
			captureManager
		}
		11 -> {
			val composeView = receiver as L0.B_2
			// The net effect is that focus is cleared only when this view, or one of its
			// descendants, holds it.
			if (!composeView.isFocused && !composeView.hasFocus()) {
				if (composeView.hasFocus()) {
					val focused = composeView.findFocus()
					if (focused != null) {
						focused.clearFocus()
					}
					composeView.clearFocus()
				}
			} else {
				composeView.clearFocus()
			}
			Unit
		}
		// This kind returns the call's own result rather than Unit.
		12 -> (receiver as L0.B_2).B()
		// Kinds 13 and 14 make the same call.
		13 -> {
			(receiver as e.C_2).e()
			Unit
		}
		14 -> {
			(receiver as e.C_2).e()
			Unit
		}
		15 -> {
			val invalidation = receiver as q0.g_2
			val activeNode = invalidation.c.invoke() as q0.s_2?
			val inactive = q0.r_2.Inactive
			val focusTargets = invalidation.d
			val focusEvents = invalidation.e
			// With no active node, every node recorded in focusEvents ends up Inactive.
			if (activeNode == null) {
				// Mark every node in the scatter set inactive
				val elements = focusEvents.b
				val metadata = focusEvents.a
				val lastIndex = metadata.size - 2
				if (lastIndex >= 0) {
					var i = 0
					while (true) {
						var slot = metadata[i]
						// In the metadata, a byte below 128 marks an occupied slot; this test
						// skips a word that has no such byte.
						if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
							// For i below lastIndex this gives 8. At i == lastIndex, (0).inv() is
							// -1, and its top bit shifted down is 1, so only 7 slots are read and
							// the loop then ends.
							val count = 8 - ((i - lastIndex).inv() ushr 31)
							for (j in 0 until count) {
								// The low byte is the current slot's metadata; shifting right by 8
								// moves to the next slot, and (i shl 3) + j is that slot's index
								// in elements.
								if ((slot and 0xffL) < 128L) {
									(elements[(i shl 3) + j] as q0.e_2).q(inactive)
								}
								slot = slot shr 8
							}
							if (count != 8) {
								break
							}
						}
						if (i == lastIndex) {
							break
						}
						i++
					}
				}
			} else if (activeNode.n) {
				if (focusTargets.c(activeNode)) {
					activeNode.H0()
				}
				val activeState = activeNode.G0()
				if (!activeNode.a_5.n) {
					H0.a_2.b("visitAncestors called on an unattached node")
				}
				// The walk goes up from the active node, entering a layout node's chain only when
				// that chain's combined kind bits intersect 0x1400.
				var node: l0.o_2? = activeNode.a_5
				var layoutNode: K0.J_2? = K0.g_2.u(activeNode)
				var activeParents = 0
				while (layoutNode != null) {
					if (((layoutNode.F.f as l0.o_2).d and 0x1400) != 0) {
						while (node != null) {
							val kindSet = node.c
							if ((kindSet and 0x1400) != 0) {
								if ((kindSet and 0x400) != 0) {
									activeParents++
								}
								if (node is q0.e_2 && focusEvents.c(node)) {
									// Event nodes reached while at most one node with bit 0x400
									// has been counted get the active node's own state; those
									// reached later get ActiveParent.
									if (activeParents <= 1) {
										node.q(activeState)
									} else {
										node.q(q0.r_2.ActiveParent)
									}
									focusEvents.l(node)
								}
							}
							node = node.e
						}
					}
					// Moves to the parent layout node and starts again from the head of its chain;
					// the walk ends when no further layout node exists.
					layoutNode = layoutNode.u()
					val nodeChain = layoutNode?.F
					node = if (nodeChain != null) nodeChain.e as K0.B0_2 else null
				}
				// Nodes that were not reached above become inactive
				val elements = focusEvents.b
				val metadata = focusEvents.a
				val lastIndex = metadata.size - 2
				if (lastIndex >= 0) {
					var i = 0
					while (true) {
						var slot = metadata[i]
						if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
							val count = 8 - ((i - lastIndex).inv() ushr 31)
							for (j in 0 until count) {
								if ((slot and 0xffL) < 128L) {
									(elements[(i shl 3) + j] as q0.e_2).q(inactive)
								}
								slot = slot shr 8
							}
							if (count != 8) {
								break
							}
						}
						if (i == lastIndex) {
							break
						}
						i++
					}
				}
			}
			// These cleanup calls run on both paths, and f is set to false last.
			invalidation.b.invoke()
			focusTargets.b()
			focusEvents.b()
			invalidation.f = false
			Unit
		}
		16 -> {
			val focusOwner = receiver as q0.j_2
			if (focusOwner.l_2 == null || focusOwner.f.G0() == q0.r_2.Inactive) {
				focusOwner.c.invoke()
			}
			Unit
		}
		17 -> {
			val threadName = Thread.currentThread().name
			Ga.k_2.s0(threadName, "Firebase Background Thread #", false)
		}
		else -> {
			// Returns true when the caller is not on the main thread.
			!Looper.getMainLooper().isCurrentThread
		}
	}
}
