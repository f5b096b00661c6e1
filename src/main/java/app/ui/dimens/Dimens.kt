package app.ui.dimens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.gameColors

/** Sizes shared by the cards of the game list. */
object Dimens {
    /** Corner radius of cards, covers and banners. */
    val cornerRadius: Dp = 20.dp

    /** A card of the list: full width on a rounded card background. */
    fun itemModifier(): Modifier =
        Modifier.fillMaxWidth().background(gameColors.bannerBackground, RoundedCornerShape(cornerRadius))
}
