package app.download2

/** Where downloading the games stands: NeedToDownload, Downloading, DownloadingCompleted or Unknown. */
abstract class DownloadState

/** Nothing computed yet. */
object Unknown : DownloadState()

/** A batch under way: [done] of [total] downloaded; [isShrinkedListBecauseOfMemory] when the storage budget cut the list. */
data class Downloading(
    val done: Int,
    val total: Int,
    val isRunning: Boolean,
    val isShrinkedListBecauseOfMemory: Boolean = false,
) : DownloadState()
