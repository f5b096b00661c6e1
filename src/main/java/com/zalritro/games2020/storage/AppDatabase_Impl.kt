/*
 * Room implementation of AppDatabase that hands out DAOs, names the tables to track, and supplies
 * the schema open delegate and the migration list. Each DAO getter reads a lazy holder built by
 * DaoProvider with an index, so each DAO is created on first use and the same instance is reused
 * after that.
 */
package com.zalritro.games2020.storage

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.games.TransactionRepository as BannerDao
import app.games.HardcodedGameDao as DebugDao
import app.games.GamesDao as GameDao
import app.games.GooglePlayAppBannersDao as GooglePlayDao
import app.games.ConfigRepository as InterstitialDao
import app.storage.db.GameSchemaMigration as AppMigration
import app.storage.db.AppDatabaseOpenDelegate as AppOpenDelegate
import database.DaoProvider
import app.storage.db.SectionBannerMigration as ManualMigration
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {
    /**
     * The index picks which DAO DaoProvider builds; the getters below cast each value to the DAO
     * type they return.
     */
    val gameDaoLazy = lazy(DaoProvider(this, 0))
    val bannerDaoLazy = lazy(DaoProvider(this, 1))
    val interstitialDaoLazy = lazy(DaoProvider(this, 2))
    val debugDaoLazy = lazy(DaoProvider(this, 3))
    /**
     * Backs getGooglePlayDao.
     */
    val offlineDaoLazy = lazy(DaoProvider(this, 4))

    /**
     * Writes to these five tables invalidate queries that observe them; the two empty maps declare
     * no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(
            this,
            mutableMapOf(),
            mutableMapOf(),
            "games",
            "banners",
            "debug_hardcoded_games",
            "offline_games_interstitial",
            "google_play_app_banners",
        )

    override fun createOpenDelegate(): RoomOpenDelegateMarker = AppOpenDelegate(this)

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // Built anew on every call, the list holds the schema migrations together with two
        // ManualMigration instances.
        return mutableListOf(
            AppMigration(),
            AppMigration(2, 3, 4),
            AppMigration(3, 4, 5),
            AppMigration(4, 5, 6),
            AppMigration(5, 6, 7),
            AppMigration(6, 7, 8),
            AppMigration(7, 8, 9),
            AppMigration(8, 9, 10),
            AppMigration(9, 10, 11),
            AppMigration(10, 11, 0),
            AppMigration(11, 12, 1),
            AppMigration(12, 13, 2),
            ManualMigration(0),
            ManualMigration(1)
        )
    }

    /**
     * Each DAO maps to an empty list, so no type converters need to be supplied for any of them.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf(
            GameDao::class to emptyList(),
            BannerDao::class to emptyList(),
            InterstitialDao::class to emptyList(),
            DebugDao::class to emptyList(),
            GooglePlayDao::class to emptyList(),
        )

    /**
     * An empty set tells Room that no auto-migration spec instances need to be provided.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun getGameDao(): GameDao = gameDaoLazy.value as GameDao
    override fun getBannerDao(): BannerDao = bannerDaoLazy.value as BannerDao
    override fun getInterstitialDao(): InterstitialDao = interstitialDaoLazy.value as InterstitialDao
    override fun getDebugDao(): DebugDao = debugDaoLazy.value as DebugDao
    override fun getGooglePlayDao(): GooglePlayDao = offlineDaoLazy.value as GooglePlayDao
}
