/*
 * Signs in, opens Settings and Subscriptions through the dashboard drawer, builds the
 * payment-success screen on its own, and follows the Subscriptions update link to the address
 * screen, checking each title and three address fields.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard;

import android.content.Intent;
import android.widget.TextView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ActivityPaymentSuccess;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SettingsActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SubscriptionsActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.UpdateSubscriptionsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.label;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Settings and Subscriptions from the drawer, and the payment-success screen, which nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a new BackendRule.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads the current text of the TextView with this id. A view of another type fails the cast,
     * and an id missing from the layout gives a NullPointerException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachScreenOpensWithItsContent() {
        DashboardActivity dashboard = Screens.signIn();
        Screens.clickDrawerRow(dashboard, label(R.string.settings));
        // The drawer click only records an Intent on the dashboard's shadow. Building
        // SettingsActivity from that Intent is what runs the screen, so this checks the Intent the
        // drawer really made.
        assertEquals("Settings", text(Robolectric.buildActivity(SettingsActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get(), R.id.tv_title));
        // Built with no Intent at all, so this screen must show its title without any extras.
        assertEquals("Purchase Successful!", text(Robolectric.buildActivity(ActivityPaymentSuccess.class).setup().get(), R.id.tv_title));

        Screens.clickDrawerRow(dashboard, label(R.string.subscriptions));
        SubscriptionsActivity subscriptions = Robolectric.buildActivity(SubscriptionsActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals("Subscriptions", text(subscriptions, R.id.tv_title));
        subscriptions.findViewById(R.id.lbl_active_update).performClick();
        // getNextStartedActivity hands back the Intent the update label started, or null if the
        // click started nothing.
        Intent update = shadowOf(subscriptions).getNextStartedActivity();
        UpdateSubscriptionsActivity addresses = Robolectric.buildActivity(UpdateSubscriptionsActivity.class, update).setup().get();
        // The address fields fill in later than setup, so the test waits for a non-empty billing
        // city before reading it and the other two fields.
        waitFor(() -> text(addresses, R.id.tv_billing_city).length() > 0);
        assertEquals("Lafayette", text(addresses, R.id.tv_billing_city));
        assertEquals("Suite 2", text(addresses, R.id.tv_billing_street_two));
        assertEquals("70501", text(addresses, R.id.tv_shipping_postal));
    }
}
