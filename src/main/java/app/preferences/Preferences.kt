/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each single setter
 * opens its own editor and applies it, so several calls are several separate edits, while putAll
 * groups a whole map into one edit. getPreferences exposes the raw object for callers that need
 * listeners or other types.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's key-value settings (the default SharedPreferences). */
class Preferences(context: Context) {
    /**
     * The package name plus "_preferences" in private mode is the file the framework's default
     * preferences use, so values are shared with PreferenceManager.getDefaultSharedPreferences.
     */
    private val preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun getPreferences(): SharedPreferences = preferences

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getString(key: String, defaultValue: String): String? = preferences.getString(key, defaultValue)

    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun remove(key: String) = preferences.edit().remove(key).apply()

    /** Writes every value in one edit, each by its type (Int, Long, Boolean, String or a set of strings). */
    @Suppress("UNCHECKED_CAST")
    fun putAll(values: Map<String, Any>) {
        val editor = preferences.edit()
        // Values of any type not listed, such as Float or Double, are skipped without error, and
        // their keys keep their old values.
        values.forEach { (key, value) ->
            when (value) {
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is String -> editor.putString(key, value)
                is Set<*> -> editor.putStringSet(key, value as Set<String>)
            }
        }
        // One apply for the whole map: memory is updated at once, and the disk write runs in the
        // background.
        editor.apply()
    }
}
