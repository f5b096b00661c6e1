/*
 * Draws one of two icons depending on kind: a plain 24 dp icon from a Painter, or a clickable
 * close icon that calls a String callback with an empty string. payload is typed Any and cast only
 * during composition. kind 0 therefore needs a Painter, and any other value of kind needs a
 * (String) -> Unit.
 */
package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.appColors
import com.zalritro.games2020.R

internal class IconContent(
    private val payload: Any,
    private val kind: Int,
) {
    // kind 0 draws the payload painter; any other kind draws a clickable close icon.
    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> {
                Icon(
                    painter = payload as Painter,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = appColors().surface,
                )
            }

            else -> {
                // At run time this cast only checks that payload is a one-argument function,
                // because the parameter type is erased. A callback expecting some other argument
                // type would fail only when it is invoked.
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (String) -> Unit
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.search_clear),
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable(onClick = remember(callback) { { callback("") } }),
                    tint = appColors().onSurface,
                )
            }
        }
    }
}
