/*
 * Runs one of several zero-argument bodies, chosen by the kind number. They cover
 * shared-preferences and database construction plus single actions such as retention tracking,
 * status bar setup and starting a games load. Each branch casts the stored target to the type it
 * needs and returns the built object or Unit. Kinds outside 0 to 13 all run the last branch.
 */
package app.home

import analytics.EventWithParams
import analytics.NamedEvent
import analytics.SimpleEvent
import android.app.Activity
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.view.View
import com.zalritro.games2020.presentation.base.BaseActivity
import com.zalritro.games2020.storage.AppDatabase
import di.DatabaseModule
import gameplay.GameplayStorage
import games.GamesLoadJob
import games.GamesViewModel
import retention.DeviceIdStorage
import retention.RetentionStorage
import retention.RetentionTracker
import settings.SettingsStorage
import theme.ThemeColors
import theme.Themes
import utils.ContextUtils
import java.io.File

// Zero-argument function shared by several lambdas; [kind] selects which body runs.
class ProviderDispatcher(val target: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // The target function's result is discarded and Unit is returned.
            0 -> {
                (target as Function1<String, Any?>).invoke("")
                return Unit
            }
            1 -> return (target as F3.N_2).b()
            2 -> {
                val eventQueueHandler: androidx.lifecycle.z_2 = target as M3.g_2
                eventQueueHandler.lifecycle.a(M3.b_2(eventQueueHandler, 0))
                return Unit
            }
            3 -> {
                val adFormat = target as DatabaseModule
                val builder = P4.a_2.x(adFormat.context, "games_offline_database", AppDatabase::class.java)
                builder.i = true
                return builder.b() as AppDatabase
            }
            4 -> {
                val sharedPrefsBackupQueueProxy = target as Q3.h_2
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name is set and d is true; otherwise
                // the name is passed as given, which may be null. Files under noBackupFilesDir are
                // left out of Android's automatic backups.
                if (sharedPrefsBackupQueueProxy.b != null && sharedPrefsBackupQueueProxy.d) {
                    val context = sharedPrefsBackupQueueProxy.a
                    val noBackupFilesDir = context.noBackupFilesDir
                    val absolutePath = File(noBackupFilesDir, sharedPrefsBackupQueueProxy.b).absolutePath
                    helper = Q3.g_2(sharedPrefsBackupQueueProxy.a, absolutePath, T6.c_2(15), sharedPrefsBackupQueueProxy.c, sharedPrefsBackupQueueProxy.e)
                } else {
                    helper = Q3.g_2(sharedPrefsBackupQueueProxy.a, sharedPrefsBackupQueueProxy.b, T6.c_2(15), sharedPrefsBackupQueueProxy.c, sharedPrefsBackupQueueProxy.e)
                }
                // Write-ahead logging follows the g flag in both branches, and the helper is
                // returned without a database being opened here.
                helper.setWriteAheadLoggingEnabled(sharedPrefsBackupQueueProxy.g)
                return helper
            }
            // Mode 0 is Context.MODE_PRIVATE; kinds 5, 6, 8 and 11 each open their own named
            // preferences file.
            5 -> return (target as SettingsStorage).context.getSharedPreferences("settings", 0)
            6 -> return (target as DeviceIdStorage).context.getSharedPreferences("device_id_storage", 0)
            7 -> {
                val retentionTracker = target as RetentionTracker
                val calendarDayList = ArrayList<Int>()
                val storage = retentionTracker.storage
                val savedTime = storage.preferences.value.getLong("saved_time", 0L)
                val preferences = storage.preferences
                // A saved time of 0 means nothing was recorded yet, so the current time is stored
                // and no events are sent on this call.
                if (savedTime == 0L) {
                    preferences.value.edit().putLong("saved_time", System.currentTimeMillis()).apply()
                } else {
                    val dayFromHour = preferences.value.getLong("saved_time", 0L)
                    val seconds = (System.currentTimeMillis() - dayFromHour) / 1000
                    val sixty = 60L
                    // Elapsed whole days are truncated, so a time saved 3.5 days ago gives 3. A
                    // clock set before the saved time gives zero or a negative count, which sends
                    // nothing.
                    val daysFromHour = (seconds / sixty / sixty / 24).toInt()
                    val lastDayRemembered = preferences.value.getInt("sent_retention_event_day", 0)
                    // Sends an event for every tracked day passed since the last one sent.
                    if (daysFromHour > lastDayRemembered) {
                        var userId = lastDayRemembered + 1
                        if (userId <= daysFromHour) {
                            while (true) {
                                // Example: with day 1 last sent and 3 days elapsed, the loop
                                // covers days 2 and 3. Each of those days found in retentionDays
                                // sends "RetentionDay_N" as three event types.
                                if (RetentionTracker.retentionDays.contains(userId)) {
                                    val cacheFolderName = "RetentionDay_$userId"
                                    val analytics = retentionTracker.analytics
                                    analytics.track(EventWithParams(cacheFolderName, emptyMap()))
                                    analytics.track(SimpleEvent(cacheFolderName))
                                    analytics.track(NamedEvent(cacheFolderName))
                                    calendarDayList.add(userId)
                                }
                                if (userId == daysFromHour) {
                                    break
                                }
                                userId++
                            }
                        }
                        // The marker moves to the current day even when no day in the range was
                        // tracked, so skipped days are never revisited.
                        preferences.value.edit().putInt("sent_retention_event_day", daysFromHour).apply()
                    }
                }
                return Unit
            }
            8 -> return (target as RetentionStorage).context.getSharedPreferences("retention_storage", 0)
            9 -> {
                val view = target as View
                val context = ContextUtils.findActivity(view.context) as Activity
                val window = context.window
                val backgroundColor = (Themes.current() as ThemeColors).background()
                window.statusBarColor = s0.m.B(backgroundColor)
                val windowInsets = T6.c_2(view)
                val sdkInt = Build.VERSION.SDK_INT
                // The controller is picked by API level: 35 and above, 30 to 34, 26 to 29, or
                // below 26, so a device on API 33 gets M0.
                val controller = if (sdkInt >= 35) J1.N0_2(window, windowInsets) else if (sdkInt >= 30) J1.M0(window, windowInsets) else if (sdkInt >= 26) J1.L0_2(window, windowInsets) else J1.K0_2(window, windowInsets)
                controller.I(false)
                return Unit
            }
            10 -> return androidx.lifecycle.f0_2.g(target as androidx.lifecycle.s0_2)
            11 -> return (target as GameplayStorage).context.getSharedPreferences("gameplay_storage", 0)
            12 -> {
                val activity = target as BaseActivity
                return activity.baseViewModel.currentValue()
            }
            13 -> {
                (target as Z.X_2<Any?>).value = true
                return Unit
            }
            else -> {
                val gamesViewModel = target as GamesViewModel
                // Kind 14 and any unmatched kind build a GamesLoadJob for the view model, pass it
                // to Pa.G_2.z, then return Unit.
                Pa.G_2.z(androidx.lifecycle.f0_2.h(gamesViewModel), null, GamesLoadJob(gamesViewModel, null), 3)
                return Unit
            }
        }
    }
}
