/*
 * Robolectric tests for how screens react when Screens.setOnline switches connectivity. Going
 * offline while a course or lessons screen is open sends it back to the dashboard, or to login
 * once the stored user id has been removed. Meanwhile the dashboard swaps in its offline home
 * fragment and shows the internet status bar. The lessons test also checks that the player field
 * is cleared when the connection drops, and that the offline screen shows its status bar after the
 * network returns.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.background;

import android.view.View;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.CourseScreens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.activities.OfflineMainActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.fragments.OfflineHomeFragment;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aScreenReturnsToTheDashboardOrToLoginWhenTheNetworkChanges() {
        DashboardActivity dashboard = Screens.signIn();
        CourseTopicActivity course = CourseScreens.openCourse(dashboard);
        Screens.setOnline(false);
        // Screens.next checks that the course screen started the dashboard after the connection
        // dropped.
        Screens.next(course, DashboardActivity.class);

        Screens.setOnline(true);
        // Removing the stored user id makes the next screen act as signed out, so losing the
        // network now leads to login and the login flag reads as empty.
        Utility.getInstance().removePreference(context(), Constants.getInstance().PREF_USER_ID);
        CourseTopicActivity signedOut = Robolectric.buildActivity(CourseTopicActivity.class).setup().get();
        Screens.setOnline(false);
        Screens.next(signedOut, LoginActivity.class);
        assertEquals("", pref(Constants.getInstance().PREF_IS_LOGIN));
    }

    @Test
    public void theDashboardGoesOfflineAndTheLessonsScreenStopsItsPlayers() {
        DashboardActivity dashboard = Screens.signIn();
        CourseLessonActivity lessons = CourseScreens.openTopic(dashboard, "Building rapport");
        // The player is created asynchronously; waiting for it means the later null check shows
        // the drop released it, not that it never existed.
        BackendRule.waitFor(() -> lessons.exoPlayer != null);

        Screens.setOnline(false);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OfflineHomeFragment);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.rl_internet_status).getVisibility());
        assertNull(lessons.exoPlayer);
        Screens.next(lessons, DashboardActivity.class);

        // Built while still offline, so the check covers the switch back to online, after which
        // the status bar is still visible.
        OfflineMainActivity offline = Robolectric.buildActivity(OfflineMainActivity.class).setup().get();
        Screens.setOnline(true);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.rl_internet_status).getVisibility());
    }
}
