package app.storage.db

import app.home.ProviderDispatcher
import android.content.Context
import com.zalritro.games2020.storage.AppDatabase

class AppDatabaseProvider(
    val appContext: Context,
) {
    /**
     * The lazy default is synchronized, so the database is built once, on first access, even
     * across threads.
     */
    val databaseLazy: Lazy<AppDatabase> = lazy(ProviderDispatcher(this, 3))
}
