/*
 * Builds the Room database once, the first time databaseLazy is read, and lets its queries run on
 * the main thread.
 */
package app.storage.db

import android.content.Context
import androidx.room.Room
import com.zalritro.games2020.storage.AppDatabase

class AppDatabaseProvider(
    val appContext: Context,
) {
    val databaseLazy: Lazy<AppDatabase> = lazy {
        Room.databaseBuilder(appContext, AppDatabase::class.java, "games_offline_database").allowMainThreadQueries().build()
    }
}
