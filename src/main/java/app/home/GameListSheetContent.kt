package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.appColors
import com.zalritro.games2020.R

/** The Play Games sheet: achievements and leaderboards. */
@Composable
fun PlayGamesMenu(onAchievementsClick: () -> Unit, onLeaderboardClick: () -> Unit) =
    GameListSheetContent(2, onAchievementsClick, onLeaderboardClick)()

/**
 * The kind decides how both fields are cast. For kind 0 they are the query String and a text
 * callback. For kind 1 they are the tab row's height in px and the Play Games click. For other
 * kinds they are two click actions.
 */
class GameListSheetContent(
    val kind: Int,
    val isDeleteState: Any?,
    val deleteText: Any?
) {
    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> {
                // Any non-empty query counts as having text. An empty string gives false.
                val hasText = (this.isDeleteState as String).length > 0
                @Suppress("UNCHECKED_CAST")
                val onTextChange = this.deleteText as (String) -> Unit
                searchBar(this.isDeleteState, hasText, onTextChange, Modifier.padding(horizontal = 32.dp))
            }
            1 -> {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Spacer(Modifier.width(8.dp))
                    // The round button is as tall as the tab row beside it.
                    val height = with(LocalDensity.current) { (this@GameListSheetContent.isDeleteState as MutableIntState).intValue.toDp() }
                    @Suppress("UNCHECKED_CAST")
                    drawEmptyState(height, this@GameListSheetContent.deleteText as () -> Unit)
                }
            }
            else -> {
                // The background is a two-stop gradient taken from the theme's start and end
                // colours.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(Brush.verticalGradient(listOf(appColors().gradientStart, appColors().gradientEnd)))
                        .padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The first button runs the action stored in isDeleteState and the second runs
                    // deleteText.
                    @Suppress("UNCHECKED_CAST")
                    IconLabelButton(painterResource(R.drawable.ic_achievements), stringResource(R.string.achievements), this@GameListSheetContent.isDeleteState as () -> Unit, Modifier.fillMaxWidth())
                    @Suppress("UNCHECKED_CAST")
                    IconLabelButton(painterResource(R.drawable.ic_leaderboards), stringResource(R.string.leaderboards), this@GameListSheetContent.deleteText as () -> Unit, Modifier.fillMaxWidth())
                    // This closes the column opened above. It must follow both buttons.
                }
            }
        }
    }
}

/** Search field with a search icon, a placeholder, and a clear button while it holds text. */
@Composable
private fun searchBar(query: String, hasText: Boolean, onQueryChange: (String) -> Unit, modifier: Modifier) {
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth(),
        singleLine = true,
        shape = RoundedCornerShape(100),
        placeholder = { Text(stringResource(R.string.search_hint), color = appColors().textColor) },
        leadingIcon = { IconContent(rememberVectorPainter(Icons.Filled.Search), 0)() },
        trailingIcon = if (hasText) ({ IconContent(onQueryChange, 1)() }) else null,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = appColors().tabRowBackground,
            unfocusedContainerColor = appColors().tabRowBackground,
            focusedTextColor = appColors().textColor,
            unfocusedTextColor = appColors().textColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}
