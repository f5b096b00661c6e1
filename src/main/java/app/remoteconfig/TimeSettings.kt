package app.remoteconfig

/** The rating popup timing from ReviewTimeConfig_v1; the defaults stand when the key is absent. */
data class TimeSettings(
    val allTimeInGame: Long = 60,
    val lastTimeInGame: Long = 60,
    val timeToShowGpReview: Long = 30,
    val showGpReviewAfterHours: Int = -1,
    val id: String? = null,
)
