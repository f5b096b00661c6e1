/*
 * Holds two composable RowScope lambdas that render white button text: the restore string at 14 sp
 * and the continue string at 16 sp. Stored as values, each lambda is created once with the object
 * and reused on every access.
 */
package app.paywall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalritro.games2020.R

/** Labels shown inside the paywall's buttons. */
object ButtonLabel {
    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.paywall_restore),
            color = Color.White,
            fontSize = 14.sp,
        )
    }

    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.paywall_continue),
            color = Color.White,
            fontSize = 16.sp,
        )
    }
}
