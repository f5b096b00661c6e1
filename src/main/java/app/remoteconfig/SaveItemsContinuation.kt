package app.remoteconfig

suspend fun RemoteConfigRepository.saveItems(itemList: List<GameItem?>) {
    // The list is passed on as given, null entries included.
    gamesDao.saveAll(itemList)
}
