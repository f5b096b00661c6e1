// Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which the registry does not serve. Only the
// members the app calls. An upload (putStream) is written under the app's files dir at the reference's path (e.g.
// files/bugs/<game>/<version>/bug_<n>) on a background thread; the progress listeners get the bytes written so far on
// the main thread after each chunk, and the task succeeds once the whole stream is written, or fails with the stream's
// error (the partly written file is removed). As in the library, the stream stays open at the end.
package com.google.firebase.storage

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class FirebaseStorage private constructor(private val root: File) {
    /** The bucket's root. */
    val reference: StorageReference
        get() = StorageReference(root, "")

    companion object {
        /** The storage of the running app: its files dir (the library takes the app from FirebaseApp). */
        @JvmStatic
        fun getInstance(): FirebaseStorage {
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
            return FirebaseStorage(app.filesDir)
        }
    }
}

class StorageReference internal constructor(private val root: File, private val path: String) {
    fun child(pathString: String): StorageReference =
        StorageReference(root, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putStream(stream: InputStream): UploadTask = UploadTask(File(root, path), stream)
}

fun interface OnProgressListener<ProgressT> {
    fun onProgress(snapshot: ProgressT)
}

class UploadTask internal constructor(private val file: File, private val stream: InputStream) {
    private val source = TaskCompletionSource<TaskSnapshot>()
    private val progressListeners = CopyOnWriteArrayList<OnProgressListener<TaskSnapshot>>()
    private val main = Handler(Looper.getMainLooper())

    init {
        uploads.execute { upload() }
    }

    fun addOnProgressListener(listener: OnProgressListener<TaskSnapshot>): UploadTask = apply { progressListeners += listener }

    fun <R> continueWith(continuation: Continuation<TaskSnapshot, R>): Task<R> = source.task.continueWith(continuation)

    private fun upload() {
        try {
            var written = 0L
            file.parentFile?.mkdirs()
            file.outputStream().use { out ->
                val buffer = ByteArray(CHUNK)
                while (true) {
                    val n = stream.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    written += n
                    val snapshot = TaskSnapshot(written)
                    main.post { progressListeners.forEach { it.onProgress(snapshot) } }
                }
            }
            source.setResult(TaskSnapshot(written))
        } catch (e: Exception) {
            file.delete()
            source.setException(e)
        }
    }

    class TaskSnapshot internal constructor(val bytesTransferred: Long)

    private companion object {
        const val CHUNK = 256 * 1024
        val uploads = Executors.newSingleThreadExecutor { Thread(it, "storage-upload").apply { isDaemon = true } }
    }
}
