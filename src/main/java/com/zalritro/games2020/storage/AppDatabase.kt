package com.zalritro.games2020.storage

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import app.games.ConfigRepository
import app.games.GamesDao
import app.games.GooglePlayAppBannersDao
import app.games.HardcodedGameDao
import app.games.TransactionRepository

/** The games database ("games_offline_database", schema 15); Room's generated code is AppDatabase_Impl. */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getGameDao(): GamesDao

    abstract fun getBannerDao(): TransactionRepository

    abstract fun getInterstitialDao(): ConfigRepository

    abstract fun getDebugDao(): HardcodedGameDao

    abstract fun getGooglePlayDao(): GooglePlayAppBannersDao

    override fun clearAllTables() =
        performClear(false, "games", "banners", "debug_hardcoded_games", "offline_games_interstitial", "google_play_app_banners")

    /** For the open delegate, a class of its own, to bind the invalidation tracker on open. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
