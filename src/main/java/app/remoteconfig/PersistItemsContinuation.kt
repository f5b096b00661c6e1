package app.remoteconfig

suspend fun RemoteConfigRepository.persistItems(itemList: List<GameItem?>) {
    // This replaces all stored items, so an empty list leaves none.
    itemsDao.deleteAll()
    itemsDao.insertAll(itemList)
}
