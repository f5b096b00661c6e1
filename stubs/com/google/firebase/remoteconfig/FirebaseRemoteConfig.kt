// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry does not serve.
// Only the members the app calls. fetchAndActivate reads the fetched values from the JSON object in the file that
// the system property "firebase.remoteconfig.file" names (a string value as it is, any other value as its JSON
// text); without that file the fetch fails, as an offline fetch does. getAll returns the activated values.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import org.json.JSONObject

class FirebaseRemoteConfig private constructor() {
    private var activated: Map<String, FirebaseRemoteConfigValue> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun ensureInitialized(): Task<FirebaseRemoteConfigInfo> = Tasks.forResult(object : FirebaseRemoteConfigInfo {})

    fun fetchAndActivate(): Task<Boolean> = try {
        val path = System.getProperty(FILE_PROPERTY) ?: throw FirebaseRemoteConfigException("$FILE_PROPERTY is not set")
        val json = JSONObject(File(path).readText())
        activated = json.keys().asSequence().associateWith { key ->
            Value(json.get(key).let { if (it is String) it else it.toString() })
        }
        Tasks.forResult(true)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun getAll(): Map<String, FirebaseRemoteConfigValue> = HashMap(activated)

    private class Value(private val value: String) : FirebaseRemoteConfigValue {
        override fun asString(): String = value

        override fun asLong(): Long =
            value.trim().toLongOrNull() ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")

        override fun asBoolean(): Boolean = when (value.trim().lowercase()) {
            "1", "true", "t", "yes", "y", "on" -> true
            "0", "false", "f", "no", "n", "off", "" -> false
            else -> throw IllegalArgumentException("[Value: $value] cannot be interpreted as a boolean.")
        }
    }

    companion object {
        const val FILE_PROPERTY = "firebase.remoteconfig.file"

        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}

interface FirebaseRemoteConfigValue {
    fun asString(): String

    fun asLong(): Long

    fun asBoolean(): Boolean
}

interface FirebaseRemoteConfigInfo

class FirebaseRemoteConfigException(message: String) : Exception(message)

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 43200L

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder = apply { minimumFetchIntervalInSeconds = duration }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
