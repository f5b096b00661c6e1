package app.game

import app.logging.Logger
import kotlin.jvm.internal.Ref
import android.webkit.WebView

internal suspend fun syncSettings(
    viewModel: GameViewModel,
    gameBridge: Logger,
    webViewRef: Ref.ObjectRef<WebView?>
) {
    // Suspends the caller for as long as collection runs.
    viewModel.readyToShowAdsEvents.collect(E.f_2(9, gameBridge, webViewRef))
}
