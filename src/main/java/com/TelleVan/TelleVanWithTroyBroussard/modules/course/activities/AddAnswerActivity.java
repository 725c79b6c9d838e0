/*
 * Lets the user write a text reply to a question, either as a new answer or as an edit of an
 * earlier one, depending on an intent flag. onCreate binds the views, styles them from app-wide
 * settings, wires the clicks, localises the labels and then copies intent extras into fields and
 * views. On Send, validate() stores the edit text in the answer field, which both network calls
 * then read. On status "1", the FLAG_USER user type sees a blocking moderation dialog, while other
 * types get RESULT_OK at once. Lifecycle callbacks register a connectivity receiver, show push
 * messages as dialogs while the screen is resumed, and write a last-activity preference.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddAnswerActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate before any helper runs; every dialog, preference and
     * Utility call below uses it as its context.
     */
    private Activity mContext;
    private RelativeLayout rl_main;
    private TextView lbl_cancel, tv_subject, lbl_send, tv_question, lbl_to, tv_name;
    private ImageView iv_dropdown;
    private EditText et_answer;

    /**
     * Defaults are empty strings, so a missing or blank extra leaves each field non-null; answer
     * is overwritten by validate() on every Send press and is the text both API calls send.
     */
    private String questionID = "", question = "", userName = "", answer = "", answerType = "";
    /**
     * Chooses the endpoint when Send is pressed: true goes to the edit call, which sends answerID;
     * false goes to the add call, which sends questionID.
     */
    private boolean editLastAnswer = false;
    private String answerID = "";
    private String oldAnswer = "";

    //Internet Broadcast
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_answer);
        // This slide-in pairs with the slide-out set in onBackPressed.
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = this;
        // Order matters: setData runs after initUI and setLabels because it writes into the bound
        // views and may replace the hinted empty box with the old answer.
        initUI();
        setUISetting();
        setClickListener();
        setLabels();
        setData();
        // Clears the stored last-activity value while this screen is created; onPause later
        // overwrites it.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    private void initUI() {
        rl_main = findViewById(R.id.rl_main);
        lbl_cancel = findViewById(R.id.lbl_cancel);
        tv_subject = findViewById(R.id.tv_subject);
        lbl_send = findViewById(R.id.lbl_send);
        tv_question = findViewById(R.id.tv_question);
        lbl_to = findViewById(R.id.lbl_to);
        tv_name = findViewById(R.id.tv_name);
        iv_dropdown = findViewById(R.id.iv_dropdown);
        et_answer = findViewById(R.id.et_answer);
        et_answer.requestFocus();
    }

    private void setClickListener() {
        lbl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Toggles between the full question and the one-line subject, so only one is visible at a
        // time. Opening turns the arrow from 0 to 180 degrees and closing from 180 to 360, so it
        // keeps spinning the same way and ends at an angle that looks the same as 0.
        iv_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_question.getVisibility() == View.GONE) {
                    ObjectAnimator.ofFloat(iv_dropdown, "rotation", 0, 180).setDuration(250).start();
                    tv_question.setVisibility(View.VISIBLE);
                    tv_subject.setVisibility(View.GONE);
                } else {
                    ObjectAnimator.ofFloat(iv_dropdown, "rotation", 180, 360).setDuration(250).start();
                    tv_question.setVisibility(View.GONE);
                    tv_subject.setVisibility(View.VISIBLE);
                }
            }
        });

        lbl_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate() must run first, because it refreshes the answer field; blank input
                // stops here with a snackbar and sends no request.
                if (validate()) {
                    if (editLastAnswer)
                        callEditLastAnswerAPI();
                    else
                        callAddAnswerAPI();
                }
            }
        });
    }

    private void setLabels() {
        lbl_cancel.setText(Utility.getInstance().getCustomLabel(getString(R.string.cancel)));
        lbl_send.setText(Utility.getInstance().getCustomLabel(getString(R.string.send)));
        lbl_to.setText(Utility.getInstance().getCustomLabel(getString(R.string.to)));
        et_answer.setHint(Utility.getInstance().getCustomLabel(getString(R.string.type_here)));
    }

    private void setUISetting() {
        Utility.getInstance().changeStatusBarColor(mContext);
        // parseColor throws IllegalArgumentException if the configured background is not a colour
        // string such as "#RRGGBB".
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getScreen_bg_color()));
        // The medium font size is stored as a string, so it is parsed, reduced and turned back
        // into a string. For example, "16" gives "14.0" for the subject and "15.0" for the
        // question; a non-numeric setting throws NumberFormatException.
        Utility.getInstance().setTextViewUI(mContext, tv_subject,
                String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 2),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(),
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Bold is derived from the current typeface, so this has to follow setTextViewUI, or that
        // call could replace the typeface afterwards.
        tv_subject.setTypeface(tv_subject.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, tv_question,
                String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(),
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setFormTextField(mContext, et_answer, true, true, true);
    }

    private void setData() {
        // Each extra is used only when it is non-null and isBlankString rejects it; otherwise the
        // field keeps "" and the view keeps its layout text.
        if (getIntent().getStringExtra("questionID") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("questionID")))
            questionID = getIntent().getStringExtra("questionID");
        if (getIntent().getStringExtra("question") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("question"))) {
            question = getIntent().getStringExtra("question");
            // The collapsed header adds a "RE: " prefix, while the expanded view shows the plain
            // question; for example, "How?" appears as "RE: How?" and "How?".
            tv_subject.setText("RE: " + question);
            tv_question.setText(question);
        }
        if (getIntent().getStringExtra("userName") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("userName"))) {
            userName = getIntent().getStringExtra("userName");
            tv_name.setText(userName);
        }
        // A missing extra defaults to false, which means add mode.
        editLastAnswer = getIntent().getBooleanExtra("editLastAnswer", false);
        if (getIntent().getStringExtra("answerID") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("answerID")))
            answerID = getIntent().getStringExtra("answerID");
        if (getIntent().getStringExtra("answer") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("answer"))) {
            oldAnswer = getIntent().getStringExtra("answer");
            // Pre-filling the old answer means that pressing Send without changes resends the same
            // text.
            et_answer.setText(oldAnswer);
        }
    }

    private boolean validate() {
        // The raw text is stored untrimmed; only the blank check below decides whether it is sent.
        answer = et_answer.getText().toString();
        if (Utility.getInstance().isBlankString(answer)) {
            Utility.getInstance().hideKeyBoard(mContext);
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.type_answer)));
            return false;
        }
        return true;
    }

    private void callAddAnswerAPI() {
        // Each value becomes a plain-text multipart form part. They are built before the network
        // check, so they are also created when offline, though only sent when online.
        RequestBody appClientsId = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppClientsId());
        RequestBody userID = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserID());
        RequestBody privateKey = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getPrivateKey());
        RequestBody appID = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppID());
        RequestBody question_id = RequestBody.create(MultipartBody.FORM, questionID);
        RequestBody message_type = RequestBody.create(MultipartBody.FORM, Constants.getInstance().FLAG_TEXT);
        RequestBody message = RequestBody.create(MultipartBody.FORM, answer);
        RequestBody type = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserType());

        // Connectivity is checked before the progress dialog appears, so when offline the user
        // gets only a snackbar and no dialog.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog(mContext);
            Log.e("tag", "URL " + Constants.getInstance().getAppClientsId() + "\n" + Constants.getInstance().getUserID() + "\n" + Constants.getInstance().getAppID() + "\n" + questionID + "\n" + Constants.getInstance().FLAG_TEXT + "\n" + answer + "\n" + Constants.getInstance().getUserType());

            // The request is asynchronous; each callback path below dismisses the progress dialog
            // shown above and hides the keyboard.
            APIService.getInstance().getBaseUrl().addAnswerDemo2(appClientsId, userID, privateKey, appID, question_id, message_type, message, type).enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean body) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);
                    // Success is signalled by the status string "1", compared without regard to
                    // case; any other value falls through to the error branch.
                    if (body.getStatus().equalsIgnoreCase("1")) {
                        // Users of the FLAG_USER type get a moderation notice, and the screen
                        // closes only when its OK is pressed; other user types close at once.
                        // Either way the caller receives RESULT_OK with the intent it started this
                        // screen with.
                        if (Constants.getInstance().getUserType().equalsIgnoreCase(Constants.getInstance().FLAG_USER))
                            showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.comment_submitted)),
                                    Utility.getInstance().getSystemLabel(getString(R.string.comment_under_moderation)));
                        else {
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }
                    } else {
                        // A logout error code triggers the logout alert; any other error shows the
                        // server's own code, title and description.
                        if (body.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT))
                            Utility.getInstance().showLogoutAlert(mContext);
                        else
                            Utility.getInstance().showErrorMessage(mContext, body.getSystemErrorCode(), body.getTitle(), body.getDescription());
                    }
                }

                // failure and onFailure react the same way, showing the given message in a
                // snackbar over the main layout.
                @Override
                protected void failure(String msg) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);
                    Utility.getInstance().showSnackBar(rl_main, msg);
                }

                @Override
                protected void onFailure(String msg) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);
                    Utility.getInstance().showSnackBar(rl_main, msg);
                }
            });
        } else {
            Utility.getInstance().hideKeyBoard(mContext);
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * Unlike the add call, this sends plain strings rather than multipart parts, sends answerID
     * instead of questionID, sends no user type, and hides the keyboard before the request.
     */
    private void callEditLastAnswerAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog(mContext);
            Utility.getInstance().hideKeyBoard(mContext);
            APIService.getInstance().getBaseUrl().editLastAnswer(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), answerID, Constants.getInstance().FLAG_TEXT, answer).enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean body) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);
                    // The status and error handling here mirrors the add call, so the caller sees
                    // the same result codes in both modes.
                    if (body.getStatus().equalsIgnoreCase("1")) {
                        if (Constants.getInstance().getUserType().equalsIgnoreCase(Constants.getInstance().FLAG_USER))
                            showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.comment_submitted)),
                                    Utility.getInstance().getSystemLabel(getString(R.string.comment_under_moderation)));
                        else {
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }
                    } else {
                        if (body.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT))
                            Utility.getInstance().showLogoutAlert(mContext);
                        else
                            Utility.getInstance().showErrorMessage(mContext, body.getSystemErrorCode(), body.getTitle(), body.getDescription());
                    }
                }

                @Override
                protected void failure(String msg) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);
                    Utility.getInstance().showSnackBar(rl_main, msg);
                }

                @Override
                protected void onFailure(String msg) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);
                    Utility.getInstance().showSnackBar(rl_main, msg);
                }
            });
        } else {
            Utility.getInstance().hideKeyBoard(mContext);
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * The dialog cannot be cancelled, so pressing OK is the only way out, and that always returns
     * RESULT_OK and finishes the screen.
     */
    private void showAlertDialog(String title, String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.ok)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        final AlertDialog alert = alertDialog.create();
        alert.show();

        // Styling happens after show() because the buttons and text views of an AlertDialog exist
        // only once it is shown; the null checks skip any button that was not set.
        if (alert.getButton(AlertDialog.BUTTON_NEGATIVE) != null)
            Utility.getInstance().setButtonUI(mContext, alert.getButton(AlertDialog.BUTTON_NEGATIVE),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
        if (alert.getButton(AlertDialog.BUTTON_POSITIVE) != null)
            Utility.getInstance().setButtonUI(mContext, alert.getButton(AlertDialog.BUTTON_POSITIVE),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());

        // No public constant exists for the title view, so it is looked up by its framework
        // resource name; if the lookup fails, no view is found and the null check skips styling.
        TextView textView = (TextView) alert.findViewById(alert.getContext().getResources().getIdentifier("android:id/alertTitle",
                null, null));
        if (textView != null)
            Utility.getInstance().setTextViewUI(mContext, textView,
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        TextView textView1 = alert.findViewById(android.R.id.message);
        if (textView1 != null)
            Utility.getInstance().setTextViewUI(mContext, textView1,
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        // The vibration accompanies the notice, after the dialog is styled and visible.
        Utility.getInstance().vibrate(mContext);
    }

    @Override
    public void onBackPressed() {
        // Cancel also routes here, so leaving this way sets no result and the caller sees the
        // default RESULT_CANCELED; the transition is set after super so that it applies to this
        // exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered while the screen is visible and unregistered in onStop, so connectivity
        // broadcasts reach it only between those two calls.
        registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);
    }

    /**** Push Notification **/
    @Override
    protected void onResume() {
        super.onResume();
        // The listener is bound to this activity while it is visible and is set again on each
        // resume.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                String titleStr = data.get("title");
                String bodyStr = data.get("body");
                // Only messages that carry a "title" data key are shown; a missing "body" leaves
                // the message empty. Showing the dialog is posted to the main looper, so it runs
                // on the UI thread whatever thread delivers the message.
                if (titleStr != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);
                            // Both buttons only cancel the dialog; neither one acts on the
                            // notification.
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
        // Overwrites the empty value written in onCreate, so once this screen is paused the stored
        // last-activity value is "DashboardActivity".
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }

}
