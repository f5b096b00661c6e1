package app.home

import android.content.res.Resources
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.game.model.LocalGameModel
import app.game.model.ServerGameModel
import app.game.ui.GameUiModel
import app.gamestate.BannerImage
import app.gamestate.DrawableBanner
import app.theme.gameColors
import app.ui.dimens.Dimens
import coil.ImageLoader
import coil.compose.AsyncImage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalritro.games2020.R
import gamestate.GameDisplayType
import java.util.Locale

/**
 * A game shown as a banner: its image fills a 158-high rounded box. Only BannerImage (by url) and
 * DrawableBanner are handled. Any other banner type throws.
 */
@Composable
fun GameBanner(
    displayType: GameDisplayType,
    imageLoader: ImageLoader,
    onClick: () -> Unit,
) {
    val cornerRadius = Dimens.cornerRadius
    // Box holding the banner image
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(gameColors.bannerBackground, RoundedCornerShape(cornerRadius))
            .height(158.dp)
            .clickable(onClick = onClick),
    ) {
        val imageModifier = Modifier.fillMaxSize().clip(RoundedCornerShape(cornerRadius))
        when (displayType) {
            is BannerImage -> AsyncImage(displayType.imageUrl, null, imageLoader, imageModifier)
            is DrawableBanner -> Image(painterResource(displayType.drawableRes), null, imageModifier)
            else -> throw IllegalStateException("Unknown banner type $displayType")
        }
    }
}

/**
 * One entry of the grid: the privacy-policy stub draws PrivacyPolicyButton, a banner game
 * GameBanner, and any other game a row (one game in a row) or a grid cell.
 */
@Composable
@Suppress("LongParameterList")
fun GameListItem(
    item: GameUiModel,
    imageLoader: ImageLoader,
    gamesInRow: Int,
    isFavorite: Boolean,
    onPrivacyPolicyClick: () -> Unit,
    onImageError: (String, Throwable) -> Unit,
    onClick: () -> Unit,
) {
    val game = item.game
    val displayType = game.displayType
    if (game == LocalGameModel.privacyPolicyStub) {
        PrivacyPolicyButton(onPrivacyPolicyClick)
    } else if (displayType is GameDisplayType) {
        GameBanner(displayType, imageLoader, onClick)
    } else if (gamesInRow == 1) {
        GameLogoItem(item, imageLoader, isFavorite, onClick)
    } else {
        GameTextItem(item, isFavorite, gamesInRow, imageLoader, onImageError, onClick)
    }
}

/**
 * Title of a game: a bundled game's from its string resource, a server game's from its own field.
 * Any other game type throws.
 */
@Composable
private fun gameTitle(item: GameUiModel): String =
    when (val game = item.game) {
        is LocalGameModel -> stringResource(game.gameTitle)
        is ServerGameModel -> game.title
        else -> throw IllegalStateException("Unknown Item type $game")
    }

/** Subtitle of a game: its category, read the same way as gameTitle. */
@Composable
private fun gameSubtitle(item: GameUiModel): String =
    when (val game = item.game) {
        is LocalGameModel -> stringResource(game.gameCategory)
        is ServerGameModel -> game.category
        else -> throw IllegalStateException("Unknown Item type $game")
    }

/** A grid cell: the cover with its badges, then title and subtitle. */
@Composable
@Suppress("LongParameterList")
fun GameTextItem(
    item: GameUiModel,
    isFavorite: Boolean,
    gamesInRow: Int,
    imageLoader: ImageLoader,
    onImageError: (String, Throwable) -> Unit,
    onClick: () -> Unit,
) {
    val name = gameTitle(item)
    val subtitle = gameSubtitle(item)
    BoxWithConstraints(
        modifier = Dimens.itemModifier()
            .clickable(onClick = onClick)
            .padding(bottom = 8.dp),
    ) {
        GameCoverContent(item.game, imageLoader, onImageError, isFavorite, gamesInRow, name, subtitle)
    }
}

/** A 172-high row, used when one game fills a row: status and title, then the image. */
@Composable
fun GameLogoItem(
    item: GameUiModel,
    imageLoader: ImageLoader,
    isFavorite: Boolean,
    onClick: () -> Unit,
) {
    val name = gameTitle(item)
    val subtitle = gameSubtitle(item)
    BoxWithConstraints(
        modifier = Dimens.itemModifier()
            .height(172.dp)
            .clickable(onClick = onClick),
    ) {
        GameListItemContent(item.game, isFavorite, name, subtitle, imageLoader)
    }
}

/**
 * The games grid. Changing gamesInRow cross-fades and scales the old grid out and the new one in.
 * topPadding leaves room for the tabs header above the first row.
 */
@Composable
@Suppress("LongParameterList")
fun GameGrid(
    games: List<GameUiModel>,
    favoriteGamesSet: Set<String>,
    gamesInRow: Int,
    onGameClick: (GameUiModel) -> Unit,
    onPrivacyPolicyButtonClick: () -> Unit,
    gridState: LazyGridState,
    imageLoader: ImageLoader,
    topPadding: Dp = CollapsedTabsPadding,
) {
    // Full-size Box holding the animated grid
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedContent(
            targetState = gamesInRow,
            transitionSpec = GridTransitions,
            label = "games_in_row_count_change",
        ) { columns ->
            GameListContent(
                topPadding,
                gridState,
                games,
                favoriteGamesSet,
                imageLoader,
                onPrivacyPolicyButtonClick,
                onGameClick,
                ::reportGameImageError,
            ).invoke(this, columns)
        }
    }
}

/** Enter: fade and scale in after 600 ms. Exit: fade and scale out over 600 ms. */
private val GridTransitions: AnimatedContentTransitionScope<Int>.() -> ContentTransform = {
    (fadeIn(tween(600, 600)) + scaleIn(tween(600, 600))) togetherWith
        (fadeOut(tween(600, easing = LinearOutSlowInEasing)) + scaleOut(tween(600, easing = LinearOutSlowInEasing)))
}

/**
 * A bundled game's image that cannot be loaded. Only missing resources are reported; every other
 * throwable is dropped.
 */
private fun reportGameImageError(gameId: String, exception: Throwable) {
    if (exception is Resources.NotFoundException) {
        FirebaseCrashlytics.getInstance().recordException(GameDownloadException("Resource not found: $gameId"))
    }
}

/** The list's last tile: opens the privacy policy. */
@Composable
fun PrivacyPolicyButton(onClick: () -> Unit) {
    // Box centering the button text
    Box(
        modifier = Dimens.itemModifier()
            .height(70.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Locale.ROOT keeps the uppercasing the same on every device language; locale rules such
        // as Turkish dotted i do not apply.
        Text(
            text = stringResource(R.string.privacy_policy).uppercase(Locale.ROOT),
            color = gameColors.textColor,
            fontSize = 28.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/** Top padding of a grid under the tabs header without its search bar. */
val CollapsedTabsPadding: Dp = 84.dp

/** Top padding of the all-games grid under the tabs header with its search bar. */
val ExpandedTabsPadding: Dp = 144.dp
