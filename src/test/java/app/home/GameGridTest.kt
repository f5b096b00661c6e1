/*
 * Renders the home's game list page in a bare ComponentActivity with a fixed list of six entries,
 * then inspects the result through Compose semantics. The test walks the view tree to each Compose
 * root, flattens its semantics nodes, and reads their texts and content descriptions. It also
 * draws the window into a PNG under target/screens and prints the texts it found. Finally it fires
 * one card's click action and checks which game id reached onGameClick.
 */
package app.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import android.view.View
import android.view.ViewGroup
import app.game.model.LocalGameModel
import app.game.model.ServerGameModel
import app.game.ui.GameCategory
import app.game.ui.GameTab
import app.game.ui.GameUiModel
import app.gamestate.CompletedState
import app.gamestate.NotLoadedState
import app.ui.rememberBackdropState
import com.zalritro.games2020.R
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The all-games page: each game's title and status badge, and a tap on a card opens that game. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GameGridTest {
    /**
     * Builds a server game titled "Game <id>" in the Puzzle category; across the cards, only the
     * id and the load state differ.
     */
    private fun server(id: String, state: gamestate.GameState) =
        GameUiModel(ServerGameModel(id, "Game $id", "Puzzle", "http://127.0.0.1:1/$id.png", 1, false, state,
            soundToggleType = 0, useWideViewPortAndOverviewMode = null))

    @Test
    fun showsGamesWithBadgesAndOpensTappedGame() {
        val games = listOf(
            GameUiModel(LocalGameModel("tetris", R.string.game_title_tetris, R.string.game_title_tetris, R.drawable.bg_app)),
            server("a", NotLoadedState(false)),
            server("b", NotLoadedState(false)),
            server("c", CompletedState),
            server("d", NotLoadedState(true)),
            GameUiModel(LocalGameModel.privacyPolicyStub),
        )
        val clicked = mutableListOf<String>()
        var privacyClicks = 0
        // setup() takes the activity to resumed and visible, so setContent composes into a window
        // that is already showing.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            GameListPage(
                page = 0,
                tabs = persistentListOf(GameTab(GameCategory.ALL_GAMES, R.string.game_title_tetris)),
                allGames = games, favoriteGamesSet = setOf("tetris"), gamesInRow = 2,
                onGameClick = { clicked += it.game.id }, onPrivacyPolicyClick = { privacyClicks++ },
                allGamesGridState = rememberLazyGridState(), backdropState = rememberBackdropState(),
                onePlayerGames = emptyList(), onePlayerGamesGridState = rememberLazyGridState(),
                favoriteGames = emptyList(), favoriteGamesGridState = rememberLazyGridState(), topPadding = 0.dp,
            )
        }
        // Runs the pending composition and layout on the main looper before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val nodes = mutableListOf<SemanticsNode>()
        fun collect(n: SemanticsNode) { nodes += n; n.children.forEach(::collect) }
        fun find(v: View) {
            // ViewRootForTest marks a Compose root view. Its root node belongs to the merged
            // semantics tree, so a clickable card's node also carries its children's texts, which
            // the card lookup below needs.
            if (v is ViewRootForTest) collect(v.semanticsOwner.rootSemanticsNode)
            else if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(root)
        val texts = nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        val descs = nodes.flatMap { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        File("target/screens").mkdirs()
        // The bitmap takes the laid-out window size: 360 × 640 dp at xhdpi's 2× density, about 720
        // × 1280 px. Native graphics mode makes the drawing produce real pixels.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/screens/game-grid.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("texts=$texts descs=$descs")
        // Titles appear in upper case: "Game a" from server("a") shows as "GAME A", and the
        // category "Puzzle" as "PUZZLE".
        assertTrue(texts.containsAll(listOf("TETRIS", "GAME A", "GAME B", "PUZZLE", "Update")))
        // The two not-loaded games and the downloaded one each show their download badge; the game
        // left out of a download shows its label instead.
        assertEquals(3, descs.count { it == "Download" })

        val card = nodes.first { n ->
            SemanticsActions.OnClick in n.config &&
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "GAME B" }
        }
        // Calls the card's click lambda directly instead of dispatching a touch.
        card.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // onGameClick receives the card's GameUiModel; only its game id is recorded.
        assertEquals(listOf("b"), clicked)
    }
}
