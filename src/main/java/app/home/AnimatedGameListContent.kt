package app.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import app.collections.ImmutableItemList
import app.game.ui.GameSelection
import app.game.ui.LoadState
import app.list.ListState
import app.theme.appColors

/**
 * Grid header for the animated visibility scope. It holds the values it draws, so the same
 * instance paints the same frame until it is rebuilt.
 */
internal class AnimatedGameListContent(
    private val loadState: LoadState,
    private val visibleState: State<Boolean>,
    private val gameName: String,
    private val onGameClick: (app.gamedb.GameId) -> Unit,
    private val games: ImmutableItemList<GameSelection>,
    private val listState: ListState,
    private val onItemSelected: (GameSelection) -> Unit,
    private val showResult: Boolean,
    private val toolbarHidden: MutableState<Boolean>
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The header shows only while loading, and then only if visibleState is true. Loaded and
        // Error always hide it.
        val showHeader = when (loadState) {
            LoadState.Loading -> visibleState.value
            LoadState.Loaded, LoadState.Error -> false
        }

        // The gradient has seven evenly spaced stops, six opaque and one transparent. The fade
        // therefore fills only the last sixth of the column's height, from 5/6 down to 1.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Background fades out to transparent towards the bottom.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                appColors().background,
                                appColors().background,
                                appColors().background,
                                appColors().background,
                                appColors().background,
                                appColors().background,
                                appColors().background.copy(alpha = 0f)
                            )
                        )
                    )
                    .padding(bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The header sits above the picker row in the column.
                AnimatedVisibility(showHeader, content = VisibilityContent(0, gameName, onGameClick))

                Row(
                    Modifier.padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Starts at 0, so anything that reads it before the picker is first sized sees
                    // 0.
                    val pickerWidth = remember { mutableIntStateOf(0) }
                    // Rebuilt on every composition from the current games. The picker gets ids
                    // only, and onItemSelected receives the full GameSelection.
                    val values = games.map { it.id }
                    val selectedIndex = listState.selectedIndex
                    // remember keeps one updater instance, so onSizeChanged does not get a new
                    // callback on each recomposition.
                    val onPickerSized = remember { IntStateUpdater(pickerWidth, 1) }
                    NumberPicker(
                        values,
                        115.dp,
                        selectedIndex,
                        onItemSelected,
                        Modifier.onSizeChanged(onPickerSized)
                    )
                    // pickerWidth is passed as the state object, not its value, so reads happen
                    // inside the result content.
                    AnimatedVisibility(showResult, content = VisibilityContent(1, pickerWidth, toolbarHidden))
                }
            }
        }
    }
}
