// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk; GUIDE rule 7 asks for a plain stand-in for ad SDKs):
// only the members the app calls. initialize reports the SDK initialised on the main thread; the privacy settings
// and the terms-and-privacy flow settings are only kept. The ads themselves are in com.applovin.mediation.ads.
package com.applovin.sdk

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()

    fun interface SdkInitializationListener {
        fun onSdkInitialized(sdkConfiguration: AppLovinSdkConfiguration?)
    }

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onSdkInitialized(AppLovinSdkConfiguration(configuration.mediationProvider)) }
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}

class AppLovinSdkSettings {
    val termsAndPrivacyPolicyFlowSettings = AppLovinTermsAndPrivacyPolicyFlowSettings()

    private var verboseLogging = false

    fun setVerboseLogging(enabled: Boolean) {
        verboseLogging = enabled
    }
}

class AppLovinTermsAndPrivacyPolicyFlowSettings {
    var isEnabled = false
    var privacyPolicyUri: Uri? = null
    var termsOfServiceUri: Uri? = null
}

class AppLovinSdkInitializationConfiguration private constructor(private val sdkKey: String, val mediationProvider: String?) {
    class Builder(private val sdkKey: String) {
        private var mediationProvider: String? = null

        fun setMediationProvider(provider: String) = apply { mediationProvider = provider }

        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String) = Builder(sdkKey)
    }
}

class AppLovinSdkConfiguration(val mediationProvider: String?)

object AppLovinPrivacySettings {
    private var hasUserConsent: Boolean? = null

    @JvmStatic
    fun setHasUserConsent(consent: Boolean) {
        hasUserConsent = consent
    }
}
