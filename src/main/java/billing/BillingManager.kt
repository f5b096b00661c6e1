/*
 * Connects to Google Play Billing, loads the ad-removal products, starts subscription purchases
 * and keeps the ads-disabled flag in line with the user's entitled purchases. Construction starts
 * an asynchronous connection, and once setup succeeds the connection listener marks the state
 * Connected and emits the result of loadProducts into productState. loadProducts queries in-app
 * and subscription details and maps them to ProductItem values. When exactly three items come back
 * it also runs syncPurchases, which acknowledges entitled purchases and sets the ads flag.
 * Purchase results arrive in onPurchasesUpdated, which forwards each one to eventFlow and
 * acknowledges entitled purchases, reporting revenue from the plan stored in the shared
 * selectedPlan.
 */
package billing

import ads.AdsAvailabilityProvider
import analytics.AnalyticsTracker
import analytics.MetricaEvent
import app.analytics.RevenueEvent
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import billing2.PurchaseUpdateData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import app.events.EventChannel
import helper.AnnualDiscountFormatter
import helper.BillingAvailabilityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import model.InAppProduct
import model.ProductItem
import model.SubscriptionProduct

/**
 * Acts as the listener of its own BillingClient, so purchase callbacks land in onPurchasesUpdated.
 * Suspending work triggered from callbacks is moved into the injected scope rather than run inside
 * the callback.
 */
