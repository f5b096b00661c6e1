/*
 * Read-only record holding a versioned URL, an action URL and a showDailyLimit count.
 */
package games

data class OfflineGamesInterstitial(
    val version: Int,
    val url: String,
    val actionUrl: String,
    val showDailyLimit: Int
)
