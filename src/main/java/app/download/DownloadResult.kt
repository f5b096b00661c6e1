package app.download

import app.errors.DownloadError

/** The outcome of a game download. */
sealed class DownloadResult {
    /** Fetched and unpacked. */
    object Success : DownloadResult()

    /** The game has no server archive. */
    class NotAvailable : DownloadResult()

    /** Fetching or unpacking failed; [error] says why when it is known. */
    class Error(val error: DownloadError?) : DownloadResult()
}
