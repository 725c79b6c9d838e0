/*
 * Navigation helpers that take tests from the dashboard to a course, a topic and its lessons by
 * clicking rows, as a user would. Each opener waits for a fixed row count in the default backend
 * data: 5 home rows, 2 topics and 6 lesson rows. A test that changes those counts has to do its
 * own waiting, as the reading-lesson test does with 7. play advances time for the players; text
 * reads a label.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;

import java.time.Duration;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Walks to the course screens the way the user does: home row, then topic. */
public class CourseScreens {

    /**
     * Waits for the 5 home rows, clicks the "Foundations of Selling" row, and returns the
     * CourseTopicActivity it started.
     */
    public static CourseTopicActivity openCourse(DashboardActivity dashboard) {
        RecyclerView home = dashboard.findViewById(R.id.recycler_home);
        waitFor(() -> home.getAdapter().getItemCount() == 5);
        Screens.rowWithText(home, R.id.tv_title, "Foundations of Selling").findViewById(R.id.rl_main).performClick();
        return Screens.next(dashboard, CourseTopicActivity.class);
    }

    public static RecyclerView topics(CourseTopicActivity course) {
        RecyclerView topics = course.findViewById(R.id.recycler_course_modules);
        // Two topics are expected for the Foundations course; any other count keeps waitFor
        // polling.
        waitFor(() -> topics.getAdapter().getItemCount() == 2);
        return topics;
    }

    /** Opens a topic of the Foundations course and waits for its lessons. */
    public static CourseLessonActivity openTopic(DashboardActivity dashboard, String topic) {
        CourseTopicActivity course = openCourse(dashboard);
        Screens.rowWithText(topics(course), R.id.tv_module_name, topic).findViewById(R.id.btn_start_continue).performClick();
        CourseLessonActivity lessons = Screens.next(course, CourseLessonActivity.class);
        lessons(lessons);
        return lessons;
    }

    /** The lesson list: two topics of two lessons, each topic with its header row. */
    public static RecyclerView lessons(CourseLessonActivity lessons) {
        RecyclerView list = lessons.findViewById(R.id.recycler_lessons);
        // 6 rows means two topics each with a header and two lessons. The adapter may still be
        // null right after the screen opens, so it is checked first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        return list;
    }

    public static View lessonRow(CourseLessonActivity lessons, String title) {
        return Screens.rowWithText(lessons(lessons), R.id.tv_lesson_name, title);
    }

    public static boolean isCompleted(CourseLessonActivity lessons, String title) {
        // A lesson counts as completed when its completed mark is visible.
        return lessonRow(lessons, title).findViewById(R.id.iv_lesson_completed).getVisibility() == View.VISIBLE;
    }

    /** Lets the players run for the given time. */
    public static void play(long millis) {
        // Each pass moves the main looper 100 ms of simulated time forward and sleeps 30 ms of
        // real time so work on other threads can keep up. Durations round up: 1200 takes 12 passes
        // and 1250 takes 13.
        for (long played = 0; played < millis; played += 100) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Casts the view to TextView, so an id that is missing or points to another view type fails
     * here.
     */
    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
