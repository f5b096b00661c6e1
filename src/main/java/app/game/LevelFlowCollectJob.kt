/*
 * Builds a flow over the view model's line item source and runs its upstream on
 * Dispatchers.Default. A BlockFlow around a load block is passed to Sa.H_2 together with an update
 * block. The result is collected into a GamesFlowProvider in mode 12.
 */
package app.game

import app.flow.BlockFlow
import app.remoteconfig.GamesFlowProvider
import app.loader.LineItemsLoadBlock
import app.loader.LineItemsUpdateBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal class LevelFlowCollectJob(
    private val viewModel: GameViewModel,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val source = viewModel.lineItemSource
        val baseFlow = BlockFlow(LineItemsLoadBlock(source, null))
        // flowOn moves only the upstream work to Default; the GamesFlowProvider collector still
        // runs in the caller's context.
        val flow = Sa.H_2(baseFlow, LineItemsUpdateBlock(source, null), 1).flowOn(Dispatchers.Default)
        val collector = GamesFlowProvider(viewModel, 12)
        flow.collect(collector)
    }
}
