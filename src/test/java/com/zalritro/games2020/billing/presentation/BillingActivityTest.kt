/*
 * Drives BillingActivity's Compose paywall through its semantics tree. Each test class holds a
 * single test in its own JVM. Before each test the store's purchases and next paid purchase are
 * emptied and animator scale is set to zero. storeSellsThePlans then points a system property at a
 * products file, and start builds the activity. waitFor advances the main looper and sleeps in
 * turns until a condition holds, because store answers come from other threads. nodes collects
 * every Compose root's semantics nodes, which texts and tap read and act on, while priceCards
 * reads ProductDescriptionView views directly. After each test the property is cleared.
 */
package com.zalritro.games2020.billing.presentation

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zalritro.games2020.GameApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * The paywall, BillingActivity started by its class as the game screen's banner starts it, against the stand-in store.
 * Compose keeps its loops on the first looper of a process, so each job is its own class (a JVM each).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class Paywall {
    protected val app get() = RuntimeEnvironment.getApplication() as GameApplication
    /**
     * The default preferences file name (package name + "_preferences"), in private mode (0).
     * adsOff reads the purchase flag from it.
     */
    protected val prefs get() = app.getSharedPreferences(app.packageName + "_preferences", 0)
    protected lateinit var activity: BillingActivity

    @Before
    fun emptyStore() {
        // A zero animator scale makes animations finish at once, so waitFor never has to wait out
        // a transition.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // The purchases and the next paid purchase sit on BillingClient itself rather than on an
        // instance, so they are reset by hand before each test.
        BillingClient.purchases.clear()
        BillingClient.nextPaidPurchase = null
    }

    @After
    fun noProducts() {
        // Cleared after each test, so a test that never calls storeSellsThePlans finds no products
        // file.
        System.clearProperty("billing.products.file")
    }

    /** The store lists the three no-ads plans of a products file. */
    protected fun storeSellsThePlans() {
        val file = File.createTempFile("products", ".json").apply { deleteOnExit() }
        // One one-time product and one subscription with two base plans. priceAmountMicros is the
        // price × 1_000_000, e.g. $4.99 → 4990000. "$9.99" stays literal in the raw string because
        // a $ before a digit starts no template.
        file.writeText(
            """[{"productId": "disable_ads_forever", "type": "inapp", "formattedPrice": "$9.99", "priceAmountMicros": 9990000, "priceCurrencyCode": "USD"},
               {"productId": "disable_ads", "type": "subs", "basePlanId": "disable-ads-1-month", "formattedPrice": "$0.99", "priceAmountMicros": 990000, "priceCurrencyCode": "USD"},
               {"productId": "disable_ads", "type": "subs", "basePlanId": "disable-ads-1-year", "formattedPrice": "$4.99", "priceAmountMicros": 4990000, "priceCurrencyCode": "USD"}]""",
        )
        System.setProperty("billing.products.file", file.path)
    }

    /**
     * A purchase built from its JSON with an empty signature; acknowledged decides whether the app
     * still has to acknowledge it.
     */
    protected fun paidSubscription(token: String, acknowledged: Boolean) =
        Purchase("""{"productIds": ["disable_ads"], "purchaseState": 0, "purchaseToken": "$token", "acknowledged": $acknowledged}""", "")

    protected fun start() {
        activity = Robolectric.buildActivity(BillingActivity::class.java).setup().get()
    }

    /**
     * Up to 300 rounds, each moving the looper clock 50 ms and then sleeping 20 ms of real time.
     * That gives at most 15 s of looper time and 6 s of sleep before the failure, which lists the
     * texts on screen.
     */
    protected fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no $what: ${texts()}")
    }

    /**
     * Depth-first, with each parent listed before its children.
     */
    private fun views(v: View = activity.window.decorView): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    protected fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun collect(n: SemanticsNode) { all += n; n.children.forEach(::collect) }
        // Each ViewRootForTest is a Compose host. Its whole semantics tree is collected from the
        // root down.
        views().filterIsInstance<ViewRootForTest>().forEach { collect(it.semanticsOwner.rootSemanticsNode) }
        return all
    }

    /**
     * A node's text parts are joined with spaces, and nodes with no text are dropped.
     */
    protected fun texts() = nodes().map { it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") }.filter { it.isNotEmpty() }

    protected fun tap(label: String) {
        // Picks the first clickable node whose own text equals the label exactly and calls its
        // click action directly, with no touch. If no node matches, first throws.
        nodes().first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") == label }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The price cards on screen: each one's price and, where shown, its old price before the discount. */
    protected fun priceCards() = views().filterIsInstance<ProductDescriptionView>().map {
        // The old price is null unless its view is visible.
        it.priceText.text.toString() to it.priceBeforeDiscountText.takeIf { old -> old.visibility == View.VISIBLE }?.text?.toString()
    }

    protected val adsOff get() = prefs.getBoolean("is_ads_disabling_purchased", false)
}

class PaywallPlansTest : Paywall() {
    @Test
    fun thePlansShowTheirPricesAndATappedOneIsRefusedByTheStore() {
        storeSellsThePlans()
        start()
        // The test waits for both the label and three cards before reading them.
        waitFor("the three plans") { "Remove ads for a year" in texts() && priceCards().size == 3 }
        assertTrue(texts().containsAll(listOf("Remove ads forever", "Remove ads for a month")))
        // The annual plan shows twelve monthly prices as its price before the discount.
        assertEquals(listOf("$9.99" to null, "$0.99" to null, "$4.99" to "$11.88"), priceCards())

        // Tapping the annual plan starts the subscription flow, which the store refuses. The
        // cards, the ads flag and the open activity are then checked unchanged.
        tap("Remove ads for a year")
        waitFor("the refusal") { "The purchase did not go through. Please try again later." in texts() }
        assertTrue(ShadowLog.getLogsForTag("BillingTag").any { it.msg == "Launch subscription billing flow: 3 No Play Store here" })
        assertEquals(3, priceCards().size)
        assertFalse(adsOff)
        assertFalse(activity.isFinishing)
    }
}

class PaywallPurchaseTest : Paywall() {
    @Test
    fun aPlanTheUserPaysForIsAcknowledgedTurnsAdsOffAndClosesThePaywall() {
        storeSellsThePlans()
        // The next flow returns this purchase unacknowledged, so the acknowledgement checked below
        // must come from the app.
        BillingClient.nextPaidPurchase = paidSubscription("t1", acknowledged = false)
        start()
        waitFor("the plans") { priceCards().size == 3 }

        tap("Remove ads for a month")
        waitFor("the paywall to close") { activity.isFinishing }
        assertTrue(adsOff)
        // getValue throws when the store holds no subscription list, and single() requires exactly
        // one purchase in it.
        assertTrue(BillingClient.purchases.getValue(BillingClient.ProductType.SUBS).single().isAcknowledged)
        // 990000 micros in USD is the month plan's price from the products file.
        assertTrue(ShadowLog.getLogsForTag("AppMetrica").any { it.msg.startsWith("reportRevenue 990000 USD") })
    }
}

class PaywallRestoreTest : Paywall() {
    @Test
    fun restoreWithAStoredPurchaseKeepsAdsOffAndShowsItBought() {
        // Bought before: stored here and held by the store, whose product list is empty, so nothing syncs at start.
        prefs.edit().putBoolean("is_ads_disabling_purchased", true).commit()
        // An already acknowledged purchase, which the restore below must find through the store.
        BillingClient.purchases[BillingClient.ProductType.SUBS] = mutableListOf(paidSubscription("t2", acknowledged = true))
        start()
        // The test waits for either log line, whichever the empty product list produces.
        waitFor("the empty paywall") { ShadowLog.getLogsForTag("BillingTag").any { it.msg.startsWith("Tried to load products") || it.msg.startsWith("Unexpected products count: 0") } }
        assertTrue(priceCards().isEmpty() && "Remove ads forever" !in texts())

        tap("Restore purchases")
        waitFor("the purchase") { "Ads are off. Thank you for your purchase!" in texts() && "Continue" in texts() }
        assertTrue(ShadowLog.getLogsForTag("BillingTag").any { it.msg.startsWith("Purchases sync result") })
        assertTrue(adsOff)
    }
}
