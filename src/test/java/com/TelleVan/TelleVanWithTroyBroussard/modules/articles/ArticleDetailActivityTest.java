/*
 * Robolectric tests that drive the article detail screen through the app's own navigation. Each
 * test signs in and reaches an article from the home list or the Library sub-menu. It then checks
 * what the screen loads into its web view, how its header and two buttons are set up from backend
 * data, and which intents its clicks start. The backend rule's JSON data supplies expected values
 * and is edited before a screen opens to steer it, and its per-user record is polled to confirm
 * visits were reported. Several checks rely on the dashboard field being shared across openArticle
 * calls within one test, and on waitFor letting queued work finish before a result is read.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.articles;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.BackendRule;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.Screens;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.HelpActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.WebViewActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MenuManagerActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.context;
import static com.TelleVan.TelleVanWithTroyBroussard.Screens.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /**
     * A new rule runs around each test; its data object gives expected values and can be changed
     * before a screen reads it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Cached so that repeated openArticle calls in one test reuse one signed-in dashboard. JUnit
     * makes a new instance per test, so each test starts with null and signs in once.
     */
    private DashboardActivity dashboard;

    /** Opens an article the way its home or sub-menu row does. */
    private ArticleDetailActivity openArticle(String title) {
        if (dashboard == null) {
            dashboard = Screens.signIn();
        }
        RecyclerView home = dashboard.findViewById(R.id.recycler_home);
        // The home list fills asynchronously; waiting for its five rows keeps rowWithText from
        // searching a half-built list.
        waitFor(() -> home.getAdapter().getItemCount() == 5);
        // These two titles are rows of the Library sub-menu, not the home list, so they need an
        // extra hop: open Library, wait for its three rows, then click the titled row there.
        if (title.equals("Field guide") || title.equals("Closing in action")) {
            Screens.rowWithText(home, R.id.tv_title, "Library").findViewById(R.id.rl_main).performClick();
            MenuManagerActivity menu = Screens.next(dashboard, MenuManagerActivity.class);
            RecyclerView rows = menu.findViewById(R.id.recycler_course);
            waitFor(() -> rows.getAdapter().getItemCount() == 3);
            Screens.rowWithText(rows, R.id.tv_title, title).findViewById(R.id.rl_main).performClick();
            // Screens.next is given the activity that made the click, so here the article comes
            // from the menu screen, and below from the dashboard.
            return Screens.next(menu, ArticleDetailActivity.class);
        }
        Screens.rowWithText(home, R.id.tv_title, title).findViewById(R.id.rl_main).performClick();
        return Screens.next(dashboard, ArticleDetailActivity.class);
    }

    /**
     * Reads the URL the shadow web view last received, so it reflects the latest load, including a
     * reload after a text size change; null if nothing has loaded yet.
     */
    private static String loadedUrl(Activity article) {
        return shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Clicks a view, lets pending work run, and returns the next activity the screen started. It
     * returns null when the click started none, which tests use to show that a button did nothing
     * or only showed a dialog.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // An always-true condition is passed only so waitFor flushes queued tasks before the
        // started activities are read.
        waitFor(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void articleShowsItsPageAndItsButtonsActAndTheVisitCounts() {
        ArticleDetailActivity article = openArticle("Welcome to the programme");
        // The expected URL is built from article 31's own contenturl, so the test follows any edit
        // to that data instead of a fixed string.
        String page = backend.backend.data.getAsJsonObject("items").getAsJsonObject("31").get("contenturl").getAsString();
        // The default text size appends page=1; after the large size is chosen the same page loads
        // with page=5.
        assertEquals(page + "&page=1", loadedUrl(article));
        assertEquals(View.VISIBLE, article.findViewById(R.id.iv_banner_image).getVisibility());

        Button top = article.findViewById(R.id.btn_top);
        assertEquals("Ask a question", top.getText().toString());
        // The top button's link becomes an email compose intent whose address, subject and body
        // are checked piece by piece.
        Intent email = click(article, R.id.btn_top);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:coach@tellevan.example", email.getDataString());
        assertEquals("Question about the programme", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello Troy,", email.getStringExtra(Intent.EXTRA_TEXT));

        Intent booking = click(article, R.id.btn_bottom);
        assertEquals(Intent.ACTION_VIEW, booking.getAction());
        // Only the suffix is checked: the booking link ends with the signed-in user's contact id
        // and email added as query parameters.
        assertTrue(booking.getDataString().endsWith("?contactId=C-101~&inf_field_Email=learner@tellevan.example"));

        // The visit is reported in the background, so the test waits until the user's record has
        // an opened list before reading its first entry, id 31.
        waitFor(() -> backend.user(0).has("opened"));
        assertEquals("31", backend.user(0).getAsJsonArray("opened").get(0).getAsString());
    }

    @Test
    public void theHeaderFollowsTheConditionId() {
        // Each of the three articles has a different header: a video player, an audio player with
        // the banner hidden, or neither.
        ArticleDetailActivity video = openArticle("Closing in action");
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_video_player_artical).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.rl_audio_player).getVisibility());

        ArticleDetailActivity audio = openArticle("Field guide");
        assertEquals(View.VISIBLE, audio.findViewById(R.id.rl_audio_player).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.iv_banner_image).getVisibility());

        ArticleDetailActivity none = openArticle("Masterclass: closing");
        assertEquals(View.GONE, none.findViewById(R.id.rl_audio_player).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.iv_banner_image).getVisibility());
    }

    @Test
    public void theChosenTextSizeReloadsThePageAndIsKept() {
        ArticleDetailActivity article = openArticle("Welcome to the programme");
        String page = backend.backend.data.getAsJsonObject("items").getAsJsonObject("31").get("contenturl").getAsString();
        // The right toolbar icon opens the size panel; choosing large reloads the page with page=5
        // and stores 2 as the default size preference.
        article.findViewById(R.id.iv_right).performClick();
        assertEquals(View.VISIBLE, article.findViewById(R.id.ll_size_dialog).getVisibility());
        article.findViewById(R.id.tv_large).performClick();
        assertEquals(page + "&page=5", loadedUrl(article));
        assertEquals("2", pref(Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE));

        // Rebuilding the activity from the same intent shows the stored size is read on start,
        // since the new screen loads page=5 without any click.
        ArticleDetailActivity again = Robolectric.buildActivity(ArticleDetailActivity.class, article.getIntent()).setup().get();
        assertEquals(page + "&page=5", loadedUrl(again));
    }

    @Test
    public void deepLinksOpenACourseOrAMenu() {
        ArticleDetailActivity masterclass = openArticle("Masterclass: closing");
        assertEquals("Back to the foundations", ((Button) masterclass.findViewById(R.id.btn_bottom)).getText().toString());
        // The masterclass bottom button opens the course topic screen with menuId 11, while the
        // guide's top button below opens the menu screen with menuId 20.
        Intent course = click(masterclass, R.id.btn_bottom);
        assertEquals(CourseTopicActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("11", course.getStringExtra("menuId"));

        ArticleDetailActivity guide = openArticle("Field guide");
        Intent menu = click(guide, R.id.btn_top);
        assertEquals(MenuManagerActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("20", menu.getStringExtra("menuId"));
    }

    @Test
    public void aButtonLinkThatIsNeitherAnAddressNorAnEmailShowsAnAlert() {
        ArticleDetailActivity article = openArticle("Closing in action");
        assertEquals("Read the notes", ((Button) article.findViewById(R.id.btn_top)).getText().toString());
        // Null means no activity started: this link is neither a web address nor an email, so the
        // screen shows an error alert instead.
        assertNull(click(article, R.id.btn_top));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context().getString(R.string.article_url_err_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The other button on the same article still opens an email compose intent.
        Intent feedback = click(article, R.id.btn_bottom);
        assertEquals("mailto:feedback@tellevan.example", feedback.getDataString());
    }

    @Test
    public void linksInsideThePageOpenOutsideTheApp() {
        ArticleDetailActivity article = openArticle("Welcome to the programme");
        WebView page = article.findViewById(R.id.webview);
        // Each pair is a link and the action the web view client should start for it: mailto gives
        // SENDTO, tel gives DIAL, a web page gives VIEW.
        String[][] links = {{"mailto:troy@tellevan.example", Intent.ACTION_SENDTO}, {"tel:5550100", Intent.ACTION_DIAL}, {"https://tellevan.example/", Intent.ACTION_VIEW}};
        for (String[] link : links) {
            // True means the web view does not load the link itself; the started intent is then
            // checked to carry the same link.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link[0]));
            Intent intent = shadowOf(article).getNextStartedActivity();
            assertEquals(link[1], intent.getAction());
            assertEquals(link[0], intent.getDataString());
        }
    }

    @Test
    public void buyButtonsShowThePriceButBuyNothingUntilTheServerSaysPurchased() {
        ArticleDetailActivity masterclass = openArticle("Masterclass: closing");
        assertEquals("Buy", ((Button) masterclass.findViewById(R.id.btn_top)).getText().toString());
        // Before purchase the Buy button starts nothing.
        assertNull(click(masterclass, R.id.btn_top));

        ArticleDetailActivity guide = openArticle("Field guide");
        assertEquals(View.VISIBLE, guide.findViewById(R.id.subscribe_view2).getVisibility());
        // The expected price ends with a space because the screen's formatted text includes one.
        assertEquals("$9.99 ", ((TextView) guide.findViewById(R.id.tv_price2)).getText().toString());

        JsonObject item = backend.backend.data.getAsJsonObject("items").getAsJsonObject("32");
        // Marking item 32 purchased and pulling to refresh reloads the dashboard data, so the
        // reopened masterclass shows its open label and its top button now leads to the course.
        item.addProperty("alreadyPurchase", 1);
        Screens.pullToRefresh(dashboard.findViewById(R.id.refresh));
        ArticleDetailActivity bought = openArticle("Masterclass: closing");
        assertEquals("Open the masterclass", ((Button) bought.findViewById(R.id.btn_top)).getText().toString());
        Intent course = click(bought, R.id.btn_top);
        assertEquals(CourseTopicActivity.class.getName(), course.getComponent().getClassName());
    }

    @Test
    public void aBottomPurchaseWithoutItsSubscriptionFlagShowsThePlainButton() {
        // Without is_subscription in the bottom purchase data, the subscription panel stays hidden
        // and the plain Subscribe button shows.
        backend.backend.data.getAsJsonObject("items").getAsJsonObject("33").getAsJsonObject("bottomIapData").remove("is_subscription");
        ArticleDetailActivity guide = openArticle("Field guide");
        assertEquals(View.GONE, guide.findViewById(R.id.subscribe_view2).getVisibility());
        assertEquals("Subscribe", ((Button) guide.findViewById(R.id.btn_bottom)).getText().toString());
    }

    @Test
    public void thePaymentFailureArticleKeepsTheUserThere() {
        // This account's login goes straight to article 44 instead of the dashboard, and pressing
        // back there leaves the activity open.
        LoginActivity login = Screens.openLogin();
        Screens.logIn(login, "locked@tellevan.example", "secret3");
        ArticleDetailActivity article = Screens.next(login, ArticleDetailActivity.class);
        assertTrue(loadedUrl(article).contains("article=44"));

        article.onBackPressed();
        assertFalse(article.isFinishing());
    }

    /** Whether the stand-in counted a visit to the article. */
    private boolean counted(String id) {
        return backend.user(0).has("opened") && backend.user(0).getAsJsonArray("opened").contains(new JsonPrimitive(id));
    }

    @Test
    public void helpAboutAndLegalComeFromTheCacheElseTheServer() {
        dashboard = Screens.signIn();
        // The drawer pages are looked up in the cache file, so the test waits for it to be written
        // before clicking.
        waitFor(() -> Utility.getInstance().isFileCreated(context(), Constants.getInstance().FILE_CACHE_JSON));
        Screens.clickDrawerRow(dashboard, Screens.label(R.string.help));
        // The drawer click only records an intent, so the article activity is built from that
        // intent to inspect what it loads.
        ArticleDetailActivity help = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertTrue(loadedUrl(help).contains("article=41"));

        Screens.clickDrawerRow(dashboard, Screens.label(R.string.about_us));
        Intent aboutIntent = shadowOf(dashboard).getNextStartedActivity();
        assertTrue(loadedUrl(Robolectric.buildActivity(ArticleDetailActivity.class, aboutIntent).setup().get()).contains("article=42"));
        waitFor(() -> counted("42"));

        // With the cache file deleted the legal page must come from the server, so its URL arrives
        // later and the test waits for it.
        Utility.getInstance().deleteFile(context(), Constants.getInstance().FILE_CACHE_JSON);
        Screens.clickDrawerRow(dashboard, Screens.label(R.string.legal));
        ArticleDetailActivity legal = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        waitFor(() -> loadedUrl(legal) != null);
        assertTrue(loadedUrl(legal).contains("article=43"));
        // The visit counts under the id the server gave, once.
        waitFor(() -> counted("43"));
        // No visit may be recorded under an empty id.
        assertFalse(counted(""));

        // Deleting the menu list file leaves Help with no article to open, which the app reports
        // with a toast.
        Utility.getInstance().deleteFile(context(), Constants.getInstance().FILE_MENU_LIST);
        Screens.clickDrawerRow(dashboard, Screens.label(R.string.help));
        assertEquals(context().getString(R.string.no_help_article_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpAndWebViewScreensShowTheirContentWhenStarted() {
        Screens.signIn();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView rows = help.findViewById(R.id.recycler_healper);
        // The help list should hold eleven rows, with a FAQ header at position 5.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals("FAQ", ((TextView) Screens.row(rows, 5).findViewById(R.id.lbl_header)).getText().toString());

        // Each pair is a from extra and the article id the web view screen should load for it; the
        // URL may arrive after start, so each screen is waited on.
        for (String[] page : new String[][]{{context().getString(R.string.about_us), "article=42"}, {context().getString(R.string.legal), "article=43"}}) {
            WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("from", page[0])).setup().get();
            waitFor(() -> loadedUrl(screen) != null);
            assertTrue(loadedUrl(screen).contains(page[1]));
        }
    }
}
