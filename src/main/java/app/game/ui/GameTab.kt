package app.game.ui

import androidx.annotation.StringRes

/** One home tab: the games it lists and the title on its tab. */
data class GameTab(val category: GameCategory, @StringRes val titleRes: Int)
