/*
 * The loop in start takes each started Intent from the current activity's shadow and builds its
 * target with setup, which runs the lifecycle up to resume. BackendRule's waitFor pumps the main
 * looper between checks, so network answers and delayed starts can land while the test waits. The
 * order of waits matters: the language list is read only after its adapter has rows, and every
 * other screen gets one looper pass before printing.
 */
package com.TelleVan.TelleVanWithTroyBroussard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SelectLanguageActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the backend stand-in, launches the launcher activity under
 * Robolectric and follows the app to the login screen, printing each screen and the texts it shows.
 * At the language screen it picks the first language, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(activity);
        // Ends only once a LoginActivity is built; if no further activity starts, waitFor fails
        // after its timeout instead of this loop spinning.
        while (!(activity instanceof LoginActivity)) {
            final Activity current = activity;
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            if (activity instanceof SelectLanguageActivity) {
                final RecyclerView languages = activity.findViewById(R.id.recycler_select_language);
                waitFor(() -> languages.getAdapter().getItemCount() > 0);
                print(activity);
                // A RecyclerView creates no view holders until it is measured and laid out;
                // without these calls findViewHolderForAdapterPosition(0) returns null and the
                // click throws.
                languages.measure(0, 0);
                languages.layout(0, 0, 1080, 1920);
                languages.findViewHolderForAdapterPosition(0).itemView.performClick();
            } else {
                // The condition is already true, so waitFor only runs one idle pass of the main
                // looper, letting posted work settle before the texts are read.
                waitFor(() -> true);
                print(activity);
            }
        }
    }

    /**
     * Turns the intent's component class name back into a class for Robolectric; an intent without
     * a component throws at getComponent().getClassName().
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view is skipped together with all its children, so text in hidden
        // layouts never reaches the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
