/*
 * Drives the ad-removal purchase screen: each purchase method emits Loading, starts a Google Play
 * Billing flow through the concrete BillingManagerImpl and tracks which plan was chosen. Results
 * arrive on the purchase-update stream, and onPurchaseEvent maps them to screen content or an
 * error. The ad-disabled stream and a storage check at construction both emit AdsDisabled.
 * Acknowledged product ids from the manager's flow are relayed into productAcknowledgedEvents
 * while the view model scope lives. Every path that touches the manager casts it to
 * BillingManagerImpl, so another implementation fails with ClassCastException.
 */
package com.zalritro.games2020.billing.presentation

import analytics.Analytics
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import billing.BillingManagerImpl
import billing.LifetimeOffer
import billing.PurchaseEvent
import billingevents.BillingEvent
import com.android.billingclient.api.BillingFlowParams
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.launch
import logging.Logger
import purchaseanalytics.PurchaseAnalyticsEvent
import purchases.PurchasesStorage
import viewmodel.ScreenEvent
import viewmodel.ViewModelBase

class BillingViewModel(
    val billingManager: BillingManager,
    purchaseUpdateEvents: Observable<PurchaseEvent>,
    isAdsDisablingPurchased: Observable<Boolean>,
    val analytics: Analytics,
    val productAcknowledgedEvents: PublishSubject<String>,
    val logger: Logger
) : ViewModelBase() {

    fun purchaseAnnual(activity: FragmentActivity) {
        events.accept(ScreenEvent.Loading)
        (billingManager as BillingManagerImpl).purchase(activity, "disable-ads-1-year")
        analytics.track(PurchaseAnalyticsEvent("annual"))
    }

    fun purchaseLifetime(activity: FragmentActivity) {
        events.accept(ScreenEvent.Loading)
        val manager = billingManager as BillingManagerImpl
        // Uses product details already loaded into the manager; if none has this id, no flow
        // starts, yet Loading has already been emitted and the analytics event below is still
        // tracked.
        manager.productDetails.firstOrNull { it.productId == "disable_ads_forever" }?.let {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(it)
                    .build()
            )
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            // Stored in a static field on BillingManagerImpl before the flow launches; a product
            // without one-time offer details gives 0 micros and USD.
            BillingManagerImpl.pendingLifetime = LifetimeOffer(
                productId = "disable_ads_forever",
                priceMicros = it.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L,
                currencyCode = it.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "USD"
            )
            manager.billingClient.launchBillingFlow(activity, flowParams)
        }
        analytics.track(PurchaseAnalyticsEvent("inapp"))
    }

    fun purchaseMonthly(activity: FragmentActivity) {
        events.accept(ScreenEvent.Loading)
        (billingManager as BillingManagerImpl).purchase(activity, "disable-ads-1-month")
        analytics.track(PurchaseAnalyticsEvent("monthly"))
    }

    fun onPurchaseEvent(event: PurchaseEvent?) {
        when (event) {
            // A null event is shown as Loading rather than ignored.
            null -> events.accept(ScreenEvent.Loading)
            PurchaseEvent.Acknowledged -> events.accept(ScreenEvent.Content(BillingEvent.Acknowledged))
            is PurchaseEvent.Success -> events.accept(ScreenEvent.Content(BillingEvent.Purchased(event.productId)))
            PurchaseEvent.Error -> events.accept(ScreenEvent.Error)
        }
    }

    init {
        disposables.add(purchaseUpdateEvents.subscribe {
            onPurchaseEvent(it)
        })
        disposables.add(isAdsDisablingPurchased.subscribe {
            if (it) {
                events.accept(ScreenEvent.Content(BillingEvent.AdsDisabled))
            }
        })
        // Checks storage once at construction so an existing purchase emits AdsDisabled without
        // waiting for the stream, whose false emissions produce nothing.
        if (((billingManager as BillingManagerImpl).purchasesStorage as PurchasesStorage).hasAdsDisablingPurchase()) {
            events.accept(ScreenEvent.Content(BillingEvent.AdsDisabled))
        }
        viewModelScope.launch {
            (billingManager as BillingManagerImpl).acknowledgedProducts.collect {
                productAcknowledgedEvents.onNext(it)
            }
        }
    }
}
