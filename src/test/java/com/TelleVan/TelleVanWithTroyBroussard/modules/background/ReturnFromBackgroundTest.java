/*
 * Robolectric tests of what a screen does when the app goes to the background and the user comes
 * back to it. Each test brings up a screen, calls hideAndReturn to stop it, send the UI-hidden
 * memory trim and restart it, and then checks which activity the screen started. The fingerprint
 * preference, the online flag set through Screens, and whether the screen is a sign-in screen
 * decide the outcome. The outcome is a fingerprint prompt, the login screen with the user ID
 * cleared, the splash screen, or nothing at all. The last test runs MyWorker through WorkManager
 * on a single-thread executor and polls until the work has succeeded.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.background;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.firebase.MyWorker;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.CourseScreens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.FingerprintDialogActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.SplashActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Executors;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReturnFromBackgroundTest {

    /**
     * JUnit builds a new test instance for every test, so this rule is created afresh and applied
     * around each test. waitFor, imported statically from the same class, is what the tests use to
     * poll conditions.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The app goes to the background and the screen comes back; returns what the screen started. */
    private static Intent hideAndReturn(ActivityController<? extends Activity> screen) {
        // Pause before stop follows the order in which Android takes a screen out of the
        // foreground.
        screen.pause().stop();
        ((Application) context()).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // The same activity instance comes back through restart and resume, which is the point at
        // which the return checks run.
        screen.restart().resume();
        // The condition holds from the start, so this call only gives waitFor its pass before the
        // started intent is read.
        waitFor(() -> true);
        // getNextStartedActivity removes the intent from the shadow's queue. It returns null when
        // the screen started nothing, which is what the sign-in test expects.
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    /**
     * Signs in, walks to the course screen through the home list, and then builds a second
     * CourseTopicActivity from the opened one's intent. setup takes it through create, start and
     * resume, so the test holds a controller it can drive through the lifecycle.
     */
    private static ActivityController<CourseTopicActivity> course() {
        CourseTopicActivity opened = CourseScreens.openCourse(Screens.signIn());
        return Robolectric.buildActivity(CourseTopicActivity.class, opened.getIntent()).setup();
    }

    @Test
    public void withFingerprintOnTheReturningScreenAsksForIt() {
        ActivityController<CourseTopicActivity> screen = course();
        // The preference is set only after the screen is up, so only the check made on return can
        // see it.
        Utility.getInstance().setPreference(context(), Constants.getInstance().PREF_IS_FINGERPRINT_ENABLE, "1");
        Intent asked = hideAndReturn(screen);
        assertEquals(FingerprintDialogActivity.class.getName(), asked.getComponent().getClassName());
    }

    @Test
    public void withoutFingerprintTheUserIsLoggedOut() {
        ActivityController<CourseTopicActivity> screen = course();
        // With no fingerprint preference, coming back logs the user out: the login screen is
        // started and the stored user ID becomes empty.
        assertEquals(LoginActivity.class.getName(), hideAndReturn(screen).getComponent().getClassName());
        assertEquals("", Constants.getInstance().getUserID());
    }

    @Test
    public void offlineTheReturningScreenGoesToTheSplash() {
        // The user is signed in before going offline, so the splash result comes from the online
        // flag and not from being signed out.
        Screens.signIn();
        Screens.setOnline(false);
        ActivityController<DashboardActivity> offline = Robolectric.buildActivity(DashboardActivity.class).setup();
        assertEquals(SplashActivity.class.getName(), hideAndReturn(offline).getComponent().getClassName());
    }

    @Test
    public void theSignInScreensAreLeftAlone() {
        Screens.signIn();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // IsLoggedIn is removed and the intent the login screen started during setup is drained.
        // After that, the null below shows the return itself started nothing, and the user ID
        // "101" shows it did not log out.
        Utility.getInstance().removePreference(context(), "IsLoggedIn");
        shadowOf(login.get()).getNextStartedActivity();
        assertNull(hideAndReturn(login));
        assertEquals("101", Constants.getInstance().getUserID());
    }

    @Test
    public void theWorkerSucceeds() throws Exception {
        // WorkManager.initialize has to run before the first getInstance call in the process. The
        // single-thread executor runs the worker off the test thread.
        WorkManager.initialize(context(), new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        OneTimeWorkRequest work = OneTimeWorkRequest.from(MyWorker.class);
        // get() on the enqueue result only waits for the request to be recorded, not for the
        // worker to finish; the poll below waits for SUCCEEDED.
        WorkManager.getInstance(context()).enqueue(work).getResult().get();
        waitFor(() -> {
            try {
                return WorkManager.getInstance(context()).getWorkInfoById(work.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                // The futures throw checked exceptions that the condition lambda cannot declare,
                // so they are wrapped here.
                throw new IllegalStateException(e);
            }
        });
    }
}
