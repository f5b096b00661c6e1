package app.remoteconfig

import app.ads.config.AdsInfo
import games.GameEntity
import games.OfflineGamesInterstitial
import games.ServerBanner

/** Every value parsed from one remote config snapshot, as RemoteConfigSyncAction takes them. */
data class RemoteConfigSyncResult(
    val timeConfig: TimeSettings,
    val setPopupSettings: Boolean,
    val setShowBugReportButton: Boolean,
    val numberGamesInRow: Int,
    val adsInfo: AdsInfo,
    val mapGames: List<GameEntity>?,
    val mapBanners: List<ServerBanner>?,
    val offlineGamesList: OfflineGamesInterstitial?,
    val mapOfflineGamesInterstitial: FeatureFlags?,
    val nativeGameForceCloseTime: Long?,
)
