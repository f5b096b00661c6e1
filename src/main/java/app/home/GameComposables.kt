/*
 * Draws the floating button bar, and the labelled buttons that go in it, with Compose.
 * FloatingButtons draws nothing in Hidden mode. In any other mode it paints a rounded
 * horizontal-gradient pill, edged by the faded border from withGradientFade. AnimatedContent then
 * animates between modes and renders each one through ContentTransitionLambda, which holds every
 * click callback and the no-ads flag. IconLabelButton wraps Banner, putting an image before a
 * one-line label.
 */
package app.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun Banner(
    content: @Composable () -> Unit,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(12.dp),
) {
    // clickable comes before padding in the chain, so the touch area includes the padding.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(8.dp))
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The caller's content comes first, then a fixed 12 dp gap, then the label.
        content()
        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = text,
            color = AppColors.buttonText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/** The bar's corner radius. */
val DefaultSize: Dp = 34.dp

@Composable
fun FloatingButtons(
    mode: FloatingButtonsType,
    isNoAdsScreenAvailable: Boolean,
    onShareClick: () -> Unit,
    onNoAdsClick: () -> Unit,
    onScrollToTopClick: () -> Unit,
    onEditGamesClick: () -> Unit,
    onStopEditingClick: () -> Unit,
    onOpenDownloadDialogClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Returning before Box means Hidden gets no background or border. It also means
    // AnimatedContent never receives Hidden as a target.
    if (mode == FloatingButtonsType.Hidden) {
        return
    }

    Box(
        modifier = modifier
            .background(
                brush = Brush.horizontalGradient(
                    listOf(AppColors.floatingButtonsStart, AppColors.floatingButtonsEnd)
                ),
                shape = RoundedCornerShape(DefaultSize),
            )
            .withGradientFade(RoundedCornerShape(DefaultSize))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        // The callbacks are bundled on each composition. renderState gets the Box scope, the
        // AnimatedContent scope and the mode being shown.
        val buttons = ContentTransitionLambda(
            onEditGamesClick, onStopEditingClick, onOpenDownloadDialogClick, onShareClick,
            isNoAdsScreenAvailable, onNoAdsClick, onScrollToTopClick,
        )
        // Animates the buttons whenever mode switches between visible values.
        AnimatedContent(
            targetState = mode,
            label = "floating_buttons_type",
        ) { mode ->
            buttons.renderState(this@Box, this, mode)
        }
    }
}

/** What the floating bar offers; the screen picks it from the tab and the grid's scroll. */
sealed interface FloatingButtonsType {
    /** Share, and no-ads while that screen is available. */
    data object Default : FloatingButtonsType
    /**
     * As a data class, two ScrollToTop values with the same flag compare equal, so AnimatedContent
     * treats them as the same state and does not animate. Flipping the flag counts as a new state.
     */
    data class ScrollToTop(val isDownloadAllButtonVisible: Boolean) : FloatingButtonsType
    data object Edit : FloatingButtonsType
    data object StopEdit : FloatingButtonsType
    /** A banner that downloading all games is under way. */
    data object DownloadingAll : FloatingButtonsType
    /**
     * FloatingButtons checks for Hidden before drawing anything.
     */
    data object Hidden : FloatingButtonsType
}

@Composable
fun IconLabelButton(
    icon: Painter,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(12.dp),
) {
    // The icon has a null content description, so only the text describes the button to
    // accessibility services.
    Banner(
        content = {
            Image(
                painter = icon,
                contentDescription = null
            )
        },
        text = text,
        onClick = onClick,
        modifier = modifier,
        padding = padding,
    )
}

/**
 * Adds a 1.4 dp border whose colour fades along a linear gradient: 40% alpha at the start, 1% at
 * the middle and 10% at the end. With no offsets given, the gradient runs diagonally across the
 * shape.
 */
fun Modifier.withGradientFade(shape: RoundedCornerShape): Modifier {
    val borderWidth = 1.4.dp

    val dominantGradients = arrayOf(
        0f to AppColors.border.copy(alpha = .4f),
        .5f to AppColors.border.copy(alpha = .01f),
        1f to AppColors.border.copy(alpha = .1f),
    )

    return border(borderWidth, Brush.linearGradient(*dominantGradients), shape)
}
