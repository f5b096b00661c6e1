/*
 * Tests the home screen's no-ads sheet against a billing client whose product list is read from a
 * JSON file named by a system property. Before each test the base class writes that file and
 * clears the recorded purchases and any queued paid purchase. Its helpers then start the home,
 * wait for the first purchases sync logged under BillingTag, open the sheet and tap its buttons
 * through Compose semantics actions. One test expects a refused launch to leave the ads flag
 * false. The other queues a paid purchase, expects it acknowledged and the flag set, then builds a
 * second billing manager and checks that the flag survives that manager's sync.
 */
package com.zalritro.games2020.presentation.gamelist.redesign

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zalritro.games2020.semanticsNodes
import com.zalritro.games2020.text
import modules.AppModule
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The home's no-ads sheet: its plans buy through the stand-in store, whose products come from a file. */
abstract class HomeNoAds : HomeScreen() {
    /**
     * Android's default shared preferences file is named after the package plus _preferences, and
     * mode 0 is MODE_PRIVATE.
     */
    protected val prefs get() = app.getSharedPreferences(app.packageName + "_preferences", 0)

    @Before
    fun storeSellsThePlans() {
        BillingClient.purchases.clear()
        BillingClient.nextPaidPurchase = null
        // priceAmountMicros is the price in millionths, so 9990000 is the 9.99 of formattedPrice;
        // the two subs entries share one productId and differ only by base plan, and the temp file
        // is deleted when the JVM exits.
        val file = File.createTempFile("products", ".json").apply { deleteOnExit() }
        file.writeText(
            """[{"productId": "disable_ads_forever", "type": "inapp", "formattedPrice": "$9.99", "priceAmountMicros": 9990000, "priceCurrencyCode": "USD"},
               {"productId": "disable_ads", "type": "subs", "basePlanId": "disable-ads-1-month", "formattedPrice": "$0.99", "priceAmountMicros": 990000, "priceCurrencyCode": "USD"},
               {"productId": "disable_ads", "type": "subs", "basePlanId": "disable-ads-1-year", "formattedPrice": "$4.99", "priceAmountMicros": 4990000, "priceCurrencyCode": "USD"}]""",
        )
        // Set in @Before, so the property is in place before any test calls start().
        System.setProperty("billing.products.file", file.path)
    }

    @After
    fun noProducts() {
        // Cleared after each test so that nothing later in the same JVM reads the path of this
        // test's file.
        System.clearProperty("billing.products.file")
    }

    /**
     * Counts every sync logged so far; callers compare it with an earlier count rather than with a
     * fixed number.
     */
    protected fun syncs() = ShadowLog.getLogsForTag("BillingTag").count { it.msg.startsWith("Purchases sync result") }

    /** Opens the no-ads sheet once billing has listed the plans and synced the purchases. */
    protected fun openNoAdsSheet() {
        start()
        // The sheet opens only after a first sync, so its plans are already listed when it
        // appears.
        waitFor("the store's plans") { syncs() > 0 }
        tap("No ads")
        // Waits on a button of the sheet, because the sheet shows in a dialog window of its own
        // rather than in the activity.
        waitFor("the sheet") { sheetButton("Remove ads forever") != null }
    }

    /** A button of the sheet, which is a dialog window of its own. */
    private fun sheetButton(label: String): SemanticsNode? {
        // Only dialogs still showing count, and window!! fails if a shown dialog has no window.
        val all = semanticsNodes(ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
        return all.firstOrNull { SemanticsActions.OnClick in it.config && it.text() == label }
    }

    protected fun tapInSheet(label: String) {
        // Runs the button's click action directly; the !! throws if the label is not a clickable
        // node of the sheet, which fails the test.
        sheetButton(label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The texts of the activity's own views (the snackbar is one). */
    protected fun viewTexts(v: View = activity.window.decorView): List<String> =
        listOfNotNull((v as? TextView)?.text?.toString()) + if (v is ViewGroup) (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) } else emptyList()

    protected val adsOff get() = prefs.getBoolean("is_ads_disabling_purchased", false)
}

class HomeNoAdsRefusedTest : HomeNoAds() {
    @Test
    fun aPlanOfTheSheetIsRefusedByTheStoreAndAdsStayOn() {
        openNoAdsSheet()
        tapInSheet("Remove ads forever")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "The purchase did not go through. Please try again later." }
        assertTrue(ShadowLog.getLogsForTag("BillingTag").any { it.msg == "Launch in-app billing flow: 3 No Play Store here" })
        assertFalse(adsOff)
        assertTrue(activity.viewModel.shouldShowAds())
        assertTrue("No ads" in texts())
    }
}

class HomeNoAdsPurchaseTest : HomeNoAds() {
    @Test
    fun aPaidPlanIsAcknowledgedTurnsAdsOffForGoodAndTheHomeSaysSo() {
        // Queued before the sheet opens, so the purchase flow started by the next tap returns it;
        // acknowledged false lets the assertion below see that the billing code acknowledged it.
        BillingClient.nextPaidPurchase =
            Purchase("""{"productIds": ["disable_ads"], "purchaseState": 0, "purchaseToken": "t1", "acknowledged": false}""", "")
        openNoAdsSheet()
        tapInSheet("Remove ads for a year")
        waitFor("the success message") { "Ads are off. Thank you for your purchase!" in viewTexts() }
        // getValue throws if no subscription was recorded, and single requires exactly one.
        assertTrue(BillingClient.purchases.getValue(BillingClient.ProductType.SUBS).single().isAcknowledged)
        assertTrue(adsOff)
        // Waited for separately, since the home's view and view model follow the flag after the
        // preference write.
        waitFor("the home without ads") { "No ads" !in texts() && !activity.viewModel.shouldShowAds() }

        // A restart builds billing again from the stored preferences and syncs with the store: ads stay off.
        val syncsBefore = syncs()
        val remoteConfig = app.remoteConfig
        val preferences = remoteConfig.preferences
        // Builds a second billing manager through the module's providers, with the app's own
        // preferences, analytics, logger and coroutine scope, as a restart would.
        AppModule.provideBillingManager(
            app, AppModule.provideBillingAvailabilityHelper(preferences),
            AppModule.provideAdsAvailabilityProvider(AppModule.provideAdsDisablingPurchasedFlag(preferences), preferences),
            app.analytics, remoteConfig.logger, remoteConfig.coroutineScope,
        )
        // Compared with the count taken before, so only the new manager's sync ends the wait.
        waitFor("the restarted billing's sync") { syncs() > syncsBefore }
        assertTrue(adsOff)
    }
}
