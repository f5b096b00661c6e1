package app.ads.result

import app.result.AdResult

/** The ad is being shown. */
class AdResultShown : AdResult

/** The ad was not ready, and a load has started. */
class AdResultLoading(val attempt: Int = 0) : AdResult

/** No ad can be shown now (no screen to show it for). */
class AdResultNotReady : AdResult
