/*
 * Tests the home list inside the dashboard. It checks the row counters and course progress, that
 * progress changes after a pull-to-refresh once the backend's completed lessons change, which
 * activity each row type starts with which extras, and that opening an article clears its counter
 * on the next refresh. The helpers wait for the five-row list, find a row by its title text, then
 * read or click inside it, so they only work after Screens.signIn. Tests change backend.user(0)
 * directly: changes made before signIn are seen on first load, and later ones only after
 * pullToRefresh.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MenuManagerActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Waits for exactly five rows; a menu of any other size never meets the condition.
     */
    private static RecyclerView homeList(DashboardActivity dashboard) {
        RecyclerView list = dashboard.findViewById(R.id.recycler_home);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        return list;
    }

    private static View homeRow(DashboardActivity dashboard, String title) {
        return Screens.rowWithText(homeList(dashboard), R.id.tv_title, title);
    }

    /**
     * Returns the badge number only while rel_notification_2 is VISIBLE. A hidden badge reads as
     * "", which the tests use to mean no counter.
     */
    private static String counter(DashboardActivity dashboard, String title) {
        View row = homeRow(dashboard, title);
        return row.findViewById(R.id.rel_notification_2).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.notification_count_2)).getText().toString() : "";
    }

    /**
     * Clicks the row's rl_main view and returns the Intent this started, or null if none.
     */
    private Intent open(DashboardActivity dashboard, String title) {
        homeRow(dashboard, title).findViewById(R.id.rl_main).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheMenuWithProgressAndCountersAndRefreshes() {
        DashboardActivity dashboard = Screens.signIn();
        waitFor(() -> "1".equals(counter(dashboard, "Welcome to the programme")));
        assertEquals("3", counter(dashboard, "Library"));
        // No lessons are completed yet, so the course bar starts at 0.
        ProgressBar progress = homeRow(dashboard, "Foundations of Selling").findViewById(R.id.progressbar);
        assertEquals(0, progress.getProgress());

        // The user completes a lesson elsewhere; pulling to refresh shows the new progress.
        JsonObject learner = backend.user(0);
        // Marks lesson "1111" completed on the backend. The screen only sees this after the
        // refresh, when the bar goes from 0 to 25.
        JsonArray completed = new JsonArray();
        completed.add("1111");
        learner.add("completed", completed);
        Screens.pullToRefresh(dashboard.findViewById(R.id.refresh));
        // The row and bar are looked up again inside the lambda, because the views found before
        // the refresh may have been rebound.
        waitFor(() -> ((ProgressBar) homeRow(dashboard, "Foundations of Selling").findViewById(R.id.progressbar)).getProgress() == 25);
    }

    @Test
    public void eachRowOpensTheScreenItsTypeSays() {
        // Set before signIn so the very first load already counts lesson "1211".
        JsonArray completed = new JsonArray();
        completed.add("1211");
        backend.user(0).add("completed", completed);
        DashboardActivity dashboard = Screens.signIn();
        waitFor(() -> "1".equals(counter(dashboard, "Welcome to the programme")));
        // The course's progress arrives with the topic its lessons go on from.
        waitFor(() -> ((ProgressBar) homeRow(dashboard, "Quick Start").findViewById(R.id.progressbar)).getProgress() == 50);

        // A course row opens CourseTopicActivity with the row id "11" as "menuId".
        Intent course = open(dashboard, "Foundations of Selling");
        assertEquals(CourseTopicActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("11", course.getStringExtra("menuId"));
        // Opening the course also stores that row as the data model in the Constants singleton,
        // with the same id.
        assertEquals("11", Constants.getInstance().getDataModel().getId());

        Intent lessons = open(dashboard, "Quick Start");
        assertEquals(CourseLessonActivity.class.getName(), lessons.getComponent().getClassName());
        // This row opens CourseLessonActivity directly, and its key travels as "moduleID" instead
        // of "menuId".
        assertEquals("121", lessons.getStringExtra("moduleID"));

        Intent menu = open(dashboard, "Library");
        assertEquals(MenuManagerActivity.class.getName(), menu.getComponent().getClassName());
        // A sub-menu row such as Library opens MenuManagerActivity with its own id "20" as
        // "menuId".
        assertEquals("20", menu.getStringExtra("menuId"));

        Intent article = open(dashboard, "Welcome to the programme");
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("31", ((HomeListBean.HomeList) article.getSerializableExtra("home_obj")).getId());
        // An article gets the whole serialized HomeList as "home_obj" plus a "conditionID" string
        // of "2".
        assertEquals("2", article.getStringExtra("conditionID"));
    }

    @Test
    public void openingAnArticleClearsItsCounter() {
        DashboardActivity dashboard = Screens.signIn();
        waitFor(() -> "1".equals(counter(dashboard, "Welcome to the programme")));

        // Building ArticleDetailActivity from the started Intent runs its setup, which in this
        // test leads to an "opened" entry on the backend user. The test waits for that before
        // refreshing, because a refresh sent earlier could still return the old counter.
        Robolectric.buildActivity(ArticleDetailActivity.class, open(dashboard, "Welcome to the programme")).setup();
        waitFor(() -> backend.user(0).has("opened"));
        Screens.pullToRefresh(dashboard.findViewById(R.id.refresh));

        // Library's counter stays at "3" while Welcome's badge goes hidden, so only the opened
        // article's counter is cleared.
        waitFor(() -> "3".equals(counter(dashboard, "Library")) && "".equals(counter(dashboard, "Welcome to the programme")));
    }
}
