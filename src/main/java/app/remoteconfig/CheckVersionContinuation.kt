package app.remoteconfig

import games.OfflineGamesInterstitial

/**
 * Clears the stored config when the new one is missing or has a higher version,
 * then stores the new config if it differs from the stored one.
 */
suspend fun RemoteConfigRepository.checkVersion(
    newConfig: OfflineGamesInterstitial?
): Unit? {
    val currentConfig = offlineGamesInterstitialDao.loadLatest().firstOrNull()

    // Storage is not cleared when the stored version is equal or higher.
    if (newConfig == null || (currentConfig != null && currentConfig.version < newConfig.version)) {
        offlineGamesInterstitialDao.deleteAll()
    }

    // Returns null when newConfig is null, otherwise Unit.
    return newConfig?.let {
        // An equal config is not written again.
        if (currentConfig != it) {
            offlineGamesInterstitialDao.saveLatest(it)
        }
    }
}
