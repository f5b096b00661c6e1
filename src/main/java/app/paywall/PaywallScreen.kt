/*
 * Shows the paywall of PaywallFragment as one scrolling Compose column. The view model's uiState
 * chooses the middle part: a spinner, nothing, one card per plan, or a fixed message. Taps go back
 * to the fragment through PaywallActionHandler instances that differ only in their number.
 * messageEvents are collected apart from uiState, and the last one stays on screen under the
 * content.
 */
package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import base.HideEvent
import base.LoadingEvent
import base.ShowMessage
import com.zalritro.games2020.R
import com.zalritro.games2020.billing.presentation.ProductDescriptionView
import model.InAppProduct
import model.ProductItem
import model.SubscriptionProduct

/**
 * The paywall of PaywallFragment: the view model's state (loading; nothing; the plans the store sells, a price card
 * each that buys its plan when tapped; the purchased or no-products message), the screen's last message, restore and
 * close.
 */
@Composable
fun PaywallScreen(fragment: PaywallFragment) {
    // Reads the view model through the fragment's holder, so this composable and the fragment use
    // the same instance.
    val viewModel = fragment.viewModel.value
    // Collecting as state makes the screen recompose on each new uiState value.
    val state by viewModel.uiState.collectAsState()
    // A string resource id, or null while no message has arrived. It is remembered across
    // recompositions, and each new event overwrites the previous one.
    var message by remember { mutableStateOf<Int?>(null) }
    // Keyed on the view model, so collection starts once and restarts only if the instance
    // changes. It is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) { viewModel.messageEvents.collect { message = it } }

    Column(
        Modifier.fillMaxSize().background(colorResource(R.color.paywall_background)).verticalScroll(rememberScrollState()).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.paywall_title), Modifier.weight(1f), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            // The close text button gets the same handler kind as the button shown after a
            // purchase.
            TextButton(onClick = PaywallActionHandler(fragment, 4)) { Text(stringResource(R.string.paywall_close), color = Color.White) }
        }
        // LoadingEvent shows a spinner and HideEvent leaves the middle empty. A ShowMessage is
        // drawn by its content, and any content type not listed draws nothing.
        when (val shown = state) {
            LoadingEvent -> CircularProgressIndicator(Modifier.padding(24.dp), color = Color.White)
            HideEvent -> Unit
            is ShowMessage -> when (val content = shown.content) {
                is Products -> for (plan in content.products.filterIsInstance<ProductItem>()) {
                    // filterIsInstance drops any entry that is not a ProductItem. Each remaining
                    // plan gets its own dispatcher, built from that plan and handler kinds 0, 1
                    // and 2.
                    PlanCard(plan, PurchaseResultDispatcher(plan, PaywallActionHandler(fragment, 0), PaywallActionHandler(fragment, 1), PaywallActionHandler(fragment, 2)))
                }
                // The success text is followed by a button that uses the close handler.
                PurchasedContent -> {
                    Text(stringResource(R.string.premium_success), Modifier.padding(vertical = 16.dp), color = Color.White, fontSize = 18.sp)
                    Button(
                        onClick = PaywallActionHandler(fragment, 4),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.paywall_button)),
                        content = ButtonLabel.buttonLabel,
                    )
                }
                // Shown when the store returned no products, in place of the plan cards.
                NoProductsContent -> Text(stringResource(R.string.paywall_no_products), Modifier.padding(vertical = 16.dp), color = Color.White)
                else -> Unit
            }
        }
        // Drawn below the state's content whatever the state is; nothing is drawn until the first
        // message arrives.
        message?.let { Text(stringResource(it), Modifier.padding(top = 16.dp), color = Color.White) }
        // Always shown at the bottom, whatever the state, and uses handler kind 3.
        TextButton(onClick = PaywallActionHandler(fragment, 3), Modifier.padding(top = 8.dp), content = ButtonLabel.textButtonLabel)
    }
}

/** One plan: its name over ProductDescriptionView's price card; the annual plan shows its discount text as the old price. */
@Composable
private fun PlanCard(plan: ProductItem, onClick: () -> Unit) {
    // An InAppProduct is titled forever. A subscription whose basePlanId is "disable-ads-1-month"
    // is monthly, and any other subscription is annual. A plan of neither class makes the cast
    // throw.
    val name = when {
        plan is InAppProduct -> R.string.no_ads_forever
        (plan as SubscriptionProduct).basePlanId == "disable-ads-1-month" -> R.string.no_ads_monthly
        else -> R.string.no_ads_annual
    }
    // clip comes before background, so the card colour has rounded corners. clickable comes before
    // the inner padding, so the whole card, padding included, takes the tap.
    Column(
        Modifier.fillMaxWidth().padding(top = 12.dp).clip(RoundedCornerShape(16.dp)).background(colorResource(R.color.paywall_card))
            .clickable(onClick = onClick).padding(16.dp),
    ) {
        // Draws the plan name chosen above in bold over the price card.
        Text(stringResource(name), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // The factory builds the view once per card. update runs on each recomposition and sets
        // the price; only a subscription with a non-null annualDiscount also gets the
        // before-discount price.
        AndroidView(
            factory = { ProductDescriptionView(it, null) },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            update = { card ->
                card.setPrice(plan.priceString)
                (plan as? SubscriptionProduct)?.annualDiscount?.let { card.setPriceBeforeDiscount(it) }
            },
        )
    }
}
