/*
 * Robolectric tests for incoming push messages. push builds a messaging intent from key/value
 * extras, checks that it resolves to the app's messaging service, runs that service and returns
 * the last notification posted; opens reads the intent a notification would start. Tests check
 * which screen each message type opens and that all messages share one notification listing the
 * history newest first. They also check that opening a message shows it and marks it read on the
 * backend, that a forced logout message ends the session, and that a message arriving while a
 * screen is up shows as an alert.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.firebase.NotificationsMessagingService;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MyMessagesActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting.Datum;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Delivers a message to the service that Android resolves for it within the app's package. */
    @SuppressWarnings("unchecked")
    private static Notification push(String... data) {
        // Limiting the intent to the app's package means resolution can only find the app's own
        // service for the messaging action.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context().getPackageName());
        // Arguments alternate key then value, so push("type", "1") becomes one extra, type=1; the
        // count must be even.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        // Resolving through the package manager checks the manifest registration as well as the
        // class, so the assert fails if the service is not declared for this action.
        String service = context().getPackageManager().resolveService(message, 0).serviceInfo.name;
        assertEquals(NotificationsMessagingService.class.getName(), service);
        try {
            // Starts with no flags and start id 1; the class name was just resolved, so
            // ClassNotFoundException is turned into a test failure.
            Robolectric.buildService((Class<? extends Service>) Class.forName(service), message).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> true);
        // The newest notification is the last in the shadow manager's list, so at least one must
        // have been posted.
        List<Notification> shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.get(shown.size() - 1);
    }

    private static Intent opens(Notification notification) {
        // The saved intent is the one the notification starts when tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachMessageTypeOpensItsScreenInOneGroupedNotification() {
        // Type 1 opens the messages screen with a Datum extra whose template id comes from
        // push_notification_templates_id; type 5 below fills the same field from messageid.
        Intent message = opens(push("type", "1", "title", "New lesson", "body", "Lesson 3 is out", "push_notification_templates_id", "7002", "created_at", "2026-12-17 09:00:00"));
        assertEquals(MyMessagesActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(Integer.valueOf(7002), ((Datum) message.getSerializableExtra("data")).getPushNotificationTemplatesId());

        Intent byId = opens(push("type", "5", "title", "Reminder", "body", "Call today", "messageid", "7003", "created_at", "2026-12-17 09:05:00"));
        assertEquals(Integer.valueOf(7003), ((Datum) byId.getSerializableExtra("data")).getPushNotificationTemplatesId());

        // Type 2, an unknown type 9 and a message with no type all open the login screen in this
        // test, which never signs in.
        assertEquals(LoginActivity.class.getName(), opens(push("type", "2", "title", "Signed out", "body", "Please log in again")).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), opens(push("type", "9", "title", "News", "body", "Hello")).getComponent().getClassName());
        Notification last = push("title", "Plain", "body", "No type");
        assertEquals(LoginActivity.class.getName(), opens(last).getComponent().getClassName());

        // One notification shows the whole history, newest first.
        assertEquals(1, shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // The grouped notification keeps its lines in the compat extras; at least ten are
        // expected, more than the five messages pushed here, with the latest title first.
        CharSequence[] lines = last.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES);
        assertTrue(lines.length >= 10);
        assertEquals("Plain", lines[0].toString());
    }

    @Test
    public void openingAPushedMessageShowsItAndMarksItRead() {
        Screens.signIn();
        // Building the messages screen from the notification's own intent shows the pushed message
        // in its fragment.
        Intent open = opens(push("type", "5", "title", "Update 3", "body", "News number 3 from your coach.", "messageid", "7003", "created_at", "2026-12-03 09:03:00"));
        MyMessagesActivity messages = Robolectric.buildActivity(MyMessagesActivity.class, open).setup().get();
        waitFor(() -> true);

        TextView title = messages.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder).getView().findViewById(R.id.title);
        assertEquals("Update 3", title.getText().toString());
        // Marking read happens on the backend asynchronously; the third entry of notification list
        // 101 is expected to flip isRead to 1.
        waitFor(() -> backend.backend.data.getAsJsonObject("notifications").getAsJsonArray("101").get(2).getAsJsonObject().get("isRead").getAsInt() == 1);
    }

    @Test
    public void aForcedLogoutMessageLogsTheUserOut() {
        DashboardActivity dashboard = Screens.signIn();
        // A type 2 message while signed in makes the dashboard start login and finish itself.
        push("type", "2", "title", "Signed out", "body", "Please log in again");
        Screens.next(dashboard, LoginActivity.class);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theScreenOnDisplayShowsAMessageThatArrives() {
        Screens.signIn();
        push("type", "9", "title", "Live session", "body", "Starting in 10 minutes");
        // The alert appears only after the service hands the message to the screen, so the test
        // waits until the latest dialog is a showing AlertDialog before reading its text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Starting in 10 minutes", message.getText().toString());
    }
}
