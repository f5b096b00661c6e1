package app.gameplay

import android.content.Context

/** What is stored of the games played. */
class GamePlayStorage(private val context: Context)
