package app.ads.limiter

/** How many ads of each type ("Banner", "Interstitial", "GooglePlayAppBanner") were shown. */
class AdShowingCounter {
    val counts: MutableMap<String, Int> = mutableMapOf()
}
