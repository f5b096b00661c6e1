/*
 * Suspending wrapper that hands a list of games to the DAO's insertGames.
 */
package app.games

import games.GameEntity

suspend fun insertGames(repository: GamesDao, games: List<GameEntity>) {
    repository.insertGames(games)
}
