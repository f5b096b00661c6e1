/*
 * Opens the app-private preferences file "gameplay_storage" through the application context;
 * Android hands back the same cached instance for each call.
 */
package app.gameplay

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** What is stored of the games played. */
class GamePlayStorage @Inject constructor(@ApplicationContext private val context: Context) {
    fun preferences(): SharedPreferences = context.getSharedPreferences("gameplay_storage", Context.MODE_PRIVATE)
}
