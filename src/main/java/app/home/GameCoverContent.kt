package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.game.model.Game
import app.game.model.LocalGameModel
import app.game.model.ServerGameModel
import app.gamestate.CompletedState
import app.gamestate.NotLoadedState
import app.gamestate.PendingState
import app.gamestate.PlayableState
import app.theme.gameColors
import app.ui.dimens.Dimens
import coil.ImageLoader
import coil.compose.AsyncImage
import com.zalritro.games2020.R
import java.util.Locale

/**
 * Content of a grid cell: the cover with its status badge, followed by title and subtitle. The
 * cover is a square as wide as the cell.
 */
@Composable
@Suppress("LongParameterList")
fun BoxWithConstraintsScope.GameCoverContent(
    game: Game,
    loader: ImageLoader,
    onError: (String, Throwable) -> Unit,
    isFavorite: Boolean,
    gamesInRow: Int,
    title: String,
    subtitle: String,
) {
    val maxWidth = maxWidth
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        val coverModifier = Modifier.size(maxWidth).clip(RoundedCornerShape(Dimens.cornerRadius))
        // Cover box
        Box(modifier = coverModifier, contentAlignment = Alignment.TopStart) {
            if (game is ServerGameModel) {
                AsyncImage(game.img, null, loader, coverModifier, contentScale = ContentScale.Crop)
            } else if (game is LocalGameModel) {
                // A missing image is reported with the game id, and the cover falls back to a flat
                // placeholder colour.
                val painter = runCatching { painterResource(game.img) }
                    .onFailure { onError(game.id, it) }
                    .getOrNull() ?: ColorPainter(gameColors.placeholder)
                Image(painter, null, coverModifier)
            }
            val state = game.gameState
            // Dim every cover that cannot be played now
            if (state !is PlayableState) {
                Box(coverModifier.background(Color.Black.copy(alpha = 0.5f)))
            }
            val padding = 8.dp
            // Shared by the download icon and the pending indicator: a 32 square at the top start,
            // inset 8 from the top and start edges.
            val badgeModifier = Modifier
                .padding(start = padding, top = padding)
                .size(32.dp)
                .align(Alignment.TopStart)
            when {
                state is NotLoadedState -> {
                    // A game left out of a download shows a text pill, any other one the download
                    // icon, never both.
                    if (state.limited) {
                        Text(
                            text = stringResource(R.string.update),
                            modifier = Modifier
                                .background(gameColors.labelBackground.copy(alpha = 0.4f), RoundedCornerShape(30.dp))
                                .padding(horizontal = 14.dp, vertical = 4.dp)
                                .align(Alignment.Center),
                            color = gameColors.textColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    } else {
                        Icon(
                            painterResource(R.drawable.ic_game_download),
                            stringResource(R.string.download),
                            badgeModifier,
                            gameColors.textColor,
                        )
                    }
                }
                state == PendingState -> CircularProgressIndicator(badgeModifier, gameColors.textColor)
                state == CompletedState -> Icon(
                    painterResource(R.drawable.ic_game_downloaded),
                    stringResource(R.string.download),
                    Modifier.size(40.dp).align(Alignment.Center),
                    gameColors.textColor,
                )
                // A bundled game gets the favourite badge only when it is a favourite.
                state is PlayableState -> if (isFavorite) {
                    Image(painterResource(R.drawable.ic_favorite_badge), null, Modifier.size(34.dp).align(Alignment.TopEnd))
                }
                // Any other state draws no badge.
                else -> {}
            }
        }
        // The same 8 used for the badge inset separates the cover from the text row.
        Spacer(Modifier.height(8.dp))

        // Title and subtitle
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Three games in a row use the compact sizes: title 15 instead of 24, subtitle 11
            // instead of 14.
            val titleSize = if (gamesInRow == 3) 15.sp else 24.sp
            val subtitleSize = if (gamesInRow == 3) 11.sp else 14.sp
            // Line height is 1.1 × the title size, for the subtitle as well.
            val lineHeight = titleSize * 1.1f
            // Locale.ROOT keeps uppercasing independent of the device locale, such as Turkish
            // dotted i rules.
            Text(
                text = title.uppercase(Locale.ROOT),
                color = gameColors.textColor,
                fontSize = titleSize,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = lineHeight,
            )
            Text(
                text = subtitle.uppercase(Locale.ROOT),
                color = gameColors.textColor.copy(alpha = 0.5f),
                fontSize = subtitleSize,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = lineHeight,
            )
        }
    }
}
