package app.remoteconfig

/** Passed to RemoteConfigRepository (adLibraryMapper); no member of it is read. */
class ConfigValueHolder
