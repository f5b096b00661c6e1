package app.playgames

import android.content.Context
import com.google.android.gms.games.PlayGamesSdk

class SdkInitTask(
  private val kind: Int,
  private val state: Any,
  private val target: Any
) : () -> Unit {

  override fun invoke() {
    when (kind) {
      // signedInChanges is set to true only after initialize returns.
      0 -> {
        PlayGamesSdk.initialize(state as Context)
        (target as PlayGamesManager).signedInChanges.onNext(true)
      }
    }
  }
}
