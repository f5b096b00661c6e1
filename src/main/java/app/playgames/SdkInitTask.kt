package app.playgames

import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import app.game.GameViewModel
import com.google.android.gms.games.PlayGamesSdk
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SdkInitTask(
  private val kind: Int,
  private val state: Any,
  private val target: Any
) : () -> Unit {

  override fun invoke() {
    when (kind) {
      // signInState is set to true only after initialize returns.
      0 -> {
        PlayGamesSdk.initialize(state as Context)
        (target as PlayGamesManager).signInState.a(true)
      }
      else -> {
        val ref = state as Ref.ObjectRef<*>
        val webView = ref.element as WebView?
        if (webView != null && webView.canGoBack()) {
          val current = ref.element as WebView?
          current?.goBack()
        } else {
          val vm = target as GameViewModel
          vm.viewModelScope.launch { vm.closeGame() }
        }
      }
    }
  }
}
