/*
 * Lets the user write a new course question or rewrite an existing one and sends it to the server.
 * onCreate finds the views, styles them from the settings held by Constants and Utility, sets the
 * labels, and then reads the intent extras. A non-blank "questionID" extra switches the screen to
 * edit mode and fills the field with the "question" extra. Submitting checks that the text is not
 * blank, stores it in the question field, and calls either the add or the edit API; a status of
 * "1" opens a dialog that cannot be cancelled and whose OK button returns RESULT_OK. A
 * connectivity receiver is registered in onStart and removed in onStop, a push listener is set in
 * onResume, and the "LastActivityState" preference is cleared in onCreate and set again in
 * onPause.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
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

/*************************************************************************************
 This class is used for set the new question or edit question detail to the server.
 In this class, we create an object of this class and initialize its component.
 *************************************************************************************/
public class AskQuestionActivity extends AppCompatActivity {

    //create an Activity object which is used to show the functionality in this class
    private Activity mContext;

    /**
     * One instance is created with the activity, so the object registered in onStart is the same
     * one that onStop passes to unregisterReceiver.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    //create a RelativeLayout object for child views
    private RelativeLayout rl_main, rl_header;

    //create a TextView object with the help of which we show the Labels
    private TextView lbl_new_question, lbl_cancel, lbl_submit;

    //create an EditText object to display the editable text.
    private EditText et_details;

    /**
     * The question field is filled by validate and read by both API calls. questionID and
     * oldQuestion keep their empty defaults unless setData finds non-blank extras, and an empty
     * questionID means add mode.
     */
    private String question = "", questionID = "", oldQuestion = "";

