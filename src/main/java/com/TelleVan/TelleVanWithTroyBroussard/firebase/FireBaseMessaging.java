/*
 * Receives Firebase data messages and turns their "title" and "body" entries into a system
 * notification. onMessageReceived posts only when a title is present. On Android 8.0 and later it
 * first creates a high-importance channel named after the app. It always uses notification id 1,
 * so each new message replaces the one before. sendNotification builds a fuller notification with
 * sound, lights, vibration, big-text style and a caller-supplied tap intent, and posts it under an
 * id from Utility.generateUniqueID instead of a fixed one.
 */
package com.TelleVan.TelleVanWithTroyBroussard.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FireBaseMessaging extends FirebaseMessagingService {
    private Intent intent;
    private PendingIntent pendingIntent;
    private TaskStackBuilder stackBuilder;

    /**
     * Initialised at construction; the service is itself a Context, and this is what the
     * notification builder and manager receive.
     */
    private Context mContext  = this;

    private static final String TAG = FireBaseMessaging.class.getSimpleName();



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Data payload only; a key absent from the message comes back as null.
        Map<String, String> paramsReceived = remoteMessage.getData();
        String title = paramsReceived.get("title");
        String msg = paramsReceived.get("body");
        // String.valueOf turns a null title into the text "null", so this log never throws.
        Log.i("MyActivity", String.valueOf(title));
        // The body is not checked, so a message with a title and no body still posts, with a null
        // content text.
        if (title != null) {
            String channelId = getString(R.string.app_name);
            // Channels exist only from Android 8.0; creating one whose id already exists keeps its
            // importance, so calling this on every message is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager channelManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                channelManager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, channelId);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(4);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
            // Fixed id 1: posting again replaces the earlier notification rather than adding
            // another.
            notificationManager.notify(1, mBuilder.build());
        }
    }

    /**
     * Posts title and body as an auto-cancelling notification that opens resultIntent when tapped.
     */
    private void sendNotification(String title, String body, PendingIntent resultIntent) {
        String CHANNEL_ID = getString(R.string.app_name);
        int Notification_Id_unique = 0;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            String name = getString(R.string.app_name);
            String Description = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(Description);
            // On Android 8.0 and later the channel's sound, lights and vibration govern its
            // notifications, and the system keeps a channel's first settings, so edits here only
            // reach a channel not yet created.
            mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);
            mChannel.enableLights(true);
            mChannel.setLightColor(getColor(R.color.colorPrimary));
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);

        // Lollipop and later get the dedicated ic_notification small icon; earlier versions fall
        // back to the launcher icon.
        final int smallIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                R.mipmap.ic_notification : R.mipmap.ic_launcher;

        // The empty channel id given here is replaced by setChannelId(CHANNEL_ID) below, matching
        // the channel created above.
        Notification notification = new NotificationCompat.Builder(getApplicationContext(),"")
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(smallIcon)
                .setLargeIcon(icon)
                .setTicker(title)
                .setContentTitle(title) //Set the first line of text in the platform notification template.
                .setContentText(body) // Set the second line of text in the platform notification template.
                .setChannelId(CHANNEL_ID)
                .setContentIntent(resultIntent)
                .setVibrate(new long[0])
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title))
                .setAutoCancel(true).build();
        // Replaces the initial 0; a fresh id keeps this notification from replacing earlier ones
        // as long as generateUniqueID returns new values.
        Notification_Id_unique = Utility.getInstance().generateUniqueID();
        notificationManager.notify(Notification_Id_unique, notification);
    }

}
