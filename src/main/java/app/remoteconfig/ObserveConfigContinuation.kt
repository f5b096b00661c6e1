/*
 * Suspends while collecting network state and calls fetchAndActivateConfig on every Available
 * result, ignoring all other states.
 */
package app.remoteconfig

import app.network.NetworkStateResult

suspend fun RemoteConfigRepository.observeConfig() {
    networkHelper.networkState.collect { networkStateResult ->
        when (networkStateResult) {
            is NetworkStateResult.Available -> {
                logger.debug("FirebaseRemoteConfig", "Network became available, trying to get values")
                fetchAndActivateConfig()
            }
            else -> Unit
        }
    }
}
