package app.games

import dao.insertGames
import games.GameEntity

suspend fun insertGames(repository: GamesDao, games: List<GameEntity>) {
    repository.insertGames(games)
}
