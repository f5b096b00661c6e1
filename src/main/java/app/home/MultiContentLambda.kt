package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.appColors
import com.zalritro.games2020.R
import java.util.Locale

/** The no-ads button under the share button. */
@Composable
fun LoadingFooter(onClick: () -> Unit) = MultiContentLambda(onClick, 0)()

/** A button label: uppercased, 28 sp, white. */
@Composable
fun LabelContent(text: String) = MultiContentLambda(text, 1)()

/**
 * Chooses content by kind: 0 is a button using payload as its click action, 1 is uppercased text
 * from a String payload, and any other value is a gradient box around a composable payload. A
 * payload of the wrong type throws ClassCastException.
 */
class MultiContentLambda(private val payload: Any?, private val kind: Int) {
    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = this.payload as () -> Unit
                IconLabelButton(painterResource(R.drawable.ic_no_ads_24), stringResource(R.string.root_btn_title_no_ads), lambda)
            }
            1 -> {
                // Locale.ROOT keeps the result independent of the device locale; Turkish, for
                // example, would map "i" to a dotted capital.
                val text = (this.payload as String).uppercase(Locale.ROOT)
                Text(text, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val inner = this.payload as @Composable () -> Unit
                Box(
                    Modifier
                        .background(Brush.verticalGradient(listOf(appColors().sheetGradientStart, appColors().sheetGradientEnd)))
                        .fillMaxWidth()
                ) {
                    inner()
                }
            }
        }
    }
}
