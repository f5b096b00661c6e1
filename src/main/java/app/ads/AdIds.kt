/*
 * Groups the banner, interstitial and rewarded ID strings into one value.
 */
package app.ads

data class AdIds(
    val banner: String,
    val interstitial: String,
    val rewarded: String
)
