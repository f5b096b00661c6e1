/*
 * Remote feature switches, with an optional id that is passed to change tracking.
 */
package app.remoteconfig

data class FeatureFlags(
    val id: String?,
    val showNextGameButton: Boolean,
    val showDownloadAllGamesPopupOnStart: Boolean,
    val interstitialNextGameClicks: Int,
)
