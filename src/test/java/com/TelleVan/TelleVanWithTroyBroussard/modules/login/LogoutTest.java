/*
 * Checks under Robolectric that a signed-in user leaves the app in three ways: the drawer's logout
 * row, the dashboard's popup menu, and an answer carrying errorCode 99. Each test starts from
 * Screens.signIn(). The shared confirmAndCheckLoggedOut then accepts the confirmation dialog,
 * expects LoginActivity to open and the dashboard to finish, and checks that the stored user id
 * and the IsLoggedIn preference are empty. The two logouts the user starts also check that the
 * backend's record of the user has an empty private_key, which is what Api.logout writes.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Confirms the logout question and checks the session is gone, here and on the server. */
    private void confirmAndCheckLoggedOut(Activity activity) {
        // The dialog is waited for rather than read at once, because in the errorCode 99 case it
        // appears only after the dashboard's calls have been answered.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.next(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals("", Constants.getInstance().getUserID());
        assertEquals("", pref("IsLoggedIn"));
    }

    /**
     * Reads the backend's record of the first user. Api.logout sets its private_key to an empty
     * string, and Api.login sets it to a new random UUID.
     */
    private String serverKey() {
        return backend.user(0).get("private_key").getAsString();
    }

    @Test
    public void logoutFromTheDrawer() {
        DashboardActivity dashboard = Screens.signIn();
        Screens.clickDrawerRow(dashboard, Screens.label(R.string.logout));
        confirmAndCheckLoggedOut(dashboard);
        assertEquals("", serverKey());
    }

    @Test
    public void logoutFromThePopupMenu() {
        DashboardActivity dashboard = Screens.signIn();
        dashboard.findViewById(R.id.content).findViewById(R.id.iv_right).performClick();
        waitFor(() -> true);
        Screens.topWindow(dashboard).findViewById(R.id.rl_logout).performClick();
        confirmAndCheckLoggedOut(dashboard);
        assertEquals("", serverKey());
    }

    @Test
    public void anAnswerWithErrorCode99LogsTheUserOut() {
        // The sign-in's dashboard is left, so its late answers show no dialog of their own.
        Screens.signIn().finish();
        // The session ends on the server, e.g. by a login on another device.
        backend.user(0).addProperty("private_key", "another-session");

        // The new dashboard makes signed-in calls with the key saved at sign-in. That key no
        // longer equals the user's private_key, so Api answers with errorCode 99.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(Screens.context().getString(R.string.force_logout_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A dialog that is not cancelable can't be closed with back, so the user has to confirm
        // the logout to go on.
        assertTrue(!shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        confirmAndCheckLoggedOut(dashboard);
    }
}
