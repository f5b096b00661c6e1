package app.gamestate

import androidx.annotation.DrawableRes
import gamestate.GameDisplayType
import kotlinx.parcelize.Parcelize

/** A game shown as a banner with a bundled image. */
@Parcelize
data class DrawableBanner(@DrawableRes val drawableRes: Int) : GameDisplayType
