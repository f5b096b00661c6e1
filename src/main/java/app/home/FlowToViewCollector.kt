/*
 * Watches a value read from a LazyListState through snapshotFlow, using ValueProviderLambda with
 * index 1, and passes each value that differs from the previous one to a ViewValueCollector bound
 * to the root view. A snapshot flow does not complete on its own, so collect suspends until the
 * calling coroutine is cancelled.
 */
package app.home

import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.flow.ViewValueCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

private class FlowToViewCollector(
    private val stateHolder: LazyListState,
    private val rootView: View,
) {
    suspend fun collect(scope: CoroutineScope) {
        val ref = kotlin.jvm.internal.x_2()

        snapshotFlow(ValueProviderLambda(stateHolder, 1))
            .distinctUntilChanged()
            .collect(ViewValueCollector(1, ref, rootView))
    }
}
