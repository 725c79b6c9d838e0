/*
 * Shows one level of a nested menu, chosen by the menu id in the launching intent. Its rows come
 * from a locally stored menu file when that file holds the id, and from the server otherwise.
 * Every loader writes into the one shared `list` that the adapter displays. After a load, two
 * further requests fill in course completion percentages and notification counts on those same
 * rows, matched by id. Tapping a row opens either another instance of this screen for a submenu or
 * a course or article screen. The tapped row's id is passed on as the next menu id. While visible,
 * the screen also shows push messages as dialogs and reloads when a "refresh_data" event arrives.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.models.MessageEvent;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.PercentageBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters.MenuManagerAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.AllMenuItemListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.AllMenuItemListCountBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.receivers.NetworkChangeReceiver;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuManagerActivity extends AppCompatActivity implements OnButtonClickListener {

    private RelativeLayout rl_dim_layout, rl_toolbar, rl_main;
    private Activity mContext;
    /**
     * Passed to the adapter so that row taps come back to onButtonClick.
     */
    private OnButtonClickListener click = this;
    private ImageView iv_left, iv_right, img_question_bg;
    private RecyclerView recycler_course;
    private LinearLayoutManager llm;
    /**
     * Shared by the adapter and every loader; loaders replace its contents in place with
     * clear/addAll so the adapter keeps the same list object.
     */
    private ArrayList<HomeListBean.HomeList> list;
    private MenuManagerAdapter adapter_course;
    private View toolbar, popupView, error_view;
    private PopupWindow popupWindow;
    private RecyclerView recycler_popup;
    private SwipeRefreshLayout refresh;
    private RelativeLayout page_loader;
    private TextView txt_title, txt_label, tv_title, text_question;
    /**
     * Empty until getData reads it from the intent extras; it then selects the cached menu, the
     * server request and the counts entry to use.
     */
    String menuId = "";
    private String contents;

    /**
     * Filled by isMenuStored and read right after by getTemplateAPI, so isMenuStored must run
     * first.
     */
    private AllMenuItemListBean allMenuItemListBean;
    private FrameLayout fl_help_bubble;

    /**
     * Registered in onStart and unregistered in onStop, so it listens only while the screen is
     * started.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_manager);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = this;
        // initUI must come before getData, because getData sets tv_title and may build the adapter
        // over the recycler view.
        initUI();
        getData();
        // Creates the popupWindow that the iv_right click handler toggles.
        populatePopupView();
        setClickListener();
        setUISetting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Run on every return to the foreground as well as after a load, so percentages and counts
        // are fetched again each time the screen becomes active.
        callSetPercentageAPI();
        callSetCountAPI();
        // The callback is posted to the main looper below because the dialog must be built and
        // shown on the UI thread.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {

                Map<String, String> notification = remoteMessage.getData();
                final String title = notification.get("title");
                final String body = notification.get("body");
                // Messages without a "title" value are ignored; a missing body just gives a dialog
                // with no message text.
                if (title != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(title);
                            builder.setMessage(body);
                            //Adding positive button
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            //Adding negative button
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.create().show();
                        }
                    });

                }


            }
        });

    }

    private void setUISetting() {
        Utility.getInstance().setNavigationBar(mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title,
                img_question_bg, text_question);
        // Error view texts take the theme colour from quick settings; Color.parseColor throws if
        // that string is not a valid colour.
        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    private void setRecyclerView() {
        recycler_course.setLayoutManager(llm);
        // Wires the adapter to the shared list and to this activity as click listener, then loads
        // rows into that list.
        adapter_course = new MenuManagerAdapter(mContext, list, click);
        recycler_course.setAdapter(adapter_course);
        getTemplateAPI(true);
    }

    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without the menu id extra, no adapter is created and nothing is loaded.
            if (extras.containsKey(getString(R.string.menuid))) {
                menuId = extras.getString(getString(R.string.menuid));
                Utility.getInstance().setPreference(mContext,
                        Constants.getInstance().PREF_DATA_MODAL, new Gson().toJson(extras.getSerializable(getString(R.string.data))));
                tv_title.setText(Constants.getInstance().getDataModel().getTitle());
                setRecyclerView();
            }
        }
    }

    private void initUI() {
        rl_main = findViewById(R.id.rl_main);
        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);
        fl_help_bubble = findViewById(R.id.fl_help_bubble);
        text_question = findViewById(R.id.text_question);
        img_question_bg = findViewById(R.id.img_question_bg);
        error_view = findViewById(R.id.error_view);
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);
        refresh = findViewById(R.id.refresh);
        page_loader = findViewById(R.id.page_loader);
        recycler_course = findViewById(R.id.recycler_course);
        llm = new LinearLayoutManager(mContext);
        list = new ArrayList<>();
        rl_dim_layout = findViewById(R.id.rl_dim_layout);
        // Swipe-to-refresh starts off and is switched off again on the cache path.
        refresh.setEnabled(false);
    }

    /**
     * Picks the cache path when isMenuStored finds menuId in the menu file; for example, menuId
     * "12" present there fills the rows from that entry's data with no request, while a missing
     * "12" falls through to refreshData.
     */
    private void getTemplateAPI(boolean isLoadRequired) {
        if (isMenuStored()) {

            hideErrorMsg();
            refresh.setEnabled(false);
            // Saves the course topic limit from the cached bean, as the network path does from its
            // response.
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT, allMenuItemListBean.getCourse_topic_limit());
            ArrayList<AllMenuItemListBean.MenuItems> menuItems = allMenuItemListBean.getMenuItems();
            for (int i = 0; i < menuItems.size(); i++) {
                // Ids are compared ignoring case and only the first matching menu is used, because
                // of the break.
                if (menuItems.get(i).getMenuid().equalsIgnoreCase(menuId)) {
                    list.clear();
                    list.addAll(menuItems.get(i).getData());
                    // Percentages and counts are reset to "0" so that rows not matched by the
                    // follow-up requests show zero.
                    setNullData();
                    adapter_course.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            refreshData();
        }

    }

    /**
     * Public, and also called from the event handler; it always goes to the server and skips the
     * cache. When offline it shows the internet error text instead.
     */
    public void refreshData() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            APIService.getInstance().getBaseUrl().getHomemenuList(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), menuId, Utility.getInstance().getDateTime())
                    .enqueue(new APICallBack<HomeListBean>() {
                        @Override
                        protected void success(HomeListBean bean) {
                            ProgressDialog.showDialog(mContext);
                            // A status of "1" means success; otherwise the logout error code
                            // triggers the logout alert, and any other error fills the error view
                            // with the server title and formatted description.
                            if (bean.getStatus().equalsIgnoreCase("1")) {
                                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT,
                                        bean.getCourse_topic_limit());
                                list.clear();
                                list.addAll(bean.getHomeList());
                                setNullData();
                                hideErrorMsg();
                                adapter_course.notifyDataSetChanged();
                                // Re-requested after each new list, because both requests match
                                // their results against the rows currently in the list.
                                callSetPercentageAPI();
                                callSetCountAPI();
                            } else if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                                Utility.getInstance().showLogoutAlert(mContext);
                            } else {
                                showErrorMsg(bean.getTitle(), Utility.getInstance().getFormattedDescription(
                                        bean.getDescription(), bean.getSystemErrorCode()));
                            }
                            ProgressDialog.dismissDialog(mContext);
                        }

                        @Override
                        protected void failure(String message) {
                            showErrorMsg("", message);
                        }

                        @Override
                        protected void onFailure(String message) {
                            showErrorMsg("", message);
                        }
                    });
        } else {
            showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    private boolean isMenuStored() {
        // Reads the raw menu file and parses it with Gson; a null bean or a missing item list
        // counts as not stored.
        contents = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_MENU_LIST);
        allMenuItemListBean = new Gson().fromJson(contents, AllMenuItemListBean.class);
        if (allMenuItemListBean != null && allMenuItemListBean.getMenuItems() != null) {

            ArrayList<AllMenuItemListBean.MenuItems> menuItems = allMenuItemListBean.getMenuItems();
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).getMenuid().equalsIgnoreCase(menuId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Besides showing the error, this stops every loader and empties the list, so rows from an
     * earlier load do not stay under the error view.
     */
    private void showErrorMsg(String title, String message) {
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(message);
        page_loader.setVisibility(View.GONE);
        ProgressDialog.dismissDialog(mContext);
        refresh.setRefreshing(false);
        list.clear();
        adapter_course.notifyDataSetChanged();
    }

    /**
     * Hides the error view and stops the same loaders without touching the list.
     */
    private void hideErrorMsg() {
        error_view.setVisibility(View.GONE);
        page_loader.setVisibility(View.GONE);
        refresh.setRefreshing(false);
        ProgressDialog.dismissDialog(mContext);
    }

    private void setClickListener() {

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup under the right icon and shows or hides the dim layer along
                // with it.
                if (!popupWindow.isShowing()) {
                    rl_dim_layout.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(iv_right);
                } else {
                    popupWindow.dismiss();
                    rl_dim_layout.setVisibility(View.GONE);
                }
            }
        });

        rl_dim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dim layer hides only the dim layer.
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-runs the same cache-first load as the first display.
                getTemplateAPI(false);
            }
        });

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.getInstance().callHelpActivity(mContext);
            }
        });

        // Fade the help bubble out while scrolling down and back in otherwise
        recycler_course.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when content moves toward later rows. Any other dy, including 0,
                // takes the fade-in branch. On fade-in, visibility is set to VISIBLE only when the
                // animation ends, so a bubble that was GONE reappears at full alpha once the 250
                // ms have passed.
                if (dy > 0) {
                    fl_help_bubble.animate()
                            .alpha(0.0f)
                            .setDuration(250)
                            .setInterpolator(new DecelerateInterpolator())
                            .withEndAction(new Runnable() {
                                public void run() {
                                    fl_help_bubble.setVisibility(View.GONE);
                                }
                            });
                } else {
                    fl_help_bubble.animate()
                            .alpha(1.0f)
                            .setDuration(250)
                            .setInterpolator(new DecelerateInterpolator())
                            .withEndAction(new Runnable() {
                                public void run() {
                                    fl_help_bubble.setVisibility(View.VISIBLE);
                                }
                            });
                }
            }
        });
    }

    /**
     * Both failure callbacks do nothing, so the rows keep the "0" percentages that setNullData
     * set.
     */
    private void callSetPercentageAPI() {

        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().getCoursePercentage(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), "")
                    .enqueue(new APICallBack<PercentageBean>() {

                        @Override
                        protected void success(PercentageBean bean) {
                            if (bean.getStatus().equalsIgnoreCase("1")) {
                                // Skips the update for a null or empty response, or one whose
                                // first element is null.
                                if (bean.getResponse() != null && !bean.getResponse().isEmpty() && bean.getResponse().get(0) != null) {
                                    setPercentage(bean.getResponse());
                                }
                            } else if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                                Utility.getInstance().showLogoutAlert(mContext);
                            }
                        }

                        @Override
                        protected void failure(String message) {

                        }

                        @Override
                        protected void onFailure(String message) {

                        }
                    });
        }
    }

    /**
     * Updates only rows of type "T" and item type "1", the same rows setNavigation treats as
     * courses. A row whose id equals a response courseID ignoring case gets that entry's percent
     * and topicID. For example, row id "7" with entry courseID "7" and percent "40" shows 40, and
     * only that row is redrawn. The inner loop has no break, so if several entries match, the last
     * one wins.
     */
    private void setPercentage(ArrayList<PercentageBean.Response> response) {
        for (int listIndex = 0; listIndex < list.size(); listIndex++) {
            if (list.get(listIndex).getType().equalsIgnoreCase("T") && list.get(listIndex).getItemType().equalsIgnoreCase("1")) {
                for (int responseIndex = 0; responseIndex < response.size(); responseIndex++) {
                    if (list.get(listIndex).getId().equalsIgnoreCase(response.get(responseIndex).getCourseID())) {
                        list.get(listIndex).setViewComlplete(response.get(responseIndex).getPercent());
                        // The stored topicID is later sent as "moduleID" when the row opens
                        // CourseLessonActivity.
                        list.get(listIndex).setTopicID(response.get(responseIndex).getTopicID());
                        adapter_course.notifyItemChanged(listIndex);
                    }
                }
            }
        }
    }

    private void callSetCountAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            // The reply holds counts for many menus; only the entry whose menuid equals this
            // screen's menuId is used.
            APIService.getInstance().getBaseUrl().getallmenuitemListCount(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), "1", Utility.getInstance().getDateTime())
                    .enqueue(new APICallBack<AllMenuItemListCountBean>() {
                        @Override
                        protected void success(AllMenuItemListCountBean bean) {
                            if (bean.getStatus().equalsIgnoreCase("1")) {

                                // For each row, this scans every menu and every data item. A count
                                // is copied only when type, item type and id all match ignoring
                                // case. Rows with no match keep the "0" from setNullData.
                                for (int listIndex = 0; listIndex < list.size(); listIndex++) {

                                    for (int menuIndex = 0; menuIndex < bean.getMenuItems().size(); menuIndex++) {

                                        if (bean.getMenuItems().get(menuIndex).getMenuid().equalsIgnoreCase(menuId)) {

                                            for (int dataIndex = 0; dataIndex < bean.getMenuItems().get(menuIndex).getData().size(); dataIndex++) {

                                                if (list.get(listIndex).getType().equalsIgnoreCase(bean.getMenuItems().get(menuIndex).getData().get(dataIndex).getType())
                                                        && list.get(listIndex).getItemType().equalsIgnoreCase(bean.getMenuItems().get(menuIndex).getData().get(dataIndex).getItemType())
                                                        && list.get(listIndex).getId().equalsIgnoreCase(bean.getMenuItems().get(menuIndex).getData().get(dataIndex).getId())) {

                                                    list.get(listIndex).setNotificationcount(bean.getMenuItems().get(menuIndex).getData().get(dataIndex).getNotificationcount());

                                                }

                                            }

                                        }
                                    }

                                }
                                // A single full redraw after all counts are copied.
                                adapter_course.notifyDataSetChanged();
                            } else if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                                Utility.getInstance().showLogoutAlert(mContext);
                            }
                        }

                        @Override
                        protected void failure(String message) {

                        }

                        @Override
                        protected void onFailure(String message) {

                        }
                    });
        }
    }

    private void populatePopupView() {
        // The dim layout is handed to the helper together with the activity when the popup is
        // built.
        popupWindow = Utility.getInstance().getPopulatePopupView(mContext, rl_dim_layout);
    }

    /**
     * Resets the percentage only on course rows ("T" with item type "1"), but resets the
     * notification count on every row.
     */
    private void setNullData() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equalsIgnoreCase("T") &&
                    list.get(i).getItemType().equalsIgnoreCase("1")) {
                list.get(i).setViewComlplete("0");
            }
            list.get(i).setNotificationcount("0");
        }
    }

    @Override
    public void onButtonClick(EnumClicks buttonClick, View view, int position) {
        // Only CELL_CLICK is handled; any other click type is ignored.
        switch (buttonClick) {
            case CELL_CLICK:
                setNavigation(position);
                break;
        }
    }

    /**
     * Type "M" opens a submenu in a new instance of this screen. Type "T" opens a course or an
     * article depending on item type and template type. Any other combination leaves intent null,
     * so the tap does nothing.
     */
    private void setNavigation(int position) {
        Intent intent = null;
        if (list.get(position).getType().equalsIgnoreCase("M")) {

            intent = new Intent(mContext, MenuManagerActivity.class);

        } else if (list.get(position).getType().equalsIgnoreCase("T")) {

            if (list.get(position).getItemType().equalsIgnoreCase("1")) {
                // Template "D" goes to the topic screen; "F" goes straight to a lesson using the
                // topicID filled in by setPercentage.
                if (list.get(position).getTemplate_type().equalsIgnoreCase("D")) {
                    intent = new Intent(mContext, CourseTopicActivity.class);
                } else if (list.get(position).getTemplate_type().equalsIgnoreCase("F")) {
                    intent = new Intent(mContext, CourseLessonActivity.class);
                    intent.putExtra("moduleID", list.get(position).getTopicID());
                }
            } else if (list.get(position).getItemType().equalsIgnoreCase("2")) {
                intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("from", getString(R.string.home));
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("date", list.get(position).getDate());
                intent.putExtra("author", list.get(position).getAuthor());
                intent.putExtra("contenturl", list.get(position).getContenturl());
                // Media and button values are taken from the first element of each list.
                intent.putExtra("imageURL", list.get(position).getMediaData().get(0).getImage());
                intent.putExtra("videoURL", list.get(position).getMediaData().get(0).getVideo());
                intent.putExtra("audioURL", list.get(position).getMediaData().get(0).getAudio());
                intent.putExtra("button1Type", list.get(position).getButton1().get(0).getType());
                intent.putExtra("button1Name", list.get(position).getButton1().get(0).getName());
                intent.putExtra("button1Link", list.get(position).getButton1().get(0).getLink());
                intent.putExtra("button2Type", list.get(position).getButton2().get(0).getType());
                intent.putExtra("button2Name", list.get(position).getButton2().get(0).getName());
                intent.putExtra("button2Link", list.get(position).getButton2().get(0).getLink());
                intent.putExtra("icon", list.get(position).getIcon());
                intent.putExtra("conditionID", list.get(position).getConditionId());
                intent.putExtra("iap_value", list.get(position).getIap_value());
                intent.putExtra("iap_price_id", list.get(position).getIap_price_id());
                intent.putExtra("iap_tag_id", list.get(position).getIap_tag_id());
                intent.putExtra("iap_value_object", list.get(position).getIAP_value());
                // Also passes the whole row object, alongside the separate fields above.
                intent.putExtra("home_obj", list.get(position));
            }
        }

        if (intent != null) {
            // Sets the shared data model before launch, so the next screen's getData reads this
            // row's title.
            Constants.getInstance().setDataModal(list.get(position).getTitle(),
                    list.get(position).getId(), list.get(position).getParent_id());
            // The row id becomes the next screen's menu id; for example, tapping a submenu row
            // with id "15" opens a screen that loads menu "15".
            intent.putExtra(getString(R.string.menuid), list.get(position).getId());
            intent.putExtra(getString(R.string.data), Constants.getInstance().getDataModel());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the reverse of the slide-in transition set in onCreate.
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, but unregistering only happens in
        // onDestroy, so this check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records "DashboardActivity" as the last activity state on every pause.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Any message whose text contains "refresh_data" triggers a reload. The sticky event is
        // removed so it is not delivered again on a later registration. The reload goes through
        // refreshData, so it always comes from the server rather than the cache.
        if (messageEvent.message.contains("refresh_data")) {
            EventBus.getDefault().removeStickyEvent(messageEvent);
            ProgressDialog.showDialog(mContext);
            refreshData();
        }
    }
}
