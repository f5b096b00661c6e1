/*
 * Describes a game bundled with the app, with its title, category and image given as Android
 * resource ids. Its url is built from id alone, so version plays no part in where the page loads
 * from. The with-methods return copies with one field replaced and leave the receiver unchanged,
 * and @Parcelize lets instances travel in a Parcel.
 */
package app.game.model

import com.zalritro.games2020.R
import gamestate.DefaultDisplayType
import gamestate.DefaultGameState
import gamestate.DisplayType
import gamestate.GameDisplayType
import gamestate.GameState
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalGameModel(
    override val id: String,
    val gameTitle: Int,
    val gameCategory: Int,
    val img: Int,
    override val isHorizontal: Boolean = false,
    override val gameState: GameState = DefaultGameState,
    override val displayType: DisplayType = DefaultDisplayType(),
    override val version: Int = 10000,
    override val soundToggleType: Int = 0,
    override val useWideViewPortAndOverviewMode: Boolean? = true,
    override val section: String? = null,
) : Game {

    override val url: String
        get() = "https://appassets.androidplatform.net/assets/$id/index.html"

    override fun withGameState(gameState: GameState): Game {
        return copy(gameState = gameState)
    }

    override fun withDisplayType(displayType: GameDisplayType): Game {
        return copy(displayType = displayType)
    }

    companion object {
        /**
         * Placeholder entry that uses one string resource for both title and category.
         */
        val privacyPolicyStub = LocalGameModel(
            id = "PRIVACY POLICY STUB",
            gameTitle = R.string.exit_dialog_privacy_policy_check_yes_no,
            gameCategory = R.string.exit_dialog_privacy_policy_check_yes_no,
            img = R.drawable.bg_app,
        )
    }
}
