/*
 * Builds and posts the reminder notification each time the broadcast arrives. The notification
 * stays until it is tapped, and the tap clears it.
 */
package app.games.helpers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalritro.games2020.ClickOnLocalNotification;
import com.zalritro.games2020.R;

/**
 * The daily reminder: MainActivity's alarm fires here, and this posts the reminder on MainActivity's channel
 * "main_channel". Its tap opens ClickOnLocalNotification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent clickIntent = new Intent(context, ClickOnLocalNotification.class);
        // A receiver's context is not an activity, so starting an activity from it needs a new
        // task.
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder and
        // updates it. FLAG_IMMUTABLE sets its mutability, which Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "main_channel")
                .setSmallIcon(R.drawable.fireworks)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 1 makes a new reminder replace one that is still showing instead of adding
        // a second.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
