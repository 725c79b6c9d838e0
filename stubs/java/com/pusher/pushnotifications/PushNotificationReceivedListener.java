/*
 * Stand-in for Pusher Beams' listener (com.pusher.pushnotifications): Pusher's servers can't be
 * had here.
 */
package com.pusher.pushnotifications;

import com.google.firebase.messaging.RemoteMessage;

public interface PushNotificationReceivedListener {
    void onMessageReceived(RemoteMessage remoteMessage);
}
