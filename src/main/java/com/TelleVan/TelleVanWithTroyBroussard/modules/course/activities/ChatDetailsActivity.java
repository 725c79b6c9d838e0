/*
 * Shows the answers to one question as a chat list, loads them from the server, and lets the
 * viewer post a text answer, record and upload an audio answer (only for non-user types), play
 * audio answers, and delete or edit an entry. onCreate builds the views, reads questionID,
 * question and userName from the intent, then fetches the answers. The list field is shared with
 * the adapter, so every reload clears and refills it in place and then notifies the adapter. The
 * activity is also the adapter's click listener, and row actions come back through onButtonClick.
 * A recording stores its path in filename, which the send-audio button uploads; the player and
 * recorder are released on refresh, send and back.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.adapters.ChatDetailsAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.AnswersBean;
import com.TelleVan.TelleVanWithTroyBroussard.receivers.NetworkChangeReceiver;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.daimajia.swipe.SwipeLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements OnButtonClickListener so the chat adapter can report PLAY, TRASH and EDIT taps on a
 * row back to this screen, through the click field that holds this instance.
 */
public class ChatDetailsActivity extends AppCompatActivity implements OnButtonClickListener {
    private String[] permissionsRequired;
    /**
     * Set to this in onCreate and used as the Context for dialogs, preferences, permission checks
     * and API helpers, which all need an Activity.
     */
    private Activity mContext;

    private View toolbar;
    private RelativeLayout rl_toolbar;
    private ImageView iv_left;
    private TextView tv_title;
    private ImageView iv_right;

    private RelativeLayout rl_main;
    private RelativeLayout rl_add_questions;
    private EditText et_question;
    private ImageView iv_send;
    private ImageView iv_recorder;

    private View error_view;
    private TextView txt_title;
    private TextView txt_label;

    private SwipeRefreshLayout refresh;
    private RecyclerView recycler_Chat;
    private LinearLayoutManager llm;
    /**
     * The same instance is handed to the adapter in initUI, so it must only be changed in place
     * (clear, addAll, remove) and then notified; assigning a new list would leave the adapter
     * drawing the old one.
     */
    private ArrayList<AnswersBean.Answers> list;
    private ChatDetailsAdapter adapter_chat_details;

    private View popupView;
    private RecyclerView recycler_popup;

    private PopupWindow popupWindow;
    private RelativeLayout rl_dim_layout;

    /**
     * These all start as empty strings, and setData only overwrites the intent-backed ones when
     * the extra is present and not blank, so a missing questionID is still sent to the server as
     * an empty string. answer holds the text last taken from the input for callAddAnswerAPI.
     */
    private String questionID = "", answerType = "", answer = "", question = "", userName = "";
    /**
     * Row whose audio last reached the prepared state, or -1 before any playback; onButtonClick
     * compares it with the tapped row to choose between pause and restart.
     */
    private int lastClickedPosition = -1;

    /**
     * True when the stored user type matches FLAG_USER, ignoring case; it hides the recorder
     * button and is passed to the adapter.
     */
    private boolean isUser;

    private LinearLayout ll_record_audio;
    private ImageView iv_wave;
    private TextView tv_time;
    private RelativeLayout rl_semi_round;
    private ImageView iv_stop_record_audio;
    private ImageView iv_cancel;
    private ImageView iv_send_audio;

    /**
     * Registered in onStart and unregistered in onStop, so it only listens while the screen is
     * visible.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_details);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = this;
        // Must run before initUI, which reads isUser to set the recorder visibility and passes it
        // to the adapter.
        checkUserType();
        initUI();
        setClickListener();
        setLabels();
        setUISetting();
        // The options popup is built here; the iv_right listener was already set but only touches
        // popupWindow when tapped, so it is non-null by then.
        populatePopupView();
        setData();
        setVisibility();
        // setData has already filled questionID; false means no blocking progress dialog on the
        // first load.
        callGetAnswersAPI(false);
        // Clears the stored last-activity marker while this screen is active; onPause sets it back
        // to "DashboardActivity".
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    private void checkUserType() {
        /*
         * Checking user type
         * */

