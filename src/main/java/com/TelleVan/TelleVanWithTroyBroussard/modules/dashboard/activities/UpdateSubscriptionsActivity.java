/*
 * Shows the user's subscription billing and shipping addresses, fetched from a remote API once
 * when the screen is created. onCreate runs a fixed sequence: bind views, attach listeners, build
 * the toolbar popup, set captions, apply themed styling, then request data. The API callback fills
 * the address fields through setData, raises a logout alert, or routes to showErrorMsg.
 * showErrorMsg and hideErrorMsg swap the error view against the scroll view and dismiss the
 * progress dialog. Lifecycle methods keep a connectivity receiver registered between onStart and
 * onStop, install a push-message listener on resume, and write a "LastActivityState" preference on
 * create and on pause.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.SubscriptionBean;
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

/**
 * Every view field below is null until initUI runs in onCreate, so nothing may touch them earlier
 * in the lifecycle.
 */
public class UpdateSubscriptionsActivity extends AppCompatActivity {
    /**
     * The activity itself, assigned in onCreate and cast back to Activity wherever Utility or
     * ProgressDialog need one.
     */
    private Context mContext;

    /**
     * The two RelativeLayout sections group the billing and shipping rows, and rl_dim_layout is
     * the overlay shown while the popup is open.
     */
    private RelativeLayout rl_main, rl_toolbar, rl_dim_layout, rl_billing_address, rl_shipping_address;
    private ImageView iv_left, iv_right, img_question_bg;
    /**
     * Each address row uses a lbl_ TextView for its caption, filled in setLabels, and a tv_
     * TextView for its value, filled in setData.
     */
    private TextView tv_title, txt_title, txt_label, text_question, lbl_billing_address;
    private TextView lbl_billing_street_one, tv_billing_street_one, lbl_billing_street_two, tv_billing_street_two, lbl_billing_city;
    private TextView tv_billing_city, lbl_billing_state, tv_billing_state, lbl_billing_postal, tv_billing_postal;
    private TextView lbl_billing_country, tv_billing_country, lbl_shipping_address;
    private TextView lbl_shipping_street_one, tv_shipping_street_one, lbl_shipping_street_two, tv_shipping_street_two;
    private TextView lbl_shipping_city, tv_shipping_city, lbl_shipping_state, tv_shipping_state, lbl_shipping_postal, tv_shipping_postal;
    private TextView lbl_shipping_country, tv_shipping_country;
    /**
     * Row containers, one per address field, bound in initUI alongside their caption and value
     * views.
     */
    private LinearLayout ll_billing_section_street_one, ll_shipping_section_street_one, ll_billing_section_street_two, ll_billing_section_city, ll_billing_section_state;
    private LinearLayout ll_billing_section_postal, ll_billing_section_country, ll_shipping_section_street_two, ll_shipping_section_city, ll_shipping_section_state;
    private LinearLayout ll_shipping_section_postal, ll_shipping_section_country;

    /**
     * error_view is an included layout whose txt_title and txt_label children carry the error
     * text; it and scrollView are never meant to be visible together.
     */
    private View error_view, toolbar;

    /**
     * Built by Utility in populatePopupView and null before that; the iv_right listener
     * dereferences it, which works because onCreate builds it before any tap can arrive.
     */
    private PopupWindow popupWindow;

    /**
     * Created with the activity so that the same instance is registered in onStart and
     * unregistered in onStop; unregistering an instance that was never registered throws
     * IllegalArgumentException.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    /**
     * Hidden in initUI and revealed only by hideErrorMsg, so empty address fields are not shown
     * while the request is pending.
     */
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, otherwise every findViewById call returns
        // null.
        setContentView(R.layout.activity_update_subscriptions);

