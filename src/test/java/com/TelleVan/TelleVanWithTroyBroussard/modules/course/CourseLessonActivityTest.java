/*
 * Robolectric tests of the lesson screen and of the reports the home screen sends. Each test first
 * shapes the BackendRule user record or course data, signs in through Screens, and walks to a
 * topic with CourseScreens. It then drives the exoPlayer and mediaPlayer fields, the speed
 * spinner, the action sheet, broadcasts, the notification or the tabs. Results are checked in the
 * backend data, in preferences, in the offline-completed file and on the views. Playback only
 * moves forward through CourseScreens.play, which advances the main looper, so each step is
 * followed by a wait on player or backend state.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.models.VideoModel;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments.MoreFragment;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments.ResourcesFragment;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.services.ForegroundService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.CustomSpinner;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.pref;
import static com.TelleVan.TelleVanWithTroyBroussard.modules.course.CourseScreens.isCompleted;
import static com.TelleVan.TelleVanWithTroyBroussard.modules.course.CourseScreens.lessonRow;
import static com.TelleVan.TelleVanWithTroyBroussard.modules.course.CourseScreens.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseLessonActivityTest {

    /**
     * A fresh rule per test. Edits to backend.user(0) or backend.backend.data made before signIn
     * decide what the app loads, and the same objects are read afterwards to see what the app
     * sent.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads the URI of the player's current media item. Callers first wait for the player to exist
     * and reach STATE_READY so that an item is loaded.
     */
    private static String playing(Player player) {
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /**
     * The latest dialog's content view holds one layout whose children are the sheet's buttons.
     * Index 0 is the first option, which is "mark as complete" on a lesson that is not yet
     * completed.
     */
    private static void chooseFromActionSheet(int index) {
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(index).performClick();
        waitFor(() -> true);
    }

    @Test
    public void aTopicShowsItsMarksAndPlaysItsLessonFromWhereTheUserLeftIt() {
        // Lecture 1111 is already completed and lecture 1121 has a stored position of "00:00:01".
        // So the topic should show Welcome marked and Listening unmarked, and resume at 1000 ms or
        // later.
        JsonArray completed = new JsonArray();
        completed.add("1111");
        backend.user(0).add("completed", completed);
        JsonObject positions = new JsonObject();
        positions.addProperty("1121", "00:00:01");
        backend.user(0).add("positions", positions);
        DashboardActivity dashboard = Screens.signIn();

        CourseLessonActivity lessons = CourseScreens.openTopic(dashboard, "Building rapport");
        assertTrue(isCompleted(lessons, "Welcome"));
        assertFalse(isCompleted(lessons, "Listening"));
        waitFor(() -> lessons.exoPlayer != null && lessons.exoPlayer.getPlaybackState() == Player.STATE_READY);
        // The topic opens on the lesson that has a stored position, not on its first lesson.
        assertTrue(playing(lessons.exoPlayer).endsWith("/media/11211.mp4"));
        assertTrue(lessons.exoPlayer.getCurrentPosition() >= 1000);
    }

    @Test
    public void aLessonWithNeitherVideoNorAudioIsListedWithTheOthers() {
        // A lecture with a title, icon and duration but no video or audio field is added to the
        // first topic of course 11. The list normally holds 6 rows, so it should now hold 7.
        JsonObject reading = new JsonObject();
        reading.addProperty("lecture_id", "1113");
        reading.addProperty("title", "Reading");
        reading.addProperty("icon", "{host}files/icon_lesson.png");
        reading.addProperty("duration", "00:01:00");
        backend.backend.data.getAsJsonObject("courses").getAsJsonObject("11").getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("lectures").add(reading);
        CourseTopicActivity course = CourseScreens.openCourse(Screens.signIn());
        Screens.rowWithText(CourseScreens.topics(course), R.id.tv_module_name, "Getting started").findViewById(R.id.btn_start_continue).performClick();
        CourseLessonActivity lessons = Screens.next(course, CourseLessonActivity.class);

        RecyclerView list = lessons.findViewById(R.id.recycler_lessons);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        Screens.rowWithText(list, R.id.tv_lesson_name, "Reading");
    }

    @Test
    public void aPlayPauseButtonWhileOnlyTheVideoPlaysLeavesTheVideoPlaying() {
        CourseLessonActivity lessons = CourseScreens.openTopic(Screens.signIn(), "Building rapport");
        waitFor(() -> lessons.exoPlayer != null && lessons.exoPlayer.getPlaybackState() == Player.STATE_READY);
        // The broadcast is limited to the app's own package. While only the video is loaded,
        // mediaPlayer stays null and the video keeps its play-when-ready state.
        lessons.sendBroadcast(new Intent("ACTION_PLAY_PAUSE").setPackage(lessons.getPackageName()));
        waitFor(() -> true);
        assertEquals(null, lessons.mediaPlayer);
        assertTrue(lessons.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void leavingReportsThePositionAndHomeSendsAReportThatWasNotAccepted() {
        DashboardActivity dashboard = Screens.signIn();
        CourseLessonActivity lessons = CourseScreens.openTopic(dashboard, "Building rapport");
        waitFor(() -> lessons.exoPlayer != null && lessons.exoPlayer.getPlaybackState() == Player.STATE_READY);
        // About 1200 ms of play is reported as "00:00:01" when the user presses back.
        play(1200);
        lessons.onBackPressed();
        waitFor(() -> backend.user(0).getAsJsonObject("positions").has("1121"));
        assertEquals("00:00:01", backend.user(0).getAsJsonObject("positions").get("1121").getAsString());

        // Going to the background reports the position as well (the stand-in keeps none for 00:00:00).
        backend.user(0).getAsJsonObject("positions").remove("1121");
        // A second screen is built from the same intent. Here only pause and stop happen, with no
        // back press, and they must still send the position.
        ActivityController<CourseLessonActivity> again = Robolectric.buildActivity(CourseLessonActivity.class, lessons.getIntent()).setup();
        waitFor(() -> again.get().exoPlayer != null && again.get().exoPlayer.getPlaybackState() == Player.STATE_READY);
        play(1200);
        again.pause().stop();
        waitFor(() -> backend.user(0).getAsJsonObject("positions").has("1121"));

        // A report kept on leave because the server did not take it goes out from the home screen.
        VideoModel pending = new VideoModel();
        // A VideoModel stored as JSON under VIDEO_DETAIL is the report the dashboard sends when it
        // starts. After sending, the dashboard clears the preference, which the last wait checks.
        pending.setCourseId("11");
        pending.setLessonId("1122");
        pending.setVideoDuration("00:00:04");
        Prefs.putString(Constants.VIDEO_DETAIL, new Gson().toJson(pending));
        Robolectric.buildActivity(DashboardActivity.class).setup();
        waitFor(() -> backend.user(0).getAsJsonObject("positions").has("1122"));
        assertEquals("00:00:04", backend.user(0).getAsJsonObject("positions").get("1122").getAsString());
        waitFor(() -> Prefs.getString(Constants.VIDEO_DETAIL, "").isEmpty());
    }

    @Test
    public void whenALessonEndsItIsCompletedAndTheNextOnePlays() {
        DashboardActivity dashboard = Screens.signIn();
        CourseLessonActivity lessons = CourseScreens.openTopic(dashboard, "Building rapport");
        waitFor(() -> lessons.exoPlayer != null && lessons.exoPlayer.getPlaybackState() == Player.STATE_READY);
        // 2500 ms of play takes the lesson to its end. The next lesson's .m3u8 media then loads,
        // Listening shows its mark, and lecture 1121 is written to the offline-completed file.
        play(2500);

        waitFor(() -> lessons.exoPlayer != null && playing(lessons.exoPlayer).endsWith("/media/11221.m3u8"));
        assertTrue(isCompleted(lessons, "Listening"));
        assertTrue(Utility.getInstance().retrieveFileContent(context(), Constants.getInstance().FILE_OFFLINE_COMPLETED).contains("1121"));
    }

    @Test
    public void theSpeedSpinnerStoresTheSpeed() {
        DashboardActivity dashboard = Screens.signIn();
        CourseLessonActivity lessons = CourseScreens.openTopic(dashboard, "Building rapport");
        waitFor(() -> lessons.exoPlayer != null && lessons.exoPlayer.getPlaybackState() == Player.STATE_READY);

        CustomSpinner speed = lessons.findViewById(R.id.spinner_video);
        // Index 2 of the speed spinner is stored as "2" and gives the player a speed of 1.5.
        speed.setSelection(2);
        // The spinner tells its listener at its next layout.
        speed.measure(0, 0);
        // A layout pass with the measured size is what makes the spinner deliver the selection it
        // was given.
        speed.layout(0, 0, speed.getMeasuredWidth(), speed.getMeasuredHeight());
        waitFor(() -> "2".equals(pref(Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED)));
        assertEquals(1.5f, lessons.exoPlayer.getPlaybackParameters().speed, 0.001);
    }

    @Test
    public void audioShowsItsNotificationWhoseButtonsReachThePlayer() throws Exception {
        DashboardActivity dashboard = Screens.signIn();
        CourseLessonActivity lessons = CourseScreens.openTopic(dashboard, "Getting started");
        // Clicking an audio lesson's row loads it into mediaPlayer, not exoPlayer, and starts
        // ForegroundService with the lesson title in its "title" extra.
        lessonRow(lessons, "Your first call").findViewById(R.id.rl_main).performClick();
        waitFor(() -> lessons.mediaPlayer != null && lessons.mediaPlayer.getPlaybackState() == Player.STATE_READY);
        assertTrue(playing(lessons.mediaPlayer).endsWith("/media/11122.mp3"));

        Intent start = shadowOf((android.app.Application) context()).getNextStartedService();
        waitFor(() -> start != null);
        assertEquals(ForegroundService.class.getName(), start.getComponent().getClassName());
        assertEquals("Your first call", start.getStringExtra("title"));
        // create followed by startCommand makes the service post its notification, which is looked
        // up under id 1.
        Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(3, notification.actions.length);

        // The middle action toggles playback: the first send pauses and the second resumes. The
        // delete intent pauses again and removes the notification.
        notification.actions[1].actionIntent.send();
        waitFor(() -> !lessons.mediaPlayer.getPlayWhenReady());
        notification.actions[1].actionIntent.send();
        waitFor(() -> lessons.mediaPlayer.getPlayWhenReady());
        notification.deleteIntent.send();
        waitFor(() -> !lessons.mediaPlayer.getPlayWhenReady());
        assertEquals(null, shadowOf(notifications).getNotification(1));
    }

    @Test
    public void aLessonIsMarkedCompleteAndNotCompleteFromItsActionSheet() {
        DashboardActivity dashboard = Screens.signIn();
        CourseLessonActivity lessons = CourseScreens.openTopic(dashboard, "Getting started");

        // A long click opens the action sheet, whose first button reads mark_as_complete while the
        // lesson is open. Choosing it adds lecture 1112 to the server list and to the offline
        // file.
        lessonRow(lessons, "Your first call").findViewById(R.id.rl_main).performLongClick();
        assertEquals(Screens.label(R.string.mark_as_complete), ((Button) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getText().toString());
        chooseFromActionSheet(0);
        assertTrue(isCompleted(lessons, "Your first call"));
        waitFor(() -> backend.user(0).getAsJsonArray("completed").toString().contains("1112"));
        assertTrue(Utility.getInstance().retrieveFileContent(context(), Constants.getInstance().FILE_OFFLINE_COMPLETED).contains("1112"));

        lessonRow(lessons, "Your first call").findViewById(R.id.rl_main).performLongClick();
        // The same first option now undoes the mark, and both the server list and the offline file
        // lose 1112.
        chooseFromActionSheet(0);
        waitFor(() -> !isCompleted(lessons, "Your first call"));
        assertFalse(backend.user(0).getAsJsonArray("completed").toString().contains("1112"));
        assertFalse(Utility.getInstance().retrieveFileContent(context(), Constants.getInstance().FILE_OFFLINE_COMPLETED).contains("1112"));
    }

    @Test
    public void theDashboardSendsTheLessonsCompletedOffline() {
        Screens.signIn();
        // One entry in the offline-completed file, holding user, course, topic and lecture IDs. A
        // dashboard that starts while signed in must send it, so the server's completed list gains
        // 1212.
        JsonArray completedOffline = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", "101");
        entry.addProperty("course_id", "12");
        entry.addProperty("topic_id", "121");
        entry.addProperty("lecture_id", "1212");
        completedOffline.add(entry);
        Utility.getInstance().saveFileInStorage(context(), Constants.getInstance().FILE_OFFLINE_COMPLETED, completedOffline);

        Robolectric.buildActivity(DashboardActivity.class).setup();
        waitFor(() -> backend.user(0).has("completed") && backend.user(0).getAsJsonArray("completed").toString().contains("1212"));
    }

    @Test
    public void theResourcesAndMoreTabsLoadTheirPages() {
        DashboardActivity dashboard = Screens.signIn();
        CourseLessonActivity lessons = CourseScreens.openTopic(dashboard, "Getting started");

        // Each tab replaces the fragment in R.id.frame. Its WebView loads page.php with course=11
        // and the tab's own name.
        lessons.findViewById(R.id.rl_resources).performClick();
        waitFor(() -> true);
        ResourcesFragment resources = (ResourcesFragment) lessons.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(shadowOf((WebView) resources.getView().findViewById(R.id.webview)).getLastLoadedUrl().endsWith("page.php?course=11&tab=resources"));

        lessons.findViewById(R.id.rl_more).performClick();
        waitFor(() -> true);
        MoreFragment more = (MoreFragment) lessons.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(shadowOf((WebView) more.getView().findViewById(R.id.webview)).getLastLoadedUrl().endsWith("page.php?course=11&tab=more"));
    }
}
