/*
 * Tests the dashboard's navigation drawer and the screens around it. It checks which activity each
 * drawer row starts and with what "from" extra, that the offline row swaps in a fragment, and that
 * My Messages is hidden for an account with a blank device. It also covers the favourites popup,
 * its disabled look after a payment failure, and the double-Back exit. Each test signs in through
 * Screens against a fresh BackendRule and reads started Intents from the dashboard's Robolectric
 * shadow instead of running the next screen.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MyMessagesActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MyProfileActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SelectLanguageActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SettingsActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SubscriptionsActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.fragments.OfflineHomeFragment;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void eachDrawerRowOpensItsScreen() {
        DashboardActivity dashboard = Screens.signIn();
        // Each row holds a label resource, the activity expected, and the expected "from" extra.
        // null expects getStringExtra to return null. Help, About us and Legal all go to
        // ArticleDetailActivity and differ only in this extra, which is the row's own localized
        // label.
        Object[][] rows = {
                {R.string.my_messages, MyMessagesActivity.class, null},
                {R.string.my_profile, MyProfileActivity.class, null},
                {R.string.settings, SettingsActivity.class, null},
                {R.string.subscriptions, SubscriptionsActivity.class, null},
                {R.string.Change_language, SelectLanguageActivity.class, null},
                {R.string.help, ArticleDetailActivity.class, context().getString(R.string.help)},
                {R.string.about_us, ArticleDetailActivity.class, context().getString(R.string.about_us)},
                {R.string.legal, ArticleDetailActivity.class, context().getString(R.string.legal)},
        };
        // getNextStartedActivity consumes one Intent per call, so one click per pass keeps each
        // Intent paired with its row. A row that starts nothing leaves intent null, and
        // getComponent then throws.
        for (Object[] row : rows) {
            Screens.clickDrawerRow(dashboard, label((Integer) row[0]));
            Intent intent = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            assertEquals(row[2], intent.getStringExtra("from"));
        }

        // Offline mode starts no activity; the check is on the fragment now in frame_container.
        Screens.clickDrawerRow(dashboard, label(R.string.offline_mode));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OfflineHomeFragment);
    }

    @Test
    public void myMessagesIsOnlyForUsersWithNotifications() {
        // The change is made before signIn so that the drawer is built from it. My Profile is
        // still checked so an empty drawer can't pass the first assertion.
        backend.user(3).addProperty("device", "");
        DashboardActivity dashboard = Screens.signIn("busy@tellevan.example", "secret4");
        assertFalse(Screens.drawerRows(dashboard).contains(label(R.string.my_messages)));
        assertTrue(Screens.drawerRows(dashboard).contains(label(R.string.my_profile)));
    }

    @Test
    public void popupFavouritesOpenTheirItem() {
        DashboardActivity dashboard = Screens.signIn();
        // Waits until the file named by FILE_CACHE_JSON exists, so the popup is opened only after
        // sign-in has stored its data.
        waitFor(() -> Utility.getInstance().isFileCreated(context(), Constants.getInstance().FILE_CACHE_JSON));
        dashboard.findViewById(R.id.content).findViewById(R.id.iv_right).performClick();
        View popup = Screens.topWindow(dashboard);
        RecyclerView favourites = popup.findViewById(R.id.recycler_popup);
        // The signed-in account has two favourites, and the Home row stays visible while no
        // payment failure is recorded.
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rl_home).getVisibility());

        // Clicking a favourite starts a new dashboard carrying the item as the "itemType" extra
        // (id "11") and finishes the current one.
        Screens.rowWithText(favourites, R.id.txt_name, "Foundations of Selling").findViewById(R.id.ll_main).performClick();
        Intent home = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("11", ((HomeListBean.HomeList) home.getSerializableExtra("itemType")).getId());
        assertTrue(dashboard.isFinishing());
        // The new dashboard goes straight on to the favourite's screen.
        DashboardActivity next = Robolectric.buildActivity(DashboardActivity.class, home).setup().get();
        // Id "11" is the same item that HomeFragmentTest opens as a course, so the new dashboard's
        // first started Intent is CourseTopicActivity.
        assertEquals(CourseTopicActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentFailureGreysTheFavouritesAndHidesHome() {
        DashboardActivity dashboard = Screens.signIn();
        waitFor(() -> Utility.getInstance().isFileCreated(context(), Constants.getInstance().FILE_CACHE_JSON));
        // The preference is set after the cache exists. The popup view is then built straight from
        // Utility instead of by a click, so the view is made with the failure flag already set.
        Utility.getInstance().setPreference(context(), Constants.getInstance().PREF_PAYMENT_FAILURE, "1");
        View popup = Utility.getInstance().getPopulatePopupView(dashboard, dashboard.findViewById(R.id.rl_dim_layout)).getContentView();

        RecyclerView favourites = popup.findViewById(R.id.recycler_popup);
        // The disabled look is checked as a plain ColorDrawable background; any other drawable
        // fails the cast.
        assertEquals(ContextCompat.getColor(context(), R.color.disabled), ((ColorDrawable) favourites.getBackground()).getColor());
        assertEquals(View.GONE, popup.findViewById(R.id.rl_home).getVisibility());
        assertFalse(Screens.row(favourites, 0).findViewById(R.id.ll_main).isEnabled());
    }

    @Test
    public void aSecondBackWithinTwoSecondsExits() {
        DashboardActivity dashboard = Screens.signIn();
        // The first Back only shows the app_exit_msg snackbar and keeps the activity. The second
        // call comes straight after, inside the exit window, and finishes it.
        dashboard.onBackPressed();
        assertEquals(label(R.string.app_exit_msg), Screens.snackbar(dashboard));
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
