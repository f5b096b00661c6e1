package app.games

import androidx.room.EntityInsertAdapter
import com.zalritro.games2020.storage.AppDatabase

/** The `banners` table. */
interface TransactionRepository : ContentDao

class TransactionRepository_Impl(private val database: AppDatabase) : TransactionRepository {
    override val insertAdapter: EntityInsertAdapter<Any> = GameDataInsertAdapter(0)
}

/** The `offline_games_interstitial` table. */
interface ConfigRepository : ContentDao

class ConfigRepository_Impl(private val database: AppDatabase) : ConfigRepository {
    override val insertAdapter: EntityInsertAdapter<Any> = GameDataInsertAdapter(2)
}

/** The `google_play_app_banners` table. */
interface GooglePlayAppBannersDao

class GooglePlayAppBannersDao_Impl(private val database: AppDatabase) : GooglePlayAppBannersDao
