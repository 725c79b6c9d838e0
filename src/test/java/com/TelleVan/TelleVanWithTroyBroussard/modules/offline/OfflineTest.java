/*
 * Covers lesson downloads and offline mode. The tests download from rows of the Getting started
 * topic, refuse storage access, remove one download, clear all downloads from the drawer, play
 * downloaded lessons offline with resume and completion, and return online. openGettingStarted
 * grants storage, mounts external storage and enqueues one extra request before sign-in. download
 * then clicks a row's icon, confirms the start option, waits until the offline lessons file lists
 * the lecture, and calls finishDownloads. Robolectric's DownloadManager only records requests, so
 * finishDownloads fetches each URL itself, writes the destination file, marks the request
 * successful and broadcasts ACTION_DOWNLOAD_COMPLETE, just as a device would.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.offline;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.CourseScreens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.activities.OfflineMainActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.fragments.OfflineHomeFragment;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.label;
import static com.TelleVan.TelleVanWithTroyBroussard.modules.course.CourseScreens.lessonRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static File media(String name) {
        // Media files sit in the app's external files folder under MEDIA_DIRECTORY_PATH. An empty
        // name gives the media folder itself, because File drops the trailing slash; the clear-all
        // test relies on this.
        return new File(context().getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + "/" + name);
    }

    /** The device's download manager: fetches each waiting download, stores it and says so. */
    private static void finishDownloads() throws IOException {
        DownloadManager manager = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = Shadow.extract(manager);
        // Ids are scanned upward from 0, skipping ids with no request, until as many requests have
        // been seen as the shadow holds. This still finds every request when ids start above 0, as
        // they do after the extra request from openGettingStarted.
        for (long id = 0, seen = 0; seen < downloads.getRequestCount(); id++) {
            if (downloads.getRequest(id) == null) {
                continue;
            }
            seen++;
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(id));
            // Requests without a destination, like the extra one from openGettingStarted, are
            // skipped. So are those already marked successful, so calling this after every
            // download never fetches a file twice.
            if (request.getDestination() != null && request.getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
                File file = new File(request.getDestination().getPath());
                file.getParentFile().mkdirs();
                // The download URL is really opened, so its server has to serve the media file for
                // the test to pass.
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                // The broadcast carries the request's id, so the app can tell which of its
                // downloads has finished.
                context().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
        }
        waitFor(() -> true);
    }

    private static int downloadIcon(View row) {
        // The icon is identified by the resource id its drawable was created from, which tells the
        // plain download icon apart from the filled one.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_download)).getDrawable()).getCreatedFromResId();
    }

    /** Downloads a lesson of the Getting started topic from its row's download icon. */
    private static void download(CourseLessonActivity lessons, String title) throws IOException {
        lessonRow(lessons, title).findViewById(R.id.iv_download).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(label(R.string.start_download), ((Button) options.findViewById(R.id.btn_option_one)).getText().toString());
        options.findViewById(R.id.btn_option_one).performClick();
        // The download counts as registered once the offline lessons file contains the lecture id:
        // 1111 for Welcome, and 1112 for any other title, which in these tests is always Your
        // first call.
        waitFor(() -> Utility.getInstance().retrieveFileContent(context(), Constants.getInstance().FILE_OFFLINE_LESSONS).contains("\"lecture_id\":\"" + (title.equals("Welcome") ? "1111" : "1112") + "\""));
        finishDownloads();
    }

    private CourseLessonActivity openGettingStarted() {
        // Permission and mounted storage are set up first, so the download icon goes straight to
        // the option dialog instead of asking for permission as in the denied test.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device has downloaded before: its download ids start above 0.
        ((DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(android.net.Uri.parse(context().getString(R.string.base_url))));
        return CourseScreens.openTopic(Screens.signIn(), "Getting started");
    }

    @Test
    public void aDownloadedLessonIsStoredAndShowsDownloaded() throws IOException {
        CourseLessonActivity lessons = openGettingStarted();
        assertEquals(R.drawable.ic_download, downloadIcon(lessonRow(lessons, "Your first call")));

        download(lessons, "Your first call");

        assertTrue(media("11_111_1112_11122.mp3").length() > 0);

        // The icon is awaited because it changes after the download completes. The Welcome row,
        // which was not downloaded, has to keep the plain icon.
        waitFor(() -> downloadIcon(lessonRow(lessons, "Your first call")) == R.drawable.ic_download_filled);
        assertEquals(R.drawable.ic_download, downloadIcon(lessonRow(lessons, "Welcome")));
    }

    @Test
    public void withoutStorageAccessTheDownloadPointsToTheSettings() {
        CourseLessonActivity lessons = CourseScreens.openTopic(Screens.signIn(), "Getting started");
        lessonRow(lessons, "Your first call").findViewById(R.id.iv_download).performClick();
        // Robolectric shows no permission dialog, so the requested permissions are answered as
        // denied by calling the activity's own result callback.
        String[] asked = shadowOf(lessons).getLastRequestedPermission().requestedPermissions;
        lessons.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(context().getString(R.string.enable_storage_permission), Screens.snackbar(lessons));
    }

    @Test
    public void removingADownloadDeletesItsFileAndAMissingFileIsSaid() throws IOException {
        CourseLessonActivity lessons = openGettingStarted();
        download(lessons, "Your first call");
        waitFor(() -> downloadIcon(lessonRow(lessons, "Your first call")) == R.drawable.ic_download_filled);

        lessonRow(lessons, "Your first call").findViewById(R.id.iv_download).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // On a downloaded lesson, the same first option offers removal instead of a start.
        assertEquals(label(R.string.remove_download), ((Button) options.findViewById(R.id.btn_option_one)).getText().toString());
        options.findViewById(R.id.btn_option_one).performClick();
        assertFalse(media("11_111_1112_11122.mp3").exists());
        waitFor(() -> downloadIcon(lessonRow(lessons, "Your first call")) == R.drawable.ic_download);

        download(lessons, "Welcome");
        waitFor(() -> downloadIcon(lessonRow(lessons, "Welcome")) == R.drawable.ic_download_filled);
        // Deleting the file outside the app leaves the lesson shown as downloaded, so trying to
        // remove it then gives the file_not_exist toast.
        media("11_111_1111_11111.mp4").delete();
        lessonRow(lessons, "Welcome").findViewById(R.id.iv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_option_one).performClick();
        assertEquals(label(R.string.file_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearAllDownloadsShowsTheirSizeAndEmptiesTheMediaFolder() throws IOException {
        CourseLessonActivity lessons = openGettingStarted();
        download(lessons, "Welcome");
        download(lessons, "Your first call");
        // The drawer row is expected to show the sum of both files' sizes as formatted by
        // Constants.getFileSize.
        long size = media("11_111_1111_11111.mp4").length() + media("11_111_1112_11122.mp3").length();

        // A fresh dashboard is built so that its drawer reads the download size as it stands now.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        String row = label(R.string.clear_all_downloads) + " (" + Constants.getInstance().getFileSize(size) + ")";
        // The drawer rows serve as the failure message, so a mismatch shows what the drawer
        // actually held.
        assertTrue(Screens.drawerRows(dashboard).toString(), Screens.drawerRows(dashboard).contains(row));
        Screens.clickDrawerRow(dashboard, row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);

        // Clearing removes the media folder itself, and the drawer row then reads None.
        assertFalse(media("").exists());
        assertTrue(Screens.drawerRows(dashboard).contains(label(R.string.clear_all_downloads) + " (None)"));
    }

    @Test
    public void offlineModeListsTheDownloadedLessonsPlaysThemFromWhereTheyWereLeftAndCompletesThem() throws IOException {
        CourseLessonActivity lessons = openGettingStarted();
        download(lessons, "Welcome");
        download(lessons, "Your first call");
        // With this file gone, the offline list is expected to leave out that lesson even though
        // it was downloaded.
        media("11_111_1112_11122.mp3").delete();

        // Offline, the dashboard shows OfflineHomeFragment in frame_container, and its ll_offline
        // entry leads to OfflineMainActivity.
        Screens.setOnline(false);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        OfflineHomeFragment home = (OfflineHomeFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        home.getView().findViewById(R.id.ll_offline).performClick();
        OfflineMainActivity offline = Screens.next(dashboard, OfflineMainActivity.class);

        RecyclerView courses = offline.findViewById(R.id.recycler_offline);
        Screens.row(courses, 0).findViewById(R.id.rl_module_title).performClick();
        waitFor(() -> true);
        RecyclerView downloaded = Screens.row(courses, 0).findViewById(R.id.recycler_module);
        // Only the lesson whose file is still there is offered.
        assertEquals("Welcome", ((TextView) Screens.rowWithText(downloaded, R.id.tv_lesson_name, "Welcome").findViewById(R.id.tv_lesson_name)).getText().toString());
        assertEquals(1, downloaded.getAdapter().getItemCount());

        Screens.rowWithText(downloaded, R.id.tv_lesson_name, "Welcome").findViewById(R.id.rl_main).performClick();
        Player player = ((PlayerView) offline.findViewById(R.id.video_view_exo)).getPlayer();
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        // The player has to play the local file under the media folder, not a remote URL.
        assertEquals(media("11_111_1111_11111.mp4").getAbsolutePath(), player.getCurrentMediaItem().playbackProperties.uri.toString());
        CourseScreens.play(1000);
        player.setPlayWhenReady(false);

        // Its position is kept when another lesson starts, and it resumes from there.
        OfflineMainActivity again = Robolectric.buildActivity(OfflineMainActivity.class).setup().get();
        offline.finish();
        RecyclerView againCourses = again.findViewById(R.id.recycler_offline);
        Screens.row(againCourses, 0).findViewById(R.id.rl_module_title).performClick();
        waitFor(() -> true);
        Screens.rowWithText(Screens.row(againCourses, 0).findViewById(R.id.recycler_module), R.id.tv_lesson_name, "Welcome").findViewById(R.id.rl_main).performClick();
        Player resumed = ((PlayerView) again.findViewById(R.id.video_view_exo)).getPlayer();
        waitFor(() -> resumed.getPlaybackState() == Player.STATE_READY);
        // The check accepts any position of 900 or more, leaving slack below the 1000 passed to
        // play.
        assertTrue(resumed.getCurrentPosition() >= 900);

        // At its end the lesson counts as completed.
        CourseScreens.play(1500);
        // Playing past the end has to put lecture 1111, the Welcome lesson, into the offline
        // completed file.
        waitFor(() -> Utility.getInstance().retrieveFileContent(context(), Constants.getInstance().FILE_OFFLINE_COMPLETED).contains("1111"));
    }

    @Test
    public void goingBackOnlineReturnsToTheDashboard() {
        openGettingStarted();
        Screens.setOnline(false);
        OfflineMainActivity offline = Robolectric.buildActivity(OfflineMainActivity.class).setup().get();
        // The network comes back after the activity is built, so leaving needs a tap on the status
        // bar. Answering yes then leads to the dashboard while the user is signed in.
        Screens.setOnline(true);
        offline.findViewById(R.id.rl_internet_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        Screens.next(offline, DashboardActivity.class);

        // Without the login preference, the same tap and yes lead to LoginActivity instead.
        Utility.getInstance().removePreference(context(), Constants.getInstance().PREF_IS_LOGIN);
        OfflineMainActivity signedOut = Robolectric.buildActivity(OfflineMainActivity.class).setup().get();
        signedOut.findViewById(R.id.rl_internet_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        Screens.next(signedOut, LoginActivity.class);
    }
}
