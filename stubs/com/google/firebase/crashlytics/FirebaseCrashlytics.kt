// Stand-in for Firebase Crashlytics: the registry serves it, but it cannot start here (it needs a FirebaseApp made
// from a Firebase project's configuration, so getInstance() throws). Only the members the app calls; each recorded
// exception goes to Logcat under the tag "FirebaseCrashlytics".
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.i("FirebaseCrashlytics", "recordException $throwable")
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
