/*
 * Maps an integer selector to one of several unrelated single-argument operations: Compose
 * modifier and semantics settings, an animated-content transition, and SQLite reads and deletes on
 * the games, banners, debug_hardcoded_games and offline_games_interstitial tables. Each call to
 * invoke casts its untyped argument to the type the selected branch expects, so the caller must
 * pair each index with the matching argument, and must cast the Any? result back. Branches that
 * take a connection prepare their own statement, look up column positions by name once, step
 * through the rows to build model objects, and close the statement in a finally block. Branches 4
 * and 5 instead step a statement supplied by the caller. The games queries for indexes 11, 12 and
 * 13 map rows to GameEntity in the same way and differ only in their WHERE clause.
 */
package app.gamedb

import com.zalritro.games2020.ads.rules.model.AdInGameRule
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.games.DebugHardcodedGame
import games.GameDisplayInfo
import games.GameEntity
import games.OfflineGamesInterstitial
import games.RemoteGameInfo
import games.RemoteUrl
import games.ServerBanner

/**
 * Shared function object; [index] selects which of the bundled lambdas runs.
 */
class GameQueries(val index: Int) : (Any?) -> Any? {

    /**
     * Reads only the games rows whose configType is set, sorted by position, and maps each row to
     * a GameEntity. Because of the WHERE clause, every returned entity has a non-null configType.
     * The argument must be a SQLiteConnection; any other argument fails the cast before a
     * statement is prepared.
     */
    private fun readConfiguredGames(arg: Any?): Any {
        val connection = arg as SQLiteConnection
        // SELECT * with lookups by name means the mapping does not depend on the table's column
        // order. It only needs every listed column to exist.
        val statement = connection.prepare("SELECT * FROM games WHERE configType IS NOT NULL ORDER BY position")
        val games: ArrayList<GameEntity>
        try {
            // Each column position is resolved once, before the first step, so the row loop only
            // reads by index. getColumnIndexOrThrow throws if a column is missing, and the finally
            // block still closes the statement in that case.
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val positionIndex = getColumnIndexOrThrow(statement, "position")
            val soundToggleTypeIndex = getColumnIndexOrThrow(statement, "soundToggleType")
            val configTypeIndex = getColumnIndexOrThrow(statement, "configType")
            val useWideViewPortIndex = getColumnIndexOrThrow(statement, "useWideViewPortAndOverviewMode")
            val leaderboardIdIndex = getColumnIndexOrThrow(statement, "leaderboardId")
            val sectionIndex = getColumnIndexOrThrow(statement, "section")
            val hasRewardedVideoIndex = getColumnIndexOrThrow(statement, "has_rewarded_video")
            val eachNSecondsIndex = getColumnIndexOrThrow(statement, "each_n_seconds")
            val eachNLevelsIndex = getColumnIndexOrThrow(statement, "each_n_levels")
            val eachNScoresIndex = getColumnIndexOrThrow(statement, "each_n_scores")
            val minimumLevelIndex = getColumnIndexOrThrow(statement, "minimum_level")
            val minimumTimePlayedIndex = getColumnIndexOrThrow(statement, "minimum_time_played_in_game_sec")
            val gameFinishedAdIndex = getColumnIndexOrThrow(statement, "gameFinishedAd")
            val jsPopupEachNSecondsIndex = getColumnIndexOrThrow(statement, "js_popup_each_n_seconds")
            val remoteImageUrlIndex = getColumnIndexOrThrow(statement, "remote_image_url")
            val remoteUrlVersionIndex = getColumnIndexOrThrow(statement, "remote_url_version")
            val remoteUrlIndex = getColumnIndexOrThrow(statement, "remote_url")
            val sizeMbIndex = getColumnIndexOrThrow(statement, "size_mb")
            val titleIndex = getColumnIndexOrThrow(statement, "title")
            val categoryIndex = getColumnIndexOrThrow(statement, "category")
            val isHorizontalIndex = getColumnIndexOrThrow(statement, "isHorizontal")
            // The list is created inside try, so the return after finally is reached only if every
            // row mapped without throwing. No rows gives an empty list, never null.
            games = ArrayList()
            // step() moves to the next row and returns false once the rows are used up, which ends
            // the loop.
            while (statement.step()) {
                val name = statement.getText(nameIndex)
                // Integer columns come back as Long and are narrowed with toInt(), which keeps
                // only the low 32 bits. A stored 5 becomes 5.
                val position = statement.getLong(positionIndex).toInt()
                val soundToggleType = statement.getLong(soundToggleTypeIndex).toInt()
                // A NULL configType stays null instead of being read as a number; the isNull check
                // comes before getLong for that reason.
                val configType: Int? =
                    if (statement.isNull(configTypeIndex)) null else statement.getLong(configTypeIndex).toInt()
                val useWideViewPortValue: Int? =
                    if (statement.isNull(useWideViewPortIndex)) null else statement.getLong(useWideViewPortIndex).toInt()
                // A stored integer becomes a nullable Boolean in three ways. NULL gives null, 0
                // gives false, and any other value, such as 1 or 5, gives true.
                val useWideViewPort: Boolean? = if (useWideViewPortValue != null) useWideViewPortValue != 0 else null
                val leaderboardId = if (statement.isNull(leaderboardIdIndex)) null else statement.getText(leaderboardIdIndex)
                val section = if (statement.isNull(sectionIndex)) null else statement.getText(sectionIndex)
                // The ad rule is treated as absent only when all eight of its columns are NULL.
                // One non-null column among them is enough to build the whole rule.
                val adRule: AdInGameRule?
                if (statement.isNull(hasRewardedVideoIndex) && statement.isNull(eachNSecondsIndex) &&
                    statement.isNull(eachNLevelsIndex) && statement.isNull(eachNScoresIndex) &&
                    statement.isNull(minimumLevelIndex) && statement.isNull(minimumTimePlayedIndex) &&
                    statement.isNull(gameFinishedAdIndex) && statement.isNull(jsPopupEachNSecondsIndex)
                ) {
                    adRule = null
                } else {
                    // hasRewardedVideo, minimumLevel, minimumTimePlayed and gameFinishedAd are
                    // read with getLong without their own isNull check. The other four fields keep
                    // a NULL as null. The flag is true for any non-zero value: 1 gives true and 0
                    // gives false.
                    val hasRewardedVideo = statement.getLong(hasRewardedVideoIndex).toInt() != 0
                    val eachNSeconds = if (statement.isNull(eachNSecondsIndex)) null else statement.getLong(eachNSecondsIndex).toInt()
                    val eachNLevels = if (statement.isNull(eachNLevelsIndex)) null else statement.getLong(eachNLevelsIndex).toInt()
                    val eachNScores = if (statement.isNull(eachNScoresIndex)) null else statement.getLong(eachNScoresIndex).toInt()
                    val minimumLevel = statement.getLong(minimumLevelIndex).toInt()
                    val minimumTimePlayed = statement.getLong(minimumTimePlayedIndex).toInt()
                    val gameFinishedAd = statement.getLong(gameFinishedAdIndex).toInt()
                    val jsPopupEachNSeconds =
                        if (statement.isNull(jsPopupEachNSecondsIndex)) null else statement.getLong(jsPopupEachNSecondsIndex).toInt()
                    // The arguments are positional, so their order must match the AdInGameRule
                    // constructor. The same order is used in branches 10, 11 and 12.
                    adRule = AdInGameRule(
                        hasRewardedVideo, eachNSeconds, eachNLevels, eachNScores,
                        minimumLevel, minimumTimePlayed, gameFinishedAd, jsPopupEachNSeconds
                    )
                }
                // remoteInfo is null only when all four remote columns are NULL. For example, a
                // row with just remote_image_url set still gets a RemoteGameInfo, holding that
                // image URL and a null remoteUrl.
                val remoteInfo: RemoteGameInfo?
                if (statement.isNull(remoteImageUrlIndex) && statement.isNull(remoteUrlVersionIndex) &&
                    statement.isNull(remoteUrlIndex) && statement.isNull(sizeMbIndex)
                ) {
                    remoteInfo = null
                } else {
                    val remoteImageUrl = if (statement.isNull(remoteImageUrlIndex)) null else statement.getText(remoteImageUrlIndex)
                    // The inner check skips remote_image_url, so the download details are built
                    // when any of version, url or size_mb is non-null. The image URL alone does
                    // not trigger them.
                    val remoteUrl: RemoteUrl?
                    if (statement.isNull(remoteUrlVersionIndex) && statement.isNull(remoteUrlIndex) && statement.isNull(sizeMbIndex)) {
                        remoteUrl = null
                    } else {
                        // Version, url and size_mb are read together without per-column null
                        // checks once the group is judged present. size_mb is read as a Double, so
                        // fractional sizes such as 12.5 keep their decimal part.
                        val version = statement.getLong(remoteUrlVersionIndex).toInt()
                        val url = statement.getText(remoteUrlIndex)
                        val sizeMb = statement.getDouble(sizeMbIndex)
                        remoteUrl = RemoteUrl(version, url, sizeMb)
                    }
                    remoteInfo = RemoteGameInfo(remoteUrl, remoteImageUrl)
                }
                // Display info follows the same all-NULL rule over title, category and
                // isHorizontal. If only category is set, title and isHorizontal are still read for
                // the GameDisplayInfo.
                val displayInfo: GameDisplayInfo?
                if (statement.isNull(titleIndex) && statement.isNull(categoryIndex) && statement.isNull(isHorizontalIndex)) {
                    displayInfo = null
                } else {
                    val title = statement.getText(titleIndex)
                    val category = statement.getText(categoryIndex)
                    val isHorizontal = statement.getLong(isHorizontalIndex).toInt() != 0
                    displayInfo = GameDisplayInfo(title, category, isHorizontal)
                }
                // The arguments are positional and must follow the GameEntity constructor order:
                // the grouped objects come third to fifth, and the scalar fields follow them.
                games.add(
                    GameEntity(
                        name, position, adRule, remoteInfo, displayInfo,
                        soundToggleType, configType, useWideViewPort, leaderboardId, section
                    )
                )
            }
        } finally {
            // Closing in finally releases the prepared statement whether the loop ends normally or
            // a read throws.
            statement.close()
        }
        // Rows are returned in ascending position order, as the ORDER BY sets.
        return games
    }

