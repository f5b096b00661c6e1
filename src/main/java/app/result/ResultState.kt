package app.result

/** Status of downloading all games, shown by the download-all dialog. */
sealed interface ResultState

/** Nothing downloaded yet. */
data object EmptyResult : ResultState

/** The download of all games stopped with an error. */
data class FailedResult(val error: Throwable?) : ResultState

/** first of second games downloaded so far. */
data class PendingResult(val first: Int, val second: Int) : ResultState

/** first of second games downloaded. */
data class SuccessResult(val first: Int, val second: Int) : ResultState
