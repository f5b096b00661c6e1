/*
 * Task failure listener that passes each failure's exception unchanged to the given callback.
 */
package app.playgames

import com.google.android.gms.tasks.OnFailureListener

class FailureForwarder(
  private val kind: Int,
  private val callback: (Exception) -> Unit
) : OnFailureListener {
  override fun onFailure(error: Exception) {
    callback(error)
  }
}
