/*
 * Draws a pill-shaped tab selector in Compose, where tabRow lays out one tabItem per string
 * resource id over a backdrop that slides to the selected tab. The backdrop's x offset is animated
 * from selectedIndex times tabWidth, so every tab gets that same width and the indicator lines up
 * with its label. Clicks reach the caller through onTabClicked with the tab's index, and only
 * unselected tabs react to them. The row outline and the indicator both get a thin border whose
 * glow gradient comes from the theme.
 */
package app.home

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.appColors

object TabComposables {
    /**
     * In this file it is used only as a corner radius in dp, for tab clips, the backdrop shadow
     * and border, and the row border.
     */
    const val tabSpacing = 20f

    /** Draws one tab label; width is in dp. */
    @Composable
    fun tabItem(selected: Boolean, onClick: () -> Unit, width: Float, text: String) {
        // The text color fades linearly between the theme's selected and unselected colors
        // whenever selected flips, using tween's default duration.
        val textColor = animateColorAsState(
            if (selected) appColors().selectedTabText else appColors().unselectedTabText,
            tween(easing = LinearEasing),
        )
        // The clip comes before clickable, so the click indication is drawn inside the rounded
        // corners.
        val sized = Modifier.clip(RoundedCornerShape(tabSpacing.dp)).width(width.dp)
        // Only unselected tabs receive the click modifier.
        val interactive = if (!selected) sized.clickable(onClick = onClick) else sized
        // Horizontal padding is 12 dp per side, so text is one line and ellipsized once it is
        // wider than width minus 24 dp; with width 100 that leaves 76 dp.
        Box(interactive.padding(12.dp, 8.dp), contentAlignment = Alignment.Center) {
            Text(
                text, color = textColor.value, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1,
            )
        }
    }

    /** The sliding indicator behind the selected tab; width and offset are in dp. */
    @Composable
    fun backdrop(width: Float, offset: Float, color: Color) {
        val radius = tabSpacing
        // Alpha stops of 0.05, near zero, near zero and 0.2 make the border almost invisible over
        // most of its length and brightest toward the end point (30, 0), given in pixels.
        val gradientColors = listOf(
            appColors().glowColor.copy(alpha = 0.05f),
            appColors().glowColor.copy(alpha = 0.0001f),
            appColors().glowColor.copy(alpha = 0.0001f),
            appColors().glowColor.copy(alpha = 0.2f),
        )
        // fillMaxHeight takes the height fixed by IntrinsicSize.Min in tabRow, and offset shifts
        // the indicator without moving the tab labels laid out beside it.
        Box(
            Modifier
                .fillMaxHeight()
                .width(width.dp)
                .offset(x = offset.dp)
                .clip(CircleShape)
                .background(color, RectangleShape)
                .shadow(2.dp, RoundedCornerShape(radius.dp))
                .border(0.5.dp, Brush.linearGradient(gradientColors, Offset(60f, 120f), Offset(30f, 0f)), RoundedCornerShape(radius.dp))
        )
    }

    /** A pill of tabs of equal width (dp), titled by the string ids in tabs. */
    @Composable
    fun tabRow(
        tabs: List<Int>,
        tabWidth: Float,
        selectedIndex: Int,
        onTabClicked: (Int) -> Unit,
        modifier: Modifier,
    ) {
        // With tabWidth 100 and selectedIndex 2 the target is 200 dp; a later index change
        // animates linearly from wherever the indicator currently is.
        val offset = animateDpAsState((selectedIndex * tabWidth).dp, tween(easing = LinearEasing))
        // IntrinsicSize.Min height makes the Box as tall as the Row of tabs, so the backdrop's
        // fillMaxHeight matches the tabs instead of filling the parent.
        Box(
            modifier
                .background(appColors().tabRowBackground, RoundedCornerShape(100))
                .withGradientShape(RoundedCornerShape(tabSpacing.dp))
                .padding(4.dp)
                .height(IntrinsicSize.Min),
            contentAlignment = Alignment.TopStart,
        ) {
            // Drawn first in the Box, the backdrop sits under the Row of labels;
            // offset.value.value unwraps the State and then the Dp into a float.
            backdrop(tabWidth, offset.value.value, appColors().tabIndicator)
            // Tabs are placed in list order, so a list index, selectedIndex and the indicator
            // offset all refer to the same position.
            Row(Modifier.clip(CircleShape), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                tabs.forEachIndexed { index, resId ->
                    // The click lambda is kept per tab and rebuilt only when index changes.
                    val clickAction = remember(index) { IntegerInvoker(onTabClicked, index) }
                    // Each id is resolved on every composition, so tabs must hold valid string
                    // resource ids or the lookup throws.
                    tabItem(index == selectedIndex, clickAction, tabWidth, stringResource(resId))
                }
            }
        }
    }

    /**
     * Adds a 0.5 dp border along shape, coloured by a gradient that is nearly transparent for
     * three stops and 0.2 alpha at the last, running from (25, 0) to (30, 130) in pixels; tabRow
     * applies it to the row outline.
     */
    @JvmStatic
    fun Modifier.withGradientShape(shape: Shape): Modifier {
        val colors = listOf(
            appColors().glowColor.copy(alpha = 0.0001f),
            appColors().glowColor.copy(alpha = 0.0001f),
            appColors().glowColor.copy(alpha = 0.0001f),
            appColors().glowColor.copy(alpha = 0.2f),
        )
        return border(0.5.dp, Brush.linearGradient(colors, Offset(25f, 0f), Offset(30f, 130f)), shape)
    }
}