    /**
     * The opt-in is needed because testTagsAsResourceId, set in the semantics branches, is marked
     * ExperimentalComposeUiApi.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(arg: Any?): Any? {
        // The when dispatches on the index fixed at construction. Indexes without a branch of
        // their own, such as 6, 17 or 18, go to the else branch.
        return when (index) {
            0 -> {
                // The cast throws if the caller passes anything other than a Modifier. The same
                // holds for each cast below.
                val modifier = arg as Modifier
                // The order of the chain matters: the paddings come first, so fillMaxHeight fills
                // only the space left inside them. In a 100dp-tall parent, the content gets 84dp,
                // because 8dp top and 8dp bottom are removed, and 4dp sits at the end edge.
                modifier.padding(vertical = 8.dp).padding(end = 4.dp).fillMaxHeight()
            }
            1 -> {
                val modifier = arg as Modifier
                // This is the horizontal version of branch 0. In a 200dp-wide parent, the 8dp on
                // each side leaves 184dp for fillMaxWidth, and 4dp of padding sits below.
                modifier.padding(horizontal = 8.dp).padding(bottom = 4.dp).fillMaxWidth()
            }
            2 -> {
                // The branch changes the receiver in place and returns Unit, matching a semantics
                // block.
                val receiver = arg as SemanticsPropertyReceiver
                // Setting this flag makes Compose expose test tags as resource ids to UI
                // automation tools for this node and its subtree.
                receiver.testTagsAsResourceId = true
                Unit
            }
            3 -> {
                // This branch does the same as branch 2 and the else branch.
                val receiver = arg as SemanticsPropertyReceiver
                receiver.testTagsAsResourceId = true
                Unit
            }
            4 -> {
                // The caller prepares the statement, and it is neither reset nor closed here, so
                // its lifecycle stays with the caller.
                val statement = arg as SQLiteStatement
                // Returns the Boolean from a single step: true if a row is now available, false if
                // there was none or the statement finished, as after an update or delete.
                statement.step()
            }
            5 -> {
                // As in branch 4, the statement passed in is stepped but not closed here.
                val statement = arg as SQLiteStatement
                // Collects column 0 of every row into a set, so duplicates collapse, and buildSet
                // keeps first-seen order. Rows 3, 1, 3 give {3, 1}; no rows give an empty set.
                buildSet {
                    while (statement.step()) {
                        // Only the first result column is read, so the caller's query must put the
                        // wanted integer there.
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            7 -> {
                // The argument is only checked to be a Float, and the value is not used. A null or
                // non-Float argument throws, and a Float always yields Unit.
                arg as Float
                Unit
            }
            8 -> {
                val connection = arg as SQLiteConnection
                // Banners are returned in ascending position order.
                val statement = connection.prepare("SELECT * FROM banners ORDER BY position")
                val banners: ArrayList<ServerBanner>
                try {
                    // Only three columns are looked up, so other columns of the banners table do
                    // not affect this mapping.
                    val gameIdIndex = getColumnIndexOrThrow(statement, "gameId")
                    val positionIndex = getColumnIndexOrThrow(statement, "position")
                    val imageUrlIndex = getColumnIndexOrThrow(statement, "image_url")
                    banners = ArrayList()
                    while (statement.step()) {
                        // gameId and image_url are read with getText without isNull checks, unlike
                        // the nullable text fields of the games mapping.
                        val gameId = statement.getText(gameIdIndex)
                        val position = statement.getLong(positionIndex).toInt()
                        val imageUrl = statement.getText(imageUrlIndex)
                        // Each banner is appended in query order, so the list keeps the position
                        // sorting.
                        banners.add(ServerBanner(gameId, position, imageUrl))
                    }
                } finally {
                    statement.close()
                }
                // The list is never null; an empty table gives an empty list.
                banners
            }
            9 -> {
                val connection = arg as SQLiteConnection
                // Deletes every banner row, with no WHERE clause.
                val statement = connection.prepare("DELETE FROM banners")
                try {
                    // A single step runs the DELETE; the Boolean it returns is not used.
                    statement.step()
                } finally {
                    statement.close()
                }
                // The branch returns Unit so callers get no row count.
                Unit
            }
            10 -> {
                val connection = arg as SQLiteConnection
                // There is no ORDER BY, so the SQL does not fix the row order of the result.
                val statement = connection.prepare("SELECT * from debug_hardcoded_games")
                val debugGames: ArrayList<DebugHardcodedGame>
                try {
                    // The column set differs from games: debug rows carry isHorizontal and the ad
                    // columns directly, with no remote or display groups.
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val isHorizontalIndex = getColumnIndexOrThrow(statement, "isHorizontal")
                    val hasRewardedVideoIndex = getColumnIndexOrThrow(statement, "has_rewarded_video")
                    val eachNSecondsIndex = getColumnIndexOrThrow(statement, "each_n_seconds")
                    val eachNLevelsIndex = getColumnIndexOrThrow(statement, "each_n_levels")
                    val eachNScoresIndex = getColumnIndexOrThrow(statement, "each_n_scores")
                    val minimumLevelIndex = getColumnIndexOrThrow(statement, "minimum_level")
                    val minimumTimePlayedIndex = getColumnIndexOrThrow(statement, "minimum_time_played_in_game_sec")
                    val gameFinishedAdIndex = getColumnIndexOrThrow(statement, "gameFinishedAd")
                    val jsPopupEachNSecondsIndex = getColumnIndexOrThrow(statement, "js_popup_each_n_seconds")
                    debugGames = ArrayList()
                    while (statement.step()) {
                        val name = statement.getText(nameIndex)
                        // The flag is true for any non-zero stored value.
                        val isHorizontal = statement.getLong(isHorizontalIndex).toInt() != 0
                        val hasRewardedVideo = statement.getLong(hasRewardedVideoIndex).toInt() != 0
                        // As in the games mapping, only the every-N and popup-interval fields keep
                        // a NULL as null.
                        val eachNSeconds = if (statement.isNull(eachNSecondsIndex)) null else statement.getLong(eachNSecondsIndex).toInt()
                        val eachNLevels = if (statement.isNull(eachNLevelsIndex)) null else statement.getLong(eachNLevelsIndex).toInt()
                        val eachNScores = if (statement.isNull(eachNScoresIndex)) null else statement.getLong(eachNScoresIndex).toInt()
                        val minimumLevel = statement.getLong(minimumLevelIndex).toInt()
                        val minimumTimePlayed = statement.getLong(minimumTimePlayedIndex).toInt()
                        val gameFinishedAd = statement.getLong(gameFinishedAdIndex).toInt()
                        val jsPopupEachNSeconds =
                            if (statement.isNull(jsPopupEachNSecondsIndex)) null else statement.getLong(jsPopupEachNSecondsIndex).toInt()
                        // Unlike the games mapping, the ad rule is always built here, even when
                        // all of its columns are NULL.
                        val adRule = AdInGameRule(
                            hasRewardedVideo, eachNSeconds, eachNLevels, eachNScores,
                            minimumLevel, minimumTimePlayed, gameFinishedAd, jsPopupEachNSeconds
                        )
                        // Every DebugHardcodedGame holds a non-null rule.
                        debugGames.add(DebugHardcodedGame(name, isHorizontal, adRule))
                    }
                } finally {
                    statement.close()
                }
                // An empty table gives an empty list.
                debugGames
            }
            11 -> {
                val connection = arg as SQLiteConnection
                // Only games with both remote_url and remote_url_version set are returned. So
                // every entity has a non-null remoteInfo whose remoteUrl is also non-null, because
                // the inner null check can never pass.
                val statement = connection.prepare(
                    "SELECT * FROM games WHERE remote_url IS NOT NULL AND remote_url_version IS NOT NULL ORDER BY position"
                )
                val games: ArrayList<GameEntity>
                try {
                    // The column lookups and the row mapping below match readConfiguredGames; only
                    // the WHERE clause differs.
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val positionIndex = getColumnIndexOrThrow(statement, "position")
                    val soundToggleTypeIndex = getColumnIndexOrThrow(statement, "soundToggleType")
                    val configTypeIndex = getColumnIndexOrThrow(statement, "configType")
                    val useWideViewPortIndex = getColumnIndexOrThrow(statement, "useWideViewPortAndOverviewMode")
                    val leaderboardIdIndex = getColumnIndexOrThrow(statement, "leaderboardId")
                    val sectionIndex = getColumnIndexOrThrow(statement, "section")
                    val hasRewardedVideoIndex = getColumnIndexOrThrow(statement, "has_rewarded_video")
                    val eachNSecondsIndex = getColumnIndexOrThrow(statement, "each_n_seconds")
                    val eachNLevelsIndex = getColumnIndexOrThrow(statement, "each_n_levels")
                    val eachNScoresIndex = getColumnIndexOrThrow(statement, "each_n_scores")
                    val minimumLevelIndex = getColumnIndexOrThrow(statement, "minimum_level")
                    val minimumTimePlayedIndex = getColumnIndexOrThrow(statement, "minimum_time_played_in_game_sec")
                    val gameFinishedAdIndex = getColumnIndexOrThrow(statement, "gameFinishedAd")
                    val jsPopupEachNSecondsIndex = getColumnIndexOrThrow(statement, "js_popup_each_n_seconds")
                    val remoteImageUrlIndex = getColumnIndexOrThrow(statement, "remote_image_url")
                    val remoteUrlVersionIndex = getColumnIndexOrThrow(statement, "remote_url_version")
                    val remoteUrlIndex = getColumnIndexOrThrow(statement, "remote_url")
                    val sizeMbIndex = getColumnIndexOrThrow(statement, "size_mb")
                    val titleIndex = getColumnIndexOrThrow(statement, "title")
                    val categoryIndex = getColumnIndexOrThrow(statement, "category")
                    val isHorizontalIndex = getColumnIndexOrThrow(statement, "isHorizontal")
                    games = ArrayList()
                    while (statement.step()) {
                        val name = statement.getText(nameIndex)
                        val position = statement.getLong(positionIndex).toInt()
                        val soundToggleType = statement.getLong(soundToggleTypeIndex).toInt()
                        val configType: Int? =
                            if (statement.isNull(configTypeIndex)) null else statement.getLong(configTypeIndex).toInt()
                        val useWideViewPortValue: Int? =
                            if (statement.isNull(useWideViewPortIndex)) null else statement.getLong(useWideViewPortIndex).toInt()
                        // The same conversion as in readConfiguredGames applies: NULL gives null,
                        // 0 gives false, and non-zero gives true.
                        val useWideViewPort: Boolean? = if (useWideViewPortValue != null) useWideViewPortValue != 0 else null
                        val leaderboardId = if (statement.isNull(leaderboardIdIndex)) null else statement.getText(leaderboardIdIndex)
                        val section = if (statement.isNull(sectionIndex)) null else statement.getText(sectionIndex)
                        // The ad rule is null only if all eight ad columns are NULL.
                        val adRule: AdInGameRule?
                        if (statement.isNull(hasRewardedVideoIndex) && statement.isNull(eachNSecondsIndex) &&
                            statement.isNull(eachNLevelsIndex) && statement.isNull(eachNScoresIndex) &&
                            statement.isNull(minimumLevelIndex) && statement.isNull(minimumTimePlayedIndex) &&
                            statement.isNull(gameFinishedAdIndex) && statement.isNull(jsPopupEachNSecondsIndex)
                        ) {
                            adRule = null
                        } else {
                            val hasRewardedVideo = statement.getLong(hasRewardedVideoIndex).toInt() != 0
                            val eachNSeconds = if (statement.isNull(eachNSecondsIndex)) null else statement.getLong(eachNSecondsIndex).toInt()
                            val eachNLevels = if (statement.isNull(eachNLevelsIndex)) null else statement.getLong(eachNLevelsIndex).toInt()
                            val eachNScores = if (statement.isNull(eachNScoresIndex)) null else statement.getLong(eachNScoresIndex).toInt()
                            val minimumLevel = statement.getLong(minimumLevelIndex).toInt()
                            val minimumTimePlayed = statement.getLong(minimumTimePlayedIndex).toInt()
                            val gameFinishedAd = statement.getLong(gameFinishedAdIndex).toInt()
                            val jsPopupEachNSeconds =
                                if (statement.isNull(jsPopupEachNSecondsIndex)) null else statement.getLong(jsPopupEachNSecondsIndex).toInt()
                            adRule = AdInGameRule(
                                hasRewardedVideo, eachNSeconds, eachNLevels, eachNScores,
                                minimumLevel, minimumTimePlayed, gameFinishedAd, jsPopupEachNSeconds
                            )
                        }
                        // With the WHERE clause above, this all-NULL branch is never taken in this
                        // query.
                        val remoteInfo: RemoteGameInfo?
                        if (statement.isNull(remoteImageUrlIndex) && statement.isNull(remoteUrlVersionIndex) &&
                            statement.isNull(remoteUrlIndex) && statement.isNull(sizeMbIndex)
                        ) {
                            remoteInfo = null
                        } else {
                            val remoteImageUrl = if (statement.isNull(remoteImageUrlIndex)) null else statement.getText(remoteImageUrlIndex)
                            val remoteUrl: RemoteUrl?
                            if (statement.isNull(remoteUrlVersionIndex) && statement.isNull(remoteUrlIndex) && statement.isNull(sizeMbIndex)) {
                                remoteUrl = null
                            } else {
                                val version = statement.getLong(remoteUrlVersionIndex).toInt()
                                val url = statement.getText(remoteUrlIndex)
                                // size_mb is not part of the WHERE clause, so it is read here
                                // whether or not the column holds a value.
                                val sizeMb = statement.getDouble(sizeMbIndex)
                                remoteUrl = RemoteUrl(version, url, sizeMb)
                            }
                            remoteInfo = RemoteGameInfo(remoteUrl, remoteImageUrl)
                        }
                        // Display info is built when any of title, category or isHorizontal is
                        // non-null.
                        val displayInfo: GameDisplayInfo?
                        if (statement.isNull(titleIndex) && statement.isNull(categoryIndex) && statement.isNull(isHorizontalIndex)) {
                            displayInfo = null
                        } else {
                            val title = statement.getText(titleIndex)
                            val category = statement.getText(categoryIndex)
                            val isHorizontal = statement.getLong(isHorizontalIndex).toInt() != 0
                            displayInfo = GameDisplayInfo(title, category, isHorizontal)
                        }
                        games.add(
                            GameEntity(
                                name, position, adRule, remoteInfo, displayInfo,
                                soundToggleType, configType, useWideViewPort, leaderboardId, section
                            )
                        )
                    }
                } finally {
                    statement.close()
                }
                // Results are in ascending position order, and the list is empty when no game
                // qualifies.
                games
            }
            12 -> {
                val connection = arg as SQLiteConnection
                // Returns every games row with no filter, sorted by position. Entities here may
                // have null configType, remoteInfo, adRule or displayInfo.
                val statement = connection.prepare("SELECT * FROM games ORDER BY position")
                val games: ArrayList<GameEntity>
                try {
                    // The lookups match branch 11 and readConfiguredGames, so a column rename must
                    // be applied in all three places.
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val positionIndex = getColumnIndexOrThrow(statement, "position")
                    val soundToggleTypeIndex = getColumnIndexOrThrow(statement, "soundToggleType")
                    val configTypeIndex = getColumnIndexOrThrow(statement, "configType")
                    val useWideViewPortIndex = getColumnIndexOrThrow(statement, "useWideViewPortAndOverviewMode")
                    val leaderboardIdIndex = getColumnIndexOrThrow(statement, "leaderboardId")
                    val sectionIndex = getColumnIndexOrThrow(statement, "section")
                    val hasRewardedVideoIndex = getColumnIndexOrThrow(statement, "has_rewarded_video")
                    val eachNSecondsIndex = getColumnIndexOrThrow(statement, "each_n_seconds")
                    val eachNLevelsIndex = getColumnIndexOrThrow(statement, "each_n_levels")
                    val eachNScoresIndex = getColumnIndexOrThrow(statement, "each_n_scores")
                    val minimumLevelIndex = getColumnIndexOrThrow(statement, "minimum_level")
                    val minimumTimePlayedIndex = getColumnIndexOrThrow(statement, "minimum_time_played_in_game_sec")
                    val gameFinishedAdIndex = getColumnIndexOrThrow(statement, "gameFinishedAd")
                    val jsPopupEachNSecondsIndex = getColumnIndexOrThrow(statement, "js_popup_each_n_seconds")
                    val remoteImageUrlIndex = getColumnIndexOrThrow(statement, "remote_image_url")
                    val remoteUrlVersionIndex = getColumnIndexOrThrow(statement, "remote_url_version")
                    val remoteUrlIndex = getColumnIndexOrThrow(statement, "remote_url")
                    val sizeMbIndex = getColumnIndexOrThrow(statement, "size_mb")
                    val titleIndex = getColumnIndexOrThrow(statement, "title")
                    val categoryIndex = getColumnIndexOrThrow(statement, "category")
                    val isHorizontalIndex = getColumnIndexOrThrow(statement, "isHorizontal")
                    games = ArrayList()
                    while (statement.step()) {
                        val name = statement.getText(nameIndex)
                        val position = statement.getLong(positionIndex).toInt()
                        val soundToggleType = statement.getLong(soundToggleTypeIndex).toInt()
                        val configType: Int? =
                            if (statement.isNull(configTypeIndex)) null else statement.getLong(configTypeIndex).toInt()
                        val useWideViewPortValue: Int? =
                            if (statement.isNull(useWideViewPortIndex)) null else statement.getLong(useWideViewPortIndex).toInt()
                        // A NULL stays null, 0 gives false, and any other value gives true.
                        val useWideViewPort: Boolean? = if (useWideViewPortValue != null) useWideViewPortValue != 0 else null
                        val leaderboardId = if (statement.isNull(leaderboardIdIndex)) null else statement.getText(leaderboardIdIndex)
                        val section = if (statement.isNull(sectionIndex)) null else statement.getText(sectionIndex)
                        // The same all-eight-NULL rule decides whether this row has an ad rule.
                        val adRule: AdInGameRule?
                        if (statement.isNull(hasRewardedVideoIndex) && statement.isNull(eachNSecondsIndex) &&
                            statement.isNull(eachNLevelsIndex) && statement.isNull(eachNScoresIndex) &&
                            statement.isNull(minimumLevelIndex) && statement.isNull(minimumTimePlayedIndex) &&
                            statement.isNull(gameFinishedAdIndex) && statement.isNull(jsPopupEachNSecondsIndex)
                        ) {
                            adRule = null
                        } else {
                            val hasRewardedVideo = statement.getLong(hasRewardedVideoIndex).toInt() != 0
                            val eachNSeconds = if (statement.isNull(eachNSecondsIndex)) null else statement.getLong(eachNSecondsIndex).toInt()
                            val eachNLevels = if (statement.isNull(eachNLevelsIndex)) null else statement.getLong(eachNLevelsIndex).toInt()
                            val eachNScores = if (statement.isNull(eachNScoresIndex)) null else statement.getLong(eachNScoresIndex).toInt()
                            val minimumLevel = statement.getLong(minimumLevelIndex).toInt()
                            val minimumTimePlayed = statement.getLong(minimumTimePlayedIndex).toInt()
                            val gameFinishedAd = statement.getLong(gameFinishedAdIndex).toInt()
                            val jsPopupEachNSeconds =
                                if (statement.isNull(jsPopupEachNSecondsIndex)) null else statement.getLong(jsPopupEachNSecondsIndex).toInt()
                            adRule = AdInGameRule(
                                hasRewardedVideo, eachNSeconds, eachNLevels, eachNScores,
                                minimumLevel, minimumTimePlayed, gameFinishedAd, jsPopupEachNSeconds
                            )
                        }
                        // A row with only remote_image_url set gets a RemoteGameInfo with a null
                        // remoteUrl.
                        val remoteInfo: RemoteGameInfo?
                        if (statement.isNull(remoteImageUrlIndex) && statement.isNull(remoteUrlVersionIndex) &&
                            statement.isNull(remoteUrlIndex) && statement.isNull(sizeMbIndex)
                        ) {
                            remoteInfo = null
                        } else {
                            val remoteImageUrl = if (statement.isNull(remoteImageUrlIndex)) null else statement.getText(remoteImageUrlIndex)
                            val remoteUrl: RemoteUrl?
                            if (statement.isNull(remoteUrlVersionIndex) && statement.isNull(remoteUrlIndex) && statement.isNull(sizeMbIndex)) {
                                remoteUrl = null
                            } else {
                                val version = statement.getLong(remoteUrlVersionIndex).toInt()
                                val url = statement.getText(remoteUrlIndex)
                                val sizeMb = statement.getDouble(sizeMbIndex)
                                remoteUrl = RemoteUrl(version, url, sizeMb)
                            }
                            remoteInfo = RemoteGameInfo(remoteUrl, remoteImageUrl)
                        }
                        // Display info is absent only if title, category and isHorizontal are all
                        // NULL.
                        val displayInfo: GameDisplayInfo?
                        if (statement.isNull(titleIndex) && statement.isNull(categoryIndex) && statement.isNull(isHorizontalIndex)) {
                            displayInfo = null
                        } else {
                            val title = statement.getText(titleIndex)
                            val category = statement.getText(categoryIndex)
                            val isHorizontal = statement.getLong(isHorizontalIndex).toInt() != 0
                            displayInfo = GameDisplayInfo(title, category, isHorizontal)
                        }
                        games.add(
                            GameEntity(
                                name, position, adRule, remoteInfo, displayInfo,
                                soundToggleType, configType, useWideViewPort, leaderboardId, section
                            )
                        )
                    }
                } finally {
                    statement.close()
                }
                // The list holds one entity per table row, in position order.
                games
            }
            // This branch passes the connection to readConfiguredGames, which does the cast and
            // returns only rows with configType set.
            13 -> readConfiguredGames(arg)
            14 -> {
                val connection = arg as SQLiteConnection
                // Removes all games rows, with no WHERE clause.
                val statement = connection.prepare("DELETE FROM games")
                try {
                    // A single step executes the delete.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            15 -> {
                val connection = arg as SQLiteConnection
                // There is no ORDER BY, so the result keeps whatever order SQLite returns.
                val statement = connection.prepare("SELECT * FROM offline_games_interstitial")
                val interstitials: ArrayList<OfflineGamesInterstitial>
                try {
                    // The four columns are resolved once before stepping, and a missing column
                    // throws before any row is read.
                    val versionIndex = getColumnIndexOrThrow(statement, "version")
                    val urlIndex = getColumnIndexOrThrow(statement, "url")
                    val actionUrlIndex = getColumnIndexOrThrow(statement, "actionUrl")
                    val showDailyLimitIndex = getColumnIndexOrThrow(statement, "showDailyLimit")
                    interstitials = ArrayList()
                    while (statement.step()) {
                        // version and showDailyLimit are narrowed from Long to Int; url and
                        // actionUrl are read as text without null checks.
                        val version = statement.getLong(versionIndex).toInt()
                        val url = statement.getText(urlIndex)
                        val actionUrl = statement.getText(actionUrlIndex)
                        val showDailyLimit = statement.getLong(showDailyLimitIndex).toInt()
                        interstitials.add(OfflineGamesInterstitial(version, url, actionUrl, showDailyLimit))
                    }
                } finally {
                    statement.close()
                }
                // The list is empty, not null, when the table has no rows.
                interstitials
            }
            16 -> {
                val connection = arg as SQLiteConnection
                // Clears the whole offline_games_interstitial table.
                val statement = connection.prepare("DELETE FROM offline_games_interstitial")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                // The branch returns Unit, like the other delete branches.
                Unit
            }
            19 -> {
                // The scope is only type-checked; the transition built below does not depend on
                // it.
                arg as AnimatedContentTransitionScope<*>
                // The incoming content fades and scales in over 220ms, starting after a 150ms
                // delay. That delay equals the exit duration, so the new content begins just as
                // the old one has faded out, and the whole swap takes 370ms.
                val enter = fadeIn(tween(220, delayMillis = 150)) + scaleIn(tween(220, delayMillis = 150))
                // The outgoing content only fades, over 150ms, with no scaling.
                val exit = fadeOut(tween(150))
                // togetherWith pairs the enter and exit into the ContentTransform that the
                // animated content uses.
                enter togetherWith exit
            }
            else -> {
                // Every index without its own branch ends up here, so an unknown index runs this
                // semantics setting rather than failing. It does still require a
                // SemanticsPropertyReceiver argument.
                val receiver = arg as SemanticsPropertyReceiver
                receiver.testTagsAsResourceId = true
                Unit
            }
        }
    }
}
