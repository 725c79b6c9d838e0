/*
 * Shows a two-column grid of languages fetched from the server and, when one is tapped, downloads
 * that language's labels, saves them with the chosen language, and marks it selected. The "from"
 * intent extra decides the flow. From the splash screen it then opens login and clears the task.
 * From login it stays on this screen. From anywhere else it also refetches menu items, cached JSON
 * and offline lessons in the background. The fields list, the flags and userID/privateKey are
 * shared state set during onCreate and read by the network callbacks. A successful change sets a
 * flag so that back navigation returns RESULT_OK to the caller.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters.SelectLanguageAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.AllMenuItemListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LabelsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LanguageBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.SplashActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.CacheJsonBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineLessonsBean;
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

/**
 * <p>
 * Description: It is the Activity class to show list of languages to change user's chosen one.
 * </p>
 */

public class SelectLanguageActivity extends AppCompatActivity implements OnButtonClickListener {

    //region VARIABLES

    private Context mContext;
    private View toolbar, error_view;
    private RelativeLayout rl_main, rl_toolbar, rl_dim_layout;
    private ImageView iv_left, iv_right;
    private TextView tv_title, txt_title, txt_label;
    private SwipeRefreshLayout refresh;
    private WebView webview;

    private RecyclerView recycler_select_language;
    private SelectLanguageAdapter adapter_select_language;
    /**
     * Same list instance handed to the adapter, so it is cleared and refilled in place and every
     * change must be followed by notifyDataSetChanged for the grid to update.
     */
    private ArrayList<LanguageBean.Response> list;
    /**
     * Passed to the adapter so that cell taps come back to onButtonClick with the tapped position.
     */
    private OnButtonClickListener click = this;

    private PopupWindow popupWindow;
    /**
     * Set once in getData and at most one of them is true; both stay false when the activity was
     * opened from any other screen, which selects the signed-in behaviour everywhere below.
     */
    private boolean fromSplash = false, fromLogin = false;
    /**
     * Left empty for the splash and login flows, so the labels request is then sent with blank
     * credentials; otherwise they are copied from Constants in getData.
     */
    private String userID = "", privateKey = "";
    /**
     * Set only after a successful labels download and read in onBackPressed to decide the result
     * code.
     */
    private boolean isLanguageChanged = false;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = this;

        // Order matters: initUI creates the views and list the later steps use, and getData must
        // run before setLabels because the title depends on the fromSplash and fromLogin flags.
        initUI();
        setClickListener();
        populatePopupView();
        getData();
        setLabels();
        setUISetting();
        // true shows the blocking progress dialog for the first load; swipe refresh passes false
        // because the SwipeRefreshLayout spinner already shows progress.
        callGetLanguageAPI(true);

