/*
 * Shows a course's questions in a swipeable list and lets the signed-in person ask, answer, edit,
 * delete, mark read, play audio answers and record an audio answer. onCreateView wires everything
 * up, then callGetQuestionsAPI fetches every question into mainList. manageQuestionsList copies a
 * filtered subset of mainList into list, and list is what the adapter draws. Row actions come back
 * through onButtonClick with an index into list, not into mainList. Recording shares the recorder,
 * the timer Runnable on customHandler and the filename field with sendReply, which uploads that
 * file. Every activity opened here uses request code 101, and a RESULT_OK from any of them
 * triggers a reload.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.AddAnswerActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.AskQuestionActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.ChatDetailsActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.adapters.QnAAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.QuestionsBean;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * The fragment is its own OnButtonClickListener. The adapter receives `click`, which is this
 * instance, so every row tap, swipe button and play tap ends up in onButtonClick.
 */
public class QnAFragment extends Fragment implements OnButtonClickListener {

    /**
     * Root of the inflated layout. Every findViewById in initUI goes through it, so initUI can
     * only run after onCreateView has inflated it.
     */
    private View itemView;
    /**
     * Hosting activity from getActivity(). It is cast to Activity for dialogs, logout alerts and
     * permission checks, so it must really be an Activity.
     */
    private Context mContext;

    /**
     * True when the stored user type equals FLAG_USER, ignoring case. It decides the switch
     * labels, whether the ask button shows, how the unchecked switch filters, and what EDIT opens.
     */
    private boolean isUser;
    private RelativeLayout rl_main,rl_main_content;
    private LinearLayout ll_questions, ll_record_audio;
    private TextView lbl_my_questions, lbl_all_questions;
    private SwitchCompat sw_questions;
    private Button btn_ask;

    private View error_view;
    private TextView txt_title, txt_label;

    private SwipeRefreshLayout refresh;

    private RecyclerView recycler_qna;
    private LinearLayoutManager llm;
    /**
     * Every question from the last successful fetch, unfiltered. The switch listener refilters
     * from here without going back to the network.
     */
    private ArrayList<QuestionsBean.Questions> mainList;
    /**
     * The adapter's backing list. It is handed to QnAAdapter by reference in initUI, so it is
     * always cleared and refilled, never reassigned, or the adapter would keep drawing a stale
     * list. It holds the same Questions objects as mainList.
     */
    private ArrayList<QuestionsBean.Questions> list;
    private QnAAdapter adapter_qna;

    private OnButtonClickListener click = this;
    /**
     * Index in list of the row whose dropdown was toggled last, or -1 for none. It is reset
     * whenever the switch changes, because indices then point into a different filtered list.
     */
    private int lastClickedPosition = -1;

    private ImageView iv_wave, iv_stop_record_audio, iv_cancel, iv_send;
    private TextView tv_time;
    private RelativeLayout rl_semi_round;
    /**
     * Non-null only between startRecording and stopRecording. stopRecording releases it and sets
     * it back to null.
     */
    private MediaRecorder recorder = null;
    private int currentFormat = 0;
    private int[] output_formats = {MediaRecorder.OutputFormat.MPEG_4,
            MediaRecorder.OutputFormat.THREE_GPP};
    /**
     * Path of the current or most recent recording. getFilename sets it, a failed stop empties it,
     * and iv_send uploads it only when it is not blank.
     */
    String filename = "";
    /**
     * Built in getPermissions and reused by the ADD_AUDIO check. Index 0 is storage and index 1 is
     * the microphone.
     */
    private String[] permissionsRequired;

    /**
     * uptimeMillis at the moment recording started. The timer subtracts it to get the elapsed
     * time.
     */
    private long startTime = 0L;
    private Handler customHandler = new Handler();

    long timeInMilliseconds = 0L;
    /**
     * Added to the elapsed time, but it is only read in this class, so it stays 0 and updatedTime
     * equals the elapsed time.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    private MediaPlayer mediaPlayer = null;
    /**
     * course_questions_id of the row whose ADD_AUDIO started the current recording. sendReply
     * sends it as the question id.
     */
    String questionId;
    /**
     * Folder that recordings are written into. getFilename sets it and creates it if needed.
     */
    File file;


