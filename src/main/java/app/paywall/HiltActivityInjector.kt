/*
 * Performs member injection for two activities once their context is available. Kind 0 injects a
 * BillingActivity through its generated component. Any other kind builds an InterstitialActivity's
 * cache data source factory from the ads component's singleton cache. Each branch sets the
 * activity's injected flag before injecting, so a repeated callback on the same activity does
 * nothing.
 */
package app.paywall

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import app.ads.ui.InterstitialComponent
import app.di2.AdsComponent
import com.zalritro.games2020.ads.offlinegames.ui.Hilt_InterstitialActivity
import com.zalritro.games2020.ads.offlinegames.ui.InterstitialActivity
import com.zalritro.games2020.billing.presentation.BillingActivity
import com.zalritro.games2020.billing.presentation.Hilt_BillingActivity
import datasource.UpstreamSourceFactory
import mediacache.CacheSourceFactory
import mediacache.MediaCache

/** Injects an activity through its Hilt component. */
class HiltActivityInjector(
    private val activity: AppCompatActivity,
    private val kind: Int,
) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        when (kind) {
            0 -> {
                val hilt = activity as Hilt_BillingActivity
                if (!hilt.injected) {
                    hilt.injected = true
                    (hilt.generatedComponent() as BillingActivityInjector).injectActivity(hilt as BillingActivity)
                }
            }
            else -> {
                val hilt = activity as Hilt_InterstitialActivity
                if (!hilt.injected) {
                    hilt.injected = true
                    val component = hilt.generatedComponent() as InterstitialComponent
                    val interstitial = hilt as InterstitialActivity
                    // Builds the caching data source factory for the interstitial player.
                    val cache = (component as AdsComponent).singletonComponent.cacheProvider.get() as MediaCache
                    val upstream = UpstreamSourceFactory(0.toByte(), 9)
                    // The cache and the upstream factory are both set on one CacheSourceFactory,
                    // and the activity receives the whole factory rather than the separate parts.
                    val factory = CacheSourceFactory()
                    factory.cache = cache
                    factory.upstreamFactory = upstream
                    // Assigned only after both the cache and the upstream factory are set on it.
                    interstitial.cacheDataSourceFactory = factory
                }
            }
        }
    }
}
