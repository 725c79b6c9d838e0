/*
 * Robolectric tests of fingerprint login. Before each test the fingerprint manager's shadow
 * reports hardware and one enrolled fingerprint. One test logs in with remember-me, accepts the
 * fingerprint offer and checks the stored prefs; a successful scan then closes the prompt and the
 * login screen moves on to the dashboard. The other test presets those prefs so the login screen
 * shows its fingerprint icon, and checks that a failed scan keeps the prompt open while a later
 * success logs in.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.FingerprintDialogActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Kept so that tests can fire authentication results after the screens are set up.
     */
    private ShadowFingerprintManager fingerprints;

    @Before
    public void enrolFingerprint() {
        // Shadow.extract returns Robolectric's shadow of the real system service, which lets the
        // test set what the hardware reports.
        fingerprints = Shadow.extract(context().getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        // One enrolled fingerprint, together with detected hardware, lets the app treat
        // fingerprint login as available.
        fingerprints.setDefaultFingerprints(1);
    }

    @Test
    public void afterLoginTheAppOffersFingerprintAndTheFingerprintThenLogsIn() {
        LoginActivity login = Screens.openLogin();
        ((CheckBox) login.findViewById(R.id.cb_remember_me)).setChecked(true);
        Screens.logIn(login, "learner@tellevan.example", "secret1");

        // Other dialogs may be the latest one first, so the wait also requires the txt_yes button,
        // which identifies the offer.
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.txt_yes).performClick();
        // Accepting the offer stores the enable flag as "1" and keeps the login email for later
        // fingerprint logins.
        assertEquals("1", pref(Constants.getInstance().PREF_IS_FINGERPRINT_ENABLE));
        assertEquals("learner@tellevan.example", pref(Constants.getInstance().PREF_TOUCH_ID_EMAIL));

        FingerprintDialogActivity prompt = Screens.next(login, FingerprintDialogActivity.class);
        fingerprints.authenticationSucceeds();
        // A successful scan must finish the prompt at once, with no further taps.
        assertTrue(prompt.isFinishing());

        // The login screen takes the touch_login event and logs in with the stored email and password.
        Screens.next(login, DashboardActivity.class);
    }

    @Test
    public void theFingerprintIconLogsInAndAWrongFingerKeepsAsking() {
        // These prefs are written before the login screen is created, so it reads them during
        // setup; with them the fingerprint icon is visible.
        Utility.getInstance().setPreference(context(), Constants.getInstance().PREF_AUTO_FILL, "1");
        Utility.getInstance().setPreference(context(), Constants.getInstance().PREF_IS_FINGERPRINT_ENABLE, "1");
        Utility.getInstance().setPreference(context(), Constants.getInstance().PREF_FINGERPRINT_FLAG, "1");
        Utility.getInstance().setPreference(context(), Constants.getInstance().PREF_TOUCH_ID_EMAIL, "learner@tellevan.example");
        Utility.getInstance().setPreference(context(), Constants.getInstance().PREF_TOUCH_ID_PASSWORD, "secret1");
        LoginActivity login = Screens.openLogin();
        View icon = login.findViewById(R.id.iv_fingerprint);
        assertEquals(View.VISIBLE, icon.getVisibility());

        icon.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Robolectric records started activities without running them, so the prompt is built from
        // the captured intent.
        ActivityController<FingerprintDialogActivity> prompt = Robolectric.buildActivity(FingerprintDialogActivity.class, intent).setup();
        fingerprints.authenticationFails();
        // A failed scan shows the fingerprint_not_recognized label in the status text.
        assertEquals(Screens.label(R.string.fingerprint_not_recognized), ((android.widget.TextView) prompt.get().findViewById(R.id.tv_status)).getText().toString());
        assertTrue(!prompt.get().isFinishing());
        fingerprints.authenticationSucceeds();
        // The prompt is taken through pause, stop and destroy by hand, as a closing screen would
        // be.
        prompt.pause().stop().destroy();

        Screens.next(login, DashboardActivity.class);
    }
}
