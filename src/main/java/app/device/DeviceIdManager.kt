package app.device

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/** The id that the device's analytics payloads carry: made once and kept in the device_id_storage preferences. */
@Singleton
class DeviceIdManager @Inject constructor(@ApplicationContext private val context: Context) {
    fun getDeviceId(): String {
        val preferences = context.getSharedPreferences("device_id_storage", Context.MODE_PRIVATE)
        return preferences.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY, it).apply()
        }
    }

    private companion object {
        const val KEY = "device_id"
    }
}
