/*
 * Handles push messages delivered through the Pusher push-notifications FCM service and routes
 * them by their "type" entry. Types "1" and "5" post a sticky "update_notifications" event and
 * open MyMessagesActivity with a Datum built from the payload. Type "2" posts a sticky
 * "force_logout" event and opens LoginActivity, and other messages open LoginActivity. Each path
 * that posts appends the title to the static notifications list and then calls sendNotification.
 * That method appends the body and shows every stored title and body in one inbox-style
 * notification, cancelling the one posted before; any exception is logged and dropped.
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
import androidx.core.content.ContextCompat;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.models.MessageEvent;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MyMessagesActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting.Datum;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.fcm.MessagingService;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NotificationsMessagingService extends MessagingService {

    private Context mContext  = this;
    /**
     * Holds titles and bodies in arrival order as pairs, a title at an even index followed by its
     * body. Static, so it persists across messages for the life of the process; nothing here
     * removes entries.
     */
    public static ArrayList<String> notifications = new ArrayList<>();
    /**
     * Id of the notification currently shown by sendNotification; 0 means none has been posted yet
     * in this process.
     */
    static int UniqueId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Data payload only; any key absent from the message comes back as null.
            Map<String, String> paramsReceived = remoteMessage.getData();
            String title = paramsReceived.get("title");
            String body = paramsReceived.get("body");
            String type = paramsReceived.get("type");
            String created_at = paramsReceived.get("created_at");
            String templateId = paramsReceived.get("push_notification_templates_id");
            String messageId = paramsReceived.get("messageid");


            Log.i("MyActivity", String.valueOf(type));


                PendingIntent intent = null;

                // A missing type falls to the final else, which posts even when the title is null
                // too.
                if (type != null) {

                    // Types "1" and "5" both open MyMessagesActivity with the unread message. "1"
                    // carries its id as the template id and "5" as the message id.
                    if (type.equalsIgnoreCase("1")) {

                        // Sticky, so a subscriber that registers later still receives the most
                        // recent event.
                        EventBus.getDefault().postSticky(new MessageEvent("update_notifications"));

                        Datum data =new Datum();

                        data.setDescription(body);
                        data.setTitle(title);
                        data.setCreatedAt(created_at);
                        // Integer.valueOf throws on a missing or non-numeric id; the catch below
                        // then drops the message, after the sticky event has already been posted.
                        data.setPushNotificationTemplatesId(Integer.valueOf(templateId));
                        data.setIsRead(0);
                        // Request code 0 with FLAG_UPDATE_CURRENT: a later message for the same
                        // activity updates the extras of the existing PendingIntent instead of
                        // making a new one.
                        intent = PendingIntent.getActivity(this, 0, new Intent(this, MyMessagesActivity.class).putExtra("data", data), PendingIntent.FLAG_UPDATE_CURRENT);

                        // Title first; sendNotification adds the body right after, keeping the
                        // title-body pairing of the list.
                        notifications.add(title);
                        sendNotification(title, body, intent);

                    } else if (type.equalsIgnoreCase("5")) {

                        EventBus.getDefault().postSticky(new MessageEvent("update_notifications"));

                        Datum data =new Datum();

                        data.setDescription(body);
                        data.setTitle(title);
                        data.setCreatedAt(created_at);
                        // Same as type "1" except the id comes from "messageid".
                        data.setPushNotificationTemplatesId(Integer.valueOf(messageId));
                        data.setIsRead(0);
                        intent = PendingIntent.getActivity(this, 0, new Intent(this, MyMessagesActivity.class).putExtra("data", data), PendingIntent.FLAG_UPDATE_CURRENT);


                        notifications.add(title);
                        sendNotification(title, body, intent);

                    } else if (type.equalsIgnoreCase("2")) {
                        // Posted before the notification, so listeners can react even if the user
                        // never taps it.
                        EventBus.getDefault().postSticky(new MessageEvent("force_logout"));

                        intent = PendingIntent.getActivity(this, 0, new Intent(this, LoginActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

                        notifications.add(title);
                        sendNotification(title, body, intent);


                    } else if (title != null) {
                        intent = PendingIntent.getActivity(this, 0, new Intent(this, LoginActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                        notifications.add(title);
                        sendNotification(title, body, intent);
                    }
                } else {
                    intent = PendingIntent.getActivity(this, 0, new Intent(this, LoginActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
                    notifications.add(title);
                    sendNotification(title, body, intent);
                }


        }catch (Exception e) {

            // Covers number parsing and notification errors alike; the message is dropped with
            // only its exception text logged.
            Log.i("MyActivity", String.valueOf(e.getMessage()));
        }


    }


    /**
     * Rebuilds one summary notification from the whole notifications list and shows it under a new
     * id.
     */
    private void sendNotification(String title, String body, PendingIntent resultIntent) {
        String CHANNEL_ID = getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            String name = getString(R.string.app_name);
            String Description = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(Description);
            mChannel.enableLights(true);
            mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);
            mChannel.setLightColor(getColor(R.color.colorPrimary));
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);
        final int smallIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                R.mipmap.ic_notification : R.mipmap.ic_launcher;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(smallIcon)
                .setLargeIcon(icon)
                .setTicker(title)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setColor(ContextCompat.getColor(this, R.color.audio_player_bg))
                .setContentTitle(title) //Set the first line of text in the platform notification template.
                .setContentText(body) // Set the second line of text in the platform notification template.
                .setChannelId(CHANNEL_ID)
                .setContentIntent(resultIntent)
                .setVibrate(new long[0])
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title))
                .setAutoCancel(true);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(CHANNEL_ID);
        // Completes the pair begun by the caller's title.
        notifications.add(body);
        // Walks the pairs newest first, adding title then body. Example: [t1, b1, t2, b2] has size
        // 4, so i = 2 adds t2 and b2, then i = 0 adds t1 and b1.
        for (int i = notifications.size() - 2; i >= 0; i -= 2) {
            inboxStyle.addLine(notifications.get(i));
            inboxStyle.addLine(notifications.get(i + 1));
        }
        // setStyle replaces the BigTextStyle set above, so the inbox list is what an expanded
        // notification shows.
        notificationBuilder.setStyle(inboxStyle);

        Notification notification = notificationBuilder.build();
        // Removes the previous summary so only one notification from this service is on screen;
        // skipped for the first one, while UniqueId is still 0.
        if(UniqueId != 0){
            notificationManager.cancel(UniqueId);
        }

        // Stored in the static field so the next call can cancel this notification.
        UniqueId = Utility.getInstance().generateUniqueID();
        notificationManager.notify(UniqueId, notification);
    }
}
