/*
 * Static helpers that each forward one call to an Android notification, view or file API. The
 * class is abstract, so it cannot itself be instantiated. The builder helpers change a single
 * setting on the caller's builder and return nothing, so callers go on using their own builder
 * reference.
 */
package app.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.autofill.AutofillId;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class NotificationUtils {
    public static Notification.Builder createBuilder(Context context, String channelId) {
        // This two-argument Notification.Builder constructor exists only from API 26.
        return new Notification.Builder(context, channelId);
    }

    public static void createChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }

    public static AutofillId autofillIdOf(View view) {
        return view.getAutofillId();
    }

    public static boolean replaceFile(File source, File target) {
        try {
            // REPLACE_EXISTING overwrites a target that already exists. Any IOException, including
            // one from a missing source, becomes false, while unchecked exceptions still propagate
            // to the caller.
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException exception) {
            return false;
        }
    }

    public static void clearBadgeIcon(Notification.Builder builder) {
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static void setGroupAlertDefault(Notification.Builder builder) {
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    public static void clearTimeout(Notification.Builder builder) {
        builder.setTimeoutAfter(0L);
    }
}
