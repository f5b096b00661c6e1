package app.game.ui

/** The category a home tab shows; also sent with an opened game as its launch source. */
enum class GameCategory { ALL_GAMES, FAVORITES, ONE_PLAYER }
