/*
 * Robolectric test that the dashboard joins a refresh socket room after sign-in, reloads its home
 * list only for content-change events, and leaves the room on disconnect. The backend socket is
 * started before sign-in so the app can join it, and the title in home row 3 shows whether a
 * reload happened.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.background;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.CourseScreens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RefreshSocket;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RefreshSocketTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Reads the title of home row 3, which shows item 31 in this test.
     */
    private static String title(RecyclerView home) {
        return ((TextView) Screens.row(home, 3).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aContentChangeReloadsTheHomeScreen() {
        RefreshSocket socket = backend.backend.startSocket();
        DashboardActivity dashboard = Screens.signIn();
        // Joining is asynchronous, so room 40.101 is awaited before any event is sent.
        waitFor(() -> socket.rooms().contains("40.101"));
        RecyclerView home = dashboard.findViewById(R.id.recycler_home);
        waitFor(() -> home.getAdapter().getItemCount() == 5);

        // Only type 52 reloads.
        backend.backend.data.getAsJsonObject("items").getAsJsonObject("31").addProperty("title", "Welcome, new learners");
        // The title is already edited, yet after type 51 and CourseScreens.play(1000) the old
        // title still shows, proving that event caused no reload.
        socket.refresh("40", "51");
        CourseScreens.play(1000);
        assertEquals("Welcome to the programme", title(home));

        // changeContent applies the edit through the backend, and the home title then updates, so
        // this path brings the reload that type 51 did not.
        backend.backend.changeContent(data -> data.getAsJsonObject("items").getAsJsonObject("31").addProperty("title", "Welcome, new learners"));
        waitFor(() -> title(home).equals("Welcome, new learners"));

        // Disconnecting must make the socket leave the room.
        Utility.getInstance().disconnectSocket();
        waitFor(() -> !socket.rooms().contains("40.101"));
    }
}
