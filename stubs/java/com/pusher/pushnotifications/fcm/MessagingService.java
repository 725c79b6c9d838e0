/*
 * Stand-in for Pusher Beams' messaging service (com.pusher.pushnotifications.fcm): a delivered
 * message reaches the listener of the activity on screen, if one is set, and the service's own
 * onMessageReceived.
 */
package com.pusher.pushnotifications.fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            PushNotificationReceivedListener listener = PushNotifications.getVisibleListener();
            if (listener != null) {
                listener.onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
