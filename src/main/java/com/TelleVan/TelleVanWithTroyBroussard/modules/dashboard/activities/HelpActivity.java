/*
 * Shows a help screen: a vertical RecyclerView of fixed help entries under a toolbar whose left
 * icon goes back and whose right icon toggles a popup over a dimmed layer. onCreate builds the
 * views, wires the listeners, creates the popup and applies colors, in that order, and sets the
 * "LastActivityState" preference to empty, which onPause later sets to "DashboardActivity". A
 * network change receiver is registered in onStart and removed in onStop. While the activity is
 * resumed, incoming push messages that carry a title are shown in a dialog.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters.HelpAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HelpBean;
import com.TelleVan.TelleVanWithTroyBroussard.receivers.NetworkChangeReceiver;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.ArrayList;
import java.util.Map;

public class HelpActivity extends AppCompatActivity implements OnButtonClickListener {

    /**
     * Refers to this activity as an OnButtonClickListener; field initializers run before onCreate,
     * so it is already set when initUI hands it to the adapter.
     */
    private OnButtonClickListener click = this;

    private Context mContext;
    private View toolbar, error_view;
    private RelativeLayout rl_main, rl_dim_layout, rl_toolbar;
    private ImageView iv_left, iv_right;
    private TextView tv_title, txt_title, txt_label;
    private PopupWindow popupWindow;
    private ArrayList<HelpBean> helpArrayList;
    private RecyclerView recycler_healper;
    private HelpAdapter helpAdapter;

    /**
     * Created once with the activity, so onStart and onStop register and unregister the same
     * instance.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // The slide-in animation set here is reversed by the matching pair in onBackPressed.
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);

        mContext = HelpActivity.this;

        // initUI must run first because the later steps use the views it looks up.
        // populatePopupView runs after setClickListener, which works only because popupWindow is
        // first read inside a click callback, after onCreate has returned.
        initUI();
        setClickListener();
        populatePopupView();
        setUISetting();

        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    private void initUI() {
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = (RelativeLayout) toolbar.findViewById(R.id.rl_toolbar);
        iv_left = (ImageView) toolbar.findViewById(R.id.iv_left);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        iv_right = (ImageView) toolbar.findViewById(R.id.iv_right);
        tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.help)));

        error_view = findViewById(R.id.error_view);
        txt_title = (TextView) error_view.findViewById(R.id.txt_title);
        txt_label = (TextView) error_view.findViewById(R.id.txt_label);

        rl_dim_layout = (RelativeLayout) findViewById(R.id.rl_dim_layout);

        recycler_healper = (RecyclerView) findViewById(R.id.recycler_healper);

        // The list must exist before the adapter is built with it, so prepareArrayList runs here
        // and not later.
        prepareArrayList();
        helpAdapter = new HelpAdapter(mContext, helpArrayList, click);
        recycler_healper.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_healper.setAdapter(helpAdapter);

    }

    private void prepareArrayList() {
        // Builds eleven entries in display order, in three groups that each start with a
        // true-flagged title at positions 0, 5 and 8; entries with a null title sit at positions 4
        // and 7, between the groups.
        helpArrayList = new ArrayList<HelpBean>();

        HelpBean helpBean1 = new HelpBean("Quick Training Videos", true);
        helpArrayList.add(helpBean1);
        HelpBean helpBean2 = new HelpBean("App Navigation", false);
        helpArrayList.add(helpBean2);
        HelpBean helpBean3 = new HelpBean("Billing, Email Reset & Settings", false);
        helpArrayList.add(helpBean3);
        HelpBean helpBean4 = new HelpBean("Other", false);
        helpArrayList.add(helpBean4);
        HelpBean helpBean5 = new HelpBean(null, false);
        helpArrayList.add(helpBean5);

        HelpBean helpBean6 = new HelpBean("FAQ", true);
        helpArrayList.add(helpBean6);
        HelpBean helpBean7 = new HelpBean("View All Questions", false);
        helpArrayList.add(helpBean7);
        HelpBean helpBean8 = new HelpBean(null, false);
        helpArrayList.add(helpBean8);

        HelpBean helpBean9 = new HelpBean("My Questions", true);
        helpArrayList.add(helpBean9);
        HelpBean helpBean10 = new HelpBean("View My Questions", false);
        helpArrayList.add(helpBean10);
        HelpBean helpBean11 = new HelpBean("Ask New Question", false);
        helpArrayList.add(helpBean11);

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
            public void onClick(View view) {
                // Works as a toggle. When the popup is hidden, it shows the dim layer and drops
                // the popup below iv_right. When the popup is showing, it dismisses it and hides
                // the layer, so the two stay in step.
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
            public void onClick(View view) {
                rl_dim_layout.setVisibility(View.GONE);
            }
        });
    }

    private void populatePopupView() {
        popupWindow = Utility.getInstance().getPopulatePopupView((Activity) mContext, rl_dim_layout);
    }

    private void setUISetting() {
        Utility.getInstance().setNavigationBar((Activity) mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, null, null);

        // Color.parseColor throws IllegalArgumentException if a settings string is not a color it
        // recognizes, which would stop onCreate.
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));
        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that this exit transition replaces the default one
        // for the finishing activity.
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    public void onButtonClick(EnumClicks clicks, View view, int pos) {
        switch (clicks) {
            case CELL_CLICK:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered, so the two calls must stay matched.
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
        // Registered again on every resume and tied to this activity while it is visible, so the
        // callback below handles messages that arrive while this screen is in front.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(HelpActivity.this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
                Map<String,String> data = remoteMessage.getData();
                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");
                // Only a title is required; the body is passed to the dialog as it is, even when
                // it is null.
                if (titleStr != null){
                    // The callback is not assumed to run on the UI thread, so the dialog is built
                    // inside a Runnable posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);
                            // Both buttons only cancel the dialog; neither one acts on the
                            // message.
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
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

    @Override
    protected void onPause() {
        super.onPause();
        // Overwrites the empty value set in onCreate each time this screen leaves the foreground.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }
}
