/*
 * Draws one game row inside a BoxWithConstraints scope: a left column with a state indicator above
 * an uppercased title and subtitle, and a square image pinned to the right edge. The Row and the
 * Box are both placed straight into the scope, so they overlap. The Row keeps the text within its
 * 58 of 100 weight share, while the Box spans the whole area and aligns the image to the end. The
 * game's state picks the indicator and decides whether the image is dimmed.
 */
package app.home

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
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
import coil.ImageLoader
import coil.compose.AsyncImage
import com.zalritro.games2020.R
import java.util.Locale

@Composable
fun BoxWithConstraintsScope.GameListItemContent(
    game: Game,
    isFavorite: Boolean,
    title: String,
    subtitle: String,
    imageLoader: ImageLoader,
) {
    // The constraint width sets both the title size and the image size below.
    val maxWidth = maxWidth
    Log.d("GameList", "Available width: $maxWidth")
    // No end padding here. The 58 to 42 weights give the text column 58% of the row's width after
    // padding.
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 14.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted spacer in the middle takes any spare height, so the title block sits at the
        // bottom whenever the column is taller than its content.
        Column(
            modifier = Modifier.weight(58f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The download icon, the spinner, the downloaded icon and the blank spacer all use
            // this 28dp size, so those states take the same slot.
            val statusIconModifier = Modifier.size(28.dp)
            // Status indicator for the game's current state
            val state = game.gameState
            // NotLoadedState is matched by type and carries a limited flag. PendingState and
            // CompletedState are compared with == as single values.
            if (state is NotLoadedState) {
                // A limited game shows a text pill with the update label in place of the download
                // icon.
                if (state.limited) {
                    Text(
                        text = stringResource(R.string.update),
                        modifier = Modifier
                            .background(gameColors.labelBackground, RoundedCornerShape(30.dp))
                            .padding(horizontal = 14.dp, vertical = 4.dp),
                        color = gameColors.textColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                } else {
                    // The download string serves as the content description.
                    Icon(
                        painterResource(R.drawable.ic_game_download),
                        stringResource(R.string.download),
                        statusIconModifier,
                        gameColors.textColor,
                    )
                }
            } else if (state == PendingState) {
                CircularProgressIndicator(statusIconModifier, gameColors.textColor)
            } else if (state == CompletedState) {
                // The downloaded icon reuses the download string as its content description.
                Icon(
                    painterResource(R.drawable.ic_game_downloaded),
                    stringResource(R.string.download),
                    statusIconModifier,
                    gameColors.textColor,
                )
            } else if (state is PlayableState) {
                // A bundled game draws the larger 34-size favourite badge only when it is a
                // favourite. Otherwise the slot stays empty.
                if (isFavorite) {
                    // The badge has a null content description, so it is decorative.
                    Image(painterResource(R.drawable.ic_favorite_badge), null, Modifier.size(34.dp))
                }
            } else {
                // Any other state leaves a blank 28dp slot in place of an indicator.
                Spacer(statusIconModifier)
            }

            Spacer(Modifier.weight(1f))

            Column(
                modifier = Modifier.padding(end = 8.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // Narrow widths get a smaller title. For example, 320 gives size 26 and 360 gives size
                // 30.
                // Line height equals the title size.
                val titleFontSize = if (maxWidth <= 325.dp) 26.sp else 30.sp
                // Locale.ROOT makes the uppercasing independent of the device locale.
                Text(
                    text = title.uppercase(Locale.ROOT),
                    color = gameColors.textColor,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = titleFontSize,
                )
                // The subtitle uses the text colour at 0.5 alpha and the same extra-bold weight as
                // the title.
                Text(
                    text = subtitle.uppercase(Locale.ROOT),
                    color = gameColors.textColor.copy(alpha = 0.5f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
        // This reserved share is where the Box below draws the image. The Row itself holds no
        // image.
        Spacer(Modifier.weight(42f))
    }

    Box(
        modifier = Modifier.fillMaxSize().padding(top = 14.dp, end = 16.dp, bottom = 14.dp),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // The image side is 35% of maxWidth, for example 360dp gives a 126dp square with corners
        // clipped at 20dp. The overlay reuses this modifier so it covers the same square.
        val imageModifier = Modifier
            .size(maxWidth * 0.35f)
            .clip(RoundedCornerShape(20.dp))
            .align(Alignment.CenterEnd)
        // Server games load from their url through imageLoader, and bundled games paint their
        // image resource.
        if (game is ServerGameModel) {
            // Crop fills the square, and the image is loaded through the imageLoader passed in.
            AsyncImage(game.img, null, imageLoader, imageModifier, contentScale = ContentScale.Crop)
        } else if (game is LocalGameModel) {
            // A game that is neither type draws no image here, but the overlay below can still
            // appear.
            Image(painterResource(game.img), null, imageModifier)
        }
        // Translucent overlay over the image unless the game can be played now
        if (game.gameState !is PlayableState) {
            // A 50% black layer is drawn over the same clipped square.
            Box(imageModifier.background(Color.Black.copy(alpha = 0.5f)))
        }
    }
}
