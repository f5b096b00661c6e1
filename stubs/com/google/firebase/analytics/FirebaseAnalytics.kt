// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the registry does not serve.
// Only the members the app calls; each logged event is recorded to Logcat under the tag "FirebaseAnalytics".
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        @Suppress("DEPRECATION")
        Log.i("FirebaseAnalytics", "logEvent $name ${params?.keySet()?.sorted()?.associateWith { params.get(it) }}")
    }

    object Event {
        const val AD_IMPRESSION = "ad_impression"
    }

    object Param {
        const val AD_PLATFORM = "ad_platform"
        const val AD_SOURCE = "ad_source"
        const val AD_FORMAT = "ad_format"
        const val AD_UNIT_NAME = "ad_unit_name"
        const val CURRENCY = "currency"
        const val VALUE = "value"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
