/*
 * Read-only record for an app banner: package name, referrer, texts, icon URL and three integer
 * show settings.
 */
package games

data class GooglePlayAppBanner(
    val id: Int,
    val packageName: String,
    val referrer: String,
    val showTimes: Int,
    val minTimesToOpenMenuBeforeShow: Int,
    val showEachMenuOpen: Int,
    val title: String,
    val subtitle: String,
    val iconUrl: String,
    val buttonText: String
)
