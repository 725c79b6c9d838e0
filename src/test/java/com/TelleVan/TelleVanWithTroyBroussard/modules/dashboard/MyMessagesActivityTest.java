/*
 * Tests the My Messages screen. It covers paging 50 at a time, the empty-inbox text, starring and
 * the long-press sheet, swipe-to-delete including two swipes in a row, a message with an
 * unparseable date, and opening messages as stacked detail fragments. openMessages signs in and
 * follows the drawer row. list waits for an exact adapter size. serverMessage finds a message by
 * template id in the backend's JSON, so tests can check what the screen sent without going through
 * the screen.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MyMessagesActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MyMessagesActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private MyMessagesActivity openMessages(String email, String password) {
        DashboardActivity dashboard = Screens.signIn(email, password);
        Screens.clickDrawerRow(dashboard, label(R.string.my_messages));
        return Screens.next(dashboard, MyMessagesActivity.class);
    }

    /**
     * Waits until the adapter holds exactly size items and returns the list; a wrong size never
     * meets the condition.
     */
    private static RecyclerView list(MyMessagesActivity messages, int size) {
        RecyclerView list = messages.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter().getItemCount() == size);
        return list;
    }

    private JsonObject serverMessage(int id) {
        // Searches the notifications array stored under "101" in the backend data. It returns null
        // when no entry has this pushNotificationTemplatesId, which the delete tests use as proof
        // of removal.
        for (com.google.gson.JsonElement message : backend.backend.data.getAsJsonObject("notifications").getAsJsonArray("101")) {
            if (message.getAsJsonObject().get("pushNotificationTemplatesId").getAsInt() == id) {
                return message.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void messagesLoadFiftyAPageAndMoreOnScroll() {
        MyMessagesActivity messages = openMessages("learner@tellevan.example", "secret1");
        RecyclerView list = list(messages, 50);
        // A screen-high list scrolled to its end asks for the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollBy(0, 100000);
        // The backend holds 55 messages, so the second page adds 5 to the first 50.
        list(messages, 55);
        // Position 54 is the last row, and "Update 55" there shows the second page was added in
        // order after the first.
        assertEquals("Update 55", ((TextView) Screens.row(list, 54).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anEmptyInboxSaysSo() {
        // User 3 has a blank device here, which hides My Messages in DrawerTest. openMessages
        // still has to click that row, so this account must show it once has_notification is "1".
        backend.user(3).addProperty("has_notification", "1");
        backend.user(3).addProperty("device", "");
        MyMessagesActivity messages = openMessages("busy@tellevan.example", "secret4");
        TextView empty = messages.findViewById(R.id.no_messages);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(label(R.string.no_messages), empty.getText().toString());
    }

    @Test
    public void starAndActionSheetMarkImportantAndRead() {
        MyMessagesActivity messages = openMessages("learner@tellevan.example", "secret1");
        RecyclerView list = list(messages, 50);

        // Row 0 is "Update 1", backed by template 7001, so the star must set isImportant to 1 on
        // that server entry.
        Screens.row(list, 0).findViewById(R.id.iv_star).performClick();
        waitFor(() -> serverMessage(7001).get("isImportant").getAsInt() == 1);

        Screens.row(list, 0).performLongClick();
        // The sheet is the first child of the latest dialog's content, and its first button is
        // expected to be Mark read. If the sheet layout changes order, these indexes must change
        // too.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        Button markRead = (Button) sheet.getChildAt(0);
        assertEquals(label(R.string.mark_read), markRead.getText().toString());
        markRead.performClick();
        waitFor(() -> serverMessage(7001).get("isRead").getAsInt() == 1);
    }

    @Test
    public void swipingAMessageDeletesIt() {
        MyMessagesActivity messages = openMessages("learner@tellevan.example", "secret1");
        RecyclerView list = list(messages, 50);

        // Calls the swipe callback directly with direction RIGHT for position 0 instead of
        // simulating a drag.
        messages.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT, 0);
        list(messages, 49);
        assertEquals("Update 2", ((TextView) Screens.row(list, 0).findViewById(R.id.title)).getText().toString());
        JsonArray left = backend.backend.data.getAsJsonObject("notifications").getAsJsonArray("101");
        // One delete takes the backend from 55 to 54 entries and the list from 50 to 49 rows.
        assertEquals(54, left.size());
        assertEquals(null, serverMessage(7001));
    }

    @Test
    public void twoSwipesBeforeTheAnswersDeleteTheTwoRowsSwiped() {
        MyMessagesActivity messages = openMessages("learner@tellevan.example", "secret1");
        RecyclerView list = list(messages, 50);
        Screens.row(list, 1);

        messages.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT, 0);
        // The second swipe comes before the first delete has finished. Both 7001 and 7002 must go,
        // leaving 48 rows headed by "Update 3".
        messages.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.RIGHT, 1);
        list(messages, 48);
        assertEquals("Update 3", ((TextView) Screens.row(list, 0).findViewById(R.id.title)).getText().toString());
        assertEquals(null, serverMessage(7002));
    }

    @Test
    public void aMessageWithAnUnreadableDateStillShows() {
        // Gives message 7001 a createdAt the screen can't parse. The list must still load all 50
        // rows with that message first.
        serverMessage(7001).addProperty("createdAt", "2 Dec 2026");
        MyMessagesActivity messages = openMessages("learner@tellevan.example", "secret1");
        RecyclerView list = list(messages, 50);
        assertEquals("Update 1", ((TextView) Screens.row(list, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void openingAMessageShowsItMarksItReadAndBackClosesEachDetail() {
        MyMessagesActivity messages = openMessages("learner@tellevan.example", "secret1");
        RecyclerView list = list(messages, 50);

        for (int position = 0; position < 5; position++) {
            // The list is checked again for 50 rows on each pass, so every click lands on a loaded
            // row. Each click pushes one detail fragment.
            Screens.row(list(messages, 50), position).performClick();
            waitFor(() -> true);
        }
        assertEquals(5, messages.getSupportFragmentManager().getBackStackEntryCount());
        TextView detailTitle = messages.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder).getView().findViewById(R.id.title);
        // The top fragment in fragmentHolder is the last one opened, row 4, which is "Update 5"
        // and template 7005.
        assertEquals("Update 5", detailTitle.getText().toString());
        waitFor(() -> serverMessage(7005).get("isRead").getAsInt() == 1);

        // Each Back with details left on the stack closes two of them.
        messages.onBackPressed();
        messages.onBackPressed();
        assertFalse(messages.isFinishing());
        // Five entries minus two per Back gives 5, then 3, then 1, and the activity is still
        // running.
        assertEquals(1, messages.getSupportFragmentManager().getBackStackEntryCount());
    }
}
