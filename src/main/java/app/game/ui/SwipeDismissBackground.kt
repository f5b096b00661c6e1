/*
 * Draws an empty Box filled red, which has no size modifier and takes only the caller's minimum
 * constraints.
 */
package app.game.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun SwipeDismissBackground() {
    Box(
        modifier = Modifier.background(Color.Red)
    )
}
