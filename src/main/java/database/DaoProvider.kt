/*
 * Maps a fixed index to a DAO built over the given database. Each invoke creates a new instance,
 * so a caller that needs one shared DAO has to keep the result itself.
 */
package database

import app.games.ConfigRepository_Impl
import app.games.GamesDao_Impl
import app.games.GooglePlayAppBannersDao_Impl
import app.games.HardcodedGameDao_Impl
import app.games.TransactionRepository_Impl
import com.zalritro.games2020.storage.AppDatabase

/** Builds AppDatabase_Impl's DAOs: 0 games, 1 banners, 2 offline interstitial, 3 debug games, 4 Google Play app banners. */
class DaoProvider(private val database: AppDatabase, private val index: Int) : () -> Any {
    /**
     * Any index other than 0 to 3, negative ones included, falls to the Google Play app banners
     * DAO rather than failing.
     */
    override fun invoke(): Any = when (index) {
        0 -> GamesDao_Impl(database)
        1 -> TransactionRepository_Impl(database)
        2 -> ConfigRepository_Impl(database)
        3 -> HardcodedGameDao_Impl(database)
        else -> GooglePlayAppBannersDao_Impl(database)
    }
}
