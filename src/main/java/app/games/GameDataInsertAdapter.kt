/*
 * Turns banner, game and offline interstitial objects into Room insert statements for one of three
 * tables, chosen once by the constructor's type. Room asks createQuery for the SQL and then calls
 * bind for each entity, so both methods must agree on the table and on the order of the ?
 * placeholders. Every insert is INSERT OR REPLACE, so a row that conflicts with an existing key is
 * overwritten instead of failing. Nested objects of a game are flattened into plain columns, and a
 * missing nested object leaves all of its columns NULL.
 */
package app.games

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import games.GameEntity
import games.OfflineGamesInterstitial
import games.ServerBanner

// type: 0 = banners, 1 = games, anything else = offline games interstitial
class GameDataInsertAdapter(val type: Int) : EntityInsertAdapter<Any>() {
    /**
     * The SQL depends only on type, so one adapter always writes to a single table, and the column
     * order listed here fixes the 1-based indices that bind uses.
     */
    override fun createQuery(): String = when (type) {
        0 -> "INSERT OR REPLACE INTO `banners` (`gameId`,`position`,`image_url`) VALUES (?,?,?)"
        1 -> "INSERT OR REPLACE INTO `games` (`name`,`position`,`soundToggleType`,`configType`,`useWideViewPortAndOverviewMode`,`leaderboardId`,`section`,`has_rewarded_video`,`each_n_seconds`,`each_n_levels`,`each_n_scores`,`minimum_level`,`minimum_time_played_in_game_sec`,`gameFinishedAd`,`js_popup_each_n_seconds`,`remote_image_url`,`remote_url_version`,`remote_url`,`size_mb`,`title`,`category`,`isHorizontal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `offline_games_interstitial` (`version`,`url`,`actionUrl`,`showDailyLimit`) VALUES (?,?,?,?)"
    }

    /**
     * Casts entity to the class that matches type. An entity of any other class throws
     * ClassCastException, so callers must pass objects that match the type given at construction.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (type) {
            0 -> {
                val tmp = entity as ServerBanner
                statement.bindText(1, tmp.gameId)
                statement.bindLong(2, tmp.position.toLong())
                statement.bindText(3, tmp.imageUrl)
            }
            1 -> {
                val tmp = entity as GameEntity
                statement.bindText(1, tmp.name)
                statement.bindLong(2, tmp.position.toLong())
                statement.bindLong(3, tmp.soundToggleType.toLong())
                // Every column index is bound on every path, whether the value is null or not, so
                // each placeholder gets a value for this row.
                val _tmpConfigType = tmp.configType
                if (_tmpConfigType == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpConfigType.toLong())
                }
                // A Boolean? becomes 1, 0 or NULL. For example, true binds 1, while null leaves
                // column 5 NULL.
                val _tmp: Int? = tmp.useWideViewPortAndOverviewMode?.let { if(it) 1 else 0 }
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmp.toLong())
                }
                val _tmpLeaderboardId = tmp.leaderboardId
                if (_tmpLeaderboardId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpLeaderboardId)
                }
                val _tmpSection = tmp.section
                if (_tmpSection == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpSection)
                }
                // Columns 8 to 15 come from the embedded ad rule. With no rule, all eight are
                // NULL, including has_rewarded_video and the counters that are never null inside a
                // rule.
                val _tmpAdInGameRule = tmp.adInGameRule
                if (_tmpAdInGameRule == null) {
                    statement.bindNull(8)
                    statement.bindNull(9)
                    statement.bindNull(10)
                    statement.bindNull(11)
                    statement.bindNull(12)
                    statement.bindNull(13)
                    statement.bindNull(14)
                    statement.bindNull(15)
                } else {
                    // SQLite has no boolean type, so hasRewardedVideo is stored as 1 or 0.
                    statement.bindLong(8, if (_tmpAdInGameRule.hasRewardedVideo) 1L else 0L)
                    val _tmpEach_n_seconds = _tmpAdInGameRule.eachNSeconds
                    if (_tmpEach_n_seconds == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, _tmpEach_n_seconds.toLong())
                    }
                    val _tmpEach_n_levels = _tmpAdInGameRule.eachNLevels
                    if (_tmpEach_n_levels == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmpEach_n_levels.toLong())
                    }
                    val _tmpEach_n_scores = _tmpAdInGameRule.eachNScores
                    if (_tmpEach_n_scores == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindLong(11, _tmpEach_n_scores.toLong())
                    }
                    // These three counters are bound with no null check, so they always hold a
                    // value whenever a rule exists.
                    statement.bindLong(12, _tmpAdInGameRule.minimumLevel.toLong())
                    statement.bindLong(13, _tmpAdInGameRule.minimumTimePlayedInGameSec.toLong())
                    statement.bindLong(14, _tmpAdInGameRule.gameFinishedAd.toLong())
                    val _tmpJs_popup_each_n_seconds = _tmpAdInGameRule.jsPopupEachNSeconds
                    if (_tmpJs_popup_each_n_seconds == null) {
                        statement.bindNull(15)
                    } else {
                        statement.bindLong(15, _tmpJs_popup_each_n_seconds.toLong())
                    }
                }
                // Columns 16 to 19 come from remoteGameInfo. Its nested url object supplies
                // version, remote_url and size_mb together.
                val _tmpRemoteGameInfo = tmp.remoteGameInfo
                if (_tmpRemoteGameInfo == null) {
                    statement.bindNull(16)
                    statement.bindNull(17)
                    statement.bindNull(18)
                    statement.bindNull(19)
                } else {
                    val _tmpRemote_image_url = _tmpRemoteGameInfo.imageUrl
                    if (_tmpRemote_image_url == null) {
                        statement.bindNull(16)
                    } else {
                        statement.bindText(16, _tmpRemote_image_url)
                    }
                    // A null url clears all three of its columns even when imageUrl is set. For
                    // example, an image alone gives column 16 a value and leaves 17 to 19 NULL.
                    val _tmpRemoteUrl = _tmpRemoteGameInfo.url
                    if (_tmpRemoteUrl == null) {
                        statement.bindNull(17)
                        statement.bindNull(18)
                        statement.bindNull(19)
                    } else {
                        statement.bindLong(17, _tmpRemoteUrl.version.toLong())
                        statement.bindText(18, _tmpRemoteUrl.url)
                        statement.bindDouble(19, _tmpRemoteUrl.sizeMb)
                    }
                }
                // Display info fills title, category and isHorizontal, the last stored as 1 or 0.
                // No display info leaves all three NULL.
                val _tmpGameDisplayInfo = tmp.gameDisplayInfo
                if (_tmpGameDisplayInfo == null) {
                    statement.bindNull(20)
                    statement.bindNull(21)
                    statement.bindNull(22)
                } else {
                    statement.bindText(20, _tmpGameDisplayInfo.title)
                    statement.bindText(21, _tmpGameDisplayInfo.category)
                    statement.bindLong(22, if (_tmpGameDisplayInfo.isHorizontal) 1L else 0L)
                }
            }
            else -> {
                // Any type other than 0 or 1 lands here, which matches the offline interstitial
                // query from createQuery.
                val tmp = entity as OfflineGamesInterstitial
                statement.bindLong(1, tmp.version.toLong())
                statement.bindText(2, tmp.url)
                statement.bindText(3, tmp.actionUrl)
                statement.bindLong(4, tmp.showDailyLimit.toLong())
            }
        }
    }
}
