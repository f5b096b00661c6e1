/*
 * Observes a value from a LazyListState through snapshotFlow, using ValueProviderLambda with index
 * 0. It forwards each later distinct change to a ViewStateCollector together with the root view
 * and the enter and exit animation flags.
 */
package app.home

import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.game.ui.ViewStateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

private class ViewFlowCollector(
    private val stateHolder: LazyListState,
    private val rootView: View,
    private val enterAnimation: MutableState<Boolean>,
    private val exitAnimation: MutableState<Boolean>,
) {
    /**
     * Suspends for as long as the calling coroutine runs, since a snapshot flow never completes on
     * its own.
     */
    suspend fun collect(scope: CoroutineScope) {
        val changed = kotlin.jvm.internal.C_2()

        // The first value is skipped; only later distinct values reach the collector.
        snapshotFlow(ValueProviderLambda(stateHolder, 0))
            .drop(1)
            .distinctUntilChanged()
            .collect(ViewStateCollector(changed, rootView, enterAnimation, exitAnimation, 1))
    }
}