    /**
     * Set by setData and read by the submit listener to choose between the add and the edit
     * request.
     */
    private boolean fromAddQuestion = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because findViewById can only find views that have
        // already been inflated.
        setContentView(R.layout.activity_ask_question);
        // The slide-in from the right used here is reversed by the slide-out in onBackPressed.
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);

        mContext = AskQuestionActivity.this;
        // The order matters. initUI fills the view fields that every later step uses. setLabels
        // runs before setData, so in edit mode the "edit question" title replaces the "new
        // question" label.
        initUI();
        setClickListener();
        setUISetting();
        setLabels();
        setData();

        // The preference is cleared while this screen is created; onPause writes
        // "DashboardActivity" back into the same key.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    // Initialize views
    private void initUI() {
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        lbl_cancel = (TextView) findViewById(R.id.lbl_cancel);
        lbl_new_question = (TextView) findViewById(R.id.lbl_new_question);
        lbl_submit = (TextView) findViewById(R.id.lbl_submit);
        et_details = (EditText) findViewById(R.id.et_details);
        et_details.requestFocus();
    }

    /**
     * Click on text view and set click listener
     **/
    private void setClickListener() {
        // Cancel goes through onBackPressed, so the exit animation is applied here too.
        lbl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lbl_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate also copies the current text into question, so the request that follows
                // sends exactly the text that passed the blank check.
                if (validate()) {
                    if (fromAddQuestion)
                        callAddCourseQuestionAPI();
                    else
                        callEditQuestionAPI();
                }
            }
        });
    }

    // UI settings
    private void setUISetting() {
        Utility.getInstance().changeStatusBarColor(mContext);
        // The theme colour string is passed straight to Color.parseColor, so it must be in a form
        // that method accepts, such as "#RRGGBB".
        rl_header.setBackgroundColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        // The title is one size step above the medium font: a setting of "14" becomes 15.0f, which
        // String.valueOf turns into "15.0" before it is passed on.
        Utility.getInstance().setTextViewUI(mContext, lbl_new_question, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) + 1), Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_new_question.setTypeface(lbl_new_question.getTypeface(), Typeface.BOLD);
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getScreen_bg_color()));
        // Cancel and submit get an empty size string, unlike the title, and share the theme text
        // colour and font style.
        Utility.getInstance().setTextViewUI(mContext, lbl_cancel, "", Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_submit, "", Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_submit.setTypeface(lbl_submit.getTypeface(), Typeface.BOLD);
        //set template
        Utility.getInstance().setFormTextField(mContext, et_details, false, true, true);
        // This runs after the template call, so this size is the last one applied: a configured
        // text field size of "12" gives 16f.
        et_details.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getForm_elements().getTextfield().getSize()) + 4);
    }

    /**
     * Set the label
     **/
    private void setLabels() {
        // Each label is looked up through getCustomLabel, using the bundled resource string as the
        // key.
        lbl_cancel.setText(Utility.getInstance().getCustomLabel(getString(R.string.cancel)));
        lbl_submit.setText(Utility.getInstance().getCustomLabel(getString(R.string.done)));
        lbl_new_question.setText(Utility.getInstance().getCustomLabel(getString(R.string.new_question)));
        et_details.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_question_details)));
    }

    // Set intent data
    private void setData() {
        // The null check comes first so that isBlankString is only given a real value; a missing
        // or blank extra leaves the empty default in place.
        if (getIntent().getStringExtra("questionID") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("questionID"))) {
            questionID = getIntent().getStringExtra("questionID");
        }
        if (getIntent().getStringExtra("question") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("question"))) {
            oldQuestion = getIntent().getStringExtra("question");
        }

        // A blank questionID means add mode. Otherwise the title changes and the field is filled
        // with oldQuestion, which stays empty if the "question" extra was missing.
        if (Utility.getInstance().isBlankString(questionID)) {
            fromAddQuestion = true;
        } else {
            fromAddQuestion = false;
            lbl_new_question.setText(Utility.getInstance().getCustomLabel(getString(R.string.edit_question)));
            et_details.setText(oldQuestion);
        }
    }

    /**
     * Validate all fields
     **/
    private boolean validate() {
        question = et_details.getText().toString();

        // Blank text stops the submit: the keyboard is hidden and a snackbar is shown on rl_main,
        // and no request is sent.
        if (Utility.getInstance().isBlankString(question)) {
            Utility.getInstance().hideKeyBoard(mContext);
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.enter_question_msg)));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hit add course question API
     **/
    private void callAddCourseQuestionAPI() {
        // Connectivity is checked before anything else. When offline, only the keyboard is hidden
        // and the internet error snackbar is shown, with no progress dialog and no call.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog(mContext);
            Utility.getInstance().hideKeyBoard(mContext);
            // The add request sends the client id, user id, private key and app id from Constants,
            // the id of Constants' current data model, and the validated question text.
            APIService.getInstance().getBaseUrl().addCourseQuestion(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), Constants.getInstance().getDataModel().getId(), question)
                    .enqueue(new APICallBack<SuccessBean>() {
                        @Override
                        protected void success(SuccessBean bean) {
                            ProgressDialog.dismissDialog(mContext);
                            Utility.getInstance().hideKeyBoard(mContext);
                            // Status "1" shows the moderation dialog. Otherwise the error code is
                            // compared with the logout code to show the logout alert, and any
                            // other error is shown from the server's code, title and description.
                            if (bean.getStatus().equalsIgnoreCase("1")) {
                                showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.question_submitted)), Utility.getInstance().getSystemLabel(getString(R.string.question_under_moderation)));
                            } else if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                                Utility.getInstance().showLogoutAlert(mContext);
                            } else {
                                Utility.getInstance().showErrorMessage(mContext, bean.getSystemErrorCode(), bean.getTitle(), bean.getDescription());
                            }
                        }

                        // Both failure callbacks take the same steps: dismiss the progress dialog,
                        // hide the keyboard and show the received message in a snackbar.
                        @Override
                        protected void failure(String error_message) {
                            ProgressDialog.dismissDialog(mContext);
                            Utility.getInstance().hideKeyBoard(mContext);
                            Utility.getInstance().showSnackBar(rl_main, error_message);
                        }

                        @Override
                        protected void onFailure(String error) {
                            ProgressDialog.dismissDialog(mContext);
                            Utility.getInstance().hideKeyBoard(mContext);
                            Utility.getInstance().showSnackBar(rl_main, error);
                        }
                    });
        } else {
            Utility.getInstance().hideKeyBoard(mContext);
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    // Show alert dialog
    private void showAlertDialog(String title, String content) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        // The dialog cannot be cancelled, so the only way out is OK. OK returns RESULT_OK with the
        // intent that started this screen and then finishes it.
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle(title);
        alertDialog.setMessage(content);
        alertDialog.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.ok)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        // The dialog must be shown before getButton and findViewById are used, because AlertDialog
        // builds its views on show and getButton returns null before that.
        AlertDialog alert = alertDialog.create();
        alert.show();

        // No negative button is set on this builder, so this check normally skips the styling;
        // only the positive button gets the alert settings.
        if (alert.getButton(AlertDialog.BUTTON_NEGATIVE) != null)
            Utility.getInstance().setButtonUI(mContext, alert.getButton(AlertDialog.BUTTON_NEGATIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
        if (alert.getButton(AlertDialog.BUTTON_POSITIVE) != null)
            Utility.getInstance().setButtonUI(mContext, alert.getButton(AlertDialog.BUTTON_POSITIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());

        // The title view is found by the framework id "android:id/alertTitle" through
        // getIdentifier; it is styled only if that lookup returns a view.
        TextView textView = alert.findViewById(alert.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        if (textView != null)
            Utility.getInstance().setTextViewUI(mContext, textView, Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        TextView textView1 = alert.findViewById(android.R.id.message);
        if (textView1 != null)
            Utility.getInstance().setTextViewUI(mContext, textView1, Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        // The device vibrates once the styled dialog is on screen.
        Utility.getInstance().vibrate(mContext);
    }

    /**
     * Hit edit course question API
     **/
    private void callEditQuestionAPI() {
        // Works like callAddCourseQuestionAPI but sends questionID in place of the data model id.
        // Success shows the same submitted and moderation labels.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog(mContext);
            Utility.getInstance().hideKeyBoard(mContext);
            // Same credentials from Constants as the add request, followed by the stored
            // questionID and the new text.
            APIService.getInstance().getBaseUrl().editQuestion(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), questionID, question)
                    .enqueue(new APICallBack<SuccessBean>() {
                        @Override
                        protected void success(SuccessBean bean) {
                            ProgressDialog.dismissDialog(mContext);
                            Utility.getInstance().hideKeyBoard(mContext);
                            if (bean.getStatus().equalsIgnoreCase("1")) {
                                showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.question_submitted)), Utility.getInstance().getSystemLabel(getString(R.string.question_under_moderation)));
                            } else if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                                Utility.getInstance().showLogoutAlert(mContext);
                            } else {
                                Utility.getInstance().showErrorMessage(mContext, bean.getSystemErrorCode(), bean.getTitle(), bean.getDescription());
                            }
                        }

                        @Override
                        protected void failure(String error_message) {
                            ProgressDialog.dismissDialog(mContext);
                            Utility.getInstance().hideKeyBoard(mContext);
                            Utility.getInstance().showSnackBar(rl_main, error_message);
                        }

                        @Override
                        protected void onFailure(String error) {
                            ProgressDialog.dismissDialog(mContext);
                            Utility.getInstance().hideKeyBoard(mContext);
                            Utility.getInstance().showSnackBar(rl_main, error);
                        }
                    });
        } else {
            Utility.getInstance().hideKeyBoard(mContext);
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * super.onBackPressed finishes the activity without setting a result, so the caller gets the
     * default RESULT_CANCELED; the slide-out animation is then applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The receiver listens for ConnectivityManager.CONNECTIVITY_ACTION broadcasts only while
        // the activity is started.
        IntentFilter intf = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, intf);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This matches the registration in onStart, so every start and stop pair registers and
        // removes the receiver exactly once.
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is set again on each resume and only applies while this activity is
        // visible. Incoming push data is read from its "title" and "body" keys.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");

                // Messages without a "title" are ignored; a missing "body" still shows the dialog,
                // with a null message.
                if (titleStr != null) {
                    // UI elements may only be touched on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Show the notification in an alert.
                            androidx.appcompat.app.AlertDialog.Builder builder =
                                    new androidx.appcompat.app.AlertDialog.Builder(mContext);

                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);

                            // Both buttons only cancel the dialog, and their texts are fixed
                            // strings rather than custom labels.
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

                            androidx.appcompat.app.AlertDialog dialog = builder.create();
                            dialog.show();

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the screen is paused, the stored state is "DashboardActivity"; onCreate clears it
        // again when this screen is next created.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }
}
