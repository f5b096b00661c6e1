package app.gameplay

import android.content.Context
import android.content.SharedPreferences

/** What is stored of the games played. */
class GamePlayStorage(private val context: Context) {
    fun preferences(): SharedPreferences = context.getSharedPreferences("gameplay_storage", 0)
}
