/*
 * Robolectric tests of password recovery over four screens. The first takes the email, the second
 * offers a reset, the third takes the new password and the fourth ends the flow. One test walks
 * all four screens and then logs in with the new password, showing that the backend changed it.
 * The others open the login screen first, then build single recovery screens directly, and check
 * their snackbar messages. A last test checks that help links with no app to handle them leave
 * every screen open.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login;

import android.app.Application;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.ForgetPassword1Activity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.ForgetPassword2Activity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.ForgetPassword3Activity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.ForgetPassword4Activity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Each Screens.next call takes the activity that the previous screen started, so the chain
     * also checks the order of the screens.
     */
    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        LoginActivity login = Screens.openLogin();
        login.findViewById(R.id.lbl_forgotPass).performClick();
        ForgetPassword1Activity askReset = Screens.next(login, ForgetPassword1Activity.class);
        type(askReset, R.id.et_email_address, "learner@tellevan.example");
        askReset.findViewById(R.id.btn_account_recovery).performClick();

        ForgetPassword2Activity info = Screens.next(askReset, ForgetPassword2Activity.class);
        info.findViewById(R.id.btn_reset).performClick();
        ForgetPassword3Activity reset = Screens.next(info, ForgetPassword3Activity.class);
        type(reset, R.id.et_new_pwd, "brand-new");
        type(reset, R.id.et_confirm_password, "brand-new");
        reset.findViewById(R.id.btn_submit_reset).performClick();
        Screens.next(reset, ForgetPassword4Activity.class);

        // A new login screen is built directly, and a successful login with "brand-new" shows that
        // the reset reached the backend.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.logIn(again, "learner@tellevan.example", "brand-new");
        Screens.next(again, DashboardActivity.class);
    }

    /**
     * Empty input gives enter_email_msg and "not-an-email" gives enter_valid_email_msg. An address
     * with no account passes the form checks, and the screen then shows an alert titled "Account
     * recovery".
     */
    @Test
    public void emailChecksAndAnUnknownAccount() {
        Screens.openLogin();
        ForgetPassword1Activity askReset = Robolectric.buildActivity(ForgetPassword1Activity.class).setup().get();
        String[][] cases = {{"", context().getString(R.string.enter_email_msg)}, {"not-an-email", context().getString(R.string.enter_valid_email_msg)}};
        for (String[] check : cases) {
            type(askReset, R.id.et_email_address, check[0]);
            askReset.findViewById(R.id.btn_account_recovery).performClick();
            assertEquals(check[1], Screens.snackbar(askReset));
        }
        type(askReset, R.id.et_email_address, "nobody@tellevan.example");
        askReset.findViewById(R.id.btn_account_recovery).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Account recovery", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
     * when no activity matches the intent. The test passes only if none of the three screens is
     * finishing after its help link is tapped.
     */
    @Test
    public void theHelpLinkWithoutAMailAppLeavesEachScreenOpen() {
        Screens.openLogin();
        shadowOf((Application) context()).checkActivities(true);
        ForgetPassword1Activity askReset = Robolectric.buildActivity(ForgetPassword1Activity.class).setup().get();
        askReset.findViewById(R.id.txt_help_link).performClick();
        ForgetPassword2Activity info = Robolectric.buildActivity(ForgetPassword2Activity.class).setup().get();
        info.findViewById(R.id.txt_help).performClick();
        ForgetPassword4Activity done = Robolectric.buildActivity(ForgetPassword4Activity.class).setup().get();
        done.findViewById(R.id.txt_help).performClick();
        assertFalse(askReset.isFinishing() || info.isFinishing() || done.isFinishing());
    }

    /**
     * Same three checks and messages as the profile password dialog, but on this screen they
     * appear as snackbars. In order: empty fields, the five-character "short", and a pair that
     * differs.
     */
    @Test
    public void newPasswordChecks() {
        Screens.openLogin();
        ForgetPassword3Activity reset = Robolectric.buildActivity(ForgetPassword3Activity.class).setup().get();
        String[][] cases = {
                {"", "", context().getString(R.string.enter_new_pass_msg)},
                {"short", "short", context().getString(R.string.enter_valid_password_msg)},
                {"brand-new", "brand-old", context().getString(R.string.pass_not_match_msg)},
        };
        for (String[] check : cases) {
            type(reset, R.id.et_new_pwd, check[0]);
            type(reset, R.id.et_confirm_password, check[1]);
            reset.findViewById(R.id.btn_submit_reset).performClick();
            assertEquals(check[2], Screens.snackbar(reset));
        }
    }
}
