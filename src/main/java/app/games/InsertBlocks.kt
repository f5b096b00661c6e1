package app.games

import androidx.sqlite.SQLiteConnection
import games.GameEntity

// Connection blocks that insert entities through a DAO's insert adapter
fun insertEntitiesBlock(dao: ContentDao, entities: Iterable<Any>): (SQLiteConnection) -> Unit = { _connection ->
    dao.insertAdapter.insert(_connection, entities)
}

fun insertGamesBlock(dao: GamesDao, games: List<GameEntity>): (SQLiteConnection) -> Unit = { _connection ->
    dao.insertAdapter.insert(_connection, games)
}
