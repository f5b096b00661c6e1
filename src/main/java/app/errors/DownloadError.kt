package app.errors

/** Why a game download stopped. */
enum class DownloadError {
    NO_INTERNET,
}
