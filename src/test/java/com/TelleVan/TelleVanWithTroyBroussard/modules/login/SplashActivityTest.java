/*
 * Tests the routes SplashActivity takes at start under Robolectric. With no stored language it
 * goes to SelectLanguageActivity, and with one it goes to LoginActivity. When the device is
 * offline or the backend is stopped, it stays on the splash and offers a retry. nextStarted waits
 * until the splash has asked to start an activity and then takes that intent, so each route test
 * checks the intent the splash itself produced. The assertions also check what the start leaves
 * behind: the saved UI settings file, the app id, the multi-language preference, and the loaded
 * labels.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SelectLanguageActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.SplashActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();

    private Intent nextStarted(Activity activity) {
        // peekNextStartedActivity leaves the intent in the shadow's queue, so the wait doesn't
        // consume it; getNextStartedActivity then removes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartOfMultiLanguageAppLoadsSettingsAndAsksForLanguage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(SelectLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SplashActivity", next.getStringExtra("from"));
        assertTrue(Utility.getInstance().isFileCreated(context, Constants.getInstance().FILE_UI_SETTINGS));
        // These values come from the settings answer; Api.uiSettings copies appId and isMultiLang
        // from its app data.
        assertEquals("40", Constants.getInstance().getAppID());
        assertEquals("1", Utility.getInstance().getPreference(context, Constants.getInstance().PREF_IS_MULTI_LANGUAGE));
    }

    @Test
    public void storedLanguageLoadsItsLabelsAndOpensLogin() {
        // A stored language id skips the language screen. With id "2", the cancel label loads as
        // "Annuler".
        Utility.getInstance().setPreference(context, Constants.getInstance().PREF_LANGUAGE_ID, "2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Annuler", Utility.getInstance().getCustomLabel(context.getString(R.string.cancel)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineWithNothingCachedStaysOnSplashWithRetry() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline to the app.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        TextView snackbarText = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please check your internet connection.", snackbarText.getText().toString());
        // Null means no activity start was asked for, so the splash stays on screen with its
        // snackbar.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void backendDownOffersRetry() {
        // With the backend stopped, the settings call fails and the splash shows
        // R.string.setting_app_msg in an alert instead of moving on.
        backend.backend.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context.getString(R.string.setting_app_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
