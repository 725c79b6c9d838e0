/*
 * Confirms a completed password reset: it tells the user to log in again with the new password and
 * offers a help link that opens an email app addressed to the configured help address. onCreate
 * follows the same order as the other reset screens: find the views, attach listeners, set texts,
 * then apply styling. While the screen is visible, incoming push messages that have a title are
 * shown in a simple dialog.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.Map;

public class ForgetPassword4Activity extends AppCompatActivity {

    private ImageView iv_left,iv_right;
    private TextView tv_title,txt_password_reset,txr_info,txt_help,lbl_powered_by;

    private Context mContext;
    private RelativeLayout rl_main,rl_toolbar;
    private View toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_forget_password2 layout; initUI looks up its views by id, so those ids
        // must exist in that layout.
        setContentView(R.layout.activity_forget_password2);
        overridePendingTransition(R.anim.animation_slide_right_center,R.anim.animation_stable);
        mContext = this;
        initUI();
        setOnClickListener();
        setLabels();
        setUISetting();
    }

    private void initUI() {
        rl_main = findViewById(R.id.r1_main);
        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        tv_title = findViewById(R.id.tv_title);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        // Passes the string resource id straight to setText, which resolves it the same way as
        // getString.
        tv_title.setText(R.string.reset_new_password);
        // The right toolbar icon is hidden but keeps its space in the toolbar layout.
        iv_right.setVisibility(View.INVISIBLE);

        txt_password_reset = findViewById(R.id.txt_password_reset);
        txr_info = findViewById(R.id.txr_info);
        txt_help = findViewById(R.id.txt_help);
        lbl_powered_by = findViewById(R.id.lbl_powered_by);
    }

    private void setOnClickListener()
    {
        txt_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto: URI addresses the configured help address and
                // limits the choice to apps that handle mailto.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"+Utility.getInstance().getUISettings().getApp_general_settings().getEmail_us_for_help()));
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles mailto: links; stay on this screen.
                }
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset form finished itself before starting this screen, so Back returns past
                // it to the screen that came before the form.
                onBackPressed();
            }
        });
    }

    private void setLabels()
    {
        txt_password_reset.setText(getString(R.string.password_reset));
        txr_info.setText(getString(R.string.please_try_logging_in_again_with_your_new_password_click_the_back_button_above_to_get_back_to_login_screen));
        txt_help.setText(getString(R.string.click_here_to_email_us_for_help));
        // Only the powered-by text goes through getCustomLabel; the other three labels use the
        // string resources directly.
        lbl_powered_by.setText(Utility.getInstance().getCustomLabel(getString(R.string.powered_by)));
    }

    private void setUISetting()
    {
        // Applies the shared toolbar styling to the toolbar views found in initUI, passing null
        // for the last two arguments.
        Utility.getInstance().setNavigationBar((Activity) mContext,rl_main,rl_toolbar,iv_left,iv_right,tv_title,null,null);

        // The heading size is the configured medium size plus 8, so a setting of "14" gives
        // "22.0"; a non-numeric setting makes Float.parseFloat throw NumberFormatException.
        Utility.getInstance().setTextViewUI(mContext,txt_password_reset,String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium())+8),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Adds bold on top of the typeface that setTextViewUI just applied, keeping its font
        // family.
        txt_password_reset.setTypeface(txt_password_reset.getTypeface(),Typeface.BOLD);

        Utility.getInstance().setTextViewUI(mContext,txr_info,Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext,txt_help,Constants.getInstance().getQuickSettings().getFontMedium(),"",
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // The powered-by label takes the general font size and style and the grey color resource
        // read as text.
        Utility.getInstance().setTextViewUI(mContext,lbl_powered_by,Utility.getInstance().getGeneralSettings().getGeneral_fontsize().getMedium(),getString(R.color.grey),
                Utility.getInstance().getGeneralSettings().getGeneral_font().getFontstyle());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaves with the reverse of the entry animation, sliding the screen out to the right.
        overridePendingTransition(R.anim.animation_stable,R.anim.animation_slide_center_right);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Registered in onResume so that message delivery is tied to this screen while it is
        // visible.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();

                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");

                // Create a `runnable` containing the UI stuff we want to run
                if (titleStr != null) {
                    // The dialog is posted to the main looper because the views and the dialog
                    // must be touched on the main thread.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                            builder1.setTitle(titleStr);
                            builder1.setMessage(bodyStr);
                            // The Ok and Cancel buttons behave the same: each one only cancels the
                            // dialog.
                            builder1.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            builder1.setNegativeButton(
                                    "Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            builder1.create().show();
                        }
                    });
                }
            }
        });
    }
}
