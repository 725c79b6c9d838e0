/*
 * Collects a new password twice, checks it on the device, and sends it to the change-password
 * endpoint, opening the confirmation screen when the server reports success. onCreate looks up the
 * views, attaches listeners, sets texts and then applies styling from the shared Utility and
 * Constants settings. The submit button runs validate, which stores the trimmed entry in
 * newPassword, and only then runs callChangePasswordAPI, which sends that field, so the two must
 * run in that order. While the screen is in the foreground, any incoming push message that has a
 * title is shown as a dialog.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class ForgetPassword3Activity extends AppCompatActivity {

    private EditText et_new_pwd,et_confirm_password;
    private ImageView iv_left,iv_right;
    private TextView tv_title,txt_header,txt_subheading,lbl_new_pwd,lbl_confirmpass,lbl_powered_by;
    private Button btn_submit_reset;
    private Context mContext;
    private RelativeLayout rl_main,rl_toolbar;
    private View toolbar;
    /**
     * Holds the trimmed new password from the most recent validate call; it starts empty and is
     * the value the API request sends.
     */
    private String newPassword="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password3);
        // Slides this screen in from the right over a still background; onBackPressed plays the
        // mirror pair when leaving.
        overridePendingTransition(R.anim.animation_slide_right_center,R.anim.animation_stable);
        // Keeps this activity as a Context and casts it back to Activity for the keyboard,
        // progress-dialog and navigation-bar helpers.
        mContext = this;
        initUI();
        setOnClickListener();
        setLabels();
        // Must follow initUI, because styling works on the view fields that initUI fills; before
        // that they are null.
        setUISetting();

    }

    private void initUI() {
        rl_main = findViewById(R.id.r1_main);
        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = findViewById(R.id.rl_toolbar);
        tv_title = findViewById(R.id.tv_title);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_title.setText(getString(R.string.reset_new_password));
        // INVISIBLE hides the right toolbar icon but keeps its layout space, unlike GONE.
        iv_right.setVisibility(View.INVISIBLE);

        txt_header = findViewById(R.id.txt_header);
        txt_subheading = findViewById(R.id.txt_subheading);
        lbl_new_pwd = findViewById(R.id.lbl_new_pwd);
        et_new_pwd = findViewById(R.id.et_new_pwd);
        lbl_confirmpass = findViewById(R.id.lbl_confirmpass);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        btn_submit_reset = findViewById(R.id.btn_submit_reset);
        lbl_powered_by = findViewById(R.id.lbl_powered_by);

    }

    private void setOnClickListener()
    {
        btn_submit_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validate fails it has already shown its own snackbar, so a false result
                // just ends the click; when it passes, newPassword is set for the call.
                if(validate())
                    callChangePasswordAPI();
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rl_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch of the background, and returns false so the
                // touch is not consumed and still reaches other handlers.
                Utility.getInstance().hideKeyBoard((Activity)mContext);
                return false;
            }
        });
    }

    private void setLabels()
    {
        // The header and the powered-by text go through getCustomLabel, while the other texts use
        // the string resources directly.
        txt_header.setText(Utility.getInstance().getCustomLabel(getString(R.string.new_password)));
        txt_subheading.setText(getString(R.string.enter_new_password_below));
        lbl_new_pwd.setText(getString(R.string.new_password_star));
        lbl_confirmpass.setText(getString(R.string.confirm_password_star));
        btn_submit_reset.setText(getString(R.string.reset_my_password));
        lbl_powered_by.setText(Utility.getInstance().getCustomLabel(getString(R.string.powered_by)));
    }

    // calling change password api
    private void callChangePasswordAPI()
    {
        // Checks the network before the progress dialog opens, so offline use only shows a
        // snackbar and never leaves a dialog open.
        if(Utility.getInstance().isNetworkAvailable(mContext))
        {
            ProgressDialog.showDialog((Activity) mContext);
            // The request runs asynchronously through enqueue, and the progress dialog stays up
            // until one of the three callbacks below dismisses it; each callback dismisses it
            // before doing anything else.
            APIService.getInstance().getBaseUrl().changePassword(Constants.getInstance().getAppID(),"","",newPassword)
                    .enqueue(new APICallBack<SuccessBean>() {
                        @Override
                        protected void success(SuccessBean item) {
                            ProgressDialog.dismissDialog((Activity)mContext);
                            // A status of "1", compared ignoring case, counts as success; any
                            // other status shows the server's error code, title and description
                            // instead.
                            if(item.getStatus().equalsIgnoreCase("1"))
                            {
                                Intent i_forgetpwd4 = new Intent(ForgetPassword3Activity.this,ForgetPassword4Activity.class);
                                startActivity(i_forgetpwd4);
                                // Finishing removes this form from the back stack, so Back on the
                                // confirmation screen does not return to it.
                                finish();
                            }
                            else
                            {
                                Utility.getInstance().showErrorMessage(mContext,item.getSystemErrorCode(),item.getTitle(),item.getDescription());
                            }
                        }

                        @Override
                        protected void failure(String myerror) {
                            ProgressDialog.dismissDialog((Activity)mContext);
                            Utility.getInstance().showSnackBar(rl_main,myerror);
                        }

                        @Override
                        protected void onFailure(String error) {
                            ProgressDialog.dismissDialog((Activity)mContext);
                            Utility.getInstance().showSnackBar(rl_main,error);
                        }
                    });

        }
        else
        {
            Utility.getInstance().showSnackBar(rl_main,Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }
    /*
  Function to check the new password and its confirmation
 */
    private boolean validate() {
        // Runs three checks in order (blank, shorter than 6 characters, confirmation mismatch) and
        // stops at the first failure with its message. For example, "  abc12 " trims to "abc12",
        // which has length 5, so it gets the too-short message.
        boolean valid = true;
        // Hides the keyboard first, whatever the outcome, before any snackbar appears.
        Utility.getInstance().hideKeyBoard((Activity) mContext);
        newPassword = et_new_pwd.getText().toString().trim();
        if (Utility.getInstance().isBlankString(newPassword)) {
            valid = false;
            Utility.getInstance().showSnackBar(rl_main,Utility.getInstance().getSystemLabel(getString(R.string.enter_new_pass_msg)));
            return valid;
        }
        else if(newPassword.length() < 6) {
            valid = false;
            Utility.getInstance().showSnackBar(rl_main,Utility.getInstance().getSystemLabel(getString(R.string.enter_valid_password_msg)));
            return valid;
        }
        else if(!newPassword.equals(et_confirm_password.getText().toString().trim())) {
            valid = false;
            Utility.getInstance().showSnackBar(rl_main,Utility.getInstance().getSystemLabel(getString(R.string.pass_not_match_msg)));
            return valid;
        }
        return true;
    }
    private void setUISetting()
    {
        Utility.getInstance().setNavigationBar((Activity) mContext,rl_main,rl_toolbar,iv_left,iv_right,tv_title,null,null);
        // The header size is the configured medium size plus 8, passed back as text: a setting of
        // "14" becomes 22.0f and then "22.0". A non-numeric setting makes Float.parseFloat throw
        // NumberFormatException.
        Utility.getInstance().setTextViewUI(mContext,txt_header,String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium())+8),Constants.getInstance().getQuickSettings().getGeneralFontColor(),
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Passing the current typeface with BOLD keeps the font family that setTextViewUI just
        // applied and adds bold, so this call comes after it.
        txt_header.setTypeface(txt_header.getTypeface(),Typeface.BOLD);

        Utility.getInstance().setTextViewUI(mContext,txt_subheading,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext,lbl_new_pwd,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_new_pwd.setTypeface(lbl_new_pwd.getTypeface(),Typeface.BOLD);

        Utility.getInstance().setFormTextField(mContext,et_new_pwd,true,true,true);

        Utility.getInstance().setTextViewUI(mContext,lbl_confirmpass,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_confirmpass.setTypeface(lbl_confirmpass.getTypeface(),Typeface.BOLD);

        Utility.getInstance().setFormTextField(mContext,et_confirm_password,true,true,true);

        // The button is styled from the login button settings in the UI settings, not from the
        // quick settings used for the labels.
        Utility.getInstance().setButtonUI(mContext,btn_submit_reset,Utility.getInstance().getUISettings().getLogin().getLogin_button().getSize(),Utility.getInstance().getUISettings().getLogin().getLogin_button().getTxtcolorHex(),
                Utility.getInstance().getUISettings().getLogin().getLogin_button().getFontstyle());

        // Color.parseColor throws IllegalArgumentException if the configured background color
        // string cannot be parsed.
        btn_submit_reset.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getLogin().getLogin_button().getBgcolor()));
        btn_submit_reset.setTypeface(btn_submit_reset.getTypeface(),Typeface.BOLD);

        // The powered-by label uses the general font settings and the grey color resource read as
        // a string, not the quick-settings color.
        Utility.getInstance().setTextViewUI(mContext,lbl_powered_by,Utility.getInstance().getGeneralSettings().getGeneral_fontsize().getMedium(),getString(R.color.grey),
                Utility.getInstance().getGeneralSettings().getGeneral_font().getFontstyle());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the entry animation, sliding this screen back out to the right.
        overridePendingTransition(R.anim.animation_stable,R.anim.animation_slide_center_right);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Registered in onResume so that push messages reach this screen only while it is the
        // visible activity.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();

                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");

                // Create a `runnable` containing the UI stuff we want to run
                if (titleStr != null) {
                    // The dialog is built on the main looper through a Handler, because UI work
                    // must run on the main thread and the listener gives no such promise.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                            builder1.setTitle(titleStr);
                            builder1.setMessage(bodyStr);
                            // Both buttons only cancel the dialog; neither one starts any other
                            // action.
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
