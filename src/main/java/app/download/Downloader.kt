/*
 * Downloads and unpacks a game's archive in one blocking call, streaming zip entries straight to
 * disk. Any IOException becomes DownloadResult.Error after the partial folder is removed.
 */
package app.download

import android.content.Context
import app.errors.DownloadError
import java.io.File
import java.io.IOException
import java.net.URL
import java.net.UnknownHostException
import java.net.ConnectException
import java.util.zip.ZipInputStream

/**
 * Fetches a game's zip archive from its server url and unpacks it into files/<game>/<version>/,
 * the folder that ServerGameModel's url is served from.
 */
class Downloader(val context: Context) {
    fun download(game: String, version: Int, url: String): DownloadResult {
        val target = File(context.filesDir, "$game/$version")
        return try {
            // Clears any earlier copy first, so files from a different archive do not remain.
            target.deleteRecursively()
            ZipInputStream(URL(url).openStream().buffered()).use { zip ->
                var entries = 0
                while (true) {
                    val entry = zip.nextEntry ?: break
                    entries++
                    val file = File(target, entry.name)
                    val base = target.canonicalPath
                    // Rejects any entry whose canonical path leaves the target folder, e.g. a name
                    // like ../x, so nothing is written outside it.
                    if (file.canonicalPath != base && !file.canonicalPath.startsWith(base + File.separator)) throw IOException("Invalid entry")
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        file.parentFile?.mkdirs()
                        file.outputStream().use { zip.copyTo(it) }
                    }
                }
                // A stream with no entries counts as a failure rather than a success.
                if (entries == 0) throw IOException("Empty archive")
            }
            DownloadResult.Success
        } catch (e: IOException) {
            target.deleteRecursively()
            // Only unknown-host and connect failures map to NO_INTERNET; every other I/O error
            // carries null.
            DownloadResult.Error(if (e is UnknownHostException || e is ConnectException) DownloadError.NO_INTERNET else null)
        }
    }
}
