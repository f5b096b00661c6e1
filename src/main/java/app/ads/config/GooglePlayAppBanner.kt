/*
 * Describes one Play app banner: target package, referrer, display counts and visible texts.
 */
package app.ads.config

data class GooglePlayAppBanner(
    val packageName: String,
    val referrer: String,
    val showTimes: Int,
    val minTimesToOpenMenuBeforeShow: Int,
    val showEachMenuOpen: Int,
    val iconUrl: String,
    val title: String,
    val subtitle: String,
    val buttonText: String
)