        // Cleared while this screen is open and set again in onPause.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    private void initUI() {
        rl_main = findViewById(R.id.rl_main);
        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);

        error_view = findViewById(R.id.error_view);
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        rl_dim_layout = findViewById(R.id.rl_dim_layout);
        refresh = findViewById(R.id.refresh);
        webview = findViewById(R.id.webview);
        recycler_select_language = findViewById(R.id.recycler_select_language);
        list = new ArrayList<>();
        // The adapter receives this activity as its click listener, which routes cell taps to
        // onButtonClick.
        adapter_select_language = new SelectLanguageAdapter(mContext, list, click);
        // A grid of two columns, so three languages give two rows with one cell in the second.
        recycler_select_language.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler_select_language.setAdapter(adapter_select_language);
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
                // Toggles the popup below the right icon and shows or hides the dim layer together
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
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No dialog on pull-to-refresh; both hideErrorMsg and showErrorMsg stop the
                // refresh spinner, so every result path ends it.
                callGetLanguageAPI(false);
            }
        });
    }

    //region POPUPWINDOW

    private void populatePopupView() {
        // The popup is built once by Utility and tied to the dim layout, and the click listeners
        // set earlier only read this field when tapped.
        popupWindow = Utility.getInstance().getPopulatePopupView((Activity) mContext, rl_dim_layout);
    }

    //endregion

    private void getData() {
        // Compares the "from" extra, ignoring case, with the launching activities' simple class
        // names; a missing or empty extra falls through to the signed-in branch.
        if (getIntent().getStringExtra("from") != null && !getIntent().getStringExtra("from").isEmpty() && getIntent().getStringExtra("from").equalsIgnoreCase(SplashActivity.class.getSimpleName())) {
            fromSplash = true;

            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            // No signed-in user in this flow, so the credentials stay blank.
            userID = "";
            privateKey = "";
        } else if (getIntent().getStringExtra("from") != null && !getIntent().getStringExtra("from").isEmpty() && getIntent().getStringExtra("from").equalsIgnoreCase(LoginActivity.class.getSimpleName())) {
            fromLogin = true;

            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
            userID = "";
            privateKey = "";
        } else {
            fromSplash = false;

            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
            // Signed-in flow: credentials come from the Constants singleton and are later sent
            // with the labels request.
            userID = Constants.getInstance().getUserID();
            privateKey = Constants.getInstance().getPrivateKey();
        }
    }

    private void setLabels() {
        if (fromSplash) {
            // The splash flow uses a fixed English title, while the other branches look the text
            // up with getCustomLabel, so calling setLabels again after saving new labels retitles
            // the screen.
            tv_title.setText("Select Language");
        } else if (fromLogin) {
            tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.select_language)));
        } else {
            tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.Change_language)));
        }
    }

    private void setUISetting() {
        Utility.getInstance().setNavigationBar((Activity) mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, null, null);
        // Color.parseColor throws IllegalArgumentException if the stored color string is not a
        // valid color, so the UI settings must already be loaded before this screen opens.
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));

        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    //region API CALLING

    /**
     * {@link com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SelectLanguageActivity#callGetLanguageAPI(boolean)}
     * <p>Method to call API of get Language.</p>
     */
    private void callGetLanguageAPI(boolean showDialog) {
        // With no network the request is skipped and the error view is shown instead.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            if (showDialog)
                ProgressDialog.showDialog((Activity) mContext);
            APIService.getInstance().getBaseUrl().getLanguages(Constants.getInstance().getAppClientsId(), Constants.getInstance().getAppID(), Constants.getInstance().OS_TYPE).enqueue(new APICallBack<LanguageBean>() {
                @Override
                protected void success(LanguageBean bean) {
                    // Runs before the status check so the dialog and refresh spinner are cleared
                    // for both outcomes.
                    hideErrorMsg();
                    // Status "1" means success; any other status shows the server message and
                    // empties the grid through showErrorMsg.
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        list.clear();
                        list.addAll(bean.getResponse());

                        // Preselects the language saved by a previous choice, stopping at the
                        // first match; for example, with a saved id "2" and list ids "1","2", only
                        // index 1 is marked. If no id is saved, nothing is preselected.
                        if (!Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_LANGUAGE_ID))) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getLanguageId().equalsIgnoreCase(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_LANGUAGE_ID))) {
                                    list.get(i).setSelected(true);
                                    break;
                                }
                            }
                        }

                        adapter_select_language.notifyDataSetChanged();
                    } else {
                        showErrorMsg("", bean.getMessage());
                    }
                }

                @Override
                protected void failure(String error) {
                    // The splash and login flows show a fixed English message, while the signed-in
                    // flow shows the error text passed in.
                    if (fromSplash || fromLogin)
                        showErrorMsg("", "Oops.!! Something went wrong. Please try again later.");
                    else
                        showErrorMsg("", error);
                }

                @Override
                protected void onFailure(String error) {
                    if (fromSplash || fromLogin)
                        showErrorMsg("", "Oops.!! Something went wrong. Please try again later.");
                    else
                        showErrorMsg("", error);
                }
            });
        } else {
            // In the signed-in flow the message is a system label looked up from the string
            // resource.
            if (fromSplash || fromLogin)
                showErrorMsg("", "Please check your internet connection.");
            else
                showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * {@link com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SelectLanguageActivity#callGetLabelsAPI(int)}
     * <p>Method to call API of get Labels.</p>
     */
    private void callGetLabelsAPI(int position) {
        // position indexes into list; onButtonClick has already cleared every selection flag
        // before this runs.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog((Activity) mContext);
            // Sends the tapped language's id along with the credentials chosen in getData.
            APIService.getInstance().getBaseUrl().getLabels(Constants.getInstance().getAppClientsId(), userID, privateKey, Constants.getInstance().getAppID(), Constants.getInstance().OS_TYPE, list.get(position).getLanguageId()).enqueue(new APICallBack<LabelsBean>() {
                @Override
                protected void success(LabelsBean bean) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    if (bean.getStatus().equalsIgnoreCase("1")) {

                        // These three writes persist the labels file, the chosen language bean as
                        // JSON, and its id; the id is what callGetLanguageAPI reads to preselect a
                        // cell on the next load.
                        isLanguageChanged = true;
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_LABELS, bean);
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_SELECTED_LANGUAGE, new Gson().toJson(list.get(position)));
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_LANGUAGE_ID,
                                list.get(position).getLanguageId());

                        // The cell is marked only on success, so after a failed request the grid
                        // shows no selection until the list is loaded again.
                        list.get(position).setSelected(true);
                        adapter_select_language.notifyDataSetChanged();
                        // Re-reads the title now that the new labels file has been saved.
                        setLabels();

                        if (fromSplash) {
                            Intent inLogin = new Intent(mContext, LoginActivity.class);
                            startActivity(inLogin);
                            // finishAffinity closes this activity and those below it in the task,
                            // so back from login does not return here.
                            finishAffinity();
                        } else if (!fromLogin) {
                            // clearCache(true) also removes the WebView's disk cache files.
                            webview.clearCache(true);

                            // The three background calls below run independently with no progress
                            // indicator, and each deletes its stored file before refetching.
                            getAllMenuItemAPI();
                            getCacheJsonAPI();
                            callOfflineLessonsAPI();
                        }
                    } else {
                        // A non-"1" status carrying the logout error code shows the logout alert;
                        // any other status shows the server message in a snackbar.
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT))
                            Utility.getInstance().showLogoutAlert((Activity) mContext);
                        else
                            Utility.getInstance().showSnackBar(rl_main, bean.getMessage());
                    }
                }

                @Override
                protected void failure(String error) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    if (fromSplash || fromLogin)
                        Utility.getInstance().showSnackBar(rl_main, "Oops.!! Something went wrong. Please try again later.");
                    else
                        Utility.getInstance().showSnackBar(rl_main, error);
                }

                @Override
                protected void onFailure(String error) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    if (fromSplash || fromLogin)
                        Utility.getInstance().showSnackBar(rl_main, "Oops.!! Something went wrong. Please try again later.");
                    else
                        Utility.getInstance().showSnackBar(rl_main, error);
                }
            });
        } else {
            if (fromSplash || fromLogin)
                Utility.getInstance().showSnackBar(rl_main, "Please check your internet connection.");
            else
                Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * Besides showing the message, this dismisses the dialog, stops refreshing and empties the
     * grid, so it can end any request path.
     */
    private void showErrorMsg(String title, String msg) {
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(msg);

        ProgressDialog.dismissDialog((Activity) mContext);
        refresh.setRefreshing(false);

        list.clear();
        adapter_select_language.notifyDataSetChanged();
    }

    /**
     * Counterpart of showErrorMsg for successful responses; it leaves the list untouched.
     */
    private void hideErrorMsg() {
        error_view.setVisibility(View.GONE);
        refresh.setRefreshing(false);
        ProgressDialog.dismissDialog((Activity) mContext);
    }

    //endregion

    //region API CALLING BACKGROUND

    private void getAllMenuItemAPI() {
        // The file is deleted before the request, so if the device is offline or the call fails,
        // no menu file is left at all rather than one in the previous language.
        Utility.getInstance().deleteFile(mContext, Constants.getInstance().FILE_MENU_LIST);
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            // Credentials come straight from Constants rather than the userID and privateKey
            // fields; this method is reached only from the signed-in branch, where the two are the
            // same.
            APIService.getInstance().getBaseUrl().getallmenuitemList(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), "0",
                    Utility.getInstance().getDateTime()).enqueue(new APICallBack<AllMenuItemListBean>() {
                @Override
                protected void success(AllMenuItemListBean bean) {
                    // Only this callback checks for a null bean; the course-topic limit and the
                    // menu file are both saved only when the status is "1".
                    if (bean != null && bean.getStatus().equalsIgnoreCase("1")) {
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT, bean.getCourse_topic_limit());
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_MENU_LIST, bean);
                    }
                }

                @Override
                protected void failure(String error) {
                }

                @Override
                protected void onFailure(String error) {
                }
            });
        }
    }

    private void getCacheJsonAPI() {
        // Same delete-then-fetch pattern as the menu list, so a failure leaves no cached JSON
        // file.
        Utility.getInstance().deleteFile(mContext, Constants.getInstance().FILE_CACHE_JSON);
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().getJson(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), "1", Utility.getInstance().getDateTime()).enqueue(new APICallBack<CacheJsonBean>() {
                @Override
                protected void success(CacheJsonBean bean) {
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_CACHE_JSON, bean);
                    }
                }

                @Override
                protected void failure(String error) {
                }

                @Override
                protected void onFailure(String error) {
                }
            });
        }
    }

    /**
     * {@link com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SelectLanguageActivity#callOfflineLessonsAPI()}
     * <p>Method to call API of offline lessons</p>
     */
    private void callOfflineLessonsAPI() {
        // Deleted first like the other background files.
        Utility.getInstance().deleteFile(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS);
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().getOfflineLesson(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), Utility.getInstance().getDateTime()).enqueue(new APICallBack<OfflineLessonsBean>() {
                @Override
                protected void success(OfflineLessonsBean bean) {
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS, bean);
                        // The same bean is stored twice: as a file and as JSON in preferences
                        // under the same key name.
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS, new Gson().toJson(bean));
                    } else if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                        Utility.getInstance().showLogoutAlert((Activity) mContext);
                    }
                }

                @Override
                protected void failure(String error) {
                }

                @Override
                protected void onFailure(String error) {
                }
            });
        }
    }

    //endregion

    //region CLICK LISTENER

    @Override
    public void onButtonClick(EnumClicks enums, View v, int pos) {
        // Only CELL_CLICK is handled; any other click type from the adapter is ignored.
        switch (enums) {
            case CELL_CLICK:
                // Clearing every flag first keeps at most one cell selected once the labels
                // request succeeds.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }
                callGetLabelsAPI(pos);
                break;

            default:
                break;
        }
    }

    //endregion

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity; it passes back
        // the launching intent with RESULT_OK so the caller can tell that the language changed.
        if (isLanguageChanged) {
            setResult(RESULT_OK, getIntent());
        }
        super.onBackPressed();
        // The splash flow skips the slide-out animation, and the other flows mirror the slide-in
        // set in onCreate.
        if (!fromSplash)
            overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers a push-message listener for while this activity is visible. The dialog is
        // posted to the main looper through a Handler, since view work must run on the UI thread.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");
                // Messages without a "title" entry in their data are ignored; a missing "body"
                // just gives a dialog without a message.
                if (titleStr != null) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                            alertDialog.setTitle(titleStr);
                            alertDialog.setMessage(bodyStr);
                            // Both buttons only close the dialog.
                            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            });
                            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertDialog.create().show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the last screen state as "DashboardActivity" whenever this screen leaves the
        // foreground, overwriting the empty value set in onCreate.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }

}
