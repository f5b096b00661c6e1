package app.ads.limiter

/** Registered by an AdLimiter with the remote config updates holder, which replaces its limits on each sync. */
class AdShowingLimitsUpdater(val limiter: AdLimiter)
