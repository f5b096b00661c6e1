package app.adstatus

/** Whether an ad can be shown now. */
enum class AdAvailability { Ready, NotReady, NotReadyNoFill }
