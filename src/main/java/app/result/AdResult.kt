package app.result

/** What a request to show an ad gave: app.ads.result's AdResultShown, AdResultLoading or AdResultNotReady. */
interface AdResult
