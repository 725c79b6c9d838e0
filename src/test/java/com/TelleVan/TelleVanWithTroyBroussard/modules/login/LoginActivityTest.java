/*
 * Robolectric tests of the login screen against the backend rule, one per outcome of a login
 * attempt. A successful login must store the session, prefetch three cache files, register a push
 * interest and keep the password out of the logs. Failing form checks, an offline device and a
 * wrong password must start no screen. Other tests cover an account signed in on another device, a
 * payment-failure account routed to article 44, remember-me restoring the form, and a
 * minimum-version check that blocks the app behind an update dialog.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pusher.pushnotifications.PushNotifications;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.pref;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * After login, user id "101", the private key of backend user 0, user type "0" and the
     * IsLoggedIn pref are stored. The test then waits until the menu, cache and offline-lessons
     * files exist. The push interest is the first 11 characters of the instance token in lower
     * case; for a token "ABCDEFGHIJKLMN…" that is "abcdefghijk".
     */
    @Test
    public void logInStoresTheSessionPrefetchesAndOpensTheDashboard() {
        LoginActivity login = Screens.openLogin();
        Screens.logIn(login, "learner@tellevan.example", "secret1");
        Screens.next(login, DashboardActivity.class);

        assertEquals("101", Constants.getInstance().getUserID());
        assertEquals(backend.user(0).get("private_key").getAsString(), Constants.getInstance().getPrivateKey());
        assertEquals("IsLoggedIn", pref("IsLoggedIn"));
        assertEquals("0", Constants.getInstance().getUserType());
        waitFor(() -> Utility.getInstance().isFileCreated(context(), Constants.getInstance().FILE_MENU_LIST)
                && Utility.getInstance().isFileCreated(context(), Constants.getInstance().FILE_CACHE_JSON)
                && Utility.getInstance().isFileCreated(context(), Constants.getInstance().FILE_OFFLINE_LESSONS));
        // Pusher Beams started with the instance id from getNotificationKeys, the device's interest added.
        assertTrue(PushNotifications.getDeviceInterests().contains(FirebaseInstanceId.getInstance().getToken().substring(0, 11).toLowerCase()));
        // The password travels in the request body, out of the request lines that logs keep.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("userLogin")));
        // The earlier check that some log line mentions userLogin keeps this from passing just
        // because nothing was logged.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.msg.contains("secret1")));
    }

    /**
     * The cases run in order on one screen: empty email, the incomplete "learner@", empty
     * password, and a five-character password, each with its own snackbar. Valid input while
     * offline then gives internet_error_msg, and no activity is started.
     */
    @Test
    public void formChecksStopTheLoginWithTheirMessage() {
        LoginActivity login = Screens.openLogin();
        String[][] cases = {
                {"", "secret1", context().getString(R.string.enter_email_msg)},
                {"learner@", "secret1", context().getString(R.string.enter_valid_email_msg)},
                {"learner@tellevan.example", "", context().getString(R.string.enter_password_msg)},
                {"learner@tellevan.example", "12345", context().getString(R.string.enter_valid_password_msg)},
        };
        for (String[] check : cases) {
            Screens.logIn(login, check[0], check[1]);
            assertEquals(check[2], Screens.snackbar(login));
        }
        Screens.setOnline(false);
        Screens.logIn(login, "learner@tellevan.example", "secret1");
        assertEquals(context().getString(R.string.internet_error_msg), Screens.snackbar(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * The alert title is "Login failed", and its message starts with the server's error text. No
     * session pref is written and no screen is started.
     */
    @Test
    public void wrongPasswordShowsTheServersErrorAndTheNextStartAsksAgain() {
        LoginActivity login = Screens.openLogin();
        Screens.logIn(login, "learner@tellevan.example", "wrong-password");

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog error = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Login failed", error.getTitle().toString());
        assertTrue(error.getMessage().toString().startsWith("The email or password is incorrect."));
        assertEquals("", pref("IsLoggedIn"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * This account gets a question first, and the session pref stays empty until it is answered.
     * The positive button then logs in as user id "104", the fourth backend record, and stores the
     * device's instance token on that record.
     */
    @Test
    public void signedInOnAnotherDeviceAsksThenTakesOverTheSession() {
        LoginActivity login = Screens.openLogin();
        Screens.logIn(login, "busy@tellevan.example", "secret4");

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are signed in on another device. Sign in here and sign out there?", shadowOf(question).getMessage().toString());
        assertEquals("", pref("IsLoggedIn"));
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Screens.next(login, DashboardActivity.class);
        assertEquals("104", Constants.getInstance().getUserID());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.user(3).get("device").getAsString());
    }

    /**
     * The locked account starts ArticleDetailActivity instead of the dashboard. The intent carries
     * id "44" and the login string as "from". The payment-failure pref is set to "1", and no user
     * info is stored.
     */
    @Test
    public void paymentFailureOpensTheArticleInsteadOfTheDashboard() {
        LoginActivity login = Screens.openLogin();
        Screens.logIn(login, "locked@tellevan.example", "secret3");

        // peekNextStartedActivity does not take the intent, so the getNextStartedActivity call
        // that follows still returns it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("44", next.getStringExtra("id"));
        assertEquals(context().getString(R.string.login), next.getStringExtra("from"));
        assertEquals("1", pref(Constants.getInstance().PREF_PAYMENT_FAILURE));
        assertEquals("", pref(Constants.getInstance().PREF_USER_INFO));
    }

    /**
     * Item 44's button2 is replaced with an empty array before the login screen opens. The article
     * still opens, and no button2Name extra is added.
     */
    @Test
    public void paymentFailureWithoutASecondButtonStillOpensTheArticle() {
        backend.backend.data.getAsJsonObject("items").getAsJsonObject("44").add("button2", new JsonArray());
        LoginActivity login = Screens.openLogin();
        Screens.logIn(login, "locked@tellevan.example", "secret3");

        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("44", next.getStringExtra("id"));
        assertNull(next.getStringExtra("button2Name"));
    }

    /**
     * The IsLoggedIn pref that the login set is removed before a new login screen is built. That
     * screen comes up with the email, password and checkbox restored.
     */
    @Test
    public void rememberMeFillsTheFormNextTime() {
        LoginActivity login = Screens.openLogin();
        ((CheckBox) login.findViewById(R.id.cb_remember_me)).setChecked(true);
        Screens.logIn(login, "learner@tellevan.example", "secret1");
        Screens.next(login, DashboardActivity.class);

        Utility.getInstance().removePreference(context(), "IsLoggedIn");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("learner@tellevan.example", ((EditText) again.findViewById(R.id.et_emailID)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_me)).isChecked());
    }

    /**
     * With a minimumVersion of "4.0" set on the backend, the dialog cannot be cancelled, hides its
     * negative button and labels the positive one with the update string. Tapping it opens base
     * URL + "downloadApk/40" and finishes the login screen.
     */
    @Test
    public void aRequiredUpdateBlocksTheAppUntilUpdated() {
        backend.backend.data.getAsJsonObject("app").addProperty("minimumVersion", "4.0");
        LoginActivity login = Screens.openLogin();

        // The dialog is matched as the androidx AlertDialog imported here, since its buttons are
        // read through that class.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(label(R.string.update), update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Constants.getInstance().getBaseUrl() + "downloadApk/40", store.getDataString());
        assertTrue(login.isFinishing());
    }

    /**
     * With the backend's default app data, no AlertDialog is the latest dialog once the login
     * screen is open.
     */
    @Test
    public void upToDateAppShowsNoUpdate() {
        Activity login = Screens.openLogin();
        assertNotNull(login);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
