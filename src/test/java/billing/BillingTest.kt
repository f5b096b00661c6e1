/*
 * Robolectric tests of the billing manager, built the way the app builds it, covering three cases:
 * ads stay on while nothing is bought, a bought no-ads product is acknowledged and turns ads off,
 * and BillingViewModel reports a no-ads purchase. Each test starts billing and waits until the
 * store's first answer is logged. It then feeds purchases through onPurchasesUpdated as the
 * store's listener would. Results are read from ShadowLog messages, the ads flag in preferences
 * and the view model's state, all polled by await.
 */
package billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.paywall.BillingViewModel
import com.zalritro.games2020.GameApplication
import modules.AppModule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val app get() = RuntimeEnvironment.getApplication() as GameApplication
    private val preferences get() = app.remoteConfig.preferences
    /**
     * A new helper is built on every access, each time from the same preferences.
     */
    private val availability get() = AppModule.provideBillingAvailabilityHelper(preferences)

    /**
     * Lazy, so within one test the billing manager and the view model share one flag instance.
     */
    private val adsDisablingPurchased by lazy { AppModule.provideAdsDisablingPurchasedFlag(preferences) }

    /** The billing manager as the app builds it, from the app's own preferences, analytics, logger and scope. */
    private fun startBilling() = app.remoteConfig.let {
        AppModule.provideBillingManager(app, availability, AppModule.provideAdsAvailabilityProvider(adsDisablingPurchased, preferences), app.analytics, it.logger, it.coroutineScope)
    }

    /** What the home screen's GameListViewModel.shouldShowAds() reads. */
    private fun BillingManager.showsAds() =
        availability.isBillingAvailable() && !billingAdsAvailabilityProvider.preferences.getBoolean("is_ads_disabling_purchased", false)

    private fun await(what: String, done: () -> Boolean) {
        // The loop polls up to 100 times, 50 ms apart, about 5 s, then fails naming what it waited
        // for.
        repeat(100) { if (done()) return; Thread.sleep(50) }
        throw AssertionError("$what did not happen")
    }

    /**
     * A message counts when it starts with the given text.
     */
    private fun logged(tag: String, message: String) = ShadowLog.getLogsForTag(tag).any { it.msg.startsWith(message) }

    @Test
    fun billingStartsAndWithTheStoreUnpaidAdsStayOn() {
        val billing = startBilling()
        await("store answer") { logged("BillingTag", "Unexpected products count: 0") }

        assertTrue(logged("BillingTag", "Billing client connected"))
        assertTrue(billing.showsAds())
        // With no purchase, the flag key is never written at all.
        assertFalse(preferences.getPreferences().contains("is_ads_disabling_purchased"))
    }

    @Test
    fun aPurchaseTheStoreReportsIsAcknowledgedAndTurnsAdsOff() {
        val billing = startBilling()
        await("store answer") { logged("BillingTag", "Unexpected products count: 0") }
        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()

        // The purchase the test calls pending (purchaseState 4) must leave ads on. The fixed 300
        // ms sleep gives the manager time to act on it.
        val pending = """{"productIds":["disable_ads_forever"],"purchaseState":4,"purchaseToken":"t0","acknowledged":false}"""
        billing.onPurchasesUpdated(ok, listOf(Purchase(pending, "")))
        Thread.sleep(300)
        assertTrue(billing.showsAds())

        val paid = """{"productIds":["disable_ads_forever"],"purchaseState":0,"purchaseToken":"t1","acknowledged":false}"""
        billing.onPurchasesUpdated(ok, listOf(Purchase(paid, "")))
        // The wait ends once reportRevenue is logged under the AppMetrica tag.
        await("acknowledgement") { logged("AppMetrica", "reportRevenue") }
        assertFalse(billing.showsAds())
        assertTrue(preferences.getBoolean("is_ads_disabling_purchased", false))
    }

    @Test
    fun theHomeBillingViewModelShowsNoAdsOnlyOnceTheStoreReportsAPurchase() {
        val billing = startBilling()
        await("store answer") { logged("BillingTag", "Unexpected products count: 0") }
        val viewModel = BillingViewModel(
            billing, adsDisablingPurchased, app.analytics, AppModule.provideNetworkHelper(app, app.remoteConfig.coroutineScope), preferences,
        )
        assertFalse(viewModel.purchasePending.value.isNoAdsPurchased)

        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        val paid = """{"productIds":["disable_ads"],"purchaseState":0,"purchaseToken":"t2","acknowledged":false}"""
        // The product id here is disable_ads, not disable_ads_forever as in the other test.
        billing.onPurchasesUpdated(ok, listOf(Purchase(paid, "")))
        await("no-ads purchase") { viewModel.purchasePending.value.isNoAdsPurchased }
    }
}
