/*
 * Logs each script from the ready-to-show-ads events, then runs it in the held web view, if there
 * is one.
 */
package app.game

import logging.Logger
import kotlin.jvm.internal.Ref
import android.webkit.WebView

internal suspend fun syncSettings(
    viewModel: GameViewModel,
    gameBridge: Logger,
    webViewRef: Ref.ObjectRef<WebView?>
) {
    viewModel.readyToShowAdsEvents.collect { script -> gameBridge.log("GameViewModel", script); webViewRef.element?.evaluateJavascript(script, StringValueCallback()) }
}
