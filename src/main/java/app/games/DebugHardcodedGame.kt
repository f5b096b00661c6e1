/*
 * Plain data holder pairing a game name and orientation with its ad rule.
 */
package app.games

import com.zalritro.games2020.ads.rules.model.AdInGameRule

data class DebugHardcodedGame(
    val name: String,
    val isHorizontal: Boolean,
    val adInGameRule: AdInGameRule
)
