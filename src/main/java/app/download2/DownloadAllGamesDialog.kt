package app.download2

import app.result.ResultState

/** The download-all dialog of the home screen, open while not null. */
data class DownloadAllGamesDialog(val status: ResultState)
