package app.paywall

import analytics.AnalyticsTracker
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.HideEvent
import base.LoadingEvent
import base.ShowMessage
import billing.BillingManager
import billing.BillingRepository
import billing.EmptyState
import billing.LoadingState
import billing.ProductsLoaded
import billing.ProductsState
import billing.SelectedPlan
import billing.oneTimeOffer
import channels.EventChannel
import com.android.billingclient.api.BillingFlowParams
import app.analytics.InAppClickEvent
import flows.EventFlowBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import observers.ConsumerObserver
import streams.EventSource

/** Orchestrates purchase flows and exposes state/events to the fragment. */
class BillingViewModel(
    billingManager: BillingRepository,
    isAdsDisablingPurchased: EventSource,
    analytics: AnalyticsTracker,
) : BaseViewModel() {
    val billingManager: BillingRepository = billingManager
    val analytics: AnalyticsTracker = analytics
    val eventChannel = EventChannel()
    val eventFlow: EventFlowBuilder = EventFlowBuilder(eventChannel)

    /**
     * Set by each purchase tap and cleared by a failed update or the ads-disabled flag; it gates
     * the eventChannel signal.
     */
    var purchasePending: Boolean = false

    init {
        val manager = billingManager as BillingManager
        val purchaseUpdate = ConsumerObserver(PurchaseConsumer(this, 0))
        manager.eventFlow.subscribe(purchaseUpdate)
        disposables.add(purchaseUpdate)

        val purchased = ConsumerObserver(PurchaseConsumer(this, 1))
        isAdsDisablingPurchased.subscribe(purchased)
        disposables.add(purchased)

        // A purchase already stored in preferences shows the purchased state immediately.
        if (manager.prefs.preferences.getBoolean("is_ads_disabling_purchased", false)) {
            uiState.value = ShowMessage(PurchasedContent)
        }

        viewModelScope.launch(block = PurchaseObserver(this))
    }

    /** Buys the annual plan product. */
    fun purchaseAnnual(activity: FragmentActivity) {
        // Set before the flow starts so that a later update or flag can be tied to this tap.
        purchasePending = true
        uiState.value = LoadingEvent
        (billingManager as BillingManager).launchSubscriptionFlow(
            activity,
            "disable-ads-1-year",
        )
        analytics.track(InAppClickEvent("annual"))
    }

    /** Buys the permanent (in-app) product. */
    fun purchaseLifetime(activity: FragmentActivity) {
        purchasePending = true
        uiState.value = LoadingEvent
        val manager = billingManager as BillingManager
        // With no matching details or no one-time offer, no flow is launched, but the click is
        // still tracked.
        val details = manager.productDetails.firstOrNull {
            it.productId == "disable_ads_forever"
        }
        if (details != null) {
            val offer = oneTimeOffer(details)
            if (offer != null) {
                val param = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                // A missing or blank offer token is left off the params.
                offer.offerToken?.takeIf { it.isNotBlank() }?.let { param.setOfferToken(it) }
                val params = listOf(param.build())
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(params)
                    .build()
                // Recorded before launch with the price in micros, so 4.99 is stored as 4990000.
                BillingManager.selectedPlan =
                    SelectedPlan("disable_ads_forever", offer.priceAmountMicros, offer.priceCurrencyCode)
                val result = manager.billingClient.launchBillingFlow(activity, flowParams)
                manager.logger.d(
                    "BillingTag",
                    "Launch in-app billing flow: ${result.responseCode} ${result.debugMessage}",
                )
            }
        }
        analytics.track(InAppClickEvent("inapp"))
    }

    /** Buys the monthly plan product. */
    fun purchaseMonthly(activity: FragmentActivity) {
        purchasePending = true
        uiState.value = LoadingEvent
        (billingManager as BillingManager).launchSubscriptionFlow(
            activity,
            "disable-ads-1-month",
        )
        analytics.track(InAppClickEvent("monthly"))
    }

    fun refreshPurchases() {
        uiState.value = LoadingEvent
        // LoadingEvent is set first so the screen shows loading while the refresh runs on the IO
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO, block = PurchaseRefresher(this))
    }

    /**
     * Loaded maps to the product list, EmptyState to the no-products message, LoadingState to
     * HideEvent, and null to LoadingEvent.
     */
    fun updateState(state: ProductsState?) {
        when (state) {
            is ProductsLoaded -> uiState.value = ShowMessage(Products(state.products))
            EmptyState -> uiState.value = ShowMessage(NoProductsContent)
            LoadingState -> uiState.value = HideEvent
            null -> uiState.value = LoadingEvent
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
