package app.ads

import ads.AdsAvailabilityProvider
import ads.MediatorAdManager
import analytics.AnalyticsTracker
import android.content.Context
import app.ads.limiter.AdLimiter
import app.interstitial.OfflineInterstitialManager
import app.preferences.Preferences
import app.state.SetHolder
import com.zalritro.games2020.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import logging.Logger

/**
 * The ad manager: MediatorAdManager with the privacy-policy url (the SDK's terms and privacy flow) and the ad units
 * from the app's resources, as app/di2/ComponentProvider (the generated code of the recovered build) builds it.
 */
@Module
@InstallIn(SingletonComponent::class)
object AdManagerModule {
    @Provides
    @Singleton
    fun provideAdManager(
        @ApplicationContext context: Context,
        setHolder: SetHolder,
        preferences: Preferences,
        adsAvailabilityProvider: AdsAvailabilityProvider,
        adLimiter: AdLimiter,
        logger: Logger,
        analytics: AnalyticsTracker,
        offlineInterstitialManager: OfflineInterstitialManager,
    ): AdManager = MediatorAdManager(
        setHolder, preferences, adsAvailabilityProvider, adLimiter, logger, analytics,
        context.getString(R.string.privacy_policy_url),
        AdIds(
            context.getString(R.string.ad_unit_banner),
            context.getString(R.string.ad_unit_interstitial),
            context.getString(R.string.ad_unit_rewarded),
        ),
        offlineInterstitialManager,
    )
}