class BillingManager(
    private val context: Context,
    private val billingAvailabilityHelper: BillingAvailabilityHelper,
    private val annualDiscountTextFormatter: AnnualDiscountFormatter,
    val billingAdsAvailabilityProvider: AdsAvailabilityProvider,
    private val analytics: AnalyticsTracker,
    val logger: Logger,
    private val scope: CoroutineScope,
) : BillingService, PurchasesUpdatedListener {
    /**
     * Written from listener callbacks and the init coroutine and read by loadProducts, hence
     * volatile. It starts as Connecting, so a loadProducts call that arrives before setup finishes
     * returns Loading.
     */
    @Volatile
    private var connectionState: ConnectionState = ConnectionState.Connecting
    /**
     * Stays null until the first load result. The connection listener emits whatever loadProducts
     * returns, including Loading or Empty. loadProducts also emits the loaded state itself on
     * success.
     */
    val productState = MutableStateFlow<ProductsState?>(null)
    /**
     * Receives one PurchaseUpdateData for every onPurchasesUpdated call, whatever its response
     * code, and exposes them through eventFlow.
     */
    private val eventChannel = EventChannel<PurchaseUpdateData>()
    override val eventFlow = eventChannel.events
    /**
     * Replaced only when loadProducts ends with three or one items. launchSubscriptionFlow
     * searches this list, so it does nothing while the list is still empty.
     */
    @Volatile
    var productDetails: List<ProductDetails> = emptyList()
        private set
    /**
     * Serializes loadProducts, so concurrent callers wait and then hit the cached ProductsLoaded
     * instead of querying twice.
     */
    private val loadMutex = Mutex()
    /**
     * Guards the check-and-acknowledge sequence in acknowledgePurchase so that syncPurchases and
     * onPurchasesUpdated cannot acknowledge the same token at the same time.
     */
    private val syncMutex = Mutex()
    /**
     * Plain mutable set that is read and written only while holding syncMutex. It lives as long as
     * this manager, so each token is acknowledged at most once per instance.
     */
    private val acknowledgedTokens = mutableSetOf<String>()
    private val connectionListener: BillingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // A coroutine is needed because loadProducts suspends. A non-OK setup result leaves
            // connectionState unchanged, so a Connecting state keeps loadProducts returning
            // Loading.
            scope.launch(Dispatchers.IO) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    logger.debug(TAG, "Billing client connected, now can load products")
                    connectionState = ConnectionState.Connected
                    productState.emit(loadProducts())
                }
            }
        }

        override fun onBillingServiceDisconnected() {
            logger.debug(TAG, "Billing client disconnected, do reconnect")
            // Resetting to Connecting makes loadProducts calls made during the reconnect return
            // Loading. The next successful setup triggers a fresh load through
            // onBillingSetupFinished.
            connectionState = ConnectionState.Connecting
            scope.launch {
                try {
                    billingClient.startConnection(connectionListener)
                } catch (e: Exception) {
                    logger.logException(e)
                }
            }
        }
    }
    /**
     * The callbacks above refer to this property only when they run, which is after construction,
     * so declaring it after the listener is fine. Pending purchases are enabled for one-time
     * products only.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        )
        .enableAutoServiceReconnection()
        .build()

    /**
     * Must come after billingClient because property initializers and init blocks run in textual
     * order. A thrown exception becomes Failed with SERVICE_DISCONNECTED, which makes the next
     * loadProducts call retry the connection.
     */
    init {
        scope.launch(Dispatchers.Default) {
            try {
                billingClient.startConnection(connectionListener)
            } catch (e: Exception) {
                connectionState = ConnectionState.Failed(
                    errorCode = BillingResponseCode.SERVICE_DISCONNECTED,
                    errorMessage = e.toString(),
                )
                logger.logException(e)
            }
        }
    }

    /**
     * Returns the cached state when products are already loaded. Otherwise it returns Loading
     * while not connected or when either query fails, and only reaches ProductsLoaded or Empty
     * after both queries succeed. The connection listener emits the returned state, and the
     * success path also emits it itself.
     */
    override suspend fun loadProducts(): ProductsState {
        return loadMutex.withLock {
            val currentState = productState.value
            // A ProductsLoaded with an empty list is not cached, so the next call queries again.
            if (currentState is ProductsState.ProductsLoaded && currentState.available.isNotEmpty()) {
                return@withLock currentState
            }

            // Failed restarts the connection, and its eventual OK setup reloads products through
            // the listener, so this call only reports Loading.
            when (val state = connectionState) {
                is ConnectionState.Failed -> {
                    // Need to reconnect and try load products again
                    billingClient.startConnection(connectionListener)
                    logger.debug(
                        TAG,
                        "Tried to load products when uninitialized billing manager " +
                            "(${state.errorCode}: ${state.errorMessage}). " +
                            "Trying to initialize again.",
                    )
                    analytics.track(
                        MetricaEvent(
                            name = "PurchaseAnalytics",
                            data = mapOf(
                                "Billing" to "ErrBillingDidntInit",
                            ),
                        ),
                    )
                    return@withLock ProductsState.Loading
                }
                is ConnectionState.Connecting -> {
                    // We are waiting for billing init to load products
                    logger.debug(
                        TAG,
                        "Tried to load products when billing manager is not loaded yet",
                    )
                    analytics.track(
                        MetricaEvent(
                            name = "PurchaseAnalytics",
                            data = mapOf(
                                "Billing" to "ErrBillingLoading",
                            ),
                        ),
                    )
                    return@withLock ProductsState.Loading
                }
                // Only a connected client falls through to the queries below.
                ConnectionState.Connected -> Unit
            }

            logger.debug(TAG, "Load products...")
            val productDetailsList = mutableListOf<ProductDetails>()
            // In-app items are queried before subscriptions. A failure in either query returns
            // Loading without touching productDetails or productState.
            val inappsResult = queryProductDetails(lifetimeProductId, BillingClient.ProductType.INAPP)
            if (inappsResult.billingResult.responseCode != BillingResponseCode.OK) {
                logger.debug(
                    TAG,
                    "Product details query failed for inapps: " +
                        "${inappsResult.billingResult.responseCode} ${inappsResult.billingResult.debugMessage}",
                )
                return@withLock ProductsState.Loading
            }
            productDetailsList.addAll(inappsResult.productDetailsList ?: emptyList())
            val subscriptionsResult = queryProductDetails(subsProductId, BillingClient.ProductType.SUBS)
            if (subscriptionsResult.billingResult.responseCode != BillingResponseCode.OK) {
                logger.debug(
                    TAG,
                    "Product details query failed for subs: " +
                        "${subscriptionsResult.billingResult.responseCode} ${subscriptionsResult.billingResult.debugMessage}",
                )
                return@withLock ProductsState.Loading
            }
            productDetailsList.addAll(subscriptionsResult.productDetailsList ?: emptyList())

            logger.debug(
                TAG,
                "Loaded ${(inappsResult.productDetailsList ?: emptyList()).size} inapps, " +
                    "${(subscriptionsResult.productDetailsList ?: emptyList()).size} subscriptions",
            )
            val list = mutableListOf<ProductItem>()

            for (inappProduct in inappsResult.productDetailsList ?: emptyList()) {
                // An in-app product without a one-time offer price is skipped and adds nothing to
                // the count checked below.
                val priceString = BillingUtils.oneTimeOffer(inappProduct)?.formattedPrice ?: continue
                list.add(
                    InAppProduct(
                        productId = inappProduct.productId,
                        priceString = priceString,
                    ),
                )
            }

            // Holds the first pricing phase of the monthly base plan, which is used later as the
            // reference price for the yearly discount text.
            var oneMonthBasePricePhase: ProductDetails.PricingPhase? = null
            for (subscriptionProduct in subscriptionsResult.productDetailsList ?: emptyList()) {
                val subscriptionOffers = subscriptionProduct.subscriptionOfferDetails ?: emptyList()
                // Each offer that has a first pricing phase with a formatted price adds its own
                // SubscriptionProduct. A product with several offers therefore adds several items.
                for (offer in subscriptionOffers) {
                    val basePricePhase = offer.pricingPhases.pricingPhaseList.firstOrNull() ?: continue
                    val price = basePricePhase.formattedPrice ?: continue
                    // If several offers share the monthly base plan id, the last one in the loop
                    // wins.
                    if (offer.basePlanId == "disable-ads-1-month") {
                        oneMonthBasePricePhase = offer.pricingPhases.pricingPhaseList.firstOrNull()
                    }

                    list.add(
                        SubscriptionProduct(
                            productId = subscriptionProduct.productId,
                            priceString = price,
                            basePlanId = offer.basePlanId,
                            annualDiscount = null,
                        ),
                    )
                }
            }

            // The yearly plan gets a discount text computed from the monthly price
            oneMonthBasePricePhase?.let { oneMonthPrice ->
                val yearlyMonthlyIndex = list.indexOfFirst {
                    // Only the first SubscriptionProduct on the yearly base plan receives the
                    // discount text. Without a monthly price its annualDiscount stays null.
                    it is SubscriptionProduct &&
                        it.basePlanId == "disable-ads-1-year"
                }
                if (yearlyMonthlyIndex >= 0) {
                    val firstProduct = list[yearlyMonthlyIndex] as SubscriptionProduct
                    // The item is changed in place inside list, so the loaded state carries the
                    // text without building a new list.
                    firstProduct.annualDiscount = annualDiscountTextFormatter.format(
                        basePlanFormattedPrice = oneMonthPrice.formattedPrice,
                        currencyCode = oneMonthPrice.priceCurrencyCode,
                    )
                }
            }

            // For example, one lifetime item plus monthly and yearly subscription offers give 3,
            // which is the full set. Counts of 2, or 4 and more, fall to the else branch.
            when (list.size) {
                3 -> {
                    productDetails = productDetailsList.toList()
                    analytics.track(
                        MetricaEvent(
                            name = "PurchaseAnalytics",
                            data = mapOf(
                                "Billing" to "ProductsSyncedRequestingPurchases",
                            ),
                        ),
                    )
                    // Any non-OK purchase sync result is non-blocking.
                    syncPurchases()
                    // The sync above has already finished when this line runs, so ads state is
                    // updated before the loaded products are published.
                    return@withLock ProductsState.ProductsLoaded(available = list).also {
                        productState.emit(it)
                    }
                }
                1 -> {
                    // Only the in-app product came back without subscriptions,
                    // so billing is marked as unavailable
                    productDetails = productDetailsList.toList()
                    // In this branch the product list is kept, but nothing is emitted, no purchase
                    // sync runs and billing is flagged as unavailable.
                    billingAvailabilityHelper.setBillingAvailable(available = false)
                    analytics.track(
                        MetricaEvent(
                            name = "PurchaseAnalytics",
                            data = mapOf(
                                "Billing" to "ErrOnlyInappNoSubs",
                            ),
                        ),
                    )
                    return@withLock ProductsState.Empty
                }
                else -> {
                    // Leaves productDetails as it was and reports Loading. The count is embedded
                    // in the analytics event name.
                    Log.i(TAG, "Unexpected products count: ${list.size}")
                    analytics.track(
                        MetricaEvent(
                            name = "PurchaseAnalytics",
                            data = mapOf(
                                "Billing" to "ErrUnexpectedProductsCount${list.size}",
                            ),
                        ),
                    )
                    return@withLock ProductsState.Loading
                }
            }
        }
    }

    /**
     * Builds one Product entry per id, all with the same type, and runs the suspending query
     * extension from the billing library.
     */
    private suspend fun queryProductDetails(
        productsId: List<String>,
        productType: String,
    ): ProductDetailsResult {
        val queryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                productsId.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()
                },
            )
            .build()
        return billingClient.queryProductDetails(params = queryParams)
    }

    /**
     * Both purchase queries run before either result is checked. Suspended subscriptions are
     * included in the subscription query, but isEntitled later filters them out.
     */
    suspend fun syncPurchases() {
        val inappsResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
        )
        val subsResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .includeSuspendedSubscriptions(true)
                .build(),
        )
        // Returning here leaves the ads flag exactly as it was, so a failed query never re-enables
        // ads.
        if (inappsResult.billingResult.responseCode != BillingResponseCode.OK) {
            logger.debug(
                TAG,
                "Purchase sync failed, preserving local entitlement state: " +
                    "${inappsResult.billingResult.responseCode} ${inappsResult.billingResult.debugMessage}",
            )
            return
        }
        if (subsResult.billingResult.responseCode != BillingResponseCode.OK) {
            logger.debug(
                TAG,
                "Purchase sync failed, preserving local entitlement state: " +
                    "${subsResult.billingResult.responseCode} ${subsResult.billingResult.debugMessage}",
            )
            return
        }

        // Only purchases that pass isEntitled count. Pending or suspended purchases, or purchases
        // of unknown products, keep ads on.
        val entitlementPurchases = buildList {
            addAll(inappsResult.purchasesList.filter(::isEntitled))
            addAll(subsResult.purchasesList.filter(::isEntitled))
        }
        entitlementPurchases.forEach {
            // With track set to false these acknowledgements never emit revenue, so restored
            // purchases are not reported as new sales.
            acknowledgePurchase(it, track = false)
        }
        val purchasesAreEmpty = entitlementPurchases.isEmpty()
        // Unlike the purchase callbacks, this call can set the flag back to false when no
        // entitlement is found.
        billingAdsAvailabilityProvider.setAdsDisabled(!purchasesAreEmpty)
        if (purchasesAreEmpty) {
            analytics.track(
                MetricaEvent(
                    name = "PurchaseAnalytics",
                    data = mapOf(
                        "Billing" to "NoPurchasesForThisUserEnableAds",
                    ),
                ),
            )
        } else {
            analytics.track(
                MetricaEvent(
                    name = "PurchaseAnalytics",
                    data = mapOf(
                        "Billing" to "HasEntitlementDisableAds",
                    ),
                ),
            )
        }
        logger.debug(
            TAG,
            "Purchases sync result: " +
                "inapp=${BillingUtils.describe(inappsResult.purchasesList)}, " +
                "subs=${BillingUtils.describe(subsResult.purchasesList)}"
        )
    }

    /**
     * Runs on the billing client's callback. Each result is first forwarded to eventFlow, then OK
     * results are acknowledged and ITEM_ALREADY_OWNED triggers a resync. Other response codes only
     * produce the event.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        logger.debug(
            TAG,
            "onPurchasesUpdated: " +
                "responseCode=${billingResult.responseCode}, " +
                "debugMessage=${billingResult.debugMessage}, purchases=${BillingUtils.describe(purchases)}"
        )
        val result = PurchaseUpdateData(
            billingResult = billingResult,
            purchases = purchases,
        )
        eventChannel.send(result)
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                // Acknowledgement suspends, so it runs on the IO dispatcher. A null purchase list
                // with OK does nothing beyond the event already sent.
                scope.launch(Dispatchers.IO) {
                    if (purchases != null) {
                        val activePurchases = purchases.filter(::isEntitled)
                        activePurchases.forEach { purchase ->
                            acknowledgePurchase(purchase, track = true)
                        }
                        if (activePurchases.isNotEmpty()) {
                            billingAdsAvailabilityProvider.setAdsDisabled(true)
                        }
                    }
                }
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // Ads are disabled at once, and the sync that follows may turn them back on if no
                // entitled purchase is found.
                billingAdsAvailabilityProvider.setAdsDisabled(true)
                scope.launch(Dispatchers.IO) {
                    syncPurchases()
                }
            }
        }
    }

    /**
     * Returns true when the purchase was already acknowledged by this manager or by Play, or when
     * the call succeeds. It returns false for a non-entitled purchase or a failed acknowledgement.
     * The early returns inside withLock leave the function and release the lock.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase, track: Boolean): Boolean {
        if (!isEntitled(purchase)) {
            logger.debug(
                TAG,
                "Skip acknowledging purchase without active entitlement: " +
                    "${purchase.purchaseState} ${purchase.products}",
            )
            return false
        }
        // Ads are disabled as soon as an entitlement is seen, even if the acknowledgement below
        // fails.
        billingAdsAvailabilityProvider.setAdsDisabled(true)
        // We protect from race conditions with syncPurchases and acknowledgement on purchase by Mutex
        var shouldTrack = false
        var isOk = true
        syncMutex.withLock {
            if (purchase.purchaseToken in acknowledgedTokens) {
                // Token is already acknowledged in one of active threads
                // Skip acknowledge flow
                return true
            }
            // An acknowledged purchase is recorded so that later calls with the same token skip
            // straight past it.
            if (purchase.isAcknowledged) {
                acknowledgedTokens += purchase.purchaseToken
                return true
            }
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // Runs while holding the lock, so a second caller with the same token waits here and
            // then finds it in acknowledgedTokens.
            val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
            if (result.responseCode == BillingResponseCode.OK) {
                acknowledgedTokens += purchase.purchaseToken
                shouldTrack = track
            } else {
                isOk = false
                logger.debug(
                    TAG,
                    "Failed to acknowledge purchase for products=${purchase.products}: " +
                        "responseCode=${result.responseCode}, debugMessage=${result.debugMessage}",
                )
            }
        }
        // Revenue is taken from selectedPlan, the plan of the most recent launchBillingFlow, not
        // from the purchase. It is sent outside the lock.
        if (isOk && shouldTrack) {
            analytics.track(
                RevenueEvent(
                    payload = mapOf(
                        "type" to selectedPlan.basePlanId,
                        "amount" to selectedPlan.priceAmountMicros,
                        "currency" to selectedPlan.currencyCode,
                    ),
                ),
            )
        }
        return isOk
    }

    /**
     * Picks the first subscription product, then the first offer on the requested base plan. If
     * either is missing it returns silently without starting a flow.
     */
    override fun launchSubscriptionFlow(
        activity: FragmentActivity,
        basePlanId: String,
    ) {
        // This local shadows the property of the same name.
        val productDetails = productDetails.firstOrNull {
            it.productId in subsProductId
        } ?: return
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull {
            it.basePlanId == basePlanId
        } ?: return
        launchBillingFlow(
            activity = activity,
            basePlanId = offerToken.basePlanId,
            productDetails = productDetails,
            offerToken = offerToken.offerToken,
            priceAmountMicros = offerToken.pricingPhases.pricingPhaseList.firstOrNull()?.priceAmountMicros,
            currencyCode = offerToken.pricingPhases.pricingPhaseList.firstOrNull()?.priceCurrencyCode,
        )
    }

    /**
     * Records selectedPlan before starting the flow, so the revenue event in acknowledgePurchase
     * can read it when the purchase callback arrives.
     */
    private fun launchBillingFlow(
        activity: FragmentActivity,
        basePlanId: String,
        productDetails: ProductDetails,
        offerToken: String,
        priceAmountMicros: Long?,
        currencyCode: String?,
    ) {
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()
        // priceAmountMicros uses the billing library's millionths unit, so a price of 4.99 arrives
        // as 4990000. A missing price becomes 0 and a missing currency becomes
        // DEFAULT_CURRENCY_CODE.
        selectedPlan = SelectedPlan(
            basePlanId = basePlanId,
            priceAmountMicros = priceAmountMicros ?: 0L,
            currencyCode = currencyCode ?: DEFAULT_CURRENCY_CODE,
        )
        val result = billingClient.launchBillingFlow(activity, billingFlowParams)
        logger.debug(
            TAG,
            "Launch subscription billing flow: ${result.responseCode} ${result.debugMessage}",
        )
    }

    companion object {
        private const val TAG = "BillingTag"
        private const val DEFAULT_CURRENCY_CODE = "USD"
        private val lifetimeProductId = listOf("disable_ads_forever")
        private val subsProductId = listOf("disable_ads")
        /**
         * The union of both product id lists. isEntitled uses it to decide which purchases remove
         * ads.
         */
        val allProductsId: Set<String> = (lifetimeProductId + subsProductId).toSet()
        /**
         * Shared by every instance through the companion object. It is written by
         * launchBillingFlow and read when tracking revenue.
         */
        var selectedPlan: SelectedPlan = SelectedPlan(
            basePlanId = "",
            priceAmountMicros = 0L,
            currencyCode = DEFAULT_CURRENCY_CODE,
        )

        /**
         * For example, a PENDING purchase, a suspended subscription, or a purchase of an id
         * outside allProductsId all return false.
         */
        private fun isEntitled(purchase: Purchase): Boolean {
            return purchase.purchaseState == PurchaseState.PURCHASED &&
                !purchase.isSuspended &&
                purchase.products.any(allProductsId::contains)
        }
    }
}
