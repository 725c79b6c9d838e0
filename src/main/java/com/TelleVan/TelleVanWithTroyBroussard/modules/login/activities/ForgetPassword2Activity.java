/*
 * Confirms that the recovery email was sent: it shows fixed instructions and a help link, and its
 * reset button moves on to ForgetPassword3Activity. onCreate binds the views, wires the listeners,
 * sets the text and applies the configured styling, in that order, because each later step uses
 * the fields that initUI fills. No network call is made here; the screen only moves forward to the
 * reset screen or back. While visible, incoming push messages that have a title appear in an alert
 * dialog.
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
import android.view.View;
import android.widget.Button;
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

public class ForgetPassword2Activity extends AppCompatActivity {

    private TextView txt_sucess,tv_line1,tv_line2,tv_line3,txt_help,lbl_powered_by;
    private Button btn_reset;

    private TextView tv_title;
    private ImageView iv_left,iv_right;
    private View toolbar;
    /**
     * rl_main is bound to the r1_main id and is passed to setNavigationBar as the root layout.
     */
    private RelativeLayout rl_main,rl_toolbar;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_forget_password4 layout, with the same slide-in from the right as the
        // previous recovery screen.
        setContentView(R.layout.activity_forget_password4);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);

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
        tv_title.setText(getString(R.string.account_recovery));
        // The right toolbar icon is hidden but keeps its space; only the left icon acts, as the
        // back button.
        iv_right.setVisibility(View.INVISIBLE);

        txt_sucess = findViewById(R.id.txt_sucess);
        tv_line1=findViewById(R.id.tv_line1);
        tv_line2=findViewById(R.id.tv_line2);
        tv_line3=findViewById(R.id.tv_line3);
        txt_help=findViewById(R.id.txt_help);
        lbl_powered_by = findViewById(R.id.lbl_powered_by);
        btn_reset=findViewById(R.id.btn_reset);
    }

    private void setOnClickListener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this class's onBackPressed so the slide-out animation runs.
                onBackPressed();
            }
        });

        txt_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an email app addressed to the help email from the UI settings, just like
                // the link on the first recovery screen.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:" + Utility.getInstance().getUISettings().getApp_general_settings().getEmail_us_for_help()));

                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles mailto links; the tap does nothing.
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the reset screen and finishes this one, so Back from there skips this
                // confirmation.
                Intent intent = new Intent(mContext, ForgetPassword3Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void setLabels()
    {
        txt_sucess.setText(getString(R.string.success));
        tv_line1.setText(getString(R.string.we_ve_emailed_you_the_password_reset_link_please_check_your_email_inbox_be_sure_to_check_the_spam_folder_as_well));
        tv_line2.setText(getString(R.string.redirect_app_reset_screen));
        tv_line3.setText(getString(R.string.be_sure_to_open_the_email_up_via_your_phone_and_not_on_a_desktop_computer));
        txt_help.setText(getString(R.string.click_here_to_email_us_for_help));
        btn_reset.setText(getString(R.string.reset_my_password));
        // Only the powered-by text is passed through getCustomLabel; the other labels come
        // straight from string resources.
        lbl_powered_by.setText(Utility.getInstance().getCustomLabel(getString(R.string.powered_by)));
    }

    //Applies the configured fonts, colours and button styles
    private void setUISetting()
    {
        Utility.getInstance().setNavigationBar((Activity)mContext,rl_main,rl_toolbar,iv_left,iv_right,tv_title,null,null);

        // The success heading is the medium size plus 8, so a setting of "14" becomes 14.0 + 8 =
        // 22.0, passed as "22.0", and it is then made bold.
        Utility.getInstance().setTextViewUI(mContext,txt_sucess,String.valueOf((Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()))+8),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        txt_sucess.setTypeface(txt_sucess.getTypeface(), Typeface.BOLD);

        Utility.getInstance().setTextViewUI(mContext,tv_line1,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,tv_line2,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,tv_line3,Constants.getInstance().getQuickSettings().getFontMedium(),Constants.getInstance().getQuickSettings().getGeneralFontColor(),Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext,txt_help,Constants.getInstance().getQuickSettings().getFontMedium(),"",Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // The footer uses the general settings' medium size and font style, with the grey colour
        // resource read as a string.
        Utility.getInstance().setTextViewUI(mContext,lbl_powered_by, Utility.getInstance().getGeneralSettings().getGeneral_fontsize().getMedium(),getString(R.color.grey), Utility.getInstance().getGeneralSettings().getGeneral_font().getFontstyle());

        //button
        Utility.getInstance().setButtonUI(mContext,btn_reset,Utility.getInstance().getUISettings().getLogin().getLogin_button().getSize(),Utility.getInstance().getUISettings().getLogin().getLogin_button().getTxtcolorHex(),Utility.getInstance().getUISettings().getLogin().getLogin_button().getFontstyle());
        // The background comes from the login-button settings through Color.parseColor, which
        // throws IllegalArgumentException on text that is not a colour it can read.
        btn_reset.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getLogin().getLogin_button().getBgcolor()));

        // Set last so the bold style is added to the typeface that setButtonUI leaves on the
        // button.
        btn_reset.setTypeface(btn_reset.getTypeface(), Typeface.BOLD);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed() so that the slide-out to the right replaces the
        // default exit animation.
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume, so push messages that arrive while this screen is in
        // front are shown here.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");

                // Push data without a title is ignored; a missing body simply leaves the dialog
                // with no message.
                if (titleStr != null) {
                    // Posted to the main looper because the dialog has to be built and shown on
                    // the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable(){
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);
                            // Both buttons simply dismiss the dialog; neither one acts on the
                            // message.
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