        isUser = Constants.getInstance().getUserType().equalsIgnoreCase(Constants.getInstance().FLAG_USER);
    }

    /**
     * Caches view references once; toolbar and error_view children are looked up inside their own
     * include roots, because those ids may also appear elsewhere in the layout.
     */
    private void initUI() {
        /*
         * User interface variables
         * */

        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);

        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);

        rl_main = findViewById(R.id.rl_main);
        rl_add_questions = findViewById(R.id.rl_add_questions);
        et_question = findViewById(R.id.et_question);
        iv_send = findViewById(R.id.iv_send);
        iv_recorder = findViewById(R.id.iv_recorder);

        // Only non-user types can record audio; the text watcher applies this same rule again
        // whenever the input becomes empty.
        if (isUser) {
            iv_recorder.setVisibility(View.GONE);
        } else {
            iv_recorder.setVisibility(View.VISIBLE);
        }

        // Starts hidden, because the input is empty at start; the text watcher shows it once text
        // is typed.
        iv_send.setVisibility(View.GONE);

        error_view = findViewById(R.id.error_view);
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        /*
         * SwipeRefreshLayout is used to add a pull to refresh functionality for recycler view
         * */

        refresh = findViewById(R.id.refresh);

        /*
         * Answer recycler view is used to display list of collected answers
         * */

        recycler_Chat = findViewById(R.id.recycler_Chat);
        llm = new LinearLayoutManager(mContext);
        // Stacking from the end lays rows out from the bottom, so the newest entries sit next to
        // the input like a chat and short lists hug the input row.
        llm.setStackFromEnd(true);
        list = new ArrayList<>();
        // The adapter gets the shared list and the click field, which a field initializer set to
        // this when the object was built, before onCreate ran.
        adapter_chat_details = new ChatDetailsAdapter(mContext, list, click, isUser);
        recycler_Chat.setLayoutManager(llm);
        recycler_Chat.setAdapter(adapter_chat_details);

        // Overlay shown behind the options popup while it is open.
        rl_dim_layout = findViewById(R.id.rl_dim_layout);

        // Recording panel views; ll_record_audio is shown when recording starts and hidden on
        // cancel or send.
        ll_record_audio = findViewById(R.id.ll_record_audio);
        iv_wave = findViewById(R.id.iv_wave);
        tv_time = findViewById(R.id.tv_time);
        rl_semi_round = findViewById(R.id.rl_semi_round);
        iv_stop_record_audio = findViewById(R.id.iv_stop_record_audio);
        iv_cancel = findViewById(R.id.iv_cancel);
        iv_send_audio = findViewById(R.id.iv_send_audio);
    }

    private void setClickListener() {
        /*
         * Back button click
         * */

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /*
         * Options click listener
         * */

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the popup under the options icon and keeps the dim overlay's visibility
                // matching it.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(iv_right);
                    rl_dim_layout.setVisibility(View.VISIBLE);
                } else {
                    popupWindow.dismiss();
                    rl_dim_layout.setVisibility(View.GONE);
                }
            }
        });

        /*
         * Popup outside click listener
         * */

        rl_dim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the overlay hides only the overlay; popupWindow is not dismissed here.
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        et_question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even one space, swaps the recorder for the send button; a
                // text of length 1 like " " is enough to show send.
                if (s.toString().length() > 0) {

                    /*
                     * show send button and hide recorder button
                     * */

                    iv_send.setVisibility(View.VISIBLE);
                    iv_recorder.setVisibility(View.GONE);
                } else {

                    /*
                     * hide send button and show recorder button
                     * */

                    if (isUser) {
                        iv_recorder.setVisibility(View.GONE);
                    } else {
                        iv_recorder.setVisibility(View.VISIBLE);
                    }

                    iv_send.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The old player is released before reloading because its completion listener holds a row
        // index that may point at a different answer once the list is rebuilt.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //reset media
                releaseMP();

                /*
                 * Get Answers with pull to refresh
                 * */

                callGetAnswersAPI(false);
            }
        });

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /*
                 * Get answer from EditText
                 * */

                answer = et_question.getText().toString();

                /*
                 * Call add answer API to add answer
                 * */

                callAddAnswerAPI();

                /*
                 * Clear EditText field
                 * */

                et_question.setText("");

                //reset media
                releaseMP();
            }
        });

        // Stops any audio that is playing before the microphone opens, so the recording does not
        // pick up playback.
        iv_recorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * reset media before start record
                 * */
                releaseMP();
                // Recording needs the microphone permission; without it, it is asked for again.
                if (!Utility.getInstance().checkPermissions(mContext, Manifest.permission.RECORD_AUDIO, 1))
                    return;

                // The network is checked before recording, since the only use of a recording is
                // uploading it; the text input is disabled and the recorder hidden while the panel
                // is open, so text and audio cannot be mixed.
                if (Utility.getInstance().isNetworkAvailable(mContext)) {
                    ll_record_audio.setVisibility(View.VISIBLE);
                    et_question.setEnabled(false);
                    iv_recorder.setVisibility(View.GONE);
                    startRecording();
                } else {
                    Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
                }
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel stops the recorder and timer and closes the panel without uploading;
                // filename keeps the path, but the next recording replaces it.
                stopRecording();
                ll_record_audio.setVisibility(View.GONE);
                et_question.setEnabled(true);
                iv_recorder.setVisibility(View.VISIBLE);
            }
        });

        iv_stop_record_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                 * Stop record here
                 * */
                stopRecording();
            }
        });

        iv_send_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*
                 * Hide record view
                 * */
                ll_record_audio.setVisibility(View.GONE);
                et_question.setEnabled(true);
                iv_recorder.setVisibility(View.VISIBLE);

                /*
                 * Stop record here
                 * */
                stopRecording();

                /*
                 * Upload the recorded audio as reply
                 * */
                if (!Utility.getInstance().isBlankString(filename)) {
                    sendReply();
                }
            }
        });
    }

    /**
     * The hint comes from the configurable label store, keyed by the resource string.
     */
    private void setLabels() {
        /*
         * Set form labels
         * */

        et_question.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_comment)));
    }

    private void setUISetting() {
        /*
         * Calling common UI method to set navbar theme
         * */

        Utility.getInstance().setNavigationBar(mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, null, null);

        /*
         * Calling common method to set form field UI
         * */

        Utility.getInstance().setFormTextField(mContext, et_question, true, true, true);
        // Color.parseColor throws IllegalArgumentException if the configured theme color string is
        // not a valid color.
        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    /**
     * Builds the options popup once; the iv_right toggle reuses this same instance.
     */
    private void populatePopupView() {
        /*
         * Calling popup for option from navbar
         * */

        popupWindow = Utility.getInstance().getPopulatePopupView(mContext, rl_dim_layout);
    }

    private void setData() {
        /*
         * Get params from intent here
         * */

        if (getIntent().getStringExtra("questionID") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("questionID"))) {
            questionID = getIntent().getStringExtra("questionID");
        }

        if (getIntent().getStringExtra("question") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("question"))) {
            question = getIntent().getStringExtra("question");
            // The toolbar title is set only when a question text was passed; otherwise it keeps
            // what the layout and setUISetting gave it.
            tv_title.setText(question);
        }

        if (getIntent().getStringExtra("userName") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("userName"))) {
            userName = getIntent().getStringExtra("userName");
        }
    }

    /**
     * Only user types are affected: their input row is shown when the allow-comments setting
     * equals "1" and hidden otherwise. Other types keep the layout's own visibility.
     */
    private void setVisibility() {
        /*
         * Set visibility for comment submission
         * */

        if (Constants.getInstance().getUserType().equalsIgnoreCase(Constants.getInstance().FLAG_USER)) {
            if (Utility.getInstance().getUISettings().getApp_general_settings().getAllow_comments_to_question_answer().equalsIgnoreCase("1")) {
                rl_add_questions.setVisibility(View.VISIBLE);
            } else {
                rl_add_questions.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isDialog true shows a blocking progress dialog; false is used for the first load and when
     * the pull-to-refresh spinner already shows progress. Every outcome ends in hideErrorMsg or
     * showErrorMsg, and both clear both indicators.
     */
    private void callGetAnswersAPI(final boolean isDialog) {

        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            if (isDialog) {
                /*
                 * Displaying progress bar before calling api
                 * */

                ProgressDialog.showDialog(mContext);
            }

            APIService.getInstance().getBaseUrl().getAnswer(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), questionID).enqueue(new APICallBack<AnswersBean>() {


                @Override
                protected void success(AnswersBean bean) {
                    hideErrorMsg();

                    // Status "1" replaces the whole list with the server data, so local removals
                    // or play flags are dropped on each reload.
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        list.clear();
                        list.addAll(bean.getData());
                        adapter_chat_details.notifyDataSetChanged();
                        // Scrolls toward the end of the list, where the newest answer sits under
                        // the stacked-from-end layout.
                        recycler_Chat.smoothScrollToPosition(list.size());
                    } else {
                        // A logout error code shows the logout alert instead of the error view,
                        // and the current rows stay.
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        } else {
                            showErrorMsg(bean.getTitle(), Utility.getInstance().getFormattedDescription(bean.getDescription(), bean.getSystemErrorCode()));
                        }
                    }
                }

                @Override
                protected void failure(String message) {
                    // Both failure callbacks show the message in the error view with an empty
                    // title, which also empties the list.
                    showErrorMsg("", message);
                }

                @Override
                protected void onFailure(String message) {
                    showErrorMsg("", message);
                }
            });
        } else {
            // Offline on load shows the error view rather than a snackbar, so the list is emptied,
            // unlike the add and delete paths.
            showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * Clears the list as well as showing the error, so old rows do not stay visible under the
     * error, and stops whichever progress indicator the caller used.
     */
    private void showErrorMsg(String title, String description) {
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(description);

        ProgressDialog.dismissDialog(mContext);
        refresh.setRefreshing(false);
        list.clear();
        adapter_chat_details.notifyDataSetChanged();
    }

    /**
     * Dismisses both the dialog and the spinner, because callers do not track which one they
     * started.
     */
    private void hideErrorMsg() {
        error_view.setVisibility(View.GONE);
        refresh.setRefreshing(false);
        ProgressDialog.dismissDialog(mContext);
    }

    /**
     * Sends a text answer as multipart form fields: the session ids and key, questionID, the
     * FLAG_TEXT type, this.answer and the user type. The bodies are built before the network
     * check, so they hold the text captured at click time.
     */
    private void callAddAnswerAPI() {
        final RequestBody app_clients_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppClientsId());
        final RequestBody user_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserID());
        final RequestBody private_key = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getPrivateKey());
        final RequestBody app_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppID());
        final RequestBody question_id = RequestBody.create(MultipartBody.FORM, questionID);
        final RequestBody answer_type = RequestBody.create(MultipartBody.FORM, Constants.getInstance().FLAG_TEXT);
        final RequestBody answer = RequestBody.create(MultipartBody.FORM, this.answer);
        final RequestBody user_type = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserType());

        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            /*
             * Displaying progress bar before calling api
             * */

            ProgressDialog.showDialog(mContext);
            // Hides the keyboard before the request so it does not cover the progress dialog.
            Utility.getInstance().hideKeyBoard(mContext);

            APIService.getInstance().getBaseUrl().addAnswer(app_clients_id, user_id, private_key, app_id, question_id, answer_type, answer, user_type).enqueue(new APICallBack<SuccessBean>() {


                @Override
                protected void success(SuccessBean bean) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);

                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        // For user types, success opens the moderation alert, and the list only
                        // reloads after OK; other types reload straight away with a progress
                        // dialog.
                        if (Constants.getInstance().getUserType().equalsIgnoreCase(Constants.getInstance().FLAG_USER)) {
                            /*
                             * Show alert if user type is user
                             * */

                            showAlertDialog();
                        } else {

                            /*
                             * Reload comment list for other user types
                             * */

                            callGetAnswersAPI(true);
                        }
                    } else {
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        } else {
                            // Other errors open an error dialog instead of the error view, so the
                            // current list stays visible.
                            Utility.getInstance().showErrorMessage(mContext, bean.getSystemErrorCode(), bean.getTitle(), bean.getDescription());
                        }
                    }
                }

                @Override
                protected void failure(String message) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);

                    /*
                     * Show snack bar for failure
                     * */
                    Utility.getInstance().showSnackBar(rl_main, message);
                }

                @Override
                protected void onFailure(String message) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);

                    /*
                     * Show snack bar for failure
                     * */
                    Utility.getInstance().showSnackBar(rl_main, message);
                }
            });
        } else {
            // Offline posting only shows a snackbar; the typed text has already been cleared by
            // the caller.
            Utility.getInstance().hideKeyBoard(mContext);
            /*
             * Show snack bar for no internet connection
             * */
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and OK reloads the answers.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        /*
         * Set style for alert dialog
         * */

        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(Utility.getInstance().getCustomLabel(getString(R.string.comment_submitted)));
        builder.setMessage(Utility.getInstance().getSystemLabel(getString(R.string.comment_under_moderation)));

        /*
         * Add OK button here
         * */

        builder.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.ok)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                /*
                 * Reload answer list
                 * */

                callGetAnswersAPI(true);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    /*
     * The following code is for manage alert dialog UI
     * */

        if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            Utility.getInstance().setButtonUI(mContext, dialog.getButton(AlertDialog.BUTTON_NEGATIVE),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
        }
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            Utility.getInstance().setButtonUI(mContext, dialog.getButton(AlertDialog.BUTTON_POSITIVE),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());
        }

        // The title view is found through the framework name "android:id/alertTitle" with
        // getIdentifier, because android.R.id does not expose that id; the null check skips
        // styling if it is not found.
        TextView alertTitle = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));

        if (alertTitle != null) {
            Utility.getInstance().setTextViewUI(mContext, alertTitle,
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        }
        TextView alertDetail = dialog.findViewById(android.R.id.message);
        if (alertDetail != null) {
            Utility.getInstance().setTextViewUI(mContext, alertDetail,
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        }

        // Vibrates once after the alert is shown, to signal that the submission went through.
        Utility.getInstance().vibrate(mContext);
    }

    /**
     * Set by a field initializer during construction, so it already refers to this activity when
     * initUI hands it to the adapter.
     */
    private OnButtonClickListener click = this;

    /**
     * Bottom-anchored, non-cancellable confirm sheet for deleting the row at position. view must
     * be the row's SwipeLayout, because cancel casts it to close the swipe. Confirm dismisses the
     * sheet and calls callDeleteAnswerAPI.
     */
    public void deleteDialog(final int position, final View view) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogOptionsStyle;
        dialog.setContentView(R.layout.dialog_options);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final Button option_one = dialog.findViewById(R.id.btn_option_one);
        Button option_two = dialog.findViewById(R.id.btn_option_two);
        option_one.setText(Utility.getInstance().getCustomLabel(getString(R.string.confirm_delete)));
        option_two.setText(Utility.getInstance().getCustomLabel(getString(R.string.cancel)));

        final GradientDrawable option_one_draw = (GradientDrawable) option_one.getBackground();
        // mutate() gives each button its own drawable state, so recoloring one does not change
        // other views that share the same background resource.
        option_one_draw.mutate();
        option_one_draw.setColor(ContextCompat.getColor(mContext, R.color.red));

        final GradientDrawable option_two_draw = (GradientDrawable) option_two.getBackground();
        option_two_draw.mutate();
        option_two_draw.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

        option_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callDeleteAnswerAPI(position);
            }
        });

        option_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //close swipe layout after dialog dismiss
                ((SwipeLayout) view).close(true);
            }
        });

        // Colors are set a second time: option two ends up with the theme color, replacing the
        // colorPrimary set above, and both labels use white text.
        option_one_draw.setColor(ContextCompat.getColor(mContext, R.color.red));
        option_two_draw.setColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        option_one.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        option_two.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        // Option one gets "" as its text color, while option two uses the theme text color; both
        // use the general font size and style.
        Utility.getInstance().setButtonUI(mContext, option_one, Constants.getInstance().getQuickSettings().getGeneralFontSize(), "", Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setButtonUI(mContext, option_two, Constants.getInstance().getQuickSettings().getGeneralFontSize(), Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        dialog.show();
    }

    /**
     * The server id is taken from list.get(pos) when the request is built. On success the row at
     * pos is removed locally and the adapter notified, without a reload from the server.
     */
    private void callDeleteAnswerAPI(final int pos) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            /*
             * Displaying progress bar before calling api
             * */

            ProgressDialog.showDialog(mContext);

            APIService.getInstance().getBaseUrl().deleteAnswer(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), list.get(pos).getId()).enqueue(new APICallBack<SuccessBean>() {


                @Override
                protected void success(SuccessBean bean) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);

                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        list.remove(pos);
                        adapter_chat_details.notifyDataSetChanged();
                    } else {
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        } else {
                            Utility.getInstance().showErrorMessage(mContext, bean.getSystemErrorCode(), bean.getTitle(), bean.getDescription());
                        }
                    }
                }

                @Override
                protected void failure(String message) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);

                    /*
                     * Show snack bar for failure
                     * */

                    Utility.getInstance().showSnackBar(rl_main, message);
                }

                @Override
                protected void onFailure(String message) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);

                    /*
                     * Show snack bar for error
                     * */

                    Utility.getInstance().showSnackBar(rl_main, message);
                }
            });
        } else {
            Utility.getInstance().hideKeyBoard(mContext);

            /*
             * Show snack bar for no internet connection
             * */

            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * Null while not recording; startRecording creates it and stopRecording releases it and sets
     * it back to null.
     */
    private MediaRecorder recorder = null;
    private int currentFormat = 0;
    private int[] output_formats = {MediaRecorder.OutputFormat.MPEG_4,
            MediaRecorder.OutputFormat.THREE_GPP};
    /**
     * Path of the latest recording, set by getFilename and cleared when stopping fails; the send
     * button and sendReply read it.
     */
    String filename = "";

    /*
     * For Recorder
     * */

    private long startTime = 0L;
    private Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    /**
     * Shows the elapsed recording time as m:ss. For example, 75,400 ms gives secs 75, then mins 1
     * and secs 15, so the label reads "1:15"; the minutes are not zero-padded.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            long milliseconds = (long) (updatedTime % 1000);

            tv_time.setText("" + mins + ":"
                    + String.format("%02d", secs));
            // Posts itself again with zero delay, so it runs on every pass of the main loop until
            // stopRecording removes the callback.
            customHandler.postDelayed(this, 0);
        }

    };

    /**
     * The timer starts before the recorder is configured. The calls follow MediaRecorder's
     * required order: audio source, then output format, then encoder and its settings, then output
     * file, then prepare, then start.
     */
    private void startRecording() {
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(16);
        recorder.setAudioSamplingRate(44100);

        // getFilename creates the folder if needed and stores the new path in filename as a side
        // effect.
        recorder.setOutputFile(getFilename());

        // Handle events:
        recorder.setOnErrorListener(errorListener);
        recorder.setOnInfoListener(infoListener);

        // Initialize and start:
        try {
            // If prepare fails, stopRecording runs: stop() on a recorder that never started throws
            // IllegalStateException, the catch releases it and clears filename, so send will not
            // upload anything.
            recorder.prepare();
        } catch (IOException e) {
            stopRecording();
            return;
        }

        recorder.start();
    }


    private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
        }
    };

    private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
        }
    };


    /**
     * The timer is stopped and the label reset to 0:00 first, so the display resets even when no
     * recorder exists.
     */
    private void stopRecording() {
        customHandler.removeCallbacks(updateTimerThread);
        tv_time.setText("0:00");
        try {
            if (recorder != null) {
                // stop() throws a RuntimeException if no valid audio was captured, for example
                // when stopped right after start; the catch then releases the recorder and clears
                // filename so that file is never sent.
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            filename = "";
        }
    }

    /**
     * Uses a folder named after the app_name string under external storage, creating it if
     * missing. The file name is the current epoch milliseconds, so each recording gets a new path
     * and does not overwrite the last one.
     */
    private String getFilename() {
        String filepath = Environment.getExternalStorageDirectory().getPath();
        file = new File(filepath, getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }

        filename = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp3");
        return filename;
    }

    /**
     * Folder last created or checked by getFilename.
     */
    File file;

    /**
     * Uploads the last recorded file as an audio answer. The send button calls it only when
     * filename is set; a failed stop clears it.
     */
    private void sendReply() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog(mContext);
            MultipartBody.Part answerPart = null;
            // Repeats the caller's blank check; with a blank filename the part stays null.
            if (!Utility.getInstance().isBlankString(filename)) {
                File audioFile = new File(filename);
                // The file is sent as the form part named "answer" under its own file name, typed
                // as multipart form data.
                RequestBody requestFile = RequestBody.create(MultipartBody.FORM, audioFile);
                answerPart = MultipartBody.Part.createFormData("answer", audioFile.getName(), requestFile);
            }

            final RequestBody app_clients_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppClientsId());
            final RequestBody user_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserID());
            final RequestBody private_key = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getPrivateKey());
            final RequestBody app_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppID());
            final RequestBody question_id = RequestBody.create(MultipartBody.FORM, questionID);
            final RequestBody answer_type = RequestBody.create(MultipartBody.FORM, Constants.getInstance().FLAG_AUDIO);

            final RequestBody user_type = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserType());

            /*
             * Call to add answer API
             * */

            APIService.getInstance().getBaseUrl().addAnswerByAudio(app_clients_id, user_id, private_key, app_id, question_id, answer_type, user_type, answerPart).enqueue(new APICallBack<SuccessBean>() {


                @Override
                protected void success(SuccessBean bean) {
                    // Dismisses the progress dialog shown at the start of the upload and hides the
                    // error view.
                    hideErrorMsg();

                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        /*
                         * Show snack bar to notify user
                         * */

                        Utility.getInstance().showSnackBar(rl_main, bean.getMessage());

                        /*
                         * Delete the recorded file and reload answers
                         * */

                        new File(filename).delete();

                        // The spinner stands in for the progress dialog, because the reload passes
                        // false; hideErrorMsg or showErrorMsg stops it when the reload ends.
                        refresh.setRefreshing(true);

                        callGetAnswersAPI(false);
                    } else {
                        // Any other status opens an error dialog; there is no separate logout
                        // check on this path.
                        Utility.getInstance().showErrorMessage(mContext, bean.getSystemErrorCode(), bean.getTitle(), bean.getDescription());
                    }
                }

                @Override
                protected void failure(String message) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().showSnackBar(rl_main, message);
                }

                @Override
                protected void onFailure(String message) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().showSnackBar(rl_main, message);
                }

            });
        } else {
            /*
             * Show snack bar if no internet connection is available
             * */

            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * Releases the player and recorder before finishing, so audio and recording do not outlive the
     * screen, then returns RESULT_OK with the starting intent.
     */
    @Override
    public void onBackPressed() {
        //reset media before back
        releaseMP();
        stopRecording();
        setResult(RESULT_OK, getIntent());
        finish();
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    /**
     * Handles row actions sent by the adapter; position is the adapter index into list.
     */
    @Override
    public void onButtonClick(EnumClicks Click, final View view, final int position) {
        switch (Click) {
            case PLAY:
                final String Url = list.get(position).getAnswer();
                // Pauses only when the same row is playing. lastClickedPosition changes only in
                // onPrepared, so a second tap before preparation finishes goes to the restart
                // branch.
                if (customMediaPlayer != null && customMediaPlayer.isPlaying() && lastClickedPosition == position) {
                    /*
                     * Pause audio
                     * */
                    list.get(position).setAudioPlaying(false);
                    customMediaPlayer.pause();
                    adapter_chat_details.notifyItemChanged(position);
                } else {
                    /*
                     * Cancel the previously playing audio
                     * */
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setAudioPlaying(false);
                    }
                    /*
                     * Play audio
                     * */
                    list.get(position).setAudioPlaying(true);
                    adapter_chat_details.notifyDataSetChanged();
                    // The previous player is released before a new one is created, so two answers
                    // never play at once.
                    releaseMP();
                    customMediaPlayer = new CustomMediaPlayer();
                    customMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    try {
                        customMediaPlayer.setDataSource(Url);
                        // prepareAsync returns at once; playback starts in the onPrepared listener
                        // set just below.
                        customMediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        list.get(position).setAudioPlaying(false);
                        adapter_chat_details.notifyItemChanged(position);
                    }

                    customMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                            lastClickedPosition = position;
                        }
                    });

                    customMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // At the end of playback the row flag is reset; the player object
                            // stays until the next releaseMP.
                            list.get(position).setAudioPlaying(false);
                            adapter_chat_details.notifyItemChanged(position);
                        }
                    });
                }
                break;

            case TRASH:
                deleteDialog(position, view);
                break;

            case EDIT:
                /*
                 * Open edit answer screen here
                 * */

                Intent intent = new Intent(mContext, AddAnswerActivity.class);
                intent.putExtra("questionID", questionID);
                intent.putExtra("question", question);
                intent.putExtra("userName", userName);
                intent.putExtra("editLastAnswer", true);
                intent.putExtra("answerID", list.get(position).getId());
                intent.putExtra("answer", list.get(position).getAnswer());
                startActivityForResult(intent, 101);
                //close swipe layout
                ((SwipeLayout) view).close(true);

                break;
        }
    }

    /**
     * Null when no audio is loaded; releaseMP sets it back to null.
     */
    private CustomMediaPlayer customMediaPlayer;

    /**
     * MediaPlayer that remembers the last path passed to setDataSource(String), readable through
     * getDataSource.
     */
    class CustomMediaPlayer extends MediaPlayer {

        String dataSource;

        @Override
        public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
            super.setDataSource(path);
            this.dataSource = path;
        }

        public String getDataSource() {
            return dataSource;
        }
    }

    /**
     * Setting the field to null after release lets the null checks in onButtonClick tell that no
     * player exists; a failure is only printed.
     */
    public void releaseMP() {
        if (customMediaPlayer != null) {
            try {
                customMediaPlayer.release();
                customMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when opening the editor; the spinner shows progress because
        // this reload passes false.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            refresh.setRefreshing(true);
            callGetAnswersAPI(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for connectivity broadcasts while visible; it must stay paired with the
        // unregister in onStop, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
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
        // Shows push messages as dialogs only while this screen is visible. A message without a
        // "title" entry is ignored, and the body may be null.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                String titleStr = data.get("title");
                String bodyStr = data.get("body");
                if (titleStr != null) {
                    // Posts to the main looper so the dialog is built on the UI thread, whatever
                    // thread delivers the message.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
                            alertBuilder.setTitle(titleStr);
                            alertBuilder.setMessage(bodyStr);
                            // Both buttons only close the dialog; neither one reloads or leaves
                            // the screen.
                            alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                            alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertBuilder.create().show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records "DashboardActivity" as the last activity state whenever this screen goes to the
        // background; onCreate cleared it.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }
}
