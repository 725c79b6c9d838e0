/*
 * Hosts the main screen after login: a side drawer of account, offline and other entries, a
 * toolbar with a popup menu, and a fragment area that shows either the online home list or the
 * offline home list. Start-up fires several background requests: the product list, the
 * subscription check, the offline progress upload and the version check. It may also forward
 * straight to a content screen passed in the launch intent. Network changes, push messages and
 * event-bus messages can switch the screen to offline mode, show alerts or log the user out. The
 * drawer's download-size row is computed by rebuilding a lesson list from cached offline course
 * data and adding up the sizes of the matching media files on external storage.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SubscriptionResponse;
import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.models.MessageEvent;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.CourseDataBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.LessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters.LeftDrawerAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters.PopupListAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LeftDrawerBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.fragments.HomeFragment;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.FingerprintDialogActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.IapListBeans;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.UpdateVersionBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineDataBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineLessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.fragments.OfflineHomeFragment;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.NavigationMenu;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the navigation-view listener and the shared button-click callback; the drawer adapter
 * is given this activity through click, so drawer row taps come back to onButtonClick with the
 * row's position in list.
 */
public class DashboardActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        OnButtonClickListener {

    static {
        // Lets vector drawables referenced from resources be inflated through the compat loader;
        // it runs once when the class is loaded, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private Activity mContext;
    private LeftDrawerBean leftDrawerBean;
    private HomeFragment mainFragment;
    private OfflineHomeFragment offlineHomeFragment;
    /**
     * Rows currently shown in the drawer, rebuilt on every updateDrawerItems call; onButtonClick
     * indexes it by the adapter position, so it must stay the same list object the adapter was
     * given.
     */
    private ArrayList<LeftDrawerBean> list;
    private Dialog dialog;
    private LeftDrawerAdapter adapter_left_drawer;
    private PopupListAdapter adapter_popup_list;
    private LinearLayoutManager llm;
    private RecyclerView
            recycler_left_drawer,
            recycler_popup;
    private ImageView
            iv_navigation_banner,
            iv_left,
            iv_right;
    private TextView
            txt_label,
            txt_version,
            txt_title;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private View
            toolbar,
            content;
    private NavigationView navigationView;
    private View nav_header;
    /**
     * Listener handed to the drawer adapter; it is this activity, so row taps arrive in
     * onButtonClick.
     */
    private OnButtonClickListener click = this;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is 0 until the
     * first press, so a first press never exits.
     */
    private long mBackPressed;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Running lesson number given to each lecture row built in checkFilesIfExist; it is a field
     * and is incremented for every lecture on every call.
     */
    private int lastIndex = 0;
    /**
     * Offline courses rebuilt by checkFilesIfExist; the two file-name helpers index into it by
     * course and lesson row.
     */
    private ArrayList<OfflineDataBean> offlineList;
    private OfflineDataBean offlineDataBean;
    private OfflineLessonsBean offlineLessonsBean;
    private ImageView
            toolbar_icon,
            iv_internet_status_fg;
    private TextView
            tv_title,
            toolbar_title;
    private RelativeLayout
            rel_error,
            rl_main,
            rl_toolbar,
            rl_dim_layout,
            rl_internet_status;
    /**
     * Set by checkFilesIfExist to whether any downloaded media file was found; the clear-downloads
     * row opens its confirmation dialog only while this is true.
     */
    boolean isSizeGreater;
    private CircleImageView iv_internet_status_bg;
    /**
     * Registered in onStart and unregistered in onStop, so connectivity changes are handled only
     * while the screen is visible.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    /**
     * Drawer styling read from the UI settings in updateDrawerItems; setNavigationMenu reads it,
     * so updateDrawerItems must run first.
     */
    private NavigationMenu navigationMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set just below, and every following call uses it for network checks,
        // preferences and intents, so it must stay ahead of them.
        setContentView(R.layout.activity_main_drawer);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_slide_center_left);
        mContext = DashboardActivity.this;
        getIapList();
        checkSubscription();
        // Forwards to a content screen when the launch intent carries an itemType; this only
        // builds intents and needs no views, so it can run before initUI.
        getData();
        // initUI must come before setUISetting, because initUI calls updateDrawerItems, which
        // loads navigationMenu for setNavigationMenu to read.
        initUI();
        setClickListener();
        setUISetting();
        // The forcedOffline extra opens the offline home even when a network is available; without
        // the extra it defaults to false.
        setDefaultFragment(getIntent().getBooleanExtra("forcedOffline", false));
        showFingerPrint();
        callOfflineStorageAPI();
        Utility.getInstance().connectToSocket();
    }

    /**
     * Fetches the in-app purchase product list when online and stores the store product ids as a
     * JSON array of strings in preferences under GOOGLE_IAP_LIST. Any error or transport failure
     * is only logged and leaves the stored value as it was.
     */
    private void getIapList() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().getIapListing(Constants.getInstance().getAppClientsId()).enqueue(new APICallBack<IapListBeans>() {
                @Override
                protected void success(IapListBeans beans) {
                    // Only status "1" replaces the stored list; for example, two products with ids
                    // a and b become the preference value ["a","b"], in server order.
                    if (beans.getStatus().equalsIgnoreCase("1")) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < beans.getList().size(); i++) {
                            list.add(beans.getList().get(i).getGoogleProductId());
                        }
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().GOOGLE_IAP_LIST, new Gson().toJson(list));
                    }
                }

                @Override
                protected void failure(String errorMsg) {
                    Log.d("errorMsg", errorMsg);
                }

                @Override
                protected void onFailure(String errorMsg) {
                    Log.d("errorMsg", errorMsg);
                }
            });
        }
    }

    /**
     * Sends the client, user and app ids to the subscription check endpoint when a network is
     * available; both kinds of failure are logged under the tag errorMsg.
     */
    private void checkSubscription() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().checkSubscription(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getAppID()).enqueue(new APICallBack<SubscriptionResponse>() {
                @Override
                protected void success(SubscriptionResponse response) {

                }

                @Override
                protected void failure(String errorMsg) {
                    Log.d("errorMsg", errorMsg);
                }

                @Override
                protected void onFailure(String errorMsg) {
                    Log.d("errorMsg", errorMsg);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDrawerItems();
        checkAppVersion();
        // The socket is connected here as well as in onCreate, so it is reconnected on every
        // return to the foreground.
        Utility.getInstance().connectToSocket();

        // A blank stored user id means there is no session, so the user is logged out instead of
        // the status indicator being refreshed.
        if (!Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_USER_ID))) {
            setNavigationBar();
        } else
            Utility.getInstance().logout(mContext);

        // Registers a push listener that is active only while this activity is visible; messages
        // whose data has a title show an alert, and messages without one are ignored.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                String titleStr = data.get("title");
                String bodyStr = data.get("body");

                if (titleStr != null) {
                    // Posting to the main looper keeps the dialog creation on the UI thread,
                    // whichever thread the push callback arrives on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {

                            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(mContext);
                            dlgAlert.setTitle(titleStr);
                            dlgAlert.setMessage(bodyStr);
                            // Both buttons only close the alert; a missing body is passed on as a
                            // null message.
                            dlgAlert.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            dlgAlert.setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });
                            dlgAlert.create().show();
                        }
                    });
                }
            }
        });

    }

    /**
     * Applies the theme from the settings: the drawer banner and colours, toolbar colouring
     * through Utility, the error label colour from the quick-settings theme colour, and the status
     * bar colour.
     */
    private void setUISetting() {
        setNavigationMenu();

        Utility.getInstance().setNavigationBar(mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, null, null);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // theme colour must be a colour string such as #RRGGBB.
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        Utility.getInstance().changeStatusBarColor(mContext);

    }

    /**
     * Loads the login background image into the drawer banner. The placeholder is shown while
     * loading, on error, and when the URL is null or blank; dontAnimate skips the fade between
     * them.
     */
    private void setNavigationMenu() {
        if (Utility.getInstance().getUISettings().getLogin().getBgimageurl() != null && !Utility.getInstance().isBlankString(Utility.getInstance().getUISettings().getLogin().getBgimageurl()))
            Glide.with(mContext).load(Utility.getInstance().getUISettings().getLogin().getBgimageurl()).apply(new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .dontAnimate())
                    .into(iv_navigation_banner);
        else
            iv_navigation_banner.setImageResource(R.drawable.placeholder);

        // The drawer background and version-strip colours come from navigationMenu, which
        // updateDrawerItems must already have loaded.
        navigationView.setBackgroundColor(Color.parseColor(navigationMenu.getScreen_bg_color()));
        Utility.getInstance().setTextViewUI(mContext, txt_version, navigationMenu.getVersion().getSize(), navigationMenu.getVersion().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        txt_version.setBackgroundColor(Color.parseColor(navigationMenu.getList_item().getBgcolor()));
    }

    /**
     * Opens the fingerprint dialog screen on top when the launch extras set showFingerPrint to
     * true; with no extras, or a false flag, nothing happens.
     */
    private void showFingerPrint() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getBoolean("showFingerPrint"))
            startActivity(new Intent(mContext, FingerprintDialogActivity.class));
    }

    /**
     * Reads a serialized home-list item from the itemType extra and opens its screen through
     * setNavigation; an intent without that extra leaves the dashboard as the only screen.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("itemType")) {
            HomeListBean.HomeList model = (HomeListBean.HomeList) intent.getSerializableExtra("itemType");
            setNavigation(model);
        }

    }

    /**
     * Chooses the target screen from the item's type codes. M opens the menu manager. T with item
     * type 1 opens the course topic screen for template D or the lesson screen for template F. T
     * with item type 2 opens the article screen. Any other combination leaves intent null and
     * nothing starts. For example, type T, item type 1 and template F start the lesson screen with
     * the menu id and data model extras.
     */
    private void setNavigation(HomeListBean.HomeList model) {

        Intent intent = null;
        // The type, item type and template type are compared with equalsIgnoreCase, so each must
        // be non-null along the branch that is taken.
        if (model.getType().equalsIgnoreCase("M"))
            intent = new Intent(mContext, MenuManagerActivity.class);
        else if (model.getType().equalsIgnoreCase("T")) {
            if (model.getItemType().equalsIgnoreCase("1")) {
                if (model.getTemplate_type().equalsIgnoreCase("D"))
                    intent = new Intent(mContext, CourseTopicActivity.class);
                else if (model.getTemplate_type().equalsIgnoreCase("F"))
                    intent = new Intent(mContext, CourseLessonActivity.class);
            } else if (model.getItemType().equalsIgnoreCase("2")) {
                intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("from", getString(R.string.home));
                intent.putExtra("id", model.getId());
                intent.putExtra("title", model.getTitle());
                intent.putExtra("description", model.getDescription());
                intent.putExtra("date", model.getDate());
                intent.putExtra("author", model.getAuthor());
                intent.putExtra("contenturl", model.getContenturl());
                // Only the first media entry and the first entry of each button list are passed
                // on, so an article item needs at least one entry in each of those lists.
                intent.putExtra("imageURL", model.getMediaData().get(0).getImage());
                intent.putExtra("videoURL", model.getMediaData().get(0).getVideo());
                intent.putExtra("audioURL", model.getMediaData().get(0).getAudio());
                intent.putExtra("button1Type", model.getButton1().get(0).getType());
                intent.putExtra("button1Name", model.getButton1().get(0).getName());
                intent.putExtra("button1Link", model.getButton1().get(0).getLink());
                intent.putExtra("button2Type", model.getButton2().get(0).getType());
                intent.putExtra("button2Name", model.getButton2().get(0).getName());
                intent.putExtra("button2Link", model.getButton2().get(0).getLink());
                intent.putExtra("icon", model.getIcon());
                intent.putExtra("conditionID", model.getConditionId());
            }
        }
        if (intent != null) {
            // The shared data model is set from this item's title, id and parent id before it is
            // attached, so the target screen receives this item's values.
            Constants.getInstance().setDataModal(model.getTitle(), model.getId(), model.getParent_id());
            intent.putExtra(getString(R.string.menuid), model.getId());
            intent.putExtra(getString(R.string.data), Constants.getInstance().getDataModel());
            startActivity(intent);
        }
    }

    /**
     * Looks up the views, creates both home fragments, wires the drawer toggle and builds the
     * drawer rows. onActivityResult calls it again after a language change, which creates new
     * fragment instances and a new toggle and relabels the rows.
     */
    private void initUI() {
        rel_error = (RelativeLayout) findViewById(R.id.rel_error);
        txt_title = (TextView) rel_error.findViewById(R.id.txt_title);
        txt_label = (TextView) rel_error.findViewById(R.id.txt_label);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        txt_version = (TextView) findViewById(R.id.txt_version);
        mainFragment = new HomeFragment();
        offlineHomeFragment = new OfflineHomeFragment();

        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = (RelativeLayout) toolbar.findViewById(R.id.rl_toolbar);
        iv_left = (ImageView) toolbar.findViewById(R.id.iv_left);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        iv_right = (ImageView) toolbar.findViewById(R.id.iv_right);

        rl_internet_status = (RelativeLayout) findViewById(R.id.rl_internet_status);
        iv_internet_status_bg = (CircleImageView) findViewById(R.id.iv_internet_status_bg);
        iv_internet_status_fg = (ImageView) findViewById(R.id.iv_internet_status_fg);

        iv_left.setImageResource(R.drawable.ic_left_drawer);
        iv_right.setImageResource(R.drawable.ic_right_menu);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        content = (View) findViewById(R.id.content);
        // iv_right is looked up again inside the content view, replacing the toolbar lookup above;
        // the click listener and later visibility changes apply to this view.
        iv_right = (ImageView) content.findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);

        rl_dim_layout = (RelativeLayout) findViewById(R.id.rl_dim_layout);

        /*make navigation drawer transparent*/
        drawer.setScrimColor(Color.TRANSPARENT);
        // With zero elevation and a transparent scrim, the drawer casts no shadow and does not
        // darken the content that slides beside it.
        drawer.setDrawerElevation(0);

        // The toggle's slide callback is overridden so the content view moves with the drawer; the
        // two string ids are the accessibility descriptions for open and close.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // move the content along with the opening drawer
                float slideX = drawerView.getWidth() * slideOffset;
                // Example: a 300 px wide drawer half open, at offset 0.5, shifts the content 150
                // px right; fully open, it shifts it by the whole drawer width.
                content.setTranslationX(slideX);
            }
        };


        drawer.addDrawerListener(toggle);
        // syncState matches the toggle to the drawer's current open or closed state.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        nav_header = (View) findViewById(R.id.nav_header);
        iv_navigation_banner = (ImageView) nav_header.findViewById(R.id.iv_navigation_banner);
        recycler_left_drawer = (RecyclerView) findViewById(R.id.recycler_left_drawer);
        llm = new LinearLayoutManager(mContext);

        // Builds the rows and loads navigationMenu; setUISetting in onCreate relies on this having
        // run.
        updateDrawerItems();


        // The version label gets a DEV suffix for either of two development base URLs and a
        // STAGING suffix for the staging base URL, with no suffix otherwise; the matching ignores
        // case.
        if (Constants.getInstance().getBaseUrl().equalsIgnoreCase("http://203.0.113.1/app_builder/index.php/api/") || Constants.getInstance().getBaseUrl().equalsIgnoreCase("http://203.0.113.2/app_builder/index.php/api/"))
            txt_version.setText("v3.4.1" + " - DEV");
        else if (Constants.getInstance().getBaseUrl().equalsIgnoreCase("http://cms-staging.example/index.php/api/"))
            txt_version.setText("v3.4.1" + " - STAGING");
        else
            txt_version.setText("v3.4.1");
    }

    /**
     * Rebuilds the drawer rows from scratch and attaches a new adapter. Section headers use ID 0,
     * which onButtonClick ignores, and item IDs select the actions there. Order: system header,
     * messages (12, only when the notification flag is true), profile (1), settings (3),
     * subscriptions (4), language (2, only when multi-language is true), offline header, offline
     * mode (9), clear downloads (10), other header, help (6), about (8), legal (7), logout (11).
     */
    void updateDrawerItems() {
        navigationMenu = Utility.getInstance().getUISettings().getNavigation_menu();
        list = new ArrayList<>();
        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(0);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.system)));
        leftDrawerBean.setHeader(true);
        list.add(leftDrawerBean);

        // The messages row appears only when the stored notification flag equals FLAG_TRUE,
        // ignoring case; the language row below uses the same test on the multi-language flag.
        if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_HAS_NOTIFICATION).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {
            leftDrawerBean = new LeftDrawerBean();
            leftDrawerBean.setID(12);
            leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
            leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.my_messages)));
            leftDrawerBean.setHeader(false);
            list.add(leftDrawerBean);
        }

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(1);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.my_profile)));
        leftDrawerBean.setHeader(false);
        list.add(leftDrawerBean);

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(3);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.settings)));
        leftDrawerBean.setHeader(false);
        list.add(leftDrawerBean);

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(4);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.subscriptions)));
        leftDrawerBean.setHeader(false);
        list.add(leftDrawerBean);

        if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_IS_MULTI_LANGUAGE).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {
            leftDrawerBean = new LeftDrawerBean();
            leftDrawerBean.setID(2);
            leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
            leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.Change_language)));
            leftDrawerBean.setHeader(false);
            list.add(leftDrawerBean);
        }
        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(0);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.offline)));
        leftDrawerBean.setHeader(true);
        list.add(leftDrawerBean);

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(9);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.offline_mode)));
        leftDrawerBean.setHeader(false);
        list.add(leftDrawerBean);

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(10);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        // checkFilesIfExist returns the formatted size of downloaded media. The string "0" means
        // nothing was found and shows as (None); otherwise the size is added in parentheses. It is
        // called up to three times here, and each call rescans the files and rebuilds offlineList.
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.clear_all_downloads)) + (checkFilesIfExist().equalsIgnoreCase("0") ? " (None)" : " (" + checkFilesIfExist() + ")"));
        leftDrawerBean.setHeader(false);
        // A found-nothing result greys the row with a fixed light colour; otherwise the colour is
        // null.
        leftDrawerBean.setColor(checkFilesIfExist().equalsIgnoreCase("0") ? "#DCDCDC" : null);
        list.add(leftDrawerBean);

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(0);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.other)));
        leftDrawerBean.setHeader(true);
        list.add(leftDrawerBean);

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(6);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.help)));
        leftDrawerBean.setHeader(false);
        list.add(leftDrawerBean);

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(8);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.about_us)));
        leftDrawerBean.setHeader(false);
        list.add(leftDrawerBean);

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(7);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.legal)));
        leftDrawerBean.setHeader(false);
        list.add(leftDrawerBean);

        leftDrawerBean = new LeftDrawerBean();
        leftDrawerBean.setID(11);
        leftDrawerBean.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ic_about_us));
        leftDrawerBean.setName(Utility.getInstance().getCustomLabel(getString(R.string.logout)));
        leftDrawerBean.setHeader(false);
        list.add(leftDrawerBean);

        // The adapter receives this list, and the list field holds the same object, so positions
        // reported to onButtonClick index into it.
        adapter_left_drawer = new LeftDrawerAdapter(mContext, list, click, navigationMenu);
        recycler_left_drawer.setLayoutManager(llm);
        recycler_left_drawer.setAdapter(adapter_left_drawer);
    }

    private void setClickListener() {

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // The right toolbar button toggles a popup built by Utility, anchored below the button,
        // and shows or hides the dim overlay with it.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A popup is fetched on every tap and overwrites the field, so isShowing is asked
                // of the popup just returned.
                popupWindow = Utility.getInstance().getPopulatePopupView(mContext, rl_dim_layout);
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(iv_right);
                    rl_dim_layout.setVisibility(View.VISIBLE);
                } else {
                    popupWindow.dismiss();
                    rl_dim_layout.setVisibility(View.GONE);
                }
            }
        });

        // The status indicator is visible only in offline mode, and tapping it offers a way back
        // online.
        rl_internet_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGoBackOnlineDialog();
            }
        });

        // Tapping the dim overlay hides it; the popup itself is not dismissed here.
        rl_dim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Refreshes the connectivity indicator. With a network the background takes the online colour
     * and the foreground blinks; without one it takes the offline colour and the animation stops.
     */
    private void setNavigationBar() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            iv_internet_status_bg.setImageResource(R.color.online_bg);
            iv_internet_status_fg.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_blink));
        } else {
            iv_internet_status_bg.setImageResource(R.color.offline_bg);
            iv_internet_status_fg.clearAnimation();
        }
    }

    /**
     * Swaps the fragment area between offline and online home. Offline is chosen when there is no
     * network or isDownloadedFile is true; the drawer is then locked closed, both toolbar buttons
     * are hidden and the status indicator is shown. Otherwise the home fragment returns, the
     * drawer unlocks and the indicator hides. replace removes whatever fragment is in the
     * container, so repeated calls do not stack fragments.
     */
    private void setDefaultFragment(boolean isDownloadedFile) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (!Utility.getInstance().isNetworkAvailable(mContext) || isDownloadedFile) {
            tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.offline_mode)));
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            iv_left.setVisibility(View.INVISIBLE);
            iv_right.setVisibility(View.INVISIBLE);
            rl_internet_status.setVisibility(View.VISIBLE);


            // Forced offline mode keeps the online colour and a blinking icon, while a missing
            // network shows the offline colour with no animation.
            if (isDownloadedFile) {
                iv_internet_status_bg.setImageResource(R.color.online_bg);
                iv_internet_status_fg.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_blink));
            } else {
                iv_internet_status_bg.setImageResource(R.color.offline_bg);
                iv_internet_status_fg.clearAnimation();
            }

            fragmentTransaction.replace(R.id.frame_container, offlineHomeFragment);
        } else {
            tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.home)));
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            rl_internet_status.setVisibility(View.GONE);

            fragmentTransaction.replace(R.id.frame_container, mainFragment);
        }

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The open transition animates the swap, and commit applies it asynchronously on the main
        // thread.
        fragmentTransaction.commit();
    }


    /**
     * When online, logs out through the server and shows a progress dialog meanwhile. Success, an
     * error response and a transport failure all dismiss the dialog and log out locally, so the
     * user is signed out whatever the server answers. Without a network it logs out locally at
     * once. The parameter shadows the field and is cast to Activity, so callers must pass an
     * Activity.
     */
    public void callLogoutAPI(Context mContext) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog((Activity) mContext);
            // The request carries the current messaging token and the stored device id along with
            // the client, user, key and app ids.
            APIService.getInstance().getBaseUrl().logout(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    FirebaseInstanceId.getInstance().getToken(),
                    Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEVICE_ID),
                    Constants.getInstance().getAppID()).enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean successBean) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().logout((Activity) mContext);
                }

                @Override
                protected void failure(String errorMsg) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().logout((Activity) mContext);
                }

                @Override
                protected void onFailure(String errorMsg) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().logout((Activity) mContext);
                }
            });
        } else {
            Utility.getInstance().logout((Activity) mContext);
        }
    }

    /**
     * When online and a completed-lectures file exists, uploads that file's content to the server.
     * A reply whose status is not 1 and whose error code is the logout code shows the logout
     * alert; both failure callbacks do nothing.
     */
    private void callOfflineStorageAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
        if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED)) {
                APIService.getInstance().getBaseUrl().updateCompletedLectures(Constants.getInstance().getAppClientsId(),
                        Constants.getInstance().getUserID(),
                        Constants.getInstance().getPrivateKey(),
                        Constants.getInstance().getAppID(),
                        Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED)).enqueue(new APICallBack<SuccessBean>() {
                    @Override
                    protected void success(SuccessBean successBean) {
                        // The status is checked first, so the error code is read only for replies
                        // whose status is not "1".
                        if (!successBean.getStatus().equalsIgnoreCase("1") && successBean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT))
                            Utility.getInstance().showLogoutAlert(mContext);
                    }

                    @Override
                    protected void failure(String errorMsg) {

                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                });
            }
        }
    }

    /**
     * Asks the server whether this build needs updating, sending the literal version string and
     * the OS type. When status and version are both "1", a non-cancelable dialog with a single
     * update button appears and the device vibrates. It runs from onResume and on a
     * check_app_version event, so the dialog can appear again after each return to the screen
     * while an update is required.
     */
    public void checkAppVersion() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().checkappVersion(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getAppID(),
                    "3.4.1",
                    Constants.getInstance().OS_TYPE).enqueue(new APICallBack<UpdateVersionBean>() {
                @Override
                protected void success(UpdateVersionBean versionBean) {
                    if (versionBean.getStatus().equalsIgnoreCase("1") && versionBean.getVersion().equalsIgnoreCase("1")) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog);
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setTitle(R.string.app_name);
                        builder.setCancelable(false);
                        builder.setMessage(Utility.getInstance().getSystemLabel(getString(R.string.new_version_released_msg)));
                        builder.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.update)), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Verified installs open the store listing, falling back to the
                                // store web page when no app handles the market: scheme; in either
                                // case finally closes every activity in the task. Other installs
                                // open an APK download address built from the base URL and the app
                                // id, then close the task.
                                if (Utility.getInstance().isAppVerified(mContext)) {
                                    final String appPackageName = mContext.getPackageName(); // getPackageName() from Context or Activity object
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    } finally {
                                        finishAffinity();
                                    }
                                } else {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.getInstance().getBaseUrl() + "downloadApk/" + Constants.getInstance().getAppID())));
                                    finishAffinity();
                                }
                            }
                        });

                        android.app.AlertDialog dialog = builder.create();
                        dialog.show();

                        // The null checks skip styling for any button the dialog does not provide;
                        // only a positive button is set on this dialog.
                        if (dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE) != null)
                            Utility.getInstance().setButtonUI(mContext, dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());

                        if (dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE) != null)
                            Utility.getInstance().setButtonUI(mContext, dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());

                        // The title view has no public id constant, so its id is looked up by name
                        // at run time; when no view is found, the title keeps its default style.
                        final int textViewID = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
                        TextView alertTitle = (TextView) dialog.findViewById(textViewID);
                        if (alertTitle != null)
                            Utility.getInstance().setTextViewUI(mContext, alertTitle, Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());

                        final TextView dialogMessage = (TextView) dialog.findViewById(android.R.id.message);
                        if (dialogMessage != null)
                            Utility.getInstance().setTextViewUI(mContext, dialogMessage, Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());

                        Utility.getInstance().vibrate(mContext);
                    }
                }

                @Override
                protected void failure(String errorMsg) {

                }

                @Override
                protected void onFailure(String errorMsg) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (mBackPressed + 2000 > System.currentTimeMillis()) {
                finishAffinity();
                // Returning here skips updating mBackPressed, since the task is closing.
                return;
            } else {
                Utility.getInstance().showSnackBar(drawer, Utility.getInstance().getSystemLabel(getString(R.string.app_exit_msg)));
            }
            mBackPressed = System.currentTimeMillis();

        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onButtonClick(EnumClicks enumClicks, View view, int position) {
        switch (enumClicks) {
            case CELL_CLICK:
                drawer.closeDrawer(GravityCompat.START);
                switch (list.get(position).getID()) {
                    case 1:
                        startActivity(new Intent(mContext, MyProfileActivity.class));
                        break;
                    case 2:
                        // The language choice comes back through onActivityResult with request
                        // code 101, where RESULT_OK rebuilds the UI with the new labels.
                        startActivityForResult(new Intent(mContext, SelectLanguageActivity.class), 101);
                        break;
                    case 3:
                        startActivity(new Intent(mContext, SettingsActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(mContext, SubscriptionsActivity.class));
                        break;
                    case 6:
                        Utility.getInstance().callHelpActivity(mContext);
                        break;
                    case 7: {
                        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                        intent.putExtra("from", getString(R.string.legal));
                        startActivity(intent);
                    }
                    break;
                    case 8: {
                        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                        intent.putExtra("from", getString(R.string.about_us));
                        startActivity(intent);
                    }
                    break;
                    case 9: {
                        // Forces offline mode even when a network is available, which shows the
                        // blinking online indicator.
                        setDefaultFragment(true);
                    }
                    break;
                    case 10: {
                        // Clearing downloads needs a nonzero size from the last checkFilesIfExist
                        // scan; with nothing downloaded, the tap only closes the drawer.
                        if (isSizeGreater)
                            openUniversalDialogue();
                    }
                    break;
                    case 11:
                        showLogoutAlert();
                        break;
                    case 12:
                        startActivity(new Intent(mContext, MyMessagesActivity.class));
                        break;
                }
                break;
        }
    }

    /**
     * Asks the user to confirm deleting all downloads. On yes, the whole media directory under the
     * app's external files directory is deleted recursively. The drawer is rebuilt afterwards
     * whether or not deletion worked, so the clear-downloads row shows the size actually left. The
     * alert cannot be cancelled by back or outside taps, and its buttons are styled from the
     * general alert settings after show().
     */
    public void openUniversalDialogue() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Alert!");

        builder.setCancelable(false);
        builder.setMessage(Utility.getInstance().getSystemLabel(getString(R.string.action_can_not_reversed)));
        builder.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.yes)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                int errorState = 1;
                // getExternalFilesDir(null) is the app-specific external directory, and
                // MEDIA_DIRECTORY_PATH names the same folder that checkFilesIfExist scans.
                File file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH);
                try {
                    FileUtils.deleteDirectory(file);
                    errorState = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // errorState starts at 1 and drops to 0 only when deleteDirectory returns without
                // an IOException, so the success toast shows only then.
                if (errorState == 0) {
                    Toast.makeText(DashboardActivity.this, Utility.getInstance().getSystemLabel(getString(R.string.deleted_all_downloads)), Toast.LENGTH_SHORT).show();
                }
                updateDrawerItems();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(Utility.getInstance().getCustomLabel(getString(R.string.no)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE) != null)
            Utility.getInstance().setButtonUI(mContext, dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());

        if (dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE) != null)
            Utility.getInstance().setButtonUI(mContext, dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());
    }


    /**
     * Shows a custom-layout dialog from the offline status indicator. Yes checks connectivity
     * again: with a network and a stored login flag it returns to the online home; with a network
     * but no login it opens the login screen and closes the task; without a network it shows the
     * internet error in a snackbar. No only closes the dialog.
     */
    private void showGoBackOnlineDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_request_touchid);

        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView desc = (TextView) dialog.findViewById(R.id.desc);
        TextView txt_yes = (TextView) dialog.findViewById(R.id.txt_yes);
        TextView txt_no = (TextView) dialog.findViewById(R.id.txt_no);

        dialog_title.setText(Utility.getInstance().getSystemLabel(getString(R.string.go_back_online)));
        desc.setText(Utility.getInstance().getSystemLabel(getString(R.string.do_you_want_to_try_and_go_back_online_and_see_all_available_content)));
        txt_yes.setText(Utility.getInstance().getCustomLabel(getString(R.string.yes)));
        txt_no.setText(Utility.getInstance().getCustomLabel(getString(R.string.no)));

        Utility.getInstance().setTextViewUI(mContext, dialog_title, Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, desc, Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, txt_no, Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, txt_yes, Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());

        txt_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before any branch, so it closes even when the user stays
                // offline.
                dialog.dismiss();
                if (Utility.getInstance().isNetworkAvailable(mContext)) {
                    // The login flag must equal FLAG_TRUE, ignoring case, for the user to stay on
                    // this screen; any other value sends them to login.
                    if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_IS_LOGIN).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE))
                        setDefaultFragment(false);
                    else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                } else {
                    Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
                }
            }
        });

        txt_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Confirms logout: yes calls callLogoutAPI with this activity, and no only dismisses. The
     * alert cannot be cancelled by back or outside taps. Its buttons, title and message are styled
     * from the general alert settings after show(), once those views exist, and the device
     * vibrates when it appears.
     */
    private void showLogoutAlert() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(Utility.getInstance().getCustomLabel(getString(R.string.logout)));
        builder.setMessage(Utility.getInstance().getSystemLabel(getString(R.string.logout_msg)));
        builder.setCancelable(false);
        builder.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.yes)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                callLogoutAPI(mContext);
            }
        });

        builder.setNegativeButton(Utility.getInstance().getCustomLabel(getString(R.string.no)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE) != null)
            Utility.getInstance().setButtonUI(mContext, dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());

        if (dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE) != null)
            Utility.getInstance().setButtonUI(mContext, dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());

        final int textViewID = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView alertTitle = (TextView) dialog.findViewById(textViewID);
        if (alertTitle != null)
            Utility.getInstance().setTextViewUI(mContext, alertTitle, Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());

        final TextView dialogMessage = (TextView) dialog.findViewById(android.R.id.message);
        if (dialogMessage != null)
            Utility.getInstance().setTextViewUI(mContext, dialogMessage, Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());

        Utility.getInstance().vibrate(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101: {
                if (resultCode == Activity.RESULT_OK)
                    initUI();
                break;
            }
            case 456: {
                mainFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard matters because onStart runs on every return to the foreground while
        // unregistration happens only in onDestroy, so the activity keeps receiving events while
        // stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Paired with onStop. Registering for this action delivers the current sticky connectivity
        // broadcast at once, and onReceive skips it.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onPause() {
        // Stores this class's full name under LastActivityState each time the screen leaves the
        // foreground.
        super.onPause();
        Utility.getInstance().setPreference(mContext, "LastActivityState", getClass().getName());
    }

    /**
     * Returns the total size of downloaded lesson media as a string formatted by getFileSize and
     * sets isSizeGreater to whether it is above zero. It rebuilds offlineList from the cached
     * offline lessons: one OfflineDataBean per course, holding a header row per topic followed by
     * a row per lecture. Each lecture's video file, or its audio file when there is no video, is
     * looked up, and the lengths of those that exist are added. With no cached data it starts
     * getOfflineData and returns the size for zero bytes.
     */
    String checkFilesIfExist() {
        offlineList = new ArrayList<>();
        LessonsBean lessonsBean;
        long initialFolderSize = 0;
        if (isOfflineDataStored()) {
            ArrayList<CourseDataBean.CourseDetails> courseList = offlineLessonsBean.getCourseDetails();

            for (int j = 0; j < courseList.size(); j++) {
                offlineDataBean = new OfflineDataBean();
                offlineDataBean.setCourse_id(courseList.get(j).getCourse_id());
                offlineDataBean.setCourse_name(courseList.get(j).getName());
                ArrayList<LessonsBean> lessonsList = new ArrayList<>();
                CourseDataBean.CourseDetails courseModel = courseList.get(j);
                String videoText = "", audioText = "", videoAudioFinal = "";


                // A course with no topics still yields an OfflineDataBean, with an empty lesson
                // list.
                if (courseModel.getTopics() != null && courseModel.getTopics().size() > 0) {
                    for (int k = 0; k < courseModel.getTopics().size(); k++) {
                        ArrayList<CourseDataBean.CourseDetails.CourseTopics> topicList = courseModel.getTopics();
                        String courseDetails = "";
                        lessonsBean = new LessonsBean();

                        // The counts are strings parsed as integers here, so they must be numeric.
                        // A count above one picks the plural label, and 0 or 1 picks the singular;
                        // a zero count is dropped entirely below.
                        videoText = Integer.parseInt(topicList.get(k).getTotalVideos()) > 1 ? " " + Utility.getInstance().getCustomLabel(getString(R.string.videos)) + ", " : " " + Utility.getInstance().getCustomLabel(getString(R.string.video)) + ", ";
                        audioText = Integer.parseInt(topicList.get(k).getTotalAudios()) > 1 ? " " + Utility.getInstance().getCustomLabel(getString(R.string.audios)) + ", " : " " + Utility.getInstance().getCustomLabel(getString(R.string.audio)) + ", ";
                        // Hours and minutes equal to 0 or 00 are left out of the stats text.
                        String videoTotalMinutes = topicList.get(k).getVideototalMinutes().equalsIgnoreCase("0") || topicList.get(k).getVideototalMinutes().equalsIgnoreCase("00") ? "" : topicList.get(k).getVideototalMinutes() + " " + Utility.getInstance().getCustomLabel(getString(R.string.min));
                        String videoTotalHours = topicList.get(k).getVideototalhours().equalsIgnoreCase("0") || topicList.get(k).getVideototalhours().equalsIgnoreCase("00") ? "" : topicList.get(k).getVideototalhours() + " " + Utility.getInstance().getCustomLabel(getString(R.string.hours)) + " ";
                        videoText = topicList.get(k).getTotalVideos().equalsIgnoreCase("0") || topicList.get(k).getTotalVideos().equalsIgnoreCase("00") ? "" : topicList.get(k).getTotalVideos() + videoText;
                        audioText = topicList.get(k).getTotalAudios().equalsIgnoreCase("0") || topicList.get(k).getTotalAudios().equalsIgnoreCase("00") ? "" : topicList.get(k).getTotalAudios() + audioText;
                        videoAudioFinal = videoText + audioText;

                        // Example: 3 videos, 1 audio, 00 hours and 45 minutes give "3" plus the
                        // plural video label, then "1" plus the audio label, each followed by a
                        // comma, then "45" plus the minutes label; no hours part is added. A space
                        // and the training label are appended below.
                        courseDetails = videoAudioFinal + videoTotalHours + videoTotalMinutes;
                        lessonsBean.setModuleID(topicList.get(k).getTopic_id());
                        lessonsBean.setModuleTitle(topicList.get(k).getName());
                        lessonsBean.setModuleStats(courseDetails + " " + Utility.getInstance().getCustomLabel(getString(R.string.of_Training)));
                        // Header rows are marked here, and the file scan below skips them because
                        // they carry no media.
                        lessonsBean.setShowHeader(true);
                        lessonsList.add(lessonsBean);

                        if (topicList.get(k).getLectures() != null && topicList.get(k).getLectures().size() > 0) {

                            for (int l = 0; l < topicList.get(k).getLectures().size(); l++) {
                                CourseDataBean.CourseDetails.CourseTopics.Lectures lectureModel = topicList.get(k).getLectures().get(l);
                                lessonsBean = new LessonsBean();
                                lessonsBean.setModuleID(topicList.get(k).getTopic_id());
                                lessonsBean.setModuleTitle(topicList.get(k).getName());
                                // Pre-increment numbers the first lecture one higher than
                                // lastIndex's current value.
                                lessonsBean.setLessonNumber(String.valueOf(++lastIndex));
                                lessonsBean.setLessonID(lectureModel.getLecture_id());
                                lessonsBean.setLessonTitle(lectureModel.getTitle());
                                lessonsBean.setVideoExistFlag(lectureModel.getVideoExistFlag());
                                lessonsBean.setAudioExistFlag(lectureModel.getAudioExistFlag());
                                // The flags are "1" or "0" strings. When both are 1, video and
                                // audio fields are filled, with completion taken from the video;
                                // video alone fills the video fields, and audio alone fills the
                                // audio fields. Any other combination, such as both 0, leaves the
                                // media ids and stats unset. Only the first entry of each media
                                // list is read.
                                if (lectureModel.getVideoExistFlag().equalsIgnoreCase("1") && lectureModel.getAudioExistFlag().equalsIgnoreCase("1")) {
                                    lessonsBean.setVideoID(lectureModel.getVideoData().get(0).getCourse_topics_lectures_media_id());
                                    lessonsBean.setVideoURL(lectureModel.getVideoData().get(0).getUrl());
                                    lessonsBean.setVideoDowloadURL(lectureModel.getVideoData().get(0).getDownloadurl());
                                    lessonsBean.setVideoThumbnail(lectureModel.getVideoData().get(0).getThumbnail());
                                    lessonsBean.setAudioID(lectureModel.getAudioData().get(0).getCourse_topics_lectures_media_id());
                                    lessonsBean.setAudioURL(lectureModel.getAudioData().get(0).getUrl());
                                    lessonsBean.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.video_audio)) + " - " + lectureModel.getVideoData().get(0).getDuration());
                                    lessonsBean.setLessonCompleted(lectureModel.getVideoData().get(0).getVideoComeplete().equalsIgnoreCase("1") ? true : false);
                                } else if (lectureModel.getVideoExistFlag().equalsIgnoreCase("1") && lectureModel.getAudioExistFlag().equalsIgnoreCase("0")) {
                                    lessonsBean.setVideoID(lectureModel.getVideoData().get(0).getCourse_topics_lectures_media_id());
                                    lessonsBean.setVideoURL(lectureModel.getVideoData().get(0).getUrl());
                                    lessonsBean.setVideoDowloadURL(lectureModel.getVideoData().get(0).getDownloadurl());
                                    lessonsBean.setVideoThumbnail(lectureModel.getVideoData().get(0).getThumbnail());
                                    lessonsBean.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.video_audio)) + " - " + lectureModel.getVideoData().get(0).getDuration());
                                    lessonsBean.setLessonCompleted(lectureModel.getVideoData().get(0).getVideoComeplete().equalsIgnoreCase("1") ? true : false);
                                } else if (lectureModel.getVideoExistFlag().equalsIgnoreCase("0") && lectureModel.getAudioExistFlag().equalsIgnoreCase("1")) {
                                    lessonsBean.setAudioID(lectureModel.getAudioData().get(0).getCourse_topics_lectures_media_id());
                                    lessonsBean.setAudioURL(lectureModel.getAudioData().get(0).getUrl());
                                    lessonsBean.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.audio)) + " - " + lectureModel.getAudioData().get(0).getDuration());
                                    lessonsBean.setLessonCompleted(lectureModel.getAudioData().get(0).getAudioComeplete().equalsIgnoreCase("1") ? true : false);
                                }

                                lessonsBean.setShowHeader(false);
                                lessonsBean.setVideoPlaying(false);
                                lessonsBean.setLessonDownloaded(false);
                                // A lecture is downloadable when either flag is "1"; the
                                // downloaded flag always starts false here.
                                lessonsBean.setDownloadable((lectureModel.getVideoExistFlag().equalsIgnoreCase("1") || lectureModel.getAudioExistFlag().equalsIgnoreCase("1")) ? true : false);
                                lessonsList.add(lessonsBean);
                            }
                        }
                    }
                }
                offlineDataBean.setLessonsList(lessonsList);
                offlineList.add(offlineDataBean);
            }

            if (offlineList != null && offlineList.size() > 0) {
                for (int i = 0; i < offlineList.size(); i++) {
                    ArrayList<LessonsBean> videoList = offlineList.get(i).getLessonsList();
                    for (int j = 0; j < videoList.size(); j++) {
                        // Only lecture rows are checked; topic header rows have no media file.
                        if (!videoList.get(j).isShowHeader()) {
                            File file = null;
                            // Video is tried first, so a lecture with both media counts only its
                            // .mp4 file toward the total.
                            if (videoList.get(j).getVideoExistFlag().equalsIgnoreCase("1"))
                                file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(i, j));
                            else if (videoList.get(j).getAudioExistFlag().equalsIgnoreCase("1"))
                                file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateAudioFileName(i, j));

                            // lessons without media have no downloaded file
                            if (file != null && file.exists()) {
                                initialFolderSize += file.length();
                            }
                        }
                    }
                }
            }
        } else
            getOfflineData();

        // Any nonzero byte count enables the clear-downloads confirmation in onButtonClick.
        if (initialFolderSize > 0)
            isSizeGreater = true;
        else
            isSizeGreater = false;

        // updateDrawerItems treats the result "0" as nothing downloaded and shows (None).
        return Constants.getInstance().getFileSize(initialFolderSize);
    }

    /**
     * Deletes the cached lesson file, then requests fresh offline lessons stamped with the current
     * date and time. Status 1 saves the response to the file and, as JSON, to a preference under
     * the same key, then rebuilds the drawer, which rescans downloads against the new data.
     * Otherwise the logout error code shows the logout alert; both failure callbacks do nothing.
     */
    public void getOfflineData() {
        Utility.getInstance().deleteFile(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS);
        APIService.getInstance().getBaseUrl().getOfflineLesson(Constants.getInstance().getAppClientsId(),
                Constants.getInstance().getUserID(),
                Constants.getInstance().getPrivateKey(),
                Constants.getInstance().getAppID(),
                Utility.getInstance().getDateTime())
                .enqueue(new APICallBack<OfflineLessonsBean>() {
                    @Override
                    protected void success(OfflineLessonsBean offlineLessonsBean) {
                        // The error code is read only when the status is not "1", and any other
                        // code is ignored.
                        if (offlineLessonsBean.getStatus().equalsIgnoreCase("1")) {
                            Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS, offlineLessonsBean);
                            Utility.getInstance().setPreference(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS, new Gson().toJson(offlineLessonsBean));
                            updateDrawerItems();
                        } else if (offlineLessonsBean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT))
                            Utility.getInstance().showLogoutAlert(mContext);
                    }

                    @Override
                    protected void failure(String errorMsg) {

                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * Reads the cached lessons from the file and falls back to the preference copy when the file
     * content is empty. As a side effect it parses them into offlineLessonsBean, which
     * checkFilesIfExist reads right after. It returns true only when parsing gives a non-null
     * object.
     */
    private boolean isOfflineDataStored() {
        String data = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS);
        if (data.equalsIgnoreCase(""))
            data = Utility.getInstance().getPreference(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS);

        offlineLessonsBean = new Gson().fromJson(data, OfflineLessonsBean.class);
        if (offlineLessonsBean != null)
            return true;
        return false;
    }

    /**
     * Builds the name a downloaded lecture video is looked up by: a slash, then the course id,
     * topic id, lecture id and video media id joined by underscores, then .mp4. Example: course 5,
     * topic 7, lecture 9 and media 11 give /5_7_9_11.mp4, which is appended to
     * MEDIA_DIRECTORY_PATH. i indexes offlineList and j that course's lesson rows.
     */
    private String generateVideoFileName(int i, int j) {
        return "/" + offlineList.get(i).getCourse_id() + "_" +
                offlineList.get(i).getLessonsList().get(j).getModuleID() + "_" +
                offlineList.get(i).getLessonsList().get(j).getLessonID() + "_" +
                offlineList.get(i).getLessonsList().get(j).getVideoID() + ".mp4";
    }

    /**
     * Same pattern as the video name, but with the audio media id and .mp3; course 5, topic 7,
     * lecture 9 and audio media 12 give /5_7_9_12.mp3.
     */
    private String generateAudioFileName(int i, int j) {
        return "/" + offlineList.get(i).getCourse_id() + "_" +
                offlineList.get(i).getLessonsList().get(j).getModuleID() + "_" +
                offlineList.get(i).getLessonsList().get(j).getLessonID() + "_" +
                offlineList.get(i).getLessonsList().get(j).getAudioID() + ".mp3";
    }

    /**
     * An inner class, so it can reach the activity's views and call setDefaultFragment and
     * setNavigationBar directly.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Skips the sticky broadcast delivered at registration, so start-up keeps the mode
            // chosen in onCreate. On later changes, losing the network switches to the offline
            // home. Regaining it only refreshes the indicator, so the user stays in offline mode
            // until they go back online through the indicator dialog.
            if (!isInitialStickyBroadcast()) {
                if (!Utility.getInstance().isNetworkAvailable(mContext)) {
                    setDefaultFragment(false);
                }
                setNavigationBar();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        Utility.getInstance().disconnectSocket();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.message.contains("force_logout")) {
            EventBus.getDefault().removeStickyEvent(messageEvent);
            Utility.getInstance().logout(mContext);
        }

        if (messageEvent.message.contains("check_app_version")) {
            EventBus.getDefault().removeStickyEvent(messageEvent);
            checkAppVersion();
        }
    }

}
