package app.download2

import app.game.model.Game

/**
 * Maps each id to a game, checking games before fallbackGames; ids found in neither list are
 * dropped.
 */
fun matchGamesById(ids: List<String>, fallbackGames: List<Game>, games: List<Game>): List<Game> =
    ids.mapNotNull { id -> games.find { id == it.id } ?: fallbackGames.find { id == it.id } }
