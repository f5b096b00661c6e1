package app.util

import app.preferences.Preferences

/** The stored Int, 0 when the key is absent. */
fun Preferences.readInt(key: String): Int = getInt(key, 0)
