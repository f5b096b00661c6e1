package app.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.game.model.LocalGameModel
import app.game.ui.GameUiModel
import gamestate.GameDisplayType

class GameItemKeyProvider(
    val fullRowSpan: Int
) : (LazyGridItemSpanScope, Int, GameUiModel) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope, index: Int, item: GameUiModel): GridItemSpan {
        val game = item.game
        // Spans one column unless the item is the privacy-policy entry or is shown as a banner
        return if (game != LocalGameModel.privacyPolicyStub && game.displayType !is GameDisplayType) {
            GridItemSpan(1)
        } else {
            GridItemSpan(fullRowSpan)
        }
    }
}