    /**
     * Releases the player that finished and clears mediaPlayer, so that field never points at a
     * released player.
     */
    MediaPlayer.OnCompletionListener mCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                    mediaPlayer = null;
                }
            };

    /**
     * Elapsed-time display for the recording panel. It works in milliseconds and formats as
     * minutes, then seconds padded to two digits. For example, 75,400 ms gives secs 75, then mins
     * 1 and secs 15, shown as "1:15".
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);
            tv_time.setText("" + mins + ":"
                    + String.format("%02d", secs));
            // Reposting itself with zero delay keeps the display updating for as long as the main
            // looper runs it. Only removeCallbacks in stopRecording, onStop or onDestroy stops the
            // loop.
            customHandler.postDelayed(this, 0);
        }

    };

    // Recorder Listeners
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
     * The player for the audio answer currently loaded, or null when there is none. releaseMP
     * releases it and nulls it. PLAY compares its data source with the tapped clip.
     */
    CustomMediaPlayer customMediaPlayer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of the calls below matters. checkUserType must come before initUI, because the
        // adapter is built with isUser. initUI must come before the calls that touch its views.
        // The fetch comes last, because it uses refresh and the adapter.
        itemView = inflater.inflate(R.layout.fragment_qn_a, container, false);
        mContext = getActivity();

        checkUserType();
        getPermissions();
        initUI();
        setClickListener();
        setLabels();
        setUISettings();
        setUserType(isUser);
        setVisibility();
        callGetQuestionsAPI();

        return itemView;
    }

    private void checkUserType() {
        // Called before initUI, so the adapter and setUserType see the final value of isUser.
        isUser = Constants.getInstance().getUserType().equalsIgnoreCase(Constants.getInstance().FLAG_USER);
    }

    private void initUI() {
        // UI
        rl_main = itemView.findViewById(R.id.rl_main);
        rl_main_content = itemView.findViewById(R.id.rl_main_content);
        ll_questions = itemView.findViewById(R.id.ll_questions);
        lbl_my_questions = itemView.findViewById(R.id.lbl_my_questions);
        sw_questions = itemView.findViewById(R.id.sw_questions);
        lbl_all_questions = itemView.findViewById(R.id.lbl_all_questions);
        btn_ask = itemView.findViewById(R.id.btn_ask);
        iv_stop_record_audio = (ImageView)itemView.findViewById(R.id.iv_stop_record_audio);

        // Error view
        error_view = itemView.findViewById(R.id.error_view);
        // These ids are looked up inside the included error view, not the whole layout, so
        // txt_title and txt_label are that view's own children.
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        // Refresh
        refresh = itemView.findViewById(R.id.refresh);

        // Recycler view
        recycler_qna = itemView.findViewById(R.id.recycler_qna);
        llm = new LinearLayoutManager(mContext);
        mainList = new ArrayList<>();
        list = new ArrayList<>();
        // The adapter shares list with the fragment and reports clicks to this fragment. Single
        // mode lets only one row's SwipeLayout stay open at a time.
        adapter_qna = new QnAAdapter(mContext, list,click,isUser);
        adapter_qna.setMode(Attributes.Mode.Single);
        recycler_qna.setLayoutManager(llm);
        recycler_qna.setAdapter(adapter_qna);

        //  Record Layout
        ll_record_audio = itemView.findViewById(R.id.ll_record_audio);
        iv_wave = itemView.findViewById(R.id.iv_wave);
        tv_time = itemView.findViewById(R.id.tv_time);
        rl_semi_round = itemView.findViewById(R.id.rl_semi_round);
        iv_stop_record_audio = itemView.findViewById(R.id.iv_stop_record_audio);
        iv_cancel = itemView.findViewById(R.id.iv_cancel);
        iv_send = itemView.findViewById(R.id.iv_send);
    }

    private void setClickListener() {
        // Checked means all questions. Unchecked means the user's own questions for users, or
        // unanswered questions for everyone else. The active label is drawn bold and black and the
        // other grey, then rows are refiltered from mainList with no network call.
        sw_questions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lbl_my_questions.setTextColor(ContextCompat.getColor(mContext, R.color.d_grey));
                    lbl_my_questions.setTypeface(lbl_my_questions.getTypeface(), Typeface.NORMAL);
                    lbl_all_questions.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    lbl_all_questions.setTypeface(lbl_all_questions.getTypeface(), Typeface.BOLD);
                } else {
                    lbl_all_questions.setTextColor(ContextCompat.getColor(mContext, R.color.d_grey));
                    lbl_all_questions.setTypeface(lbl_all_questions.getTypeface(), Typeface.NORMAL);
                    lbl_my_questions.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    lbl_my_questions.setTypeface(lbl_my_questions.getTypeface(), Typeface.BOLD);
                }
                // Clears the remembered dropdown row, because the indices are about to refer to a
                // different filtered list.
                lastClickedPosition = -1;
                manageQuestionsList(mainList);
            }
        });

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops any answer audio before reloading, since the rows it belongs to are about
                // to be rebuilt.
                releaseMP();

                callGetQuestionsAPI();
            }
        });

        btn_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 101, so onActivityResult reloads the list if the new question
                // was saved with RESULT_OK.
                startActivityForResult(new Intent(mContext, AskQuestionActivity.class), 101);
            }
        });

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops and hides the recording panel without uploading. Re-enables the main
                // content that ADD_AUDIO made unclickable.
                stopRecording();
                ll_record_audio.setVisibility(View.GONE);
                rl_main_content.setClickable(true);
            }
        });

        iv_stop_record_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops recording but leaves the panel open, so the user can still send or cancel
                // the finished clip.
                stopRecording();
            }
        });
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stopRecording must run before the blank check, because a failed stop empties
                // filename and the upload is then skipped. If the stop button already ended the
                // recording, recorder is null here, filename is kept and the clip is still sent.
                ll_record_audio.setVisibility(View.GONE);
                stopRecording();
                if (!Utility.getInstance().isBlankString(filename)) {
                    sendReply();
                }
            }
        });
    }

    private void setLabels() {
        btn_ask.setText(Utility.getInstance().getCustomLabel(getString(R.string.ask)));
    }

    private void setUISettings() {
        // Color.parseColor throws IllegalArgumentException if the theme colour string is not a
        // valid colour.
        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    /**
     * The parameter carries the same value as the field. Users see "my questions" and the ask
     * button; other types see "unanswered" and no ask button.
     */
    private void setUserType(boolean isUser) {
        if (isUser) {
            lbl_my_questions.setText(Utility.getInstance().getCustomLabel(getString(R.string.my_questions)));
            lbl_all_questions.setText(Utility.getInstance().getCustomLabel(getString(R.string.all_questions)));
            btn_ask.setVisibility(View.VISIBLE);
        } else {
            lbl_my_questions.setText(Utility.getInstance().getCustomLabel(getString(R.string.unanswered)));
            lbl_all_questions.setText(Utility.getInstance().getCustomLabel(getString(R.string.all_questions)));
            btn_ask.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after setUserType and can hide the ask button again for users, unless the ask_button
     * setting is "1". For other user types the button stays hidden.
     */
    private void setVisibility() {

        if (isUser) {
            if (Utility.getInstance().getUISettings().getApp_general_settings().getAsk_button().equalsIgnoreCase("1")) {
                btn_ask.setVisibility(View.VISIBLE);
            }else{
                btn_ask.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends a recording that is still running, so the MediaRecorder is released with the
        // fragment.
        if (recorder != null) stopRecording();
        if (customHandler != null) {
            // Drops a pending timer run so it cannot write to tv_time after the fragment is
            // destroyed.
            customHandler.removeCallbacks(updateTimerThread);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the on-screen timer stops here. A recorder that is running is not touched.
        if (customHandler != null) {
            customHandler.removeCallbacks(updateTimerThread);
        }
    }

    /**
     * Always asks for FLAG_ALL_QUESTIONS for the current data model id, and filtering then happens
     * locally. Status "1" replaces mainList. A logout error code shows the logout alert.
     * ERROR_CODE_NO_POST picks an empty-state message from the switch and the user type. Any other
     * error shows the server title and the formatted description.
     */
    private void callGetQuestionsAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            refresh.setRefreshing(true);
            Call<QuestionsBean> callApi = APIService.getInstance().getBaseUrl().getQuestions(
                    Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), Constants.getInstance().getDataModel().getId(), Constants.getInstance().FLAG_ALL_QUESTIONS);
            callApi.enqueue(new APICallBack<QuestionsBean>() {
                @Override
                protected void success(QuestionsBean jsonObject) {
                    // Runs for every parsed response, even one whose status is not "1". It stops
                    // the spinner and dismisses the progress dialog, and the branches below may
                    // show the error view again.
                    hideErrorMsg();
                    if (jsonObject.getStatus().equalsIgnoreCase("1")) {
                        // Both lists are emptied first so questions removed on the server
                        // disappear, including when the data comes back empty.
                        mainList.clear();
                        list.clear();
                        if (jsonObject.getData() != null && jsonObject.getData().size() > 0) {
                            mainList.addAll(jsonObject.getData());
                            manageQuestionsList(mainList);
                        } else {
                            // With no data the adapter just redraws the emptied list, and the
                            // error view stays hidden.
                            adapter_qna.notifyDataSetChanged();
                        }
                    } else {
                        if (jsonObject.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT))
                            Utility.getInstance().showLogoutAlert((Activity) mContext);
                        else if (jsonObject.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_NO_POST)) {
                            // getString throws IllegalStateException when the fragment is not
                            // attached, so every message built from resources is guarded by
                            // isAdded.
                            if (isAdded()) {
                                if (sw_questions.isChecked()) {
                                    showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.all_questions_blank_msg)));
                                } else if (isUser) {
                                    showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.no_question_user_msg)));
                                } else {
                                    showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.no_question_admin_msg)));
                                }
                            }
                        } else if (isAdded())
                            showErrorMsg(jsonObject.getTitle(), Utility.getInstance().getFormattedDescription(jsonObject.getDescription(), jsonObject.getSystemErrorCode()));
                    }
                }

                @Override
                protected void failure(String errorBody) {
                    if (isAdded()) {
                        showErrorMsg("", errorBody);
                    }
                }

                @Override
                protected void onFailure(String errorMsg) {
                    if (isAdded()) {
                        showErrorMsg("", errorMsg);
                    }
                }
            });
        } else {
            if (isAdded()) {
                showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
            }
        }
    }

    /**
     * The parameter shadows the field and every call passes the field. Checked copies everything.
     * Unchecked with a user keeps questions whose user_id equals the current user id, ignoring
     * case. Unchecked for other types keeps questions whose admin_respond is not
     * FLAG_ADMIN_RESPONDED. For example, five questions of which two belong to the user give a
     * list of two.
     */
    private void manageQuestionsList(ArrayList<QuestionsBean.Questions> mainList) {
        if (isAdded()) {
            if (sw_questions.isChecked()) {
                list.clear();
                list.addAll(mainList);
                if (list.size() > 0) {
                    adapter_qna.notifyDataSetChanged();
                    hideErrorMsg();
                } else {
                    // showErrorMsg also clears list and notifies, so an empty result leaves no
                    // stale rows on screen.
                    showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.all_questions_blank_msg)));
                }
            } else {
                if (isUser) {
                    list.clear();
                    for (int i = 0; i < mainList.size(); i++) {
                        if (mainList.get(i).getUser_id().equalsIgnoreCase(Constants.getInstance().getUserID())) {
                            list.add(mainList.get(i));
                        }
                    }
                    if (list.size() > 0) {
                        adapter_qna.notifyDataSetChanged();
                        hideErrorMsg();
                    } else {
                        showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.no_question_user_msg)));
                    }
                } else {

                    list.clear();
                    for (int i = 0; i < mainList.size(); i++) {
                        if (!mainList.get(i).getAdmin_respond().equalsIgnoreCase(Constants.getInstance().FLAG_ADMIN_RESPONDED)) {
                            list.add(mainList.get(i));
                        }
                    }
                    if (list.size() > 0) {
                        adapter_qna.notifyDataSetChanged();
                        hideErrorMsg();
                    } else {
                        showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.no_question_admin_msg)));
                    }
                }
            }
        }
    }

    /**
     * Besides showing the message, it stops the spinner, dismisses the progress dialog and empties
     * list. mainList is untouched, so flipping the switch can bring rows back from memory.
     */
    private void showErrorMsg(String title, String label) {
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(label);
        ProgressDialog.dismissDialog((Activity) mContext);
        refresh.setRefreshing(false);
        list.clear();
        adapter_qna.notifyDataSetChanged();
    }

    private void hideErrorMsg() {
        // Hides the message only. It does not notify the adapter; the callers do that themselves
        // when list changes.
        error_view.setVisibility(View.GONE);
        refresh.setRefreshing(false);
        ProgressDialog.dismissDialog((Activity) mContext);
    }

    /**
     * pos is the row's index in list at tap time and is used unchanged when the response arrives.
     * On success only that row is redrawn, not the whole list.
     */
    private void callMarkReadAPI(String id, final int pos) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            refresh.setRefreshing(true);
            Call<SuccessBean> callApi = APIService.getInstance().getBaseUrl().readunreadQuestion(
                    Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), id);
            callApi.enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean jsonObject) {
                    // Stops the spinner before the status is checked, so it clears for error
                    // statuses as well.
                    refresh.setRefreshing(false);
                    if (jsonObject.getStatus().equalsIgnoreCase("1")) {
                        // list holds the same objects as mainList, so this marks both
                        list.get(pos).setFlag_read(Constants.getInstance().FLAG_READ);
                        adapter_qna.notifyItemChanged(pos);
                    } else {
                        if (jsonObject.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert((Activity) mContext);
                        } else if (isAdded()) {
                            Utility.getInstance().showErrorMessage(mContext, jsonObject.getSystemErrorCode(), jsonObject.getTitle(), jsonObject.getDescription());
                        }
                    }
                }

                @Override
                protected void failure(String errorBody) {
                    if (isAdded()) {
                        refresh.setRefreshing(false);
                        Utility.getInstance().showSnackBar(rl_main, errorBody);
                    }
                }

                @Override
                protected void onFailure(String errorMsg) {
                    if (isAdded()) {
                        refresh.setRefreshing(false);
                        Utility.getInstance().showSnackBar(rl_main, errorMsg);
                    }
                }
            });
        } else {
            if (isAdded()) {
                Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
            }
        }
    }

    /**
     * Shows a bottom-anchored confirm/cancel sheet for deleting a question. It is not cancelable,
     * so the user must choose. Confirm calls callTrashAPI. Cancel closes the row's swipe menu, so
     * view must be the row's SwipeLayout or the cast fails.
     */
    public void deleteDialog(final String course_questions_id, final int position, final View view) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the rounded shapes in the dialog layout show
        // through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Clearing the dim flag keeps the list behind the sheet fully visible.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogOptionsStyle;

        dialog.setContentView(R.layout.dialog_options);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Button btn_option_one = dialog.findViewById(R.id.btn_option_one);
        Button btn_option_two = dialog.findViewById(R.id.btn_option_two);

        btn_option_one.setText(Utility.getInstance().getCustomLabel(getString(R.string.confirm_delete)));
        btn_option_two.setText(Utility.getInstance().getCustomLabel(getString(R.string.cancel)));

        GradientDrawable drawableOptionOne = (GradientDrawable) btn_option_one.getBackground();
        // mutate gives this button its own drawable state, so changing the colour does not
        // recolour other views that share the same background resource.
        drawableOptionOne.mutate();
        drawableOptionOne.setColor(ContextCompat.getColor(mContext, R.color.red));

        GradientDrawable drawableOptionTwo = (GradientDrawable) btn_option_two.getBackground();
        drawableOptionTwo.mutate();
        drawableOptionTwo.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

        btn_option_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                dialog.dismiss();
                callTrashAPI(course_questions_id, position);
            }
        });

        btn_option_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                dialog.dismiss();
                ((SwipeLayout) view).close(true);
            }
        });
        // These colours are applied again after the earlier setup, so the cancel button finally
        // takes the theme colour instead of colorPrimary.
        drawableOptionOne.setColor(ContextCompat.getColor(mContext, R.color.red));
        drawableOptionTwo.setColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        btn_option_one.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        btn_option_two.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        Utility.getInstance().setButtonUI(mContext, btn_option_one, Constants.getInstance().getQuickSettings().getGeneralFontSize(), "", Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setButtonUI(mContext, btn_option_two, Constants.getInstance().getQuickSettings().getGeneralFontSize(), Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        dialog.show();
    }

    /**
     * Deletes one question. On success the same object is removed from mainList and list, so a
     * later switch toggle does not bring it back. For example, with list [A,B], mainList [A,B,C]
     * and pos 1, the result is mainList [A,C] and list [A].
     */
    private void callTrashAPI(String id, final int pos) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            refresh.setRefreshing(true);
            Call<SuccessBean> callApi = APIService.getInstance().getBaseUrl().deleteQuestion(
                    Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), id);
            callApi.enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean jsonObject) {
                    refresh.setRefreshing(false);
                    if (jsonObject.getStatus().equalsIgnoreCase("1")) {
                        // pos is an index into the filtered list, so remove the same object from mainList
                        mainList.remove(list.get(pos));
                        list.remove(pos);
                        if (list.size() > 0) {
                            adapter_qna.notifyDataSetChanged();
                        } else {
                            // When the last visible row is gone, refiltering shows the right
                            // empty-state message for the current mode instead of a blank list.
                            manageQuestionsList(mainList);
                        }
                    } else {
                        if (jsonObject.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert((Activity) mContext);
                        } else if (isAdded()) {
                            Utility.getInstance().showErrorMessage(mContext, jsonObject.getSystemErrorCode(), jsonObject.getTitle(), jsonObject.getDescription());
                        }
                    }
                }

                @Override
                protected void failure(String errorBody) {
                    if (isAdded()) {
                        refresh.setRefreshing(false);
                        Utility.getInstance().showSnackBar(rl_main, errorBody);
                    }
                }

                @Override
                protected void onFailure(String errorMsg) {
                    if (isAdded()) {
                        refresh.setRefreshing(false);
                        Utility.getInstance().showSnackBar(rl_main, errorMsg);
                    }
                }
            });
        } else {
            if (isAdded()) {
                Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
            }
        }
    }

    @Override
    public void onButtonClick(EnumClicks click, View v, int position) {
        switch (click) {
            case CELL_CLICK:
                // Stops answer audio before opening the conversation screen. The MORE case below
                // opens the same screen but leaves the audio playing.
                releaseMP();
                Intent intent = new Intent(mContext, ChatDetailsActivity.class);
                intent.putExtra("questionID", list.get(position).getCourse_questions_id());
                intent.putExtra("question", list.get(position).getQuestion());
                intent.putExtra("userName", list.get(position).getUser_name());
                startActivityForResult(intent, 101);
                break;
            case DROPDOWN:
                releaseMP();
                // Flips the dropdown state stored on the row object itself.
                if (list.get(position).isDropdownVisible()) {
                    list.get(position).setDropdownVisible(false);
                } else {
                    list.get(position).setDropdownVisible(true);
                }

                // Closes the previously opened dropdown only if it is a different row, is still
                // inside list, which may have shrunk since, and is still open. The newly tapped
                // row then becomes the one remembered.
                if (lastClickedPosition != -1 && lastClickedPosition < list.size() && lastClickedPosition != position && list.get(lastClickedPosition).isDropdownVisible()) {
                    list.get(lastClickedPosition).setDropdownVisible(false);
                    adapter_qna.notifyItemChanged(lastClickedPosition);
                }
                lastClickedPosition = position;

                adapter_qna.notifyItemChanged(position);
                break;
            case MORE:
                Intent intent2 = new Intent(mContext, ChatDetailsActivity.class);
                intent2.putExtra("questionID", list.get(position).getCourse_questions_id());
                intent2.putExtra("question", list.get(position).getQuestion());
                intent2.putExtra("userName", list.get(position).getUser_name());
                startActivityForResult(intent2, 101);
                break;
            case MARK_READ:
                // pos is passed along so the success callback can mark and redraw the same row.
                callMarkReadAPI(list.get(position).getCourse_questions_id(), position);
                break;
            case TRASH:
                // Nothing is deleted yet; callTrashAPI runs only if the dialog's confirm button is
                // tapped.
                deleteDialog(list.get(position).getCourse_questions_id(), position, v);
                break;
            case EDIT:

                // For users: if the first entry in answers was written by the current user and is
                // text, that answer is edited in AddAnswerActivity. Otherwise the question itself
                // is edited in AskQuestionActivity. For other user types the first answer is
                // always edited.
                if (isUser) {
                    if (list.get(position).getAnswers() != null && list.get(position).getAnswers().size() > 0 &&
                            list.get(position).getAnswers().get(0).getUser_id().equalsIgnoreCase(Constants.getInstance().getUserID()) &&
                            list.get(position).getAnswers().get(0).getType().equalsIgnoreCase(Constants.getInstance().FLAG_TEXT)) {

                        Intent intent3 = new Intent(mContext, AddAnswerActivity.class);
                        intent3.putExtra("questionID", list.get(position).getCourse_questions_id());
                        intent3.putExtra("question", list.get(position).getQuestion());
                        intent3.putExtra("userName", list.get(position).getUser_name());
                        intent3.putExtra("editLastAnswer", true);
                        intent3.putExtra("answerID", list.get(position).getAnswers().get(0).getId());
                        intent3.putExtra("answer", list.get(position).getAnswers().get(0).getAnswer());
                        startActivityForResult(intent3, 101);

                    } else {
                        Intent intent4 = new Intent(mContext, AskQuestionActivity.class);
                        intent4.putExtra("questionID", list.get(position).getCourse_questions_id());
                        intent4.putExtra("question", list.get(position).getQuestion());
                        startActivityForResult(intent4, 101);
                    }
                } else {
                    Intent intent5 = new Intent(mContext, AddAnswerActivity.class);
                    intent5.putExtra("questionID", list.get(position).getCourse_questions_id());
                    intent5.putExtra("question", list.get(position).getQuestion());
                    intent5.putExtra("userName", list.get(position).getUser_name());
                    intent5.putExtra("editLastAnswer", true);
                    intent5.putExtra("answerID", list.get(position).getAnswers().get(0).getId());
                    intent5.putExtra("answer", list.get(position).getAnswers().get(0).getAnswer());
                    startActivityForResult(intent5, 101);
                }

                ((SwipeLayout) v).close(true);
                break;
            case REPLY:
                // Opens the answer screen without editLastAnswer, so a new answer is written
                // rather than an existing one edited. The swipe menu is closed afterwards.
                Intent intent6 = new Intent(mContext, AddAnswerActivity.class);
                intent6.putExtra("questionID", list.get(position).getCourse_questions_id());
                intent6.putExtra("question", list.get(position).getQuestion());
                intent6.putExtra("userName", list.get(position).getUser_name());
                startActivityForResult(intent6, 101);

                ((SwipeLayout) v).close(true);
                break;
            case PLAY:
                // The clip URL is taken from the answer text of the first answer. The icon shows
                // ic_stop while a clip is loading or playing and ic_play otherwise.
                String audioUrl = list.get(position).getAnswers().get(0).getAnswer();
                ImageView iv_play = (ImageView) v;
                if (Utility.getInstance().isNetworkAvailable(mContext)) {
                    // A tap on the clip that is playing only pauses. The next tap goes to the else
                    // branch, which releases the player and starts the clip from the beginning.
                    if (customMediaPlayer != null && customMediaPlayer.isPlaying() && customMediaPlayer.getDataSource().equals(audioUrl)) {
                        customMediaPlayer.pause();
                        iv_play.setImageResource(R.drawable.ic_play);
                    } else {
                        // Any previous player is released before a new one is built, so only one
                        // clip plays at a time.
                        iv_play.setImageResource(R.drawable.ic_stop);
                        releaseMP();
                        customMediaPlayer = new CustomMediaPlayer();
                        customMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            customMediaPlayer.setDataSource(audioUrl);
                            // prepareAsync returns at once. Playback begins only in onPrepared,
                            // below.
                            customMediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                            iv_play.setImageResource(R.drawable.ic_play);
                            releaseMP();
                            Utility.getInstance().showSnackBar(rl_main, String.valueOf(e.getLocalizedMessage()));
                            // break leaves the whole switch, so the listeners below are never
                            // attached to the player that was just released.
                            break;
                        }

                        customMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });

                        customMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Completion only resets the icon. The player is kept until the
                                // next releaseMP.
                                iv_play.setImageResource(R.drawable.ic_play);
                            }
                        });
                    }
                } else
                    Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
                break;

            case ADD_ANSWER:
                Intent intentAnswer = new Intent(mContext, AddAnswerActivity.class);
                intentAnswer.putExtra("questionID", list.get(position).getCourse_questions_id());
                intentAnswer.putExtra("question", list.get(position).getQuestion());
                intentAnswer.putExtra("userName", list.get(position).getUser_name());

                // Same request code 101, so a saved answer reloads the list.
                startActivityForResult(intentAnswer, 101);
                break;
            case ADD_AUDIO:
                releaseMP();
                // Recording needs both permissions; a missing one is asked for again.
                if (!Utility.getInstance().checkPermissions((Activity) mContext, permissionsRequired, 1))
                    break;
                // Only when online: taps on the main content are blocked, the recording panel is
                // shown, and the question is remembered for sendReply.
                if (Utility.getInstance().isNetworkAvailable(mContext)) {
                    rl_main_content.setClickable(false);
                    ll_record_audio.setVisibility(View.VISIBLE);
                    questionId = list.get(position).getCourse_questions_id();
                    // Releases any earlier recorder and stops its timer, so startRecording always
                    // begins with a fresh MediaRecorder.
                    stopRecording();
                    startRecording();
                } else
                    Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
                break;
        }
    }

    /**
     * Called from several places. The null check lets repeated calls do nothing, and an exception
     * from release is printed and swallowed.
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

    /**
     * Can be called with no recorder: it then only stops the timer and resets the display, and
     * filename is left as it is. When stop throws, which MediaRecorder does if no valid audio was
     * captured, the file is dropped. The finally block always resets and releases the recorder.
     */
    private void stopRecording() {

        customHandler.removeCallbacks(updateTimerThread);
        tv_time.setText("0:00");
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (Exception ex) {
            // The file holds no usable audio, so it is not kept for sendReply.
            new File(filename).delete();
            filename = "";
        } finally {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        }
    }

    private void startRecording() {
        // The timer starts before prepare. If prepare fails, stopRecording stops the timer again
        // and the panel is hidden.
        startTime = SystemClock.uptimeMillis();
        customHandler.postDelayed(updateTimerThread, 0);
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder and its
        // settings, then output file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(16);
        recorder.setAudioSamplingRate(44100);
        // getFilename also stores the path in the filename field, which is where iv_send and
        // sendReply find the clip.
        recorder.setOutputFile(getFilename());
        recorder.setOnErrorListener(errorListener);
        recorder.setOnInfoListener(infoListener);
        try {
            recorder.prepare();
        } catch (IOException e) {
            stopRecording();
            ll_record_audio.setVisibility(View.GONE);
            rl_main_content.setClickable(true);
            return;
        }

        recorder.start();
    }

    /**
     * Builds a new path in a folder named after app_name under the external storage root, creating
     * the folder first if needed. The file name is the current time in milliseconds plus ".mp3",
     * so each recording gets a new file, e.g. "<folder>/<millis>.mp3".
     */
    private String getFilename() {
        String filepath = Environment.getExternalStorageDirectory().getPath();
        file = new File(filepath, getString(R.string.app_name));
        if (!file.exists()) {
            file.mkdirs();
        }
        filename = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp3";

        return filename;
    }

    /**
     * A MediaPlayer that remembers the path given to setDataSource, so PLAY can tell whether the
     * tapped clip is the one already playing. getDataSource returns null until a source is set.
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
     * Only the first denied entry is handled. On API 23 and above, if no rationale should be
     * shown, grantPermission is shown with the microphone message. Otherwise getPermissions asks
     * again. Below API 23 nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches getPermissions. The first denied entry, if any, is handled.
        if (requestCode == 1) {
            int denied = -1;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = i;
                    break;
                }
            }
            if (denied != -1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[denied]);
                    if (!showRationale) {
                        Utility.getInstance().grantPermission(mContext, rl_main, Utility.getInstance().getSystemLabel(getString(R.string.enable_microphone_permission)));
                    } else {
                        getPermissions();
                    }
                }
            }
        }

    }

    /**
     * Uploads the recorded clip as a multipart form: a file part named "answer" plus text parts
     * for the ids, the private key, FLAG_AUDIO as the type, and the user type. On success it shows
     * the server message, deletes the local file and reloads the questions.
     */
    private void sendReply() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            ProgressDialog.showDialog((Activity) mContext);
            // Stays null when filename is blank. In that case no file part is sent, although
            // iv_send only calls this with a non-blank filename.
            MultipartBody.Part filePart = null;

            if (!Utility.getInstance().isBlankString(filename)) {
                File imageFile = new File(filename);
                RequestBody requestbody = RequestBody.create(MultipartBody.FORM, imageFile);
                filePart = MultipartBody.Part.createFormData("answer", imageFile.getName(), requestbody);
            }

            RequestBody userID = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppClientsId());
            RequestBody appClientID = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserID());
            RequestBody privatekey = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getPrivateKey());
            RequestBody appId = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppID());
            RequestBody question_id = RequestBody.create(MultipartBody.FORM, questionId);
            RequestBody type = RequestBody.create(MultipartBody.FORM, Constants.getInstance().FLAG_AUDIO);
            RequestBody userType = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserType());

            Call<SuccessBean> callRegister = APIService.getInstance().getBaseUrl().addAnswerByAudio(userID, appClientID, privatekey, appId, question_id,
                    type, userType, filePart);
            callRegister.enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean jsonObject) {
                    // Dismisses the progress dialog for any parsed response before the status is
                    // checked.
                    hideErrorMsg();
                    if (jsonObject.getStatus().equalsIgnoreCase("1")) {
                        Utility.getInstance().showSnackBar(rl_main, jsonObject.getMessage());
                        // Uses the current value of filename, the same path that was uploaded
                        // above.
                        new File(filename).delete();
                        callGetQuestionsAPI();
                    } else {
                        Utility.getInstance().showErrorMessage(mContext, jsonObject.getSystemErrorCode(), jsonObject.getTitle(), jsonObject.getDescription());
                    }
                }

                @Override
                protected void failure(String errorBody) {
                    // The progress dialog is dismissed even if the fragment has been detached.
                    // Only the snackbar needs the fragment to be attached.
                    ProgressDialog.dismissDialog((Activity) mContext);
                    if (isAdded()) {
                        Utility.getInstance().showSnackBar(rl_main, errorBody);
                    }
                }

                @Override
                protected void onFailure(String errorMsg) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    if (isAdded()) {
                        Utility.getInstance().showSnackBar(rl_main, errorMsg);
                    }
                }
            });
        } else {
            if (isAdded()) {
                Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity started here uses 101, so any of them returning RESULT_OK refreshes the
        // list from the server.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            callGetQuestionsAPI();
        }
    }

    /**
     * Builds the permission array and asks for any missing permission with request code 1, which
     * onRequestPermissionsResult matches.
     */
    private void getPermissions() {

        // Index 0 is the storage permission; index 1 is the microphone permission.
        permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO};

        Utility.getInstance().checkPermissions((Activity) mContext, permissionsRequired, 1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Frees the answer player when the fragment leaves its activity, so audio does not keep
        // playing without a screen.
        releaseMP();
    }

}
