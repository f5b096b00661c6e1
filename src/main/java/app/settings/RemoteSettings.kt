package app.settings

import android.content.Context
import android.content.pm.ApplicationInfo

/** Build facts that settings depend on. */
class RemoteSettings(context: Context) {
    val isDebugBuild: Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
