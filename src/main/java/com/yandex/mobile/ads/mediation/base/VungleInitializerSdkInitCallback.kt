package com.yandex.mobile.ads.mediation.base

import com.vungle.warren.InitCallback
import com.vungle.warren.error.VungleException

/**
 * Extension of the [InitCallback], associated with [VungleInitializer].
 * Used to trigger all waiting [VungleInitializer.VungleInitCallback].
 * NOTE: For internal use only.
 *
 * @property initializer Initializer instance to trigger callbacks to.
 */
internal class VungleInitializerSdkInitCallback(
    private val initializer: VungleInitializer
) : InitCallback {

    override fun onSuccess() {
        // Callbacks are notified and cleared on the initializer's handler, so this class touches
        // the list only on that handler's thread.
        initializer.handler.post {
            initializer.callbacks.forEach { callback ->
                callback.onSuccess()
            }
            // Clearing after notifying makes each waiting callback get exactly one result. Later
            // callers are not told about this outcome again.
            initializer.callbacks.clear()
        }
    }

    override fun onError(exception: VungleException) {
        initializer.handler.post {
            initializer.callbacks.forEach { callback ->
                callback.onError(exception)
            }
            initializer.callbacks.clear()
        }
    }

    override fun onAutoCacheAdAvailable(placementReferenceId: String?) {
        // Do nothing.
    }
}