        // set animation on start activity
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);

        // Assigned before the helper calls, since each of them passes mContext to Utility or casts
        // it to Activity.
        mContext = this;
        initUI();
        // Listeners are attached before the popup exists; that is fine because they only read
        // popupWindow when clicked.
        setClickListener();
        populatePopupView();
        setLabels();
        // Styling runs after setLabels, so every caption already has its text when the font size
        // and colour are applied.
        setUISetting();
        // The request starts last, once every view it writes to is bound and styled; the
        // preference clear that follows runs without waiting for the response.
        callGetSubscriptionAPI();

        // clear lastActivity key on start of this activity
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    // Initialize Views
    private void initUI() {

        // Root layout; setUISetting paints its background with the configured screen colour.
        rl_main = findViewById(R.id.rl_main);

        toolbar = findViewById(R.id.toolbar);
        // Toolbar children are looked up inside the included toolbar view, so their IDs resolve
        // within that layout only.
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);

        // The title is a fixed string here rather than a resource or a system label.
        tv_title.setText("Subscriptions");

        img_question_bg = findViewById(R.id.img_question_bg);
        text_question = findViewById(R.id.text_question);

        error_view = (View) findViewById(R.id.error_view);
        // The title and label are searched inside error_view, because showErrorMsg writes to these
        // two views.
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        rl_dim_layout = findViewById(R.id.rl_dim_layout);

        scrollView = findViewById(R.id.scrollView);
        // Content starts hidden and appears only after a successful response reaches hideErrorMsg.
        scrollView.setVisibility(View.GONE);

        // Billing section: each field has a row container, a caption and a value view, bound in
        // the same order as the layout.
        rl_billing_address = findViewById(R.id.rl_billing_address);
        lbl_billing_address = findViewById(R.id.lbl_billing_address);

        ll_billing_section_street_one = findViewById(R.id.ll_billing_section_street_one);
        lbl_billing_street_one = findViewById(R.id.lbl_billing_street_one);
        tv_billing_street_one = findViewById(R.id.tv_billing_street_one);

        ll_billing_section_street_two = findViewById(R.id.ll_billing_section_street_two);
        lbl_billing_street_two = findViewById(R.id.lbl_billing_street_two);
        tv_billing_street_two = findViewById(R.id.tv_billing_street_two);

        ll_billing_section_city = findViewById(R.id.ll_billing_section_city);
        lbl_billing_city = findViewById(R.id.lbl_billing_city);
        tv_billing_city = findViewById(R.id.tv_billing_city);

        ll_billing_section_state = findViewById(R.id.ll_billing_section_state);
        lbl_billing_state = findViewById(R.id.lbl_billing_state);
        tv_billing_state = findViewById(R.id.tv_billing_state);

        ll_billing_section_postal = findViewById(R.id.ll_billing_section_postal);
        lbl_billing_postal = findViewById(R.id.lbl_billing_postal);
        tv_billing_postal = findViewById(R.id.tv_billing_postal);

        ll_billing_section_country = findViewById(R.id.ll_billing_section_country);
        lbl_billing_country = findViewById(R.id.lbl_billing_country);
        tv_billing_country = findViewById(R.id.tv_billing_country);

        // The shipping section mirrors billing view for view, so any new field has to be added to
        // both halves here, in setLabels, in setUISetting and in setData.
        rl_shipping_address = findViewById(R.id.rl_shipping_address);
        lbl_shipping_address = findViewById(R.id.lbl_shipping_address);

        ll_shipping_section_street_one = findViewById(R.id.ll_shipping_section_street_one);
        lbl_shipping_street_one = findViewById(R.id.lbl_shipping_street_one);
        tv_shipping_street_one = findViewById(R.id.tv_shipping_street_one);

        ll_shipping_section_street_two = findViewById(R.id.ll_shipping_section_street_two);
        lbl_shipping_street_two = findViewById(R.id.lbl_shipping_street_two);
        tv_shipping_street_two = findViewById(R.id.tv_shipping_street_two);

        ll_shipping_section_city = findViewById(R.id.ll_shipping_section_city);
        lbl_shipping_city = findViewById(R.id.lbl_shipping_city);
        tv_shipping_city = findViewById(R.id.tv_shipping_city);

        ll_shipping_section_state = findViewById(R.id.ll_shipping_section_state);
        lbl_shipping_state = findViewById(R.id.lbl_shipping_state);
        tv_shipping_state = findViewById(R.id.tv_shipping_state);

        ll_shipping_section_postal = findViewById(R.id.ll_shipping_section_postal);
        lbl_shipping_postal = findViewById(R.id.lbl_shipping_postal);
        tv_shipping_postal = findViewById(R.id.tv_shipping_postal);

        ll_shipping_section_country = findViewById(R.id.ll_shipping_section_country);
        lbl_shipping_country = findViewById(R.id.lbl_shipping_country);
        tv_shipping_country = findViewById(R.id.tv_shipping_country);

    }

    // Action Listeners registered for required views
    private void setClickListener() {
        // Routes through onBackPressed instead of finish() so the slide-out transition in the
        // override still runs.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The dim overlay is shown together with the popup and hidden together with it, so the two
        // stay in step when this icon is tapped.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle popup
                if (!popupWindow.isShowing()) {
                    // The overlay becomes visible before the popup is anchored under iv_right, so
                    // it sits behind the dropdown.
                    rl_dim_layout.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(iv_right);
                } else {
                    // The popup is dismissed first and the overlay hidden after it, the reverse of
                    // the opening order.
                    popupWindow.dismiss();
                    rl_dim_layout.setVisibility(View.GONE);
                }
            }
        });

        // The same overlay is also handed to the popup builder in populatePopupView.
        rl_dim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help screen through Utility, which needs the Activity form of
                // mContext.
                Utility.getInstance().callHelpActivity((Activity) mContext);
            }
        });

    }

    // Setup PopUp
    private void populatePopupView() {
        // Utility receives rl_dim_layout along with the activity, so the popup it builds has a
        // reference to the overlay this screen toggles.
        popupWindow = Utility.getInstance().getPopulatePopupView((Activity) mContext, rl_dim_layout);
    }

    // set labels to the required fields
    private void setLabels() {
        // Captions come from string resources; billing and shipping share the street, city, state,
        // postal and country strings, and only the section headers differ.
        lbl_billing_address.setText(getString(R.string.billing_address));
        lbl_billing_street_one.setText(getString(R.string.street_1));
        lbl_billing_street_two.setText(getString(R.string.street_2));
        lbl_billing_city.setText(getString(R.string.city));
        lbl_billing_state.setText(getString(R.string.state));
        lbl_billing_postal.setText(getString(R.string.postal_code));
        lbl_billing_country.setText(getString(R.string.country));

        lbl_shipping_address.setText(getString(R.string.shipping_address));
        lbl_shipping_street_one.setText(getString(R.string.street_1));
        lbl_shipping_street_two.setText(getString(R.string.street_2));
        lbl_shipping_city.setText(getString(R.string.city));
        lbl_shipping_state.setText(getString(R.string.state));
        lbl_shipping_postal.setText(getString(R.string.postal_code));
        lbl_shipping_country.setText(getString(R.string.country));
    }

    // Set UI Settings
    private void setUISetting() {

        // set background and textview color
        Utility.getInstance().setNavigationBar((Activity) mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title,
                img_question_bg, text_question);

        // Common Element settings
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));

        // set textView Label settings
        Utility.getInstance().setTextViewUI(mContext, lbl_billing_address, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Bold is applied after setTextViewUI and derived from the typeface that call left, so the
        // header keeps the configured font and gains bold weight.
        lbl_billing_address.setTypeface(lbl_billing_address.getTypeface(), Typeface.BOLD);

        // A caption uses fontMedium as is, and its value view uses fontMedium minus one. For
        // example, "16" parses to 16.0, minus 1 gives 15.0, and the view receives the string
        // "15.0". A non-numeric setting would make Float.parseFloat throw NumberFormatException.
        Utility.getInstance().setTextViewUI(mContext, lbl_billing_street_one, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_billing_street_one, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_billing_street_two, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_billing_street_two, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_billing_city, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_billing_city, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_billing_state, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_billing_state, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_billing_postal, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_billing_postal, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_billing_country, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_billing_country, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // The shipping header gets the same treatment as the billing header: general style first,
        // then bold on top.
        Utility.getInstance().setTextViewUI(mContext, lbl_shipping_address, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_shipping_address.setTypeface(lbl_shipping_address.getTypeface(), Typeface.BOLD);

        // Shipping rows follow the same caption and value sizing rule as billing, where the value
        // is one point smaller than the caption.
        Utility.getInstance().setTextViewUI(mContext, lbl_shipping_street_one, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_shipping_street_one, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_shipping_street_two, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_shipping_street_two, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_shipping_city, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_shipping_city, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_shipping_state, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_shipping_state, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_shipping_postal, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_shipping_postal, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_shipping_country, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_shipping_country, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // Error text takes the theme colour; Color.parseColor throws IllegalArgumentException if
        // the configured string is not a valid colour.
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    // API calling for Subscription
    private void callGetSubscriptionAPI() {

        // When there is no connection, no request is sent and the offline message goes straight to
        // the error view.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            // The dialog is shown before enqueueing. Every callback path dismisses it, either
            // through hideErrorMsg at the top of success or through showErrorMsg.
            ProgressDialog.showDialog((Activity) mContext);
            // The call sends the client ID, user ID, private key and app ID from Constants, and
            // enqueue returns immediately, so the results arrive only in the callback methods.
            APIService.getInstance().getBaseUrl().getSubscription(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID()).enqueue(new APICallBack<SubscriptionBean>() {
                @Override
                protected void success(SubscriptionBean bean) {
                    // This runs before the status check, so the content is revealed for every
                    // parsed response. The else branch then hides it again through showErrorMsg,
                    // while the logout branch leaves it visible with the fields unfilled.
                    hideErrorMsg();
                    // Status is compared as a string: "1" means success and leads to setData with
                    // the response payload.
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        setData(bean.getResponse());
                    } else if (bean.getStatus().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_SUBSCRIPTION)) {
                        Utility.getInstance().showLogoutAlert((Activity) mContext);
                    } else {
                        // Any other status shows the server title, with a description that Utility
                        // merges with the system error code.
                        showErrorMsg(bean.getTitle(), Utility.getInstance().getFormattedDescription(bean.getDescription(), bean.getSystemErrorCode()));
                    }
                }

                @Override
                protected void failure(String error_message) {
                    // Failures arrive with a message only, so the error title is left empty.
                    showErrorMsg("", error_message);
                }

                @Override
                protected void onFailure(String errorMessage) {
                    // This second failure hook is handled the same way as failure, with an empty
                    // title and the given message.
                    showErrorMsg("", errorMessage);
                }
            });
        } else {
            // The offline message is resolved through Utility.getSystemLabel, keyed on the
            // internet_error_msg string.
            showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    //show error message if any api fails
    private void showErrorMsg(String title, String message) {
        // Shows the error view and hides the content. This is safe to call on the offline path,
        // where no request was made.
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(message);
        // The dialog is dismissed here too, because this method ends both the network-failure and
        // the bad-status paths.
        ProgressDialog.dismissDialog((Activity) mContext);
        scrollView.setVisibility(View.GONE);
    }

    //hide error message and show the content
    private void hideErrorMsg() {
        // Reverses showErrorMsg: the error view is hidden, the dialog is dismissed and the content
        // is shown.
        error_view.setVisibility(View.GONE);
        ProgressDialog.dismissDialog((Activity) mContext);
        scrollView.setVisibility(View.VISIBLE);
    }

    //Set data to the required views received from the response of API
    private void setData(SubscriptionBean.Response response) {

        // Only the first entry of the billing list is read, so the response must carry at least
        // one billing entry or get(0) throws.
        tv_billing_street_one.setText(response.getBilling().get(0).getStreet1());
        tv_billing_street_two.setText(response.getBilling().get(0).getStreet2());
        tv_billing_city.setText(response.getBilling().get(0).getCity());
        tv_billing_state.setText(response.getBilling().get(0).getState());
        tv_billing_postal.setText(response.getBilling().get(0).getPostalcode());
        tv_billing_country.setText(response.getBilling().get(0).getCountry());

        // The same applies to shipping: only index 0 is shown, and any later entries are ignored.
        tv_shipping_street_one.setText(response.getShipping().get(0).getStreet1());
        tv_shipping_street_two.setText(response.getShipping().get(0).getStreet2());
        tv_shipping_city.setText(response.getShipping().get(0).getCity());
        tv_shipping_state.setText(response.getShipping().get(0).getState());
        tv_shipping_postal.setText(response.getShipping().get(0).getPostalcode());
        tv_shipping_country.setText(response.getShipping().get(0).getCountry());

    }

    // set animation on back press
    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first, and the override then replaces the exit
        // transition with the slide-out that mirrors the entry animation in onCreate.
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    protected void onStart() {
        // The receiver listens only while the activity is started; the registration here and the
        // removal in onStop must stay paired.
        super.onStart();

        // Register the receiver
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        // This balances the registration in onStart; if either side is removed, leaks or
        // IllegalArgumentException follow.
        super.onStop();

        // Unregister the receiver when done
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is installed on every resume and applies only while this activity is the
        // visible one.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
                // Title and body are read from the message's data map rather than a notification
                // payload.
                Map<String, String> data = remoteMessage.getData();
                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");

                // Messages without a title are ignored. The body may be null, and the dialog is
                // then shown with no message text.
                if (titleStr != null) {
                    // The dialog is built on the main looper because the callback's thread is not
                    // guaranteed to be the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // mContext is the activity, which AlertDialog.Builder needs as a
                            // window context.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);

                            // Both buttons only cancel the dialog; neither one takes any other
                            // action.
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Marks "DashboardActivity" as the last activity when leaving, the counterpart of the
        // empty value written in onCreate.
        super.onPause();

        // set key to lastActivity on leaving this activity
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }
}
