package app.remoteconfig

suspend fun RemoteConfigRepository.observeConfig() {
    // Runs until the flow ends, and every Available emission triggers a fresh fetch.
    networkHelper.networkState.collect { networkStateResult ->
        when (networkStateResult) {
            is NetworkStateResult.Available -> {
                logger.d("FirebaseRemoteConfig", "Network became available, trying to get values")
                getRemoteConfigValues()
            }
            else -> Unit
        }
    }
}
