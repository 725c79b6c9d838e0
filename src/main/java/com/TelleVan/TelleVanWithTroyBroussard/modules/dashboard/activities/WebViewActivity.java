/*
 * Shows a backend-supplied web page in a WebView: either the about-us article or the legal screen,
 * chosen by the "from" intent extra. onCreate finds the views, sets listeners, builds the popup
 * and applies theme colors, then setUI picks the endpoint. A successful response loads its content
 * URL into the WebView, and onPageFinished hides the error view and the loader. No network, a
 * failed call or a non-success status goes to showErrorMsg, which hides the WebView instead.
 * Swipe-to-refresh repeats the same call without the progress dialog, and while the screen is
 * resumed, push messages that carry a title appear as an alert.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.WebViewBean;
import com.TelleVan.TelleVanWithTroyBroussard.receivers.NetworkChangeReceiver;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.Map;

public class WebViewActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * Created once and registered in onStart, then unregistered in onStop. The two calls must stay
     * paired, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    /**
     * Starts as an empty string so the equalsIgnoreCase checks in setUI and onRefresh cannot hit
     * null. If it matches neither the about-us nor the legal label, no API is called and the title
     * and page stay empty.
     */
    private String from = "";

    // Initialize UI
    private RelativeLayout rl_main;
    private View toolbar, error_view;
    private RelativeLayout rl_toolbar, rl_dim_layout;
    private ImageView iv_left, iv_right;
    private TextView tv_title, txt_title, txt_label;
    private WebView webView;
    private SwipeRefreshLayout refresh;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);

        //Initialize context
        mContext = this;
        //this is initialize UI
        initUI();
        // this is for click listener
        setClickListener();
        //this is populate popup view
        populatePopupView();
        // this is for set UI setting
        setUISetting();
        // this is for set UI data
        setUI();

        Utility.getInstance().setPreference(mContext,"LastActivityState","");
    }

    // this function is for Initialize view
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
        webView = findViewById(R.id.webview);

        // The pages loaded here may rely on JavaScript and DOM storage, so both are turned on
        // before any URL is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        // The cache is used only while it is still valid. Otherwise the page is loaded from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A scale of 1 percent, together with wide viewport and overview mode, makes the WebView
        // start fully zoomed out so the page width fits the screen.
        webView.setInitialScale(1);
        // Fully transparent, so the background color set on rl_main in setUISetting shows behind
        // the page.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    // this is set click listener of view.
    private void setClickListener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Toggles the popup, and shows or hides the dim layer in step with it, so the dim layer is
        // visible exactly while the popup is open from this button.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // This is the only place a successful load clears the error view. The progress dialog
            // and refresh spinner started by an API call therefore stay up until the page itself
            // finishes, not just the API call.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideErrorMsg();
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the swipe indicator already shows progress. Both
                // showErrorMsg and hideErrorMsg call setRefreshing(false), so the spinner stops on
                // every outcome.
                if (from.equalsIgnoreCase(getString(R.string.about_us)))
                    callGetAboutUsAPI(false);
                else if (from.equalsIgnoreCase(getString(R.string.legal)))
                    callGetLegalsAPI(false);
            }
        });
    }

    // this is for populate popup view
    private void populatePopupView() {
        // The dim layout is handed to the helper together with the activity, so the popup it
        // builds is tied to the same layer that the click listeners toggle.
        popupWindow = Utility.getInstance().getPopulatePopupView((Activity) mContext, rl_dim_layout);
    }

    // this is for set UI setting.
    private void setUISetting() {

        Utility.getInstance().setNavigationBar((Activity) mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, null, null);

        // Color.parseColor throws IllegalArgumentException on a malformed string, so a bad color
        // in the settings would crash onCreate here.
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));

        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    // this is for set UI data.
    private void setUI() {

        // Overwrites the default only for a non-null, non-blank extra, so a missing extra leaves
        // from empty and no request is made.
        if (getIntent().getStringExtra("from") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("from")))
            from = getIntent().getStringExtra("from");

        if (from.equalsIgnoreCase(getString(R.string.about_us))) {
            tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.about_us)));
            callGetAboutUsAPI(true);
        } else if (from.equalsIgnoreCase(getString(R.string.legal))) {
            tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.legal)));
            callGetLegalsAPI(true);
        }
    }

    // this is for Get about us api call
    private void callGetAboutUsAPI(boolean isLoader) {
        // When offline, the localized internet error is shown and no request is sent. isLoader is
        // true only for the first load from setUI.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            if (isLoader)
                ProgressDialog.showDialog((Activity) mContext);

            APIService.getInstance().getBaseUrl().getArticleAboutUs(
                    Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID()
                    , Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID()).enqueue(new APICallBack<WebViewBean>() {
                @Override
                protected void success(WebViewBean webViewBean) {
                    // Status "1" means success: only the URL is loaded here, and the error view is
                    // hidden later by onPageFinished. If the error code equals the logout
                    // constant, the error view is hidden and the logout alert is shown. Any other
                    // status shows the response title with the formatted description.
                    if (webViewBean.getStatus().equalsIgnoreCase("1")) /*success*/ {
                        webView.loadUrl(webViewBean.getResponse().getContenturl());
                    } else if (webViewBean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                        hideErrorMsg();
                        Utility.getInstance().showLogoutAlert((Activity) mContext);
                    } else {
                        showErrorMsg(webViewBean.getTitle(), Utility.getInstance().getFormattedDescription(webViewBean.getDescription(), webViewBean.getSystemErrorCode()));
                    }
                }

                @Override
                protected void failure(String msg) {
                    // Both failure callbacks show their message with an empty title. Because
                    // showErrorMsg dismisses the dialog, the loader never stays on screen after an
                    // error.
                    showErrorMsg("", msg);
                }

                @Override
                protected void onFailure(String error) {
                    showErrorMsg("", error);
                }
            });
        } else {
            showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    // this is for call get legal scrren api
    private void callGetLegalsAPI(boolean isLoader) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            if (isLoader)
                ProgressDialog.showDialog((Activity) mContext);

            // Same flow as callGetAboutUsAPI with the same four credentials; only the endpoint
            // differs.
            APIService.getInstance().getBaseUrl().getLegalScreen(
                    Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID()
                    , Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID()).enqueue(new APICallBack<WebViewBean>() {
                @Override
                protected void success(WebViewBean webViewBean) {
                    if (webViewBean.getStatus().equalsIgnoreCase("1")) /*success*/ {
                        webView.loadUrl(webViewBean.getResponse().getContenturl());
                    } else if (webViewBean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                        hideErrorMsg();
                        Utility.getInstance().showLogoutAlert((Activity) mContext);
                    } else {
                        showErrorMsg(webViewBean.getTitle(), Utility.getInstance().getFormattedDescription(webViewBean.getDescription(), webViewBean.getSystemErrorCode()));
                    }
                }

                @Override
                protected void failure(String msg) {
                    showErrorMsg("", msg);
                }

                @Override
                protected void onFailure(String error) {
                    showErrorMsg("", error);
                }
            });
        } else {
            showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /*this is error message function and this error message can show when error is occurred*/
    private void showErrorMsg(String title, String message) {
        // Besides showing the message, this ends every progress indicator and hides the WebView,
        // so a page from an earlier load is not left visible under the error.
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(message);
        ProgressDialog.dismissDialog((Activity) mContext);
        webView.setVisibility(View.GONE);
        refresh.setRefreshing(false);
    }

    /*this is hide error view & method will call when the page has finished loading*/
    private void hideErrorMsg() {
        // Mirrors showErrorMsg: it ends the same indicators but makes the WebView visible again.
        error_view.setVisibility(View.GONE);
        ProgressDialog.dismissDialog((Activity) mContext);
        webView.setVisibility(View.VISIBLE);
        refresh.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the entry transition set in onCreate, so the screen slides back out to the
        // right.
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for connectivity changes only while the activity is started.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume and set to "DashboardActivity" in onPause, so the stored value
        // is empty only while this screen is in the foreground.
        Utility.getInstance().setPreference(mContext,"LastActivityState","");
        // Registered for this activity while it is visible. It is set again on each resume, so the
        // listener always refers to the current instance.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                String titleStr = data.get("title");
                String bodyStr = data.get("body");
                // Messages without a title are ignored. A null body still opens a dialog, just
                // with no message.
                if (titleStr != null) {
                    // Posting to the main looper means the dialog is built on the UI thread,
                    // whatever thread delivers the message.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);
                            // Both buttons only cancel the dialog; neither one navigates or
                            // changes any state.
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                            builder.create().show();
                        }
                    });
                }
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Records the dashboard as the last state whenever this screen leaves the foreground,
        // which undoes the clear from onResume.
        Utility.getInstance().setPreference(mContext,"LastActivityState","DashboardActivity");
    }
}
