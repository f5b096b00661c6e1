/*
 * Replaces all stored banners with the given list by deleting every row before inserting.
 */
package app.remoteconfig

import games.ServerBanner

suspend fun RemoteConfigRepository.persistItems(itemList: List<ServerBanner>) {
    bannersDao.deleteAll()
    bannersDao.insertAll(itemList)
}
