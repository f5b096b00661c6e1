/*
 * Describes schema version 15 to Room through the RoomOpenDelegate hooks: it creates every table
 * on a fresh install, drops them for a rebuild, binds the invalidation tracker when a connection
 * opens, clears FTS sync triggers after migrations, and checks the live schema. The same five
 * table layouts are written out three times: as CREATE statements in createAllTables, as expected
 * TableInfo maps in onValidateSchema, and as the steps in GameSchemaMigration and
 * SectionBannerMigration. A column change must therefore be made in all three places. The only
 * state held is the database object, which only onOpen uses here.
 */
package app.storage.db

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zalritro.games2020.storage.AppDatabase_Impl

/**
 * Schema version 15 and two hash strings are handed to Room. The first hash must equal the one
 * inserted into room_master_table in createAllTables.
 */
class AppDatabaseOpenDelegate(
    val database: AppDatabase_Impl,
) : RoomOpenDelegate(
    15,
    "189f81e5e3df04f1b2bbdffa0e3d1a46",
    "d1796d36e802568252ffa2dc2f596f10",
) {

    /**
     * Builds a fresh database straight at version 15, with no migration run. Every column here
     * must equal what the migration chain yields and what onValidateSchema expects.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // The column order differs from the ALTER order in the migrations. This is harmless
        // because validation compares columns by name.
        val createGames = "CREATE TABLE IF NOT EXISTS `games` (`name` TEXT NOT NULL, `position` INTEGER NOT NULL DEFAULT 0, `soundToggleType` INTEGER NOT NULL DEFAULT 0, `configType` INTEGER, `useWideViewPortAndOverviewMode` INTEGER, `leaderboardId` TEXT, `section` TEXT, `has_rewarded_video` INTEGER, `each_n_seconds` INTEGER, `each_n_levels` INTEGER, `each_n_scores` INTEGER, `minimum_level` INTEGER, `minimum_time_played_in_game_sec` INTEGER, `gameFinishedAd` INTEGER, `js_popup_each_n_seconds` INTEGER, `remote_image_url` TEXT, `remote_url_version` INTEGER, `remote_url` TEXT, `size_mb` REAL, `title` TEXT, `category` TEXT, `isHorizontal` INTEGER, PRIMARY KEY(`name`))"
        // The five tables have no foreign keys between them, so their CREATE order could change
        // freely. The identity hash insert still comes last, so if any CREATE throws, this call
        // writes no hash row.
        connection.execSQL(createGames)
        val createBanners = "CREATE TABLE IF NOT EXISTS `banners` (`gameId` TEXT NOT NULL, `position` INTEGER NOT NULL DEFAULT 0, `image_url` TEXT NOT NULL, PRIMARY KEY(`gameId`))"
        // banners is keyed by gameId alone, so a second row for the same gameId conflicts with the
        // first. position defaults to 0, like the games column of the same name.
        connection.execSQL(createBanners)
        // Unlike games, isHorizontal, has_rewarded_video, minimum_level,
        // minimum_time_played_in_game_sec and gameFinishedAd are NOT NULL in this table.
        val createDebugGames = "CREATE TABLE IF NOT EXISTS `debug_hardcoded_games` (`name` TEXT NOT NULL, `isHorizontal` INTEGER NOT NULL, `has_rewarded_video` INTEGER NOT NULL, `each_n_seconds` INTEGER, `each_n_levels` INTEGER, `each_n_scores` INTEGER, `minimum_level` INTEGER NOT NULL, `minimum_time_played_in_game_sec` INTEGER NOT NULL, `gameFinishedAd` INTEGER NOT NULL, `js_popup_each_n_seconds` INTEGER, PRIMARY KEY(`name`))"
        connection.execSQL(createDebugGames)
        val createInterstitial = "CREATE TABLE IF NOT EXISTS `offline_games_interstitial` (`version` INTEGER NOT NULL, `url` TEXT NOT NULL, `actionUrl` TEXT NOT NULL, `showDailyLimit` INTEGER NOT NULL, PRIMARY KEY(`version`))"
        // The text is identical to GameSchemaMigration variant 1, so a migrated database and a
        // fresh one end up with the same table.
        connection.execSQL(createInterstitial)
        // An insert into the app banners table must supply all ten columns, because none of them
        // has a default.
        val createAppBanners = "CREATE TABLE IF NOT EXISTS `google_play_app_banners` (`id` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `referrer` TEXT NOT NULL, `showTimes` INTEGER NOT NULL, `minTimesToOpenMenuBeforeShow` INTEGER NOT NULL, `showEachMenuOpen` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `buttonText` TEXT NOT NULL, PRIMARY KEY(`id`))"
        connection.execSQL(createAppBanners)
        // room_master_table holds a single row, id 42, with the identity hash.
        val createMasterTable = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        // IF NOT EXISTS keeps this from failing when room_master_table survived a dropAllTables
        // call, since that method leaves the master table in place.
        connection.execSQL(createMasterTable)
        // INSERT OR REPLACE keeps that single row on every call. The hash literal must be changed
        // together with the constructor argument, or the stored hash stops matching.
        val insertIdentityHash = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '189f81e5e3df04f1b2bbdffa0e3d1a46')"
        connection.execSQL(insertIdentityHash)
    }

    /**
     * room_master_table is not dropped here; a following createAllTables overwrites its row. IF
     * EXISTS lets this run on a partly built database.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        // The drop order mirrors createAllTables, and with no foreign keys among the tables any
        // order would work. After the five drops, room_master_table is the only table this class
        // creates that is still left.
        val dropGames = "DROP TABLE IF EXISTS `games`"
        connection.execSQL(dropGames)
        val dropBanners = "DROP TABLE IF EXISTS `banners`"
        connection.execSQL(dropBanners)
        // The debug table is dropped with the others, so its rows are lost on a rebuild along with
        // theirs.
        val dropDebugGames = "DROP TABLE IF EXISTS `debug_hardcoded_games`"
        connection.execSQL(dropDebugGames)
        val dropInterstitial = "DROP TABLE IF EXISTS `offline_games_interstitial`"
        connection.execSQL(dropInterstitial)
        val dropAppBanners = "DROP TABLE IF EXISTS `google_play_app_banners`"
        connection.execSQL(dropAppBanners)
    }

    /**
     * No extra work is needed after the first creation.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Runs on every open, fresh or migrated, so the invalidation tracker is always bound to this
     * connection.
     */
    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    /**
     * Left empty because nothing has to run before the first migration step; the migration classes
     * make every schema change themselves.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    /**
     * Called once after all migration steps have run, before the database is handed out.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
        // Removes Room's FTS content-sync triggers if any exist. None of the CREATE statements in
        // this class defines an FTS table, so the current schema needs none of them.
        dropFtsSyncTriggers(connection)
    }

    /**
     * The five tables are checked in turn, and the first mismatch is returned, so later tables go
     * unchecked. Each expected TableInfo lists every column, with no foreign keys and no indices.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Keyed by column name, so insertion order does not affect the comparison.
        val gamesColumns = LinkedHashMap<String, TableInfo.Column>()
        // primaryKeyPosition 1 marks the sole primary key column. 0 means the column is not part
        // of the key.
        gamesColumns.put(
            "name",
            TableInfo.Column(
                name = "name",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // defaultValue "0" must match the DEFAULT 0 in the CREATE statements, both here and in
        // migration variant 3.
        gamesColumns.put(
            "position",
            TableInfo.Column(
                name = "position",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = "0",
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // defaultValue "0" must match the DEFAULT 0 in createAllTables and in migration variant 7.
        gamesColumns.put(
            "soundToggleType",
            TableInfo.Column(
                name = "soundToggleType",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = "0",
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Added by GameSchemaMigration variant 9 with DEFAULT NULL, so upgraded rows hold null
        // here and notNull has to stay false.
        gamesColumns.put(
            "configType",
            TableInfo.Column(
                name = "configType",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Added by variant 10 without NOT NULL, so it is nullable here as well.
        gamesColumns.put(
            "useWideViewPortAndOverviewMode",
            TableInfo.Column(
                name = "useWideViewPortAndOverviewMode",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Added by variant 2. A column added by ALTER without NOT NULL must keep notNull = false
        // in this map, because rows that existed before the step hold null in it.
        gamesColumns.put(
            "leaderboardId",
            TableInfo.Column(
                name = "leaderboardId",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Added by SectionBannerMigration variant 0, the 13 -> 14 step, as nullable TEXT.
        gamesColumns.put(
            "section",
            TableInfo.Column(
                name = "section",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Part of the games table that variant 3 creates. It is nullable there, so it is nullable
        // here, unlike the same column in debug_hardcoded_games.
        gamesColumns.put(
            "has_rewarded_video",
            TableInfo.Column(
                name = "has_rewarded_video",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // each_n_seconds, each_n_levels and each_n_scores all come from the variant 3 CREATE and
        // are nullable in both games and debug_hardcoded_games.
        gamesColumns.put(
            "each_n_seconds",
            TableInfo.Column(
                name = "each_n_seconds",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Same origin and nullability as each_n_seconds above.
        gamesColumns.put(
            "each_n_levels",
            TableInfo.Column(
                name = "each_n_levels",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        gamesColumns.put(
            "each_n_scores",
            TableInfo.Column(
                name = "each_n_scores",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // minimum_level is nullable in games but NOT NULL in debug_hardcoded_games, so a change to
        // one map must not be copied to the other.
        gamesColumns.put(
            "minimum_level",
            TableInfo.Column(
                name = "minimum_level",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Added later by variant 4 with DEFAULT NULL, not in the variant 3 CREATE.
        gamesColumns.put(
            "minimum_time_played_in_game_sec",
            TableInfo.Column(
                name = "minimum_time_played_in_game_sec",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // From the variant 3 CREATE. It is nullable here and NOT NULL in the debug table.
        gamesColumns.put(
            "gameFinishedAd",
            TableInfo.Column(
                name = "gameFinishedAd",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Added by variant 8 as a nullable INTEGER.
        gamesColumns.put(
            "js_popup_each_n_seconds",
            TableInfo.Column(
                name = "js_popup_each_n_seconds",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // The first of the six columns that variant 6 adds, one ALTER at a time.
        // remote_url_version, remote_url, title, category and isHorizontal follow.
        gamesColumns.put(
            "remote_image_url",
            TableInfo.Column(
                name = "remote_image_url",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // A nullable INTEGER, so upgraded rows hold null until a value is written.
        gamesColumns.put(
            "remote_url_version",
            TableInfo.Column(
                name = "remote_url_version",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        gamesColumns.put(
            "remote_url",
            TableInfo.Column(
                name = "remote_url",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // The only REAL column. It must match the REAL type used by migration variant 0.
        gamesColumns.put(
            "size_mb",
            TableInfo.Column(
                name = "size_mb",
                type = "REAL",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // title also exists in the app banners table, where it is NOT NULL. The two entries live
        // in separate maps and are checked separately.
        gamesColumns.put(
            "title",
            TableInfo.Column(
                name = "title",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // category is the fifth of the variant 6 columns; isHorizontal, the sixth, is the last
        // entry in this map.
        gamesColumns.put(
            "category",
            TableInfo.Column(
                name = "category",
                type = "TEXT",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Nullable here, but NOT NULL in debug_hardcoded_games, so the two tables cannot share
        // column definitions.
        gamesColumns.put(
            "isHorizontal",
            TableInfo.Column(
                name = "isHorizontal",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Empty sets mean the table must have no foreign keys or indices. Adding one to the SQL
        // needs a matching entry here.
        val gamesForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
        val gamesIndices = LinkedHashSet<TableInfo.Index>()
        // The name passed here must equal the one passed to TableInfo.read below, because
        // TableInfo equality also compares table names.
        val gamesExpected = TableInfo("games", gamesColumns, gamesForeignKeys, gamesIndices)
        // The found side is whatever readTableInfo returns for the live table name.
        val gamesFound = TableInfo.read(connection, "games")
        // On a mismatch the message names the entity class and prints both layouts, for example a
        // missing size_mb column shows up only in Expected.
        if (!gamesExpected.equals(gamesFound)) {
            // Room treats isValid = false as a failed open and puts expectedFoundMsg into its
            // error, so a database whose games layout differs is not handed out.
            return RoomOpenDelegate.ValidationResult(
                isValid = false,
                expectedFoundMsg = "games(com.zalritro.games2020.storage.entity.GameEntity).\n" +
                    " Expected:\n" + gamesExpected + "\n" +
                    " Found:\n" + gamesFound,
            )
        }
        // banners has the same three columns and the same DEFAULT 0 as migration variant 5.
        val bannersColumns = LinkedHashMap<String, TableInfo.Column>()
        // Same primary key rule as games: gameId alone is the key, at position 1.
        bannersColumns.put(
            "gameId",
            TableInfo.Column(
                name = "gameId",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // defaultValue "0" mirrors DEFAULT 0 in both CREATE statements for banners, the one in
        // createAllTables and the one in variant 5.
        bannersColumns.put(
            "position",
            TableInfo.Column(
                name = "position",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = "0",
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // NOT NULL with no default, so every banner row must carry an image_url.
        bannersColumns.put(
            "image_url",
            TableInfo.Column(
                name = "image_url",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        val bannersForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
        val bannersIndices = LinkedHashSet<TableInfo.Index>()
        // banners is only checked after games has matched.
        val bannersExpected = TableInfo("banners", bannersColumns, bannersForeignKeys, bannersIndices)
        val bannersFound = TableInfo.read(connection, "banners")
        if (!bannersExpected.equals(bannersFound)) {
            return RoomOpenDelegate.ValidationResult(
                isValid = false,
                expectedFoundMsg = "banners(com.zalritro.games2020.storage.entity.ServerBanner).\n" +
                    " Expected:\n" + bannersExpected + "\n" +
                    " Found:\n" + bannersFound,
            )
        }
        // Five columns are NOT NULL with no default. They must line up with the CREATE in
        // createAllTables and in the migration's else branch.
        val debugGamesColumns = LinkedHashMap<String, TableInfo.Column>()
        // debug_hardcoded_games is keyed by name like games, but the two tables are separate, so
        // each can hold a row under the same name.
        debugGamesColumns.put(
            "name",
            TableInfo.Column(
                name = "name",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // NOT NULL here while isHorizontal in games is nullable. This entry must match the else
        // branch CREATE in GameSchemaMigration.
        debugGamesColumns.put(
            "isHorizontal",
            TableInfo.Column(
                name = "isHorizontal",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // has_rewarded_video is NOT NULL in this table, so SQLite rejects a row that leaves it
        // null, while games accepts null for it.
        debugGamesColumns.put(
            "has_rewarded_video",
            TableInfo.Column(
                name = "has_rewarded_video",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // The three each_n_ columns and js_popup_each_n_seconds are the only nullable columns in
        // this table; the other six are NOT NULL.
        debugGamesColumns.put(
            "each_n_seconds",
            TableInfo.Column(
                name = "each_n_seconds",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        debugGamesColumns.put(
            "each_n_levels",
            TableInfo.Column(
                name = "each_n_levels",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        debugGamesColumns.put(
            "each_n_scores",
            TableInfo.Column(
                name = "each_n_scores",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        debugGamesColumns.put(
            "minimum_level",
            TableInfo.Column(
                name = "minimum_level",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // NOT NULL here, although in games the same column arrives later through variant 4 as
        // nullable.
        debugGamesColumns.put(
            "minimum_time_played_in_game_sec",
            TableInfo.Column(
                name = "minimum_time_played_in_game_sec",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        debugGamesColumns.put(
            "gameFinishedAd",
            TableInfo.Column(
                name = "gameFinishedAd",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // The last column of the debug map. It is nullable, matching the CREATE.
        debugGamesColumns.put(
            "js_popup_each_n_seconds",
            TableInfo.Column(
                name = "js_popup_each_n_seconds",
                type = "INTEGER",
                notNull = false,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        val debugGamesForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
        val debugGamesIndices = LinkedHashSet<TableInfo.Index>()
        // Ten columns, no foreign keys and no indices. These must agree with the else branch
        // statement in GameSchemaMigration for migrated databases to pass.
        val debugGamesExpected = TableInfo("debug_hardcoded_games", debugGamesColumns, debugGamesForeignKeys, debugGamesIndices)
        // Read from the live connection only after games and banners have both matched.
        val debugGamesFound = TableInfo.read(connection, "debug_hardcoded_games")
        if (!debugGamesExpected.equals(debugGamesFound)) {
            return RoomOpenDelegate.ValidationResult(
                isValid = false,
                expectedFoundMsg = "debug_hardcoded_games(com.zalritro.games2020.storage.dao.DebugHardcodedGame).\n" +
                    " Expected:\n" + debugGamesExpected + "\n" +
                    " Found:\n" + debugGamesFound,
            )
        }
        // version is the primary key, so each version holds at most one row.
        val interstitialColumns = LinkedHashMap<String, TableInfo.Column>()
        interstitialColumns.put(
            "version",
            TableInfo.Column(
                name = "version",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // url and actionUrl are NOT NULL TEXT with no default, so every row must set both.
        interstitialColumns.put(
            "url",
            TableInfo.Column(
                name = "url",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        interstitialColumns.put(
            "actionUrl",
            TableInfo.Column(
                name = "actionUrl",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // showDailyLimit is NOT NULL with no default, like every column of this table, so each row
        // must set it.
        interstitialColumns.put(
            "showDailyLimit",
            TableInfo.Column(
                name = "showDailyLimit",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        val interstitialForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
        val interstitialIndices = LinkedHashSet<TableInfo.Index>()
        val interstitialExpected = TableInfo("offline_games_interstitial", interstitialColumns, interstitialForeignKeys, interstitialIndices)
        // Checked fourth, so a wrong interstitial table is reported only when the first three
        // tables match.
        val interstitialFound = TableInfo.read(connection, "offline_games_interstitial")
        if (!interstitialExpected.equals(interstitialFound)) {
            return RoomOpenDelegate.ValidationResult(
                isValid = false,
                expectedFoundMsg = "offline_games_interstitial(com.zalritro.games2020.storage.entity.OfflineGamesInterstitial).\n" +
                    " Expected:\n" + interstitialExpected + "\n" +
                    " Found:\n" + interstitialFound,
            )
        }
        // Every column is NOT NULL with no default, matching the CREATE in SectionBannerMigration.
        val appBannersColumns = LinkedHashMap<String, TableInfo.Column>()
        // The single key column. A composite key would number its columns 1, 2 and so on, while
        // every other column keeps 0.
        appBannersColumns.put(
            "id",
            TableInfo.Column(
                name = "id",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 1,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // packageName and referrer are required TEXT columns with no default.
        appBannersColumns.put(
            "packageName",
            TableInfo.Column(
                name = "packageName",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        appBannersColumns.put(
            "referrer",
            TableInfo.Column(
                name = "referrer",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // showTimes, minTimesToOpenMenuBeforeShow and showEachMenuOpen are INTEGER NOT NULL in
        // both the SQL and this map. A type or nullability change in only one of them fails
        // validation.
        appBannersColumns.put(
            "showTimes",
            TableInfo.Column(
                name = "showTimes",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        appBannersColumns.put(
            "minTimesToOpenMenuBeforeShow",
            TableInfo.Column(
                name = "minTimesToOpenMenuBeforeShow",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        appBannersColumns.put(
            "showEachMenuOpen",
            TableInfo.Column(
                name = "showEachMenuOpen",
                type = "INTEGER",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // title and subtitle are NOT NULL here, unlike the nullable title in games.
        appBannersColumns.put(
            "title",
            TableInfo.Column(
                name = "title",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        appBannersColumns.put(
            "subtitle",
            TableInfo.Column(
                name = "subtitle",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        appBannersColumns.put(
            "iconUrl",
            TableInfo.Column(
                name = "iconUrl",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // buttonText is the tenth and last entry, matching the ten columns in the CREATE
        // statement.
        appBannersColumns.put(
            "buttonText",
            TableInfo.Column(
                name = "buttonText",
                type = "TEXT",
                notNull = true,
                primaryKeyPosition = 0,
                defaultValue = null,
                createdFrom = TableInfo.CREATED_FROM_ENTITY,
            ),
        )
        // Empty sets again, so adding an index on packageName, for example, would need an entry
        // here and a change to both CREATE statements.
        val appBannersForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
        val appBannersIndices = LinkedHashSet<TableInfo.Index>()
        val appBannersExpected = TableInfo("google_play_app_banners", appBannersColumns, appBannersForeignKeys, appBannersIndices)
        // The last table read. A mismatch here can only surface when the other four tables all
        // matched.
        val appBannersFound = TableInfo.read(connection, "google_play_app_banners")
        if (!appBannersExpected.equals(appBannersFound)) {
            return RoomOpenDelegate.ValidationResult(
                isValid = false,
                expectedFoundMsg = "google_play_app_banners(com.zalritro.games2020.storage.entity.GooglePlayAppBanner).\n" +
                    " Expected:\n" + appBannersExpected + "\n" +
                    " Found:\n" + appBannersFound,
            )
        }
        // Reached only when all five tables match.
        return RoomOpenDelegate.ValidationResult(isValid = true, expectedFoundMsg = null)
    }

}
