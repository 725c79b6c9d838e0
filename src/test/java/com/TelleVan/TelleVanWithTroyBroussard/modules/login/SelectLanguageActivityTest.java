/*
 * Drives SelectLanguageActivity under Robolectric, once on a first start reached from
 * SplashActivity and once from the dashboard drawer after sign-in. Both tests click the list's
 * second row, which the assertions tie to language id "2"; with that language, R.string.login
 * reads "Se connecter". The second test also deletes the cached menu file and then waits until
 * both it and the cache JSON file exist again, which shows that changing the language reloads the
 * cached content.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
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

import java.io.File;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.pref;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static RecyclerView languages(SelectLanguageActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_select_language);
        // The list is returned only once its adapter holds exactly two rows, so row 1 exists when
        // a test clicks it.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void firstStartChoosesALanguageLoadsItsLabelsAndGoesOnToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SelectLanguageActivity select = Screens.next(splash, SelectLanguageActivity.class);

        Screens.row(languages(select), 1).performClick();

        Screens.next(select, LoginActivity.class);
        assertEquals("2", pref(Constants.getInstance().PREF_LANGUAGE_ID));
        assertEquals("Se connecter", Screens.label(R.string.login));
    }

    @Test
    public void changingTheLanguageInsideTheAppRefreshesTheCachedContent() {
        DashboardActivity dashboard = Screens.signIn();
        File menu = new File(context().getFilesDir(), Constants.getInstance().FILE_MENU_LIST);
        waitFor(menu::exists);
        // With the file deleted first, the later exists() check can pass only if the file is
        // written again after the language change.
        menu.delete();

        Screens.clickDrawerRow(dashboard, Screens.label(R.string.Change_language));
        // Robolectric records an activity start instead of running it. The test therefore builds
        // SelectLanguageActivity from the recorded intent, which keeps any extras the dashboard
        // put in it.
        Intent intent = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity();
        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get();
        Screens.row(languages(select), 1).performClick();

        waitFor(() -> menu.exists() && Utility.getInstance().isFileCreated(context(), Constants.getInstance().FILE_CACHE_JSON));
        assertEquals("Se connecter", Screens.label(R.string.login));
    }
}
