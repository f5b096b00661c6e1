package app.progress

/** A game download under way, with its progress in percent. */
data class DownloadProgress(val progress: Int)
