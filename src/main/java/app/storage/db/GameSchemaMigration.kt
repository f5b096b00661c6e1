/*
 * Carries the SQL for several Room schema steps in one Migration subclass, and picks the
 * statements by variant rather than by the version pair. The start and end versions go straight to
 * the Migration base and migrate never reads them, so the caller must pair each variant with the
 * right versions. Each branch runs its statements in order on the given connection and then
 * returns. A failing statement throws and stops the rest of that branch.
 */
package app.storage.db

import androidx.room.driver.SupportSQLiteConnection
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// One class serves several schema steps; the variant picks which statements run.
class GameSchemaMigration(
    startVersion: Int,
    endVersion: Int,
    val variant: Int,
) : Migration(startVersion, endVersion) {

    /**
     * With no arguments the migration is 1 -> 2 and runs variant 3, which drops the ad rules table
     * and creates games.
     */
    constructor() : this(1, 2, 3)

    override fun migrate(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                // Added columns take DEFAULT NULL, so rows already in games read size_mb as NULL
                // until they are written.
                val addSizeMb = "ALTER TABLE `games` ADD COLUMN `size_mb` REAL DEFAULT NULL"
                connection.execSQL(addSizeMb)
                return
            }
            1 -> {
                // version is the primary key, so the table holds at most one interstitial row per
                // version; IF NOT EXISTS lets the step rerun without error.
                val createInterstitial = "CREATE TABLE IF NOT EXISTS `offline_games_interstitial` (`version` INTEGER NOT NULL, `url` TEXT NOT NULL, `actionUrl` TEXT NOT NULL, `showDailyLimit` INTEGER NOT NULL, PRIMARY KEY(`version`))"
                connection.execSQL(createInterstitial)
                return
            }
            2 -> {
                val addLeaderboardId = "ALTER TABLE `games` ADD COLUMN `leaderboardId` TEXT DEFAULT NULL"
                connection.execSQL(addLeaderboardId)
                return
            }
            3 -> {
                // SQLite raises an error here if game_ad_rules is missing, since the statement has
                // no IF EXISTS.
                val dropZalteRo = "DROP TABLE `game_ad_rules`"
                connection.execSQL(dropZalteRo)
                // IF NOT EXISTS means a games table that is already present is kept as it is, with
                // its old columns, rather than rebuilt with this layout.
                val createGames = "CREATE TABLE IF NOT EXISTS `games` (`name` TEXT NOT NULL, `position` INTEGER NOT NULL DEFAULT 0, `has_rewarded_video` INTEGER, `each_n_seconds` INTEGER, `each_n_levels` INTEGER, `each_n_scores` INTEGER, `minimum_level` INTEGER, `gameFinishedAd` INTEGER, PRIMARY KEY(`name`))"
                connection.execSQL(createGames)
                if (connection is SupportSQLiteConnection) {
                    // The post-migration hook for support connections does nothing beyond reading the database.
                    connection.db
                }
                return
            }
            4 -> {
                val addMinimumTimePlayed = "ALTER TABLE `games` ADD COLUMN `minimum_time_played_in_game_sec` INTEGER DEFAULT NULL"
                connection.execSQL(addMinimumTimePlayed)
                return
            }
            5 -> {
                // gameId is the primary key, so each game has at most one banner row.
                val createBanners = "CREATE TABLE IF NOT EXISTS `banners` (`gameId` TEXT NOT NULL, `position` INTEGER NOT NULL DEFAULT 0, `image_url` TEXT NOT NULL, PRIMARY KEY(`gameId`))"
                connection.execSQL(createBanners)
                return
            }
            6 -> {
                // SQLite's ALTER TABLE adds one column per statement, so the six columns go in as
                // six calls, in this order.
                val addRemoteImageUrl = "ALTER TABLE `games` ADD COLUMN `remote_image_url` TEXT DEFAULT NULL"
                connection.execSQL(addRemoteImageUrl)
                val addRemoteUrlVersion = "ALTER TABLE `games` ADD COLUMN `remote_url_version` INTEGER DEFAULT NULL"
                connection.execSQL(addRemoteUrlVersion)
                val addRemoteUrl = "ALTER TABLE `games` ADD COLUMN `remote_url` TEXT DEFAULT NULL"
                connection.execSQL(addRemoteUrl)
                val addTitle = "ALTER TABLE `games` ADD COLUMN `title` TEXT DEFAULT NULL"
                connection.execSQL(addTitle)
                val addCategory = "ALTER TABLE `games` ADD COLUMN `category` TEXT DEFAULT NULL"
                connection.execSQL(addCategory)
                val addIsHorizontal = "ALTER TABLE `games` ADD COLUMN `isHorizontal` INTEGER DEFAULT NULL"
                connection.execSQL(addIsHorizontal)
                return
            }
            7 -> {
                // A NOT NULL column needs a non-null default to be added to a filled table;
                // existing rows get 0.
                val addSoundToggleType = "ALTER TABLE `games` ADD COLUMN `soundToggleType` INTEGER NOT NULL DEFAULT 0"
                connection.execSQL(addSoundToggleType)
                return
            }
            8 -> {
                val addJsPopup = "ALTER TABLE `games` ADD COLUMN `js_popup_each_n_seconds` INTEGER DEFAULT NULL"
                connection.execSQL(addJsPopup)
                return
            }
            9 -> {
                val addConfigType = "ALTER TABLE `games` ADD COLUMN `configType` INTEGER DEFAULT NULL"
                connection.execSQL(addConfigType)
                return
            }
            10 -> {
                val addWideViewPort = "ALTER TABLE `games` ADD COLUMN `useWideViewPortAndOverviewMode` INTEGER DEFAULT NULL"
                connection.execSQL(addWideViewPort)
                return
            }
            else -> {
                // Any variant outside 0 to 10, negatives included, lands here and creates the
                // debug games table.
                val createDebugGames = "CREATE TABLE IF NOT EXISTS `debug_hardcoded_games` (`name` TEXT NOT NULL, `isHorizontal` INTEGER NOT NULL, `has_rewarded_video` INTEGER NOT NULL, `each_n_seconds` INTEGER, `each_n_levels` INTEGER, `each_n_scores` INTEGER, `minimum_level` INTEGER NOT NULL, `minimum_time_played_in_game_sec` INTEGER NOT NULL, `gameFinishedAd` INTEGER NOT NULL, `js_popup_each_n_seconds` INTEGER, PRIMARY KEY(`name`))"
                connection.execSQL(createDebugGames)
                return
            }
        }
    }

}
