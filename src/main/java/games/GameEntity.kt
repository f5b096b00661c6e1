/*
 * Record joining a game's name, position and soundToggleType with optional ad rule, remote info,
 * display info, configType, leaderboard id and section.
 */
package games

import com.zalritro.games2020.ads.rules.model.AdInGameRule

data class GameEntity(
    val name: String,
    val position: Int,
    val adInGameRule: AdInGameRule?,
    val remoteGameInfo: RemoteGameInfo?,
    val gameDisplayInfo: GameDisplayInfo?,
    val soundToggleType: Int,
    val configType: Int?,
    val useWideViewPortAndOverviewMode: Boolean?,
    val leaderboardId: String?,
    val section: String?
)
