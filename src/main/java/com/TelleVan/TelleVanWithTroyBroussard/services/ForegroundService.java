/*
 * Builds and posts the player notification from each start command's extras, then, if an icon URL
 * is given, loads it with Glide and reposts the same notification with the bitmap as large icon.
 * Each start replaces the previous notification and cancels any icon load still pending from the
 * last one. The service is never bound and stays in the foreground only while playback is running.
 */
package com.TelleVan.TelleVanWithTroyBroussard.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.activities.OfflineMainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the audio player notification (id 1) while audio plays. Its buttons broadcast
 * ACTION_SKIP_BACKWARD, ACTION_PLAY_PAUSE and ACTION_SKIP_FORWARD, and removing it broadcasts
 * ACTION_REMOVE, to the receiver of the screen named by the "name" extra, which a tap reopens.
 */
public class ForegroundService extends Service {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "audio_player";

    /**
     * Held so that the next start or onDestroy can cancel a load that has not finished.
     */
    private CustomTarget<Bitmap> iconTarget;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final boolean playWhenReady = intent.getBooleanExtra("playWhenReady", false);
        final String title = intent.getStringExtra("title");
        final String description = intent.getStringExtra("description");
        // An unknown or missing name yields null, and the notification is then built without a tap
        // action.
        final Class<?> screen = getScreen(intent.getStringExtra("name"));
        String icon = intent.getStringExtra("icon");
        if (iconTarget != null) {
            // Clearing cancels the earlier load, so a late bitmap cannot repost the previous
            // track's title over this one.
            Glide.with(getApplicationContext()).clear(iconTarget);
            iconTarget = null;
        }

        // Posted first without a bitmap so the notification shows at once; the icon, if any,
        // arrives later through the Glide target.
        startForeground(NOTIFICATION_ID, buildNotification(playWhenReady, title, description, screen, null));
        if (!playWhenReady) {
            // Paused: the notification stays but may be swiped away, which sends ACTION_REMOVE.
            stopForeground(false);
        }
        if (icon != null) {
            iconTarget = Glide.with(getApplicationContext()).asBitmap().load(icon).into(new CustomTarget<Bitmap>() {
                // Notifying with the same id replaces the posted notification, and since
                // only-alert-once is set, this repost makes no new sound or vibration.
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID,
                            buildNotification(playWhenReady, title, description, screen, resource));
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        // Not sticky: if the system kills the service, it is not recreated to rebuild the
        // notification.
        return START_NOT_STICKY;
    }

    private Notification buildNotification(boolean playWhenReady, String title, String description, Class<?> screen, Bitmap icon) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves it in place, so calling this on
            // every build is harmless; low importance means the notification posts without sound.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing only while playing, so a playing notification cannot be swiped away, while a
        // paused one can, which fires the delete intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(title)
                .setContentText(description)
                .setOngoing(playWhenReady)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDeleteIntent(action("ACTION_REMOVE", 3))
                .addAction(R.drawable.ic_play, getString(R.string.skip_backward), action("ACTION_SKIP_BACKWARD", 0))
                .addAction(playWhenReady ? R.drawable.pause_white : R.drawable.play_button_white, getString(R.string.play_pause), action("ACTION_PLAY_PAUSE", 1))
                .addAction(R.drawable.ic_play, getString(R.string.skip_forward), action("ACTION_SKIP_FORWARD", 2));
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        // Single-top plus clear-top brings an existing instance of the screen forward and drops
        // activities above it instead of stacking a new copy.
        if (screen != null) {
            Intent open = new Intent(this, screen);
            open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.setContentIntent(PendingIntent.getActivity(this, 4, open, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }

    /**
     * Each button gets its own request code, 0 to 3, and setPackage limits delivery to receivers
     * inside this app; FLAG_UPDATE_CURRENT reuses a matching PendingIntent rather than creating
     * another.
     */
    private PendingIntent action(String action, int requestCode) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Matches on the simple class name, so the "name" extra must equal one of the three names
     * exactly; any other value, including null, returns null.
     */
    private Class<?> getScreen(String name) {
        if (CourseLessonActivity.class.getSimpleName().equals(name)) {
            return CourseLessonActivity.class;
        } else if (ArticleDetailActivity.class.getSimpleName().equals(name)) {
            return ArticleDetailActivity.class;
        } else if (OfflineMainActivity.class.getSimpleName().equals(name)) {
            return OfflineMainActivity.class;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        if (iconTarget != null) {
            Glide.with(getApplicationContext()).clear(iconTarget);
            iconTarget = null;
        }
        // Passing true also removes the notification, covering the paused case where
        // stopForeground(false) left it showing.
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
