/*
 * Posts a system notification for a pushed message on one high-importance channel. Each
 * notification gets its own id, so earlier ones stay in the shade. A tap sends a broadcast that
 * carries the action and its parameter, and the notification then removes itself.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lantavo.activity.R;
import com.lantavo.receiver.NotificationClickReceiver;

/**
 * System notifications for pushed messages, posted when no screen of the app is open.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "push";
    private static int lastId;

    /**
     * Posts a notification whose tap broadcasts the action and actionParam to
     * NotificationClickReceiver, as a tap on the in-app banner does.
     */
    public static void showNotification(Context context, String title, String content, String actionParam, String action) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 on, and creating an existing channel again is
        // allowed, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.user_setting_notification), NotificationManager.IMPORTANCE_HIGH));
        }
        // The id is both the notification id and the PendingIntent request code. Intents that
        // differ only in extras count as equal, so without distinct codes FLAG_UPDATE_CURRENT
        // would overwrite an earlier notification's action. The first call gives 1.
        int id = ++lastId;
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.putExtra("action", action);
        intent.putExtra("actionParam", actionParam);
        PendingIntent tap = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
