/*
 * Tests the Library sub-menu reached from a home row. It checks the title, three rows and a
 * counter badge, which activity each row starts, loading when the cached menu file is deleted, and
 * the error view when the device is offline. openLibrary signs in, clicks the Library home row and
 * builds the MenuManagerActivity from the Intent that click started.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MenuManagerActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuManagerActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Opens the Library sub-menu from the home screen. */
    private MenuManagerActivity openLibrary() {
        DashboardActivity dashboard = Screens.signIn();
        RecyclerView home = dashboard.findViewById(R.id.recycler_home);
        // The Library row is found by its text, so the home list must already hold its five rows.
        waitFor(() -> home.getAdapter().getItemCount() == 5);
        Screens.rowWithText(home, R.id.tv_title, "Library").findViewById(R.id.rl_main).performClick();
        return Screens.next(dashboard, MenuManagerActivity.class);
    }

    private static RecyclerView rows(MenuManagerActivity menu) {
        RecyclerView list = menu.findViewById(R.id.recycler_course);
        // The Library menu has three rows; any other count never meets the condition.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    @Test
    public void subMenuShowsItsItemsWithCountersAndRoutesThem() {
        waitFor(() -> true);
        MenuManagerActivity menu = openLibrary();
        assertEquals("Library", ((TextView) menu.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = rows(menu);
        // The counter badge appears after the rows are shown, so the test waits for it before
        // clicking.
        waitFor(() -> Screens.rowWithText(list, R.id.tv_title, "Field guide").findViewById(R.id.rel_notification_2).getVisibility() == View.VISIBLE);

        Screens.rowWithText(list, R.id.tv_title, "Field guide").findViewById(R.id.rl_main).performClick();
        Intent article = shadowOf(menu).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        // From this menu an article gets a plain "id" string and conditionID "3", not the
        // serialized home row used on the home screen.
        assertEquals("33", article.getStringExtra("id"));
        assertEquals("3", article.getStringExtra("conditionID"));

        Screens.rowWithText(list, R.id.tv_title, "Foundations of Selling").findViewById(R.id.rl_main).performClick();
        // The same course appears here and on the home list, and opens CourseTopicActivity from
        // both.
        assertEquals(CourseTopicActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheCachedMenuItLoadsFromTheServerAndOfflineShowsTheError() {
        MenuManagerActivity cached = openLibrary();
        // Keeping the Intent lets the same extras rebuild the screen twice below.
        Intent intent = cached.getIntent();
        // With FILE_MENU_LIST gone, the next screen must get its three rows without that file.
        Utility.getInstance().deleteFile(context(), Constants.getInstance().FILE_MENU_LIST);

        MenuManagerActivity loaded = Robolectric.buildActivity(MenuManagerActivity.class, intent).setup().get();
        assertEquals(3, rows(loaded).getAdapter().getItemCount());
        // Once the rows are loaded, the page loader is hidden again.
        assertEquals(View.GONE, loaded.findViewById(R.id.page_loader).getVisibility());
        waitFor(() -> Screens.rowWithText(rows(loaded), R.id.tv_title, "Field guide").findViewById(R.id.rel_notification_2).getVisibility() == View.VISIBLE);

        // Going offline before the third build makes that screen show error_view, whose txt_label
        // holds internet_error_msg. The setting stays in force for the rest of this test.
        Screens.setOnline(false);
        MenuManagerActivity offline = Robolectric.buildActivity(MenuManagerActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.error_view).getVisibility());
        assertEquals(context().getString(R.string.internet_error_msg), ((TextView) offline.findViewById(R.id.error_view).findViewById(R.id.txt_label)).getText().toString());
    }
}
