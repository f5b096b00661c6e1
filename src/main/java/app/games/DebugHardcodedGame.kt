package app.games

import ads.AdInGameRule

data class DebugHardcodedGame(
    val name: String,
    val isHorizontal: Boolean,
    val adInGameRule: AdInGameRule
)
