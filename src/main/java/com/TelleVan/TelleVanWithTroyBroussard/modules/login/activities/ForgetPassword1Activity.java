/*
 * Runs the first account-recovery screen: the user types an email, which is trimmed and checked,
 * then sent with the app ID to the forgot-password endpoint. onCreate calls initUI,
 * setOnClickListener, setLabels and setUISetting in that order, because the later steps
 * dereference the view fields that initUI looks up. A response status of "1" opens
 * ForgetPassword2Activity and closes this screen. Other statuses, request failures and a missing
 * network show a message and keep the user here. While visible, the screen also shows incoming
 * push messages that carry a title in an alert dialog.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.Map;

public class ForgetPassword1Activity extends AppCompatActivity {

    /**
     * Text views that setLabels fills from string resources and setUISetting then styles from the
     * quick settings.
     */
    private TextView lbl_recovery_heading,tv_line1,tv_line2,tv_line3,tv_line4,txt_astrik,lbl_email_login,
            txt_help_link,lbl_heading_emailadd,lbl_powered_by;
    private EditText et_email_address;
    private Button btn_account_recovery;
    private TextView tv_title;
    private ImageView iv_left,iv_right;
    private View toolbar;
    private RelativeLayout r1_main,rl_toolbar;
    /**
     * Holds this activity, so it can be cast back to Activity for the keyboard, progress-dialog
     * and navigation-bar helpers.
     */
    private Context mContext;
    /**
     * Written by validate() and read by callForgetPasswordAPI(), so the request always carries the
     * trimmed address from the last successful validation.
     */
    private String email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passwrod1);
        // Slides this screen in from the right; onBackPressed plays the matching slide-out.
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = this;
        // Must run first: every later setup step uses the views bound here, and would hit null
        // fields otherwise.
        initUI();
        setOnClickListener();
        setLabels();
        setUISetting();
    }

    private void initUI() {
        r1_main = findViewById(R.id.r1_main);

        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        tv_title = findViewById(R.id.tv_title);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_title.setText(R.string.account_recovery);
        // INVISIBLE hides the unused right icon but still reserves its space in the toolbar,
        // unlike GONE.
        iv_right.setVisibility(View.INVISIBLE);

        lbl_recovery_heading = findViewById(R.id.lbl_recovery_heading);
        tv_line1=findViewById(R.id.tv_line1);
        tv_line2=findViewById(R.id.tv_line2);
        tv_line3=findViewById(R.id.tv_line3);
        tv_line4=findViewById(R.id.tv_line4);
        txt_astrik=findViewById(R.id.txt_astrik);
        lbl_email_login=findViewById(R.id.lbl_email_login);
        txt_help_link=findViewById(R.id.txt_help_link);
        lbl_heading_emailadd=findViewById(R.id.lbl_heading_emailadd);
        et_email_address=findViewById(R.id.et_email_address);
        btn_account_recovery=findViewById(R.id.btn_account_recovery);
        lbl_powered_by = findViewById(R.id.lbl_powered_by);
    }

    private void setOnClickListener() {
        btn_account_recovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate() both shows the error snackbar and stores the email, so the request is
                // only sent once the input has passed both checks.
                if(validate())
                {
                    callForgetPasswordAPI();
                }
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_help_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto: URI offers only apps that handle email, addressed
                // to the help email from the UI settings.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + Utility.getInstance().getUISettings().getApp_general_settings().getEmail_us_for_help()));


                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles mailto: links; stay on this screen.
                }
            }
        });

        r1_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the root layout closes the soft keyboard.
                Utility.getInstance().hideKeyBoard((Activity) mContext);
                // Returning false leaves the touch unconsumed, so the views under the finger still
                // get it after the keyboard is hidden.
                return false;
            }
        });

    }

    private void setLabels() {

        lbl_recovery_heading.setText(getString(R.string.lost_password));
        tv_line1.setText(getString(R.string._1_enter_your_valid_email_login));
        tv_line2.setText(getString(R.string._2_wait_for_your_recovery_details_to_be_sent_via_email));
        tv_line3.setText(getString(R.string._3_click_the_link_in_the_email_and_you_ll_be_taken_to_a_screen_in_our_app_where_you_will_input_a_new_password));
        tv_line4.setText(getString(R.string._4_try_logging_in_with_your_new_password));
        txt_astrik.setText(getString(R.string.double_star));
        lbl_email_login.setText(getString(R.string.don_t_know_your_email_login));
        txt_help_link.setText(getString(R.string.click_here_to_email_us_for_help));
        lbl_heading_emailadd.setText(getString(R.string.email_address_star));
        btn_account_recovery.setText(getString(R.string.submit_account_recovery));
        // Unlike the other labels, the powered-by text goes through getCustomLabel before it is
        // shown.
        lbl_powered_by.setText(Utility.getInstance().getCustomLabel(getString(R.string.powered_by)));

    }

    private void callForgetPasswordAPI()
    {
        // Offline, no request is made; only the internet-error system label is shown.
        if(Utility.getInstance().isNetworkAvailable(mContext))
        {
            // The progress dialog is shown before the request is queued, and each of the three
            // callbacks dismisses it before doing anything else.
            ProgressDialog.showDialog((Activity) mContext);
            // Sends the app ID from Constants and the email saved by validate(), then handles the
            // reply in the callbacks below.
            APIService.getInstance().getBaseUrl().forgetPassword(Constants.getInstance().getAppID(),email).enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean responseBody) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    // Status is compared as text, ignoring case; any value other than "1" counts
                    // as a server-side refusal.
                    if(responseBody.getStatus().equalsIgnoreCase("1"))
                    {
                        Intent intent = new Intent(mContext, ForgetPassword2Activity.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back on the next
                        // screen does not return to the email form.
                        finish();
                    }
                    else
                    {
                        // The server's error code, title and description are passed on unchanged
                        // to the shared error display.
                        Utility.getInstance().showErrorMessage(mContext,responseBody.getSystemErrorCode(),responseBody.getTitle(),responseBody.getDescription());
                    }
                }

                // Both failure callbacks are handled the same way: the dialog is dismissed and the
                // given message appears in a snackbar on the root layout.
                @Override
                protected void failure(String msg) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().showSnackBar(r1_main,msg);
                }

                @Override
                protected void onFailure(String t) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().showSnackBar(r1_main,t);
                }
            });
        }else
        {
            Utility.getInstance().showSnackBar(r1_main,Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    private boolean validate()
    {
        email = et_email_address.getText().toString().trim();
        // The blank check comes before the format check, so empty input gets the enter-email
        // prompt rather than the invalid-email one.
        if (Utility.getInstance().isBlankString(email)) {
            Utility.getInstance().showSnackBar(r1_main, Utility.getInstance().getSystemLabel(getString(R.string.enter_email_msg)));
            return false;
        } else if (!Utility.getInstance().isValidEmail(email)) {
            Utility.getInstance().showSnackBar(r1_main, Utility.getInstance().getSystemLabel(getString(R.string.enter_valid_email_msg)));
            return false;
        }

        return true;
    }

    //Applies the configured fonts, colours and button styles
    private void setUISetting()
    {
        Utility.getInstance().setNavigationBar((Activity)mContext,r1_main,rl_toolbar,iv_left,iv_right,tv_title,null,null);


        // The heading is 8 larger than the medium size: a setting of "16" is parsed to 16.0, plus
        // 8 gives 24.0, and this is passed back as the string "24.0".
        Utility.getInstance().setTextViewUI(mContext,lbl_recovery_heading,String.valueOf((Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()))+8),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Bold is set after setTextViewUI, so it is added to whatever typeface the view has once
        // that call has run.
        lbl_recovery_heading.setTypeface(lbl_recovery_heading.getTypeface(), Typeface.BOLD);

        Utility.getInstance().setTextViewUI(mContext,tv_line1,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,tv_line2,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,tv_line3,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,tv_line4,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,txt_astrik,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,lbl_email_login,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,txt_help_link,Constants.getInstance().getQuickSettings().getFontMedium(),"",Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,lbl_heading_emailadd,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_heading_emailadd.setTypeface(lbl_heading_emailadd.getTypeface(), Typeface.BOLD);

        Utility.getInstance().setFormTextField(mContext,et_email_address,true,true,true);

        Utility.getInstance().setButtonUI(mContext,btn_account_recovery,Utility.getInstance().getUISettings().getLogin().getLogin_button().getSize(),Utility.getInstance().getUISettings().getLogin().getLogin_button().getTxtcolorHex(),Utility.getInstance().getUISettings().getLogin().getLogin_button().getFontstyle());
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot read.
        btn_account_recovery.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getLogin().getLogin_button().getBgcolor()));

        btn_account_recovery.setTypeface(btn_account_recovery.getTypeface(), Typeface.BOLD);

        // The footer takes its size and font from the general settings, not the quick settings,
        // with the grey colour resource read as a string.
        Utility.getInstance().setTextViewUI(mContext,lbl_powered_by, Utility.getInstance().getGeneralSettings().getGeneral_fontsize().getMedium(),getString(R.color.grey), Utility.getInstance().getGeneralSettings().getGeneral_font().getFontstyle());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed() so that the slide-out to the right replaces the default
        // exit animation.
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so the listener is in place each time this screen
        // comes back to the front.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");

                // Messages without a title are ignored; a missing body only leaves the dialog
                // without message text.
                if (titleStr != null) {
                    // The dialog is built and shown through a main-looper Handler, because dialogs
                    // must be created on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable(){
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);
                            // Both buttons only close the dialog; neither one acts on the message.
                            builder.setPositiveButton(
                                    "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            builder.setNegativeButton(
                                    "Cancel",

                                    new DialogInterface.OnClickListener() {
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

}
