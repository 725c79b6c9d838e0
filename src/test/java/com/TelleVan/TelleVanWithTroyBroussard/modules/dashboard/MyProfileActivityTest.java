/*
 * Robolectric tests of the profile screen, run against the backend held by the JUnit rule; each
 * test reads the first user record through backend.user(0). Most tests start at openProfile, which
 * signs in, opens the screen from the dashboard drawer and waits for the loaded name. They then
 * edit the form and send it through update, and check what the screen shows and what the backend
 * record now holds. MediaStoreProvider is registered under the media store authority so the camera
 * and gallery flows resolve files through it. Its static fields carry the scanned and picked paths
 * between the provider and the tests.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MyProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.type;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    /**
     * JUnit 4 builds a new test class instance for each test method, so each test gets its own
     * rule and backend.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Signs in through Screens.signIn, taps the drawer row whose label is the my_profile string,
     * and takes the MyProfileActivity that the dashboard started. It then waits until the name
     * field has text, so callers see the loaded values rather than an empty form.
     */
    private MyProfileActivity openProfile() {
        DashboardActivity dashboard = Screens.signIn();
        Screens.clickDrawerRow(dashboard, label(R.string.my_profile));
        MyProfileActivity profile = Screens.next(dashboard, MyProfileActivity.class);
        // Without this wait, later field assertions could run before the profile answer has filled
        // the form.
        waitFor(() -> ((EditText) profile.findViewById(R.id.et_name)).getText().length() > 0);
        return profile;
    }

    /**
     * The visibility assertion makes update fail unless the form was edited first; right after
     * loading, the button is GONE, as the first test checks.
     */
    private static void update(MyProfileActivity profile) {
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_update).getVisibility());
        profile.findViewById(R.id.btn_update).performClick();
        // The condition already holds, so this waitFor call cannot fail on it.
        waitFor(() -> true);
    }

    /**
     * Parent folders are created first so a path under a new folder such as DCIM can be opened.
     * Four fixed bytes then replace any existing content. The try-with-resources closes the stream
     * even when write throws, and the IOException reaches the calling test.
     */
    private static void writeImage(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
    }

    /**
     * Loaded values are shown and the update button starts hidden. After the name and a ten-digit
     * phone are saved, the backend stores the phone as "+13375550199" with national format
     * "(337)555-0199". The button hides again, and the phone field now shows the national format.
     */
    @Test
    public void profileShowsTheAccountAndAnEditIsSaved() {
        MyProfileActivity profile = openProfile();
        assertEquals("Lee Learner", ((EditText) profile.findViewById(R.id.et_name)).getText().toString());
        assertEquals("learner@tellevan.example", ((EditText) profile.findViewById(R.id.et_email)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.btn_update).getVisibility());
        // Scrolling fades the help bubble.
        ((NestedScrollView) profile.findViewById(R.id.scrollView)).scrollTo(0, 50);

        type(profile, R.id.et_name, "Lee Q. Learner");
        type(profile, R.id.et_cell_phone, "3375550199");
        update(profile);

        // The record changes only once the update request is handled, so the test waits for the
        // new name before reading the phone fields.
        waitFor(() -> "Lee Q. Learner".equals(backend.user(0).get("name").getAsString()));
        assertEquals("+13375550199", backend.user(0).get("phone").getAsString());
        assertEquals("(337)555-0199", backend.user(0).get("nationalFormat").getAsString());
        waitFor(() -> profile.findViewById(R.id.btn_update).getVisibility() == View.GONE);
        assertEquals("(337)555-0199", ((EditText) profile.findViewById(R.id.et_cell_phone)).getText().toString());
    }

    /**
     * Each step fixes the previous error and triggers the next. A blank name gives enter_name_msg.
     * The social page switch with only the base address gives enter_fb_name_msg. The second switch
     * with an empty name gives enter_skype_name_msg. A five-digit phone gives an alert titled
     * "Phone number". An address containing a space gives the invalid_fb_url_msg alert.
     */
    @Test
    public void formChecksAndAnInvalidPhoneOrFacebookAddress() {
        MyProfileActivity profile = openProfile();
        // A single space is enough to get the empty-name message.
        type(profile, R.id.et_name, " ");
        update(profile);
        assertEquals(context().getString(R.string.enter_name_msg), Screens.snackbar(profile));

        type(profile, R.id.et_name, "Lee Learner");
        type(profile, R.id.et_facebook_name, "https://www.facebook.com/");
        ((Switch) profile.findViewById(R.id.sw_facebook)).setChecked(true);
        update(profile);
        assertEquals(context().getString(R.string.enter_fb_name_msg), Screens.snackbar(profile));

        type(profile, R.id.et_facebook_name, "https://www.facebook.com/lee");
        ((Switch) profile.findViewById(R.id.sw_skype)).setChecked(true);
        type(profile, R.id.et_skype_name, "");
        update(profile);
        assertEquals(context().getString(R.string.enter_skype_name_msg), Screens.snackbar(profile));

        type(profile, R.id.et_skype_name, "lee.skype");
        type(profile, R.id.et_cell_phone, "12345");
        update(profile);
        // Unlike the form checks above, which answer with snackbars, the phone and address errors
        // arrive as alert dialogs, and the test waits for them.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Phone number", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        type(profile, R.id.et_cell_phone, "3375550100");
        type(profile, R.id.et_facebook_name, "https://www.facebook.com/not a page");
        update(profile);
        // The earlier phone alert is still the latest dialog until a new one is shown, so the wait
        // must match the message and not just look for a non-null dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && context().getString(R.string.invalid_fb_url_msg).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // After the rejected address, the field is reset to the bare base address. The backend's
        // first social entry ends with an empty name.
        assertEquals("https://www.facebook.com/", ((EditText) profile.findViewById(R.id.et_facebook_name)).getText().toString());
        assertEquals("", backend.user(0).getAsJsonArray("social").get(0).getAsJsonObject().get("name").getAsString());
    }

    /**
     * The device's media store: its scanner takes the files the camera is asked to write, and its
     * one picture is stored at a known path.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Path returned by every query. The gallery test sets it before creating the provider;
         * while it is unset, the returned row holds null.
         */
        static String picture;
        /**
         * Argument of the last call(); the camera test writes its image at this path.
         */
        static String scanned;

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded, so calls and queries can reach it.
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every method name is handled alike: the argument is recorded. The returned bundle
            // always carries, as EXTRA_STREAM, the external images URI with the id 8 appended.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri, projection and selection are ignored. The single row in the DATA column
            // always holds picture, so any image id, such as the 7 the gallery test returns,
            // resolves to that path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not taken: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The provider is created before the screen opens, so the app's media store calls reach it.
     * Choosing item 0 of the photo dialog must start ACTION_IMAGE_CAPTURE for a result. After the
     * image is written and the result is delivered, the uploaded image URL must change and contain
     * "profile_101_"; the login tests show that this account's user id is "101".
     */
    @Test
    public void aPhotoFromTheCameraIsUploaded() throws IOException {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        MyProfileActivity profile = openProfile();
        // The old URL is kept so that the later wait can detect a change, not just any value.
        String before = backend.user(0).get("image").getAsString();
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.lbl_select_profile_photo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);

        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // scanned is already set here because the camera launch called the provider. If it were
        // still null, new File(null) would throw NullPointerException.
        writeImage(new File(MediaStoreProvider.scanned));
        // The camera result carries no data Intent, so the screen has to use the path it prepared
        // before launching the camera.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        update(profile);

        waitFor(() -> !before.equals(backend.user(0).get("image").getAsString()));
        assertTrue(backend.user(0).get("image").getAsString().contains("/uploads/profile_101_"));
    }

    /**
     * The activity is built directly, with the session from Screens.signIn, so the test can
     * recreate it through its controller. After recreate, request code 1 with RESULT_OK and no
     * data is delivered straight to the new instance. A visible update button shows that the photo
     * still counts as a pending change. No file is written and nothing is sent.
     */
    @Test
    public void aPhotoFromTheCameraIsKeptWhenTheScreenIsRebuiltMeanwhile() {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        Screens.signIn();
        ActivityController<MyProfileActivity> profile = Robolectric.buildActivity(MyProfileActivity.class).setup();
        // The first screen's profile answer must not arrive after it is destroyed.
        waitFor(() -> ((EditText) profile.get().findViewById(R.id.et_name)).getText().length() > 0);
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.get().findViewById(R.id.lbl_select_profile_photo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);

        // The system rebuilds the screen while the camera is in front.
        profile.recreate();
        shadowOf(profile.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, profile.get().findViewById(R.id.btn_update).getVisibility());
    }

    /**
     * The gallery flow needs only the storage permission and item 1 of the photo dialog, and it
     * must start ACTION_PICK. The returned URI carries id 7, which the provider's query maps to
     * the file written here. The upload then shows up in the backend record as a "profile_101_"
     * URL.
     */
    @Test
    public void aPhotoFromTheGalleryIsUploaded() throws IOException {
        // The path lies under the app's external files folder, which the test can write without
        // any permission.
        File picture = new File(context().getExternalFilesDir(null), "DCIM/holiday.jpg");
        writeImage(picture);
        // picture must be set before the screen queries the provider, or the query row would hold
        // null.
        MediaStoreProvider.picture = picture.getAbsolutePath();
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);

        MyProfileActivity profile = openProfile();
        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.lbl_select_profile_photo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);

        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        update(profile);

        waitFor(() -> backend.user(0).get("image").getAsString().contains("/uploads/profile_101_"));
    }

    /**
     * The same dialog is reused for every case, so it stays open after each failed check. Errors
     * here are toasts: empty fields give enter_new_pass_msg, five characters give
     * enter_valid_password_msg, and differing entries give pass_not_match_msg. A matching pair
     * then closes the dialog, is stored on the backend and is shown in the profile's password
     * field.
     */
    @Test
    public void changePasswordChecksThenChangesIt() {
        MyProfileActivity profile = openProfile();
        profile.findViewById(R.id.lbl_change_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String[][] cases = {
                {"", "", context().getString(R.string.enter_new_pass_msg)},
                {"short", "short", context().getString(R.string.enter_valid_password_msg)},
                {"longer-one", "longer-two", context().getString(R.string.pass_not_match_msg)},
        };
        for (String[] check : cases) {
            ((EditText) dialog.findViewById(R.id.et_new_password)).setText(check[0]);
            ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText(check[1]);
            dialog.findViewById(R.id.lbl_update).performClick();
            assertEquals(check[2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) dialog.findViewById(R.id.et_new_password)).setText("longer-one");
        ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText("longer-one");
        dialog.findViewById(R.id.lbl_update).performClick();

        waitFor(() -> !dialog.isShowing());
        assertEquals("longer-one", backend.user(0).get("password").getAsString());
        waitFor(() -> "longer-one".equals(((TextView) profile.findViewById(R.id.et_password)).getText().toString()));
        assertNotEquals("secret1", backend.user(0).get("password").getAsString());
        // ShadowLog collects the log output written during the test; no message may contain the
        // new password.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.msg.contains("longer-one")));
    }
}
