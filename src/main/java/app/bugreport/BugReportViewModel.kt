/*
 * Backs the bug report screen: it holds the game read from saved state and flows for uploading,
 * loading and progress, and uploads a chosen screenshot to Firebase Storage. Submission runs
 * through BugReportSubmitJob. The upload checks the file size against a 50 MB limit and reports
 * percentage progress through ProgressUpdateJob. It then returns a Message carrying the stored
 * path or an error.
 */
package app.bugreport

import analytics.AnalyticsTracker
import app.analytics.events.ExceptionEvent
import app.ui.base.BaseViewModel
import app.game.model.Game
import app.message.ErrorMessage
import app.message.Message
import app.message.SuccessMessage
import app.network.NetworkHelper
import app.preferences.Preferences
import app.remoteconfig.RemoteConfigRepository
import app.storage.InternalStorageSpaceProvider
import app.util.FileSizeCalculator
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.firebase.storage.FirebaseStorage
import com.zalritro.games2020.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.io.BufferedInputStream
import java.util.Optional
import kotlin.random.Random

@HiltViewModel
class BugReportViewModel @Inject constructor(
    private val bugReportContext: InternalStorageSpaceProvider,
    savedStateHandle: SavedStateHandle,
    analytics: AnalyticsTracker,
    private val networkHelper: NetworkHelper,
    preferences: Preferences,
    private val firebaseRemoteConfigManager: RemoteConfigRepository
) : BaseViewModel(analytics, networkHelper, preferences) {

    override val screenName: String
        get() = "BugReport"

    val selectedUri = MutableStateFlow(Optional.empty<String>())
    /**
     * Required argument: the !! throws while the view model is built if saved state holds no
     * "game" entry.
     */
    val game = savedStateHandle.get<Game>("game")!!
    val uploadingState = MutableStateFlow(false)
    val uiEvents = MutableSharedFlow<Unit>()
    val loadingState = MutableStateFlow(false)
    val progressState = MutableStateFlow(0)

    /** Send: uploads the screenshot, if any, then reports the text (BugReportSubmitJob). */
    suspend fun submitBugReport(uri: String?, description: String) = BugReportSubmitJob(this, uri, description)()

    /** Shows the waiting sign if the submission still runs after five seconds. */
    suspend fun delayedEnable(job: Job) = delayedEnableCoroutine(job, this)

    suspend fun uploadFromUri(
        uriString: String
    ): Message {
        // Random suffix from 1 up to Int.MAX_VALUE - 1, so repeated reports for the same game id
        // and version get varying object names.
        val index = Random.nextInt(1, Int.MAX_VALUE)
        val context = bugReportContext.context
        val uri = Uri.parse(uriString)
        val fileData =
            context.contentResolver.openInputStream(uri) ?: return ErrorMessage(R.string.Error)
        // Reuses the stream if it is already buffered; the same stream serves both size
        // measurement and upload.
        val fileDataStream = fileData as? BufferedInputStream ?: BufferedInputStream(fileData)
        val path = "bugs/${game.id}/${game.version}/bug_$index"
        val storageRef = FirebaseStorage.getInstance().reference.child(path)
        val fileSize: Long = kotlin.run {
            // -1 marks an unknown size. It stays -1 if the query returns no cursor or lacks the
            // SIZE column, and that case is then logged to analytics.
            var size = -1L
            // Query the URI with the content resolver to get file size
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex != -1) {
                    cursor.moveToFirst()
                    size = cursor.getLong(sizeIndex)
                }
            }
            if (size == -1L) {
                analytics.track(
                    ExceptionEvent(
                        IllegalStateException("Couldn't calculate file size using content resolver"),
                        null,
                        false
                    )
                )
            }
            size
        }
        // Known sizes are converted from bytes; otherwise the megabyte count is measured from the
        // stream itself.
        val photoSizeMB: Int = if (fileSize != -1L) {
            FileSizeCalculator.bytesToMegabytes(fileSize)
        } else {
            FileSizeCalculator.measureMegabytes(fileDataStream)
        }

        // Upload limit in megabytes
        if (photoSizeMB > 50) {
            // Closed here because the close after the upload is never reached on this early
            // return.
            fileDataStream.close()
            return ErrorMessage(R.string.bug_report_image_size_error)
        }
        // Byte estimate for progress: 3 MB gives 3,145,728, so 1,572,864 bytes transferred reports
        // 50. coerceAtLeast(1) avoids dividing by zero when the count is 0.
        val bytesTotal = photoSizeMB * 1024 * 1024
        val downloadUrl = try {
            val uploadTask = storageRef.putStream(fileDataStream)
            uploadTask.addOnProgressListener { snapshot ->
                val progress = (snapshot.bytesTransferred * 100 / bytesTotal.coerceAtLeast(1)).toInt()
                // Each progress callback launches its own coroutine to emit the value through
                // ProgressUpdateJob.
                viewModelScope.launch {
                    ProgressUpdateJob(this@BugReportViewModel, progress)()
                }
            }
            // On success the task resolves to the storage path, not a download link. A failed task
            // rethrows, and the catch below turns any exception into null.
            uploadTask.continueWith { task ->
                if (task.isSuccessful) {
                    path
                } else {
                    throw task.exception ?: IllegalStateException("Uploading didn't finish reason unknown")
                }
            }.await()
        } catch (e: Exception) {
            Log.w("BugReportViewModel", e)
            null
        }
        // Closed after both successful and failed uploads.
        fileDataStream.close()
        return if (downloadUrl == null) {
            ErrorMessage(R.string.Error)
        } else {
            SuccessMessage(downloadUrl.toString())
        }
    }

}
