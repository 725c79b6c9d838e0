/*
 * Shows a subscriptions screen with active and backup payment cards, the current subscription, and
 * an invoices section, styled from shared settings held by Utility and Constants. onCreate looks
 * up the views, attaches click handlers, builds the toolbar popup, sets label text, and then
 * applies fonts and colours. initUI must run first because every later step reads the fields it
 * fills. A network-change receiver is registered in onStart and unregistered in onStop. A
 * push-message listener set in onResume shows incoming messages in a dialog. The
 * "LastActivityState" preference is cleared on create and set again on pause.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.receivers.NetworkChangeReceiver;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.Map;

public class SubscriptionsActivity extends AppCompatActivity {

    /**
     * Holds this activity. It is cast back to Activity for the Utility calls and serves as the
     * context for intents and the push dialog.
     */
    private Context mContext;

    /**
     * Created once per activity instance and reused by every onStart and onStop pair, so the same
     * object is registered and unregistered each time.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    private RelativeLayout rl_main, rl_toolbar, rl_dim_layout, rl_payment_methods, rl_subscriptions, rl_invoices, rl_view_all_invoices;
    private View toolbar, error_view;
    private ImageView iv_left, iv_right, img_question_bg, iv_active_card, iv_backup_card;
    private TextView tv_title, text_question, lbl_payment_methods, lbl_active, lbl_backup, lbl_subscriptions, lbl_subscription_active,
            tv_package, lbl_renews, tv_renews, lbl_cancel, lbl_to_cancel_click_here, lbl_invoices, lbl_view_all_invoices, tv_active_card_info, tv_backup_card_info
            , lbl_active_update, lbl_backup_update, lbl_subscriptions_update;

    private TextView txt_title,txt_label;
    private LinearLayout ll_section_active, ll_section_backup, ll_section_subscription_active, ll_section_subscriptions_cancel;
    private NestedScrollView scrollView;
    /**
     * Built by populatePopupView during onCreate. The iv_right click handler dereferences it, but
     * only when tapped, which is after onCreate has assigned it.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);
        // Entry slide animation. onBackPressed plays the matching reverse slide when the screen
        // closes.
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = this;
        initUI();
        // Listeners are attached before the popup exists. This works because the iv_right handler
        // reads popupWindow only at click time, not when it is registered.
        setClickListener();
        populatePopupView();
        setLabels();
        // Styling runs after setLabels, so it is applied to views that already hold their final
        // text.
        setUISetting();

        // Cleared here and set to "DashboardActivity" in onPause. The preference is empty while
        // this screen is being created and holds that name once it has paused.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    private void initUI(){
        rl_main = findViewById(R.id.rl_main);

        toolbar = findViewById(R.id.toolbar);
        // Toolbar children are found through the included toolbar view rather than the activity.
        // This scopes the lookup to that layout, because activity-level findViewById returns the
        // first view with a matching id.
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);
        // Initial title text. setUISetting later styles this view through setNavigationBar.
        tv_title.setText("Subscriptions");
        img_question_bg = findViewById(R.id.img_question_bg);
        text_question = findViewById(R.id.text_question);

        error_view = findViewById(R.id.error_view);
        // The error view's title and label are also looked up inside their own included layout.
        // setUISetting later colours them with the theme colour.
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        rl_dim_layout = findViewById(R.id.rl_dim_layout);
        scrollView = findViewById(R.id.scrollView);
        rl_payment_methods = findViewById(R.id.rl_payment_methods);
        lbl_payment_methods = findViewById(R.id.lbl_payment_methods);
        ll_section_active = findViewById(R.id.ll_section_active);
        lbl_active = findViewById(R.id.lbl_active);
        iv_active_card = findViewById(R.id.iv_active_card);
        tv_active_card_info = findViewById(R.id.tv_active_card_info);
        lbl_active_update = findViewById(R.id.lbl_active_update);
        ll_section_backup = findViewById(R.id.ll_section_backup);
        lbl_backup = findViewById(R.id.lbl_backup);
        iv_backup_card = findViewById(R.id.iv_backup_card);
        tv_backup_card_info = findViewById(R.id.tv_backup_card_info);
        lbl_backup_update = findViewById(R.id.lbl_backup_update);
        rl_subscriptions = findViewById(R.id.rl_subscriptions);
        lbl_subscriptions = findViewById(R.id.lbl_subscriptions);
        ll_section_subscription_active = findViewById(R.id.ll_section_subscription_active);
        lbl_subscription_active = findViewById(R.id.lbl_subscription_active);
        tv_package = findViewById(R.id.tv_package);
        lbl_renews = findViewById(R.id.lbl_renews);
        tv_renews = findViewById(R.id.tv_renews);
        lbl_subscriptions_update = findViewById(R.id.lbl_subscriptions_update);
        ll_section_subscriptions_cancel = findViewById(R.id.ll_section_subscriptions_cancel);
        lbl_cancel = findViewById(R.id.lbl_cancel);
        lbl_to_cancel_click_here = findViewById(R.id.lbl_to_cancel_click_here);
        rl_invoices = findViewById(R.id.rl_invoices);
        lbl_invoices = findViewById(R.id.lbl_invoices);
        rl_view_all_invoices = findViewById(R.id.rl_view_all_invoices);
        lbl_view_all_invoices = findViewById(R.id.lbl_view_all_invoices);
    }

    private void setClickListener(){
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's left icon routes through onBackPressed, so it gets the same exit
                // animation as the system back button.
                onBackPressed();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup. The first tap shows the dim overlay and drops the popup below
                // iv_right. The next tap dismisses the popup and hides the overlay, keeping the
                // two visibilities in step.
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
                // Hides only the overlay; it does not call popupWindow.dismiss().
                rl_dim_layout.setVisibility(View.GONE);
            }
        });
        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help screen, with this activity cast from mContext as the host.
                Utility.getInstance().callHelpActivity((Activity) mContext);
            }
        });

        // All three Update labels start the same UpdateSubscriptionsActivity with no extras. The
        // opened screen receives nothing that tells it which section was tapped.
        lbl_active_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateSubscriptionsActivity.class);
                startActivity(intent);
            }
        });
        lbl_backup_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateSubscriptionsActivity.class);
                startActivity(intent);
            }
        });
        lbl_subscriptions_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UpdateSubscriptionsActivity.class);
                startActivity(intent);
            }
        });

    }

    private void populatePopupView(){
        // rl_dim_layout is passed in along with the activity, so the helper building the popup
        // gets the same overlay that the toolbar toggle shows and hides.
        popupWindow = Utility.getInstance().getPopulatePopupView((Activity) mContext, rl_dim_layout);
    }

    private void setLabels(){

        lbl_payment_methods.setText(getString(R.string.payment_methods));
        lbl_active.setText(getString(R.string.active));
        // The three Update labels pass their text through getCustomLabel. The other labels use
        // their string resources directly.
        lbl_active_update.setText(Utility.getInstance().getCustomLabel(getString(R.string.update)));
        lbl_backup.setText(getString(R.string.backup));
        lbl_backup_update.setText(Utility.getInstance().getCustomLabel(getString(R.string.update)));
        lbl_subscriptions.setText(getString(R.string.subscriptions));
        lbl_subscription_active.setText(getString(R.string.active));
        lbl_renews.setText(getString(R.string.renews));
        lbl_subscriptions_update.setText(Utility.getInstance().getCustomLabel(getString(R.string.update)));
        lbl_cancel.setText(getString(R.string.cancel));
        lbl_to_cancel_click_here.setText(getString(R.string.to_cancel_click_here));
        lbl_invoices.setText(getString(R.string.invoices));
        lbl_view_all_invoices.setText(getString(R.string.view_all_invoices));
    }

    private void setUISetting() {
        Utility.getInstance().setNavigationBar((Activity) mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, img_question_bg, text_question);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without a leading '#'. Every colour read from the settings here must therefore be a
        // valid colour string, or onCreate fails.
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));
        // setTextViewUI takes the font size as a string. Medium labels pass the fontMedium setting
        // unchanged, while smaller text parses fontSmall, subtracts an offset, and converts the
        // result back with String.valueOf.
        Utility.getInstance().setTextViewUI(mContext, lbl_payment_methods, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Bold is applied after setTextViewUI and keeps whatever typeface the view then holds,
        // adding only the bold style. Headers and Update labels get this treatment; body text does
        // not.
        lbl_payment_methods.setTypeface(lbl_payment_methods.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_active, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Card info text is fontSmall minus 3.5. With a fontSmall of "14", 14.0f - 3.5 is computed
        // as a double and becomes "10.5". Float.parseFloat throws NumberFormatException if the
        // setting is not numeric.
        Utility.getInstance().setTextViewUI(mContext, tv_active_card_info, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 3.5), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Update labels are fontSmall minus 1.5, using the theme text colour on a theme-colour
        // background. With "14" the size is "12.5".
        Utility.getInstance().setTextViewUI(mContext, lbl_active_update, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1.5), Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_active_update.setBackgroundColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        lbl_active_update.setTypeface(lbl_active_update.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_backup, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_backup_card_info, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 3.5), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_backup_update, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1.5), Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_backup_update.setBackgroundColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        lbl_backup_update.setTypeface(lbl_backup_update.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_subscriptions, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_subscriptions.setTypeface(lbl_subscriptions.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_subscription_active, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // The package name is 0.5 smaller than fontSmall, and the renewal label and date are 2
        // smaller. With "14" these become "13.5" and "12.0"; the subtraction yields a double, so
        // whole numbers keep a ".0".
        Utility.getInstance().setTextViewUI(mContext, tv_package, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 0.5), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_renews, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 2), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_renews, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 2), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_subscriptions_update, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1.5), Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_subscriptions_update.setBackgroundColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        lbl_subscriptions_update.setTypeface(lbl_subscriptions_update.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_cancel, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // The cancel hint is sized from fontMedium minus 2, not fontSmall. With a fontMedium of
        // "16" the size is "14.0".
        Utility.getInstance().setTextViewUI(mContext, lbl_to_cancel_click_here, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 2), "", Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_invoices, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_invoices.setTypeface(lbl_invoices.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_view_all_invoices, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Error-view text uses the theme colour, so that view matches the Update buttons.
        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide is set after super.onBackPressed(), which has already started
        // finishing the activity, so it applies to the closing transition.
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for CONNECTIVITY_ACTION broadcasts only between onStart and onStop. The calls
        // must stay balanced, because unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume. The listener is tied to this activity while it is
        // visible, so messages arriving then go to this dialog.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                // Both fields come from the message's data map. Only title is checked, so a
                // message with a title but no body still shows a dialog with a null message.
                String titleStr = data.get("title");
                String bodyStr = data.get("body");

                if (titleStr != null) {
                    // The callback may arrive off the main thread. Building and showing the dialog
                    // is posted to the main looper, because views must be touched on the UI
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog uses mContext, this activity, so it shows on top of the
                            // subscriptions screen.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);

                            // Both buttons only cancel the dialog; neither opens anything or acts
                            // on the message.
                            builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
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
        super.onPause();

        // Marks "DashboardActivity" as the last state once this screen leaves the foreground,
        // undoing the clear made in onCreate.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }

}
