package app.storage

import android.content.Context

/** Free space where games are unpacked. */
class InternalStorageSpaceProvider(private val context: Context) {
    /** In megabytes. */
    fun getAvailableSpace(): Long = context.filesDir.usableSpace / (1024 * 1024)
}
