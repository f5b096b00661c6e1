/*
 * Draws the no-ads purchase sheet: a bold title, then three full-width buttons for the forever,
 * monthly and annual purchases, each calling the click lambda passed in for it. The column is
 * wrapped in MultiContentLambda and invoked at once, so NoAdsContent returns whatever that
 * invocation returns.
 */
package app.paywall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.game.ui.GameListViewModel
import app.home.MultiContentLambda
import app.theme.appColors
import com.zalritro.games2020.R

/** The no-ads sheet: one button per purchase, forever, monthly and annual. */
@Composable
fun NoAdsContent(
    billing: BillingViewModel,
    onDisableAdsForeverClick: () -> Unit,
    onDisableAdsMonthlyClick: () -> Unit,
    onDisableAdsAnnualClick: () -> Unit,
    viewModel: GameListViewModel,
) = MultiContentLambda(@Composable {
    Column(Modifier.fillMaxWidth().padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The title reuses the home's no-ads button text.
        Text(stringResource(R.string.root_btn_title_no_ads), color = appColors().textColor, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        // Pairs each label resource with its click lambda so the three buttons share one layout.
        // The list order sets the order on screen, with forever on top.
        for ((label, onClick) in listOf(
            R.string.no_ads_forever to onDisableAdsForeverClick,
            R.string.no_ads_monthly to onDisableAdsMonthlyClick,
            R.string.no_ads_annual to onDisableAdsAnnualClick,
        )) {
            // Every button takes its container and text colours from appColors(), and the 12 dp
            // top padding spaces it from the item above.
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(containerColor = appColors().buttonBackground, contentColor = appColors().buttonText),
            ) { Text(stringResource(label), fontSize = 16.sp) }
        }
    }
}, 2)()
