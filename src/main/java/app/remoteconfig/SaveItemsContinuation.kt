/*
 * Inserts the given games without clearing the existing rows first.
 */
package app.remoteconfig

import games.GameEntity

suspend fun RemoteConfigRepository.saveItems(itemList: List<GameEntity>) {
    gamesDao.insertGames(itemList)
}
