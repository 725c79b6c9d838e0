/*
 * Stand-in for Pusher Beams (com.pusher.pushnotifications): Pusher's servers can't be had here.
 * It keeps the instance id and the device interests this device subscribed to, and the listener
 * of the activity on screen, which a delivered message reaches while that activity is resumed.
 */
package com.pusher.pushnotifications;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the instance id and device interests only in static fields for this process and sends
 * nothing to a server, where Pusher Beams registers the device and syncs its interests; start
 * ignores its context.
 */
public class PushNotifications {

    private static String instanceId;
    private static final Set<String> deviceInterests = new HashSet<>();
    private static Activity visibleActivity;
    private static PushNotificationReceivedListener visibleListener;

    public static void start(Context context, String instanceId) {
        PushNotifications.instanceId = instanceId;
    }

    public static void addDeviceInterest(String interest) {
        if (instanceId == null) {
            throw new IllegalStateException("PushNotifications.start must be called first");
        }
        deviceInterests.add(interest);
    }

    public static Set<String> getDeviceInterests() {
        return new HashSet<>(deviceInterests);
    }

    public static void setOnMessageReceivedListenerForVisibleActivity(final Activity activity, PushNotificationReceivedListener listener) {
        visibleActivity = activity;
        visibleListener = listener;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity paused) {
                if (paused == activity) {
                    if (visibleActivity == activity) {
                        visibleActivity = null;
                        visibleListener = null;
                    }
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static PushNotificationReceivedListener getVisibleListener() {
        return visibleListener;
    }
}
