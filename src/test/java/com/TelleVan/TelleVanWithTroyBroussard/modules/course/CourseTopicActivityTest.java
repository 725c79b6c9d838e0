/*
 * Robolectric tests of the course screen reached from the dashboard. They cover its title, its
 * counts and progress, how a topic row expands and opens its lessons, a title size with a fraction
 * in the UI settings, and loading the course from the server when the cache file is gone. Backend
 * data is edited before signIn so that the app loads the changed values.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.modules.course.CourseScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTopicActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theCourseShowsItsTopicsAndProgressAndATopicOpensItsLessons() {
        // One completed lecture out of the course's four lessons gives the 25% progress checked
        // below.
        JsonArray completed = new JsonArray();
        completed.add("1111");
        backend.user(0).add("completed", completed);
        DashboardActivity dashboard = Screens.signIn();
        // Waits until the dashboard has written the cache file, so the course screen reads its
        // data from it.
        waitFor(() -> Utility.getInstance().isFileCreated(context(), Constants.getInstance().FILE_CACHE_JSON));
        CourseTopicActivity course = CourseScreens.openCourse(dashboard);

        assertEquals("Foundations of Selling", text(course, R.id.tv_course_title));
        assertEquals("2", text(course, R.id.tv_topics_count));
        assertEquals("4", text(course, R.id.tv_lessons_count));
        waitFor(() -> text(course, R.id.tv_course_progress).contains("25%"));
        // Opening the course is recorded on the server under "opened".
        waitFor(() -> backend.user(0).has("opened"));

        RecyclerView topics = CourseScreens.topics(course);
        View building = Screens.rowWithText(topics, R.id.tv_module_name, "Building rapport");
        // Clicking the main area of the second row expands its description. Its start button then
        // opens the lessons for result, with moduleID "112" and playVideoID "1121".
        building.findViewById(R.id.rl_main).performClick();
        assertEquals(View.VISIBLE, Screens.row(topics, 1).findViewById(R.id.rl_description).getVisibility());
        Screens.row(topics, 1).findViewById(R.id.btn_start_continue).performClick();

        Intent lessons = shadowOf(course).getNextStartedActivityForResult().intent;
        assertEquals(CourseLessonActivity.class.getName(), lessons.getComponent().getClassName());
        assertEquals("112", lessons.getStringExtra("moduleID"));
        assertEquals("1121", lessons.getStringExtra("playVideoID"));
    }

    @Test
    public void aFractionalTitleSizeStillShowsTheTopicsAndTheirLessons() {
        // The title size is given as the string "18.5". It must still let the topics and their
        // lessons load, and the topic count's text size then reads 26.5.
        backend.backend.data.getAsJsonObject("uiSettings").getAsJsonObject("common_element").getAsJsonObject("general_settings").getAsJsonObject("title").addProperty("size", "18.5");
        CourseTopicActivity course = CourseScreens.openCourse(Screens.signIn());
        View first = Screens.row(CourseScreens.topics(course), 0);
        assertEquals(26.5f, ((TextView) first.findViewById(R.id.tv_module_count)).getTextSize(), 0.01);

        first.findViewById(R.id.btn_start_continue).performClick();
        CourseScreens.lessons(Screens.next(course, CourseLessonActivity.class));
    }

    @Test
    public void withoutTheCacheTheCourseComesFromTheServer() {
        Screens.signIn();
        // With the cache file deleted, the data model for course 11 is passed under the extra
        // named by R.string.data. The screen must then fetch the course and still show its 2
        // topics and title.
        Utility.getInstance().deleteFile(context(), Constants.getInstance().FILE_CACHE_JSON);
        Constants.getInstance().setDataModal("Foundations of Selling", "11", "0");
        Intent intent = new Intent().putExtra(context().getString(R.string.data), Constants.getInstance().getDataModel());
        CourseTopicActivity course = Robolectric.buildActivity(CourseTopicActivity.class, intent).setup().get();
        assertEquals(2, CourseScreens.topics(course).getAdapter().getItemCount());
        assertEquals("Foundations of Selling", text(course, R.id.tv_course_title));
    }
}
