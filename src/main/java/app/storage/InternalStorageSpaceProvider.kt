package app.storage

import android.content.Context

/**
 * The app's context and the free space where games are unpacked (the recovered code also names it BugReportContext,
 * in app.storage for GamesRepository and in app.bugreport for the bug report's view model, which reads its context).
 */
class InternalStorageSpaceProvider(val context: Context) {
    /** In megabytes. */
    fun getAvailableSpace(): Long = context.filesDir.usableSpace / (1024 * 1024)
}
