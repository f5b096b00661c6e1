/*
 * Drives the paywall's shared state from billing signals. The init block sends billing-manager
 * events and the ads-disabled Observable into PurchaseConsumer, and launches PurchaseObserver to
 * pass each product state to updateState. The purchase methods set purchaseStarted and reset
 * uiState to loading before starting a Play billing flow. A later true ads-disabled flag can then
 * tell that it follows a purchase started here and send one event on eventChannel.
 * PurchaseConsumer writes uiState, purchaseState and purchaseStarted directly.
 */
package app.paywall

import analytics.AnalyticsTracker
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.billing.PurchaseState
import app.events.EventChannel
import app.network.NetworkHelper
import app.preferences.Preferences
import app.ui.base.BaseViewModel
import base.HideEvent
import base.LoadingEvent
import base.ShowMessage
import base.UiEvent
import billing.BillingManager
import billing.BillingUtils.oneTimeOffer
import billing.ProductsState
import billing.SelectedPlan
import com.android.billingclient.api.BillingFlowParams
import app.analytics.InAppClickEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Orchestrates purchase flows and exposes state/events to the fragment. */
@HiltViewModel
class BillingViewModel @Inject constructor(
    billingManager: BillingManager,
    isAdsDisablingPurchased: Observable<Boolean>,
    analytics: AnalyticsTracker,
    networkHelper: NetworkHelper,
    preferences: Preferences,
) : BaseViewModel(analytics, networkHelper, preferences) {
    /**
     * Exposed so PurchaseConsumer, PurchaseObserver and PurchaseRefresher can read productState
     * and call loadProducts or syncPurchases.
     */
    val billingManager: BillingManager = billingManager
    /**
     * Receives one Unit from PurchaseConsumer when the no-ads flag turns true after a purchase
     * this view model started; eventFlow re-exposes its events.
     */
    val eventChannel = EventChannel<Unit>()
    val eventFlow = eventChannel.events

    override val screenName: String
        get() = "Paywall"

    /** What the paywall shows: loading, nothing, or a ShowMessage with its content. */
    val uiState = MutableStateFlow<UiEvent>(LoadingEvent)

    /** The no-ads entitlement, set from the ads-disabled flag (PurchaseConsumer kind 1). */
    internal val purchaseState = MutableStateFlow(PurchaseState(isNoAdsPurchased = false))
    /**
     * Read-only view; writes go through purchaseState, which PurchaseConsumer's flag branch sets.
     */
    val purchasePending: StateFlow<PurchaseState> = purchaseState.asStateFlow()

    /**
     * Stays true from a purchase tap until a failed or cancelled update, or a true ads-disabled
     * flag, clears it; updates with an OK result leave it set.
     */
    var purchaseStarted: Boolean = false

    init {
        val manager = billingManager as BillingManager
        val purchaseUpdate = PurchaseConsumer(this, 0)
        // Each billing event runs PurchaseConsumer's update branch, and collection stops with
        // viewModelScope.
        viewModelScope.launch { manager.eventFlow.collect { purchaseUpdate.accept(it) } }

        // Each flag value runs PurchaseConsumer's flag branch, and the Disposable is kept in
        // disposables with the view model's other subscriptions.
        val purchased = isAdsDisablingPurchased.subscribe(PurchaseConsumer(this, 1))
        disposables.add(purchased)

        // A purchase already recorded in preferences shows the purchased content at once, before
        // the product-state collector below is launched.
        if (manager.billingAdsAvailabilityProvider.preferences.getBoolean("is_ads_disabling_purchased", false)) {
            uiState.value = ShowMessage(PurchasedContent)
        }

        // Launched last, PurchaseObserver passes every product state to updateState for as long as
        // viewModelScope lives.
        viewModelScope.launch(block = PurchaseObserver(this))
    }

    /** Buys the annual plan product. */
    fun purchaseAnnual(activity: FragmentActivity) {
        // Marks a user-started purchase, so a later true flag emits on eventChannel; the loading
        // state stays until a purchase update or product state replaces it.
        purchaseStarted = true
        uiState.value = LoadingEvent
        (billingManager as BillingManager).launchSubscriptionFlow(
            activity,
            "disable-ads-1-year",
        )
        analytics.track(InAppClickEvent("annual"))
    }

    /** Buys the permanent (in-app) product. */
    fun purchaseLifetime(activity: FragmentActivity) {
        purchaseStarted = true
        uiState.value = LoadingEvent
        val manager = billingManager as BillingManager
        // The lifetime product is looked up by id among the loaded product details; if it is not
        // found, or oneTimeOffer returns null, no flow starts, but the click is still tracked at
        // the end.
        val details = manager.productDetails.firstOrNull {
            it.productId == "disable_ads_forever"
        }
        if (details != null) {
            val offer = oneTimeOffer(details)
            if (offer != null) {
                val param = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                // The token is set only when present and not blank, so a null or blank token is
                // left out of the params.
                offer.offerToken?.takeIf { it.isNotBlank() }?.let { param.setOfferToken(it) }
                val params = listOf(param.build())
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(params)
                    .build()
                // Set before launchBillingFlow runs, recording the product id and the offer's
                // price in micros and currency code on BillingManager's shared selectedPlan.
                BillingManager.selectedPlan =
                    SelectedPlan("disable_ads_forever", offer.priceAmountMicros, offer.priceCurrencyCode)
                // The launch result is only logged here; this method does not reset uiState or
                // purchaseStarted on a failed launch.
                val result = manager.billingClient.launchBillingFlow(activity, flowParams)
                manager.logger.debug(
                    "BillingTag",
                    "Launch in-app billing flow: ${result.responseCode} ${result.debugMessage}",
                )
            }
        }
        analytics.track(InAppClickEvent("inapp"))
    }

    /** Buys the monthly plan product. */
    fun purchaseMonthly(activity: FragmentActivity) {
        // Same sequence as purchaseAnnual, for the monthly base plan id.
        purchaseStarted = true
        uiState.value = LoadingEvent
        (billingManager as BillingManager).launchSubscriptionFlow(
            activity,
            "disable-ads-1-month",
        )
        analytics.track(InAppClickEvent("monthly"))
    }

    fun refreshPurchases() {
        uiState.value = LoadingEvent
        // PurchaseRefresher runs on the IO dispatcher, reloads or resyncs, and sets the state
        // again unless the purchase is recorded in preferences.
        viewModelScope.launch(Dispatchers.IO, block = PurchaseRefresher(this))
    }

    /**
     * Loaded products show their list, Empty shows the no-products content, Loading hides the
     * content and null shows loading. For example, PurchaseRefresher passes Loading when the state
     * is still null, so the screen hides instead of showing loading.
     */
    fun updateState(state: ProductsState?) {
        when (state) {
            is ProductsState.ProductsLoaded -> uiState.value = ShowMessage(Products(state.available))
            ProductsState.Empty -> uiState.value = ShowMessage(NoProductsContent)
            ProductsState.Loading -> uiState.value = HideEvent
            null -> uiState.value = LoadingEvent
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
