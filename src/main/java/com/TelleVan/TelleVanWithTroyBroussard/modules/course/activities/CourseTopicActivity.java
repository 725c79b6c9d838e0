/*
 * Shows one course: its header (title, HTML description that collapses past four lines, training
 * hours or minutes, topic and lesson counts, completion percentage, image) and a RecyclerView of
 * its topics. The topic list comes from the cached JSON file when that file holds this course's
 * category id, otherwise from the module-listing API, otherwise an offline error. Tapping a topic
 * opens CourseLessonActivity for a result, and a RESULT_OK return refetches the completion
 * percentage. Topic dropdowns behave as an accordion. The views are restyled from the remote UI
 * settings, and push messages appear as dialogs while the screen is resumed.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.adapters.CourseTopicAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.CourseModulesBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.ModuleListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.PercentageBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.CacheJsonBean;
import com.TelleVan.TelleVanWithTroyBroussard.receivers.NetworkChangeReceiver;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.Course;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.ArrayList;
import java.util.Map;

public class CourseTopicActivity extends AppCompatActivity implements OnButtonClickListener {
    private Activity mContext;
    /**
     * Listener handed to CourseTopicAdapter so row taps come back to onButtonClick below.
     */
    private OnButtonClickListener click = this;
    private RelativeLayout rl_main, rl_toolbar, rl_dim_layout, rl_course_progress;
    private NestedScrollView nested_scroll_bar;
    private View toolbar, divider, error_view;
    private ImageView iv_right, iv_left, iv_img, img_question_bg;
    private TextView tv_title, tv_course_title, tv_course_description, tv_more, tv_video_hours, tv_topics_count, tv_lessons_count, lbl_topics, lbl_lessons, lbl_video_hours, lbl_course_overview, tv_course_progress, text_question, txt_title, txt_label;
    private RecyclerView recycler_course_modules;
    private CourseTopicAdapter adapter_course_modules;
    private PopupWindow popupWindow;
    private RecyclerView recycler_popup;
    private View popupView;
    private LinearLayoutManager llm;
    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled in place,
     * never replaced, so the adapter always sees the current topics.
     */
    private ArrayList<ModuleListBean.Data.Topics> list;
    /**
     * Index of the row whose dropdown was toggled last, or -1 before any toggle; used to close
     * that row when another opens.
     */
    private int lastClickedPosition = -1;
    /**
     * Filled by setData from the loaded course and passed as the id in the data model when a topic
     * is opened.
     */
    private CourseModulesBean courseModulesBean;
    private String course_category_id = "";
    private LinearLayout ll_course_stats;
    /**
     * Holds the raw cache file text read by isDataStored.
     */
    private String contents, percentage;
    /**
     * Parsed cache from the last isDataStored call; getModuleListAPI reads it right after that
     * call returns true.
     */
    private CacheJsonBean cacheJsonBean;
    /**
     * True while the description is clipped to four lines and the link offers to read more; false
     * when it is fully expanded or short enough not to need the link.
     */
    boolean isTextMoreVisible = false;
    private FrameLayout fl_progress, fl_help_bubble;
    private ProgressBar progressbar;
    Course.Module moduleUIbean;
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    String title, courseId;

    /**
     * Order matters: initUI must run first because every later step uses the views it finds, and
     * getData creates the adapter that the error and list paths notify.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_module);
        // Slides this screen in from the right; onBackPressed plays the mirror transition.
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = CourseTopicActivity.this;
        initUI();
        setClickListener();
        setLabels();
        setUISetting();
        populatePopupView();
        getData();

        // The percentage and count calls run even when getData found no extra, and both use the id
        // from Constants' data model.
        callSetPercentageAPI();
        callUpdateCountAPI();
        // Cleared here and set to "DashboardActivity" in onPause, so the preference is empty only
        // while this screen is in front.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    private void initUI() {
        rl_main = findViewById(R.id.rl_main);
        nested_scroll_bar = findViewById(R.id.nested_scroll_bar);
        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_course_title = (TextView) findViewById(R.id.tv_course_title);
        tv_course_description = (TextView) findViewById(R.id.tv_course_description);
        tv_more = (TextView) findViewById(R.id.tv_more);
        divider = findViewById(R.id.divider);
        ll_course_stats = (LinearLayout) findViewById(R.id.ll_course_stats);
        tv_video_hours = (TextView) findViewById(R.id.tv_video_hours);
        lbl_video_hours = (TextView) findViewById(R.id.lbl_video_hours);
        tv_topics_count = (TextView) findViewById(R.id.tv_topics_count);
        lbl_topics = (TextView) findViewById(R.id.lbl_topics);
        tv_lessons_count = (TextView) findViewById(R.id.tv_lessons_count);
        lbl_lessons = (TextView) findViewById(R.id.lbl_lessons);
        rl_course_progress = (RelativeLayout) findViewById(R.id.rl_course_progress);
        lbl_course_overview = (TextView) findViewById(R.id.lbl_course_overview);
        fl_progress = (FrameLayout) findViewById(R.id.fl_progress);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        tv_course_progress = (TextView) findViewById(R.id.tv_course_progress);
        text_question = (TextView) findViewById(R.id.text_question);
        fl_help_bubble = (FrameLayout) findViewById(R.id.fl_help_bubble);
        img_question_bg = (ImageView) findViewById(R.id.img_question_bg);

        error_view = (View) findViewById(R.id.error_view);
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);
        recycler_course_modules = (RecyclerView) findViewById(R.id.recycler_course_modules);
        // The manager is created once and attached in setRecyclerView.
        llm = new LinearLayoutManager(mContext);
        list = new ArrayList<ModuleListBean.Data.Topics>();
        rl_dim_layout = (RelativeLayout) findViewById(R.id.rl_dim_layout);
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
            public void onClick(View v) {
                // Shows or hides the popup menu together with the dim layer behind it, so both
                // stay in step with each click.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(iv_right);
                    rl_dim_layout.setVisibility(View.VISIBLE);
                } else {
                    popupWindow.dismiss();
                    rl_dim_layout.setVisibility(View.GONE);
                }
            }
        });
        rl_dim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the full description with a "less" link and a four-line clip
                // with a "read more" link; isTextMoreVisible is flipped to track the new state.
                if (isTextMoreVisible) {
                    tv_course_description.setMaxLines(Integer.MAX_VALUE);
                    isTextMoreVisible = false;
                    tv_more.setText(Utility.getInstance().getCustomLabel(getString(R.string.less)));
                } else {
                    tv_course_description.setMaxLines(4);
                    isTextMoreVisible = true;
                    tv_more.setText(Utility.getInstance().getCustomLabel(getString(R.string.read_more)));
                }
            }
        });

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.getInstance().callHelpActivity(mContext);
            }
        });

        // Fades the help bubble out over 250 ms when the content scrolls down and back in when it
        // scrolls up; an equal scroll position changes nothing.
        nested_scroll_bar.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, final int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) { // down
                    fl_help_bubble.animate().alpha(0.0f).setDuration(250L)
                            .setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Marking it GONE only after the fade ends lets the alpha animation
                            // play while the view is still shown.
                            fl_help_bubble.setVisibility(View.GONE);
                        }
                    });
                } else if (scrollY < oldScrollY) { // up
                    fl_help_bubble.animate().alpha(1.0f).setDuration(250L)
                            .setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The bubble stays GONE during the fade-in and becomes visible only
                            // when this end action runs.
                            fl_help_bubble.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    private void setLabels() {
        tv_more.setText(Utility.getInstance().getCustomLabel(getString(R.string.read_more)));
        lbl_topics.setText(Utility.getInstance().getCustomLabel(getString(R.string.topics_of_instruction)));
        lbl_lessons.setText(Utility.getInstance().getCustomLabel(getString(R.string.practical_lessons)));
        // Only this exact pair of client id and app id gets the shorter overview label; every
        // other pair gets the course overview label.
        if (Constants.getInstance().getAppClientsId().equalsIgnoreCase("9") && Constants.getInstance().getAppID().equalsIgnoreCase("40")) {
            lbl_course_overview.setText(Utility.getInstance().getCustomLabel(getString(R.string.overview)));
        } else {
            lbl_course_overview.setText(Utility.getInstance().getCustomLabel(getString(R.string.course_overview)));
        }
    }

    private void setUISetting() {
        // Styles the toolbar, including the help button and text, from the shared UI settings
        // before this screen's own colours are applied.
        Utility.getInstance().setNavigationBar(mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, img_question_bg, text_question);
        moduleUIbean = Utility.getInstance().getUISettings().getCourse().getModule();
        rl_main.setBackgroundColor(Color.parseColor(moduleUIbean.getCourse_description_bgcolor()));
        Utility.getInstance().setTitleUI(mContext, tv_course_title, true, true, true);
        tv_course_title.setTypeface(tv_course_title.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setDescriptionUI(mContext, tv_course_description, true, true, true);
        Utility.getInstance().setTextViewUI(mContext, tv_more, Constants.getInstance().getQuickSettings().getFontSmall(), Constants.getInstance().getQuickSettings().getThemeColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        tv_more.setTypeface(tv_more.getTypeface(), Typeface.BOLD);

        // The big count font is capped at 36: a configured size of "40" becomes "36", while "30"
        // passes through unchanged. The same cap applies to the topic and lesson counts below.
        Utility.getInstance().setTextViewUI(mContext, tv_video_hours, (Float.parseFloat(Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getSize()) > 36.0F) ? "36" : Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getSize(), Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getTxtcolorHex(), Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getFontstyle());
        tv_video_hours.setTypeface(tv_video_hours.getTypeface(), Typeface.BOLD);
        // Captions under the counts use the small font minus 2, so a small font of "14" gives
        // "12.0".
        Utility.getInstance().setTextViewUI(mContext, lbl_video_hours, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 2.0F), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_topics_count, (Float.parseFloat(Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getSize()) > 36.0F) ? "36" : Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getSize(), Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getTxtcolorHex(), Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getFontstyle());
        tv_topics_count.setTypeface(tv_topics_count.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_topics, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 2.0F), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_lessons_count, (Float.parseFloat(Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getSize()) > 36.0F) ? "36" : Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getSize(), Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getTxtcolorHex(), Utility.getInstance().getUISettings().getCourse().getModule().getModule_big_font().getFontstyle());
        tv_lessons_count.setTypeface(tv_lessons_count.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_lessons, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 2.0F), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        rl_course_progress.setBackgroundColor(Color.parseColor(moduleUIbean.getOverview_text().getBgcolor()));
        lbl_course_overview.setBackgroundColor(Color.parseColor(moduleUIbean.getOverview_text().getBgcolor()));
        Utility.getInstance().setTextViewUI(mContext, lbl_course_overview, Constants.getInstance().getQuickSettings().getFontMedium(), moduleUIbean.getOverview_text().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_course_overview.setTypeface(lbl_course_overview.getTypeface(), Typeface.BOLD);
        // setProgressTintList exists only from Lollipop on, so the bar tint and the progress text
        // styling are both skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(moduleUIbean.getStatus_highlight().getBgcolor())));
            Utility.getInstance().setTextViewUI(mContext, tv_course_progress, Constants.getInstance().getQuickSettings().getFontSmall(), moduleUIbean.getStatus_highlight().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        }
        recycler_course_modules.setBackgroundColor(Color.parseColor(moduleUIbean.getModule_bgcolor()));
        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));

    }

    private void populatePopupView() {
        // The popup is built by Utility, which also receives the dim layer shown behind it.
        popupWindow = Utility.getInstance().getPopulatePopupView(mContext, rl_dim_layout);
    }

    /**
     * Saves the passed course object as JSON under PREF_DATA_MODAL, then reads the toolbar title
     * from Constants' data model; when the extra is missing, nothing is loaded and the list stays
     * empty.
     */
    private void getData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(getString(R.string.data))) {
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DATA_MODAL, new Gson().toJson(extras.getSerializable(getString(R.string.data))));
            tv_title.setText(Constants.getInstance().getDataModel().getTitle());
            setRecyclerView();
        }
    }

    /**
     * Attaches the adapter before any data arrives and hides the content until a load succeeds;
     * the load shows the progress dialog.
     */
    public void setRecyclerView() {
        adapter_course_modules = new CourseTopicAdapter(mContext, list, click);
        recycler_course_modules.setLayoutManager(llm);
        recycler_course_modules.setAdapter(adapter_course_modules);
        nested_scroll_bar.setVisibility(View.GONE);
        getModuleListAPI(true);
    }

    /**
     * Chooses the source in three steps: the cached course whose category id matches the data
     * model id, then the network, then an offline error. isShow only controls whether a progress
     * dialog covers the request.
     */
    private void getModuleListAPI(final boolean isShow) {
        if (isDataStored()) {
            // Also dismisses any progress dialog, which the cache path never opens, so this is
            // harmless there.
            hideErrorMsg();
            ArrayList<ModuleListBean.Data> aList = cacheJsonBean.getResponse().getResponseCourse();
            // isDataStored has already confirmed a match exists, so this loop always reaches its
            // break after filling the list from that cached course.
            for (int i = 0; i < aList.size(); i++) {
                if (aList.get(i).getCourse_category_id().equalsIgnoreCase(Constants.getInstance().getDataModel().getId())) {
                    nested_scroll_bar.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(aList.get(i).getTopics());
                    adapter_course_modules.notifyDataSetChanged();
                    setData(aList.get(i));
                    break;
                }
            }
        } else if (Utility.getInstance().isNetworkAvailable(mContext)) {
            if (isShow) {
                ProgressDialog.showDialog(mContext);
            }
            APIService.getInstance().getBaseUrl().getModuleListing(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), Constants.getInstance().getDataModel().getId()).enqueue(new APICallBack<ModuleListBean>() {

                @Override
                protected void success(ModuleListBean bean) {
                    // Runs before the status check so the progress dialog is dismissed whatever
                    // the outcome.
                    hideErrorMsg();
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        nested_scroll_bar.setVisibility(View.VISIBLE);
                        list.clear();
                        list.addAll(bean.getData().getTopics());
                        adapter_course_modules.notifyDataSetChanged();
                        setData(bean.getData());
                    } else if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                        Utility.getInstance().showLogoutAlert(mContext);
                    } else {
                        // Any other non-"1" status shows the server's title and a description
                        // combined with its system error code.
                        showErrorMsg(bean.getTitle(), Utility.getInstance().getFormattedDescription(bean.getDescription(), bean.getSystemErrorCode()));
                    }
                }

                @Override
                protected void failure(String message) {
                    // Both failure callbacks show the message with an empty title, which also
                    // clears the list and hides the content.
                    showErrorMsg("", message);
                }

                @Override
                protected void onFailure(final String message) {
                    showErrorMsg("", message);
                }
            });
        } else {
            showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * Has a side effect: it reloads the cache file into contents and cacheJsonBean on every call.
     * It returns true only if a cached course's category id matches the current data model id,
     * ignoring case. A null parse result or a missing response or course list gives false.
     */
    private boolean isDataStored() {
        contents = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_CACHE_JSON);
        cacheJsonBean = new Gson().fromJson(contents, CacheJsonBean.class);
        if (cacheJsonBean != null && cacheJsonBean.getResponse() != null && cacheJsonBean.getResponse().getResponseCourse() != null
        ) {
            ArrayList<ModuleListBean.Data> aList = cacheJsonBean.getResponse().getResponseCourse();
            for (int i = 0; i < aList.size(); i++) {
                if (aList.get(i).getCourse_category_id().equalsIgnoreCase(Constants.getInstance().getDataModel().getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setData(ModuleListBean.Data data) {
        course_category_id = data.getCourse_category_id();
        tv_course_title.setText(data.getName());
        // The description is HTML, so markup is rendered rather than shown as text.
        tv_course_description.setText(Html.fromHtml(data.getDescription()));
        // Posted so the check runs after layout, when getLineCount reflects the real wrapping;
        // read right after setText it could still report the old layout.
        tv_course_description.post(new Runnable() {
            @Override
            public void run() {
                if (tv_course_description.getLineCount() > 4) {
                    //line more
                    isTextMoreVisible = true;
                    tv_course_description.setMaxLines(4);
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    isTextMoreVisible = false;
                    tv_course_description.setMaxLines(Integer.MAX_VALUE);
                    tv_more.setVisibility(View.GONE);
                }
            }
        });
        // Cleared first so a course with no usable hours or minutes shows both views empty rather
        // than values from an earlier load.
        tv_video_hours.setText("");
        lbl_video_hours.setText("");
        try {
            // Hours win when present and not "0": "2.75" is shown as "2" with the hours caption.
            // Otherwise non-blank minutes such as "45.5" show "45" with the minutes caption. A
            // value that fails to parse leaves both views empty.
            if (!Utility.getInstance().isBlankString(data.getTotalHours()) && !data.getTotalHours().equalsIgnoreCase("0")) {
                double d = Double.parseDouble(data.getTotalHours());
                tv_video_hours.setText("" + (int) d);
                lbl_video_hours.setText(Utility.getInstance().getCustomLabel(getString(R.string.hours_of_training)));
            } else if (!Utility.getInstance().isBlankString(data.getTotalMinutes())) {
                double d = Double.parseDouble(data.getTotalMinutes());
                tv_video_hours.setText("" + (int) d);
                lbl_video_hours.setText(Utility.getInstance().getCustomLabel(getString(R.string.minutes_of_training)));
            }
        } catch (Exception e) {

        }
        tv_topics_count.setText(data.getTopicCount());
        if (data.getOverview() != null && !Utility.getInstance().isBlankString(data.getOverview())) {
            // Truncates the percentage: "62.8" sets the bar to 62. A value above zero is prefixed
            // with the congrats label and a comma, while 0 shows only the completion label and "0%
            // ". Blank hides the text.
            float overview = Float.valueOf(data.getOverview());
            progressbar.setProgress((int) overview);
            if (overview > 0) {
                tv_course_progress.setText(Utility.getInstance().getCustomLabel(getString(R.string.congrats)) + ", " + Utility.getInstance().getSystemLabel(getString(R.string.youre_complete)) + " " + (int) overview + "% ");
            } else {
                tv_course_progress.setText(Utility.getInstance().getSystemLabel(getString(R.string.youre_complete)) + " " + (int) overview + "% ");
            }
        } else {
            tv_course_progress.setVisibility(View.GONE);
        }
        tv_lessons_count.setText(data.getLessionCount());
        if (data.getImage() != null && !Utility.getInstance().isBlankString(data.getImage())) {
            // Glide shows the placeholder while loading and on error, and dontAnimate swaps the
            // image in without a crossfade.
            if (mContext != null)
                Glide.with(mContext).load(data.getImage()).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).dontAnimate()).into(iv_img);
        } else {
            iv_img.setImageResource(R.drawable.placeholder);
        }
    }

    /**
     * Dismisses the progress dialog, hides the content and empties the list so no topics from an
     * earlier load remain under the error.
     */
    private void showErrorMsg(final String title, final String message) {
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(message);
        ProgressDialog.dismissDialog(mContext);
        nested_scroll_bar.setVisibility(View.GONE);
        list.clear();
        adapter_course_modules.notifyDataSetChanged();
    }

    private void hideErrorMsg() {
        error_view.setVisibility(View.GONE);
        ProgressDialog.dismissDialog(mContext);
    }

    /**
     * Called back by the adapter with the row position, which indexes the shared list.
     */
    @Override
    public void onButtonClick(EnumClicks id, View view, int position) {
        switch (id) {
            case CELL_CLICK:
                // Resets the shared data model so the lesson screen sees this course's category
                // id, an empty title and the same parent id.
                Constants.getInstance().setDataModal("", course_category_id, Constants.getInstance().getDataModel().getParentID());
                Intent i = new Intent(mContext, CourseLessonActivity.class);
                // Passes the lecture to play, the viewed duration as the start position and the
                // topic id. Request code 1 is the one onActivityResult checks.
                i.putExtra("playVideoID", list.get(position).getTopicsLecturesId());
                i.putExtra("playVideoPos", list.get(position).getViewedDuration());
                i.putExtra("moduleID", list.get(position).getCourse_topics_id());
                startActivityForResult(i, 1);
                break;
            case MODULES_DROPDOWN:
                // Flips this row's dropdown and then closes the previously toggled row if it is a
                // different one and still open. For example, open row 2 (last becomes 2), then tap
                // row 5: row 5 opens, row 2 closes, and last becomes 5. At most one row stays
                // open.
                if (list.get(position).isDropdownVisible()) {
                    list.get(position).setDropdownVisible(false);
                } else {
                    list.get(position).setDropdownVisible(true);
                }
                if (lastClickedPosition != -1 && lastClickedPosition != position) {
                    if (list.get(lastClickedPosition).isDropdownVisible()) {
                        list.get(lastClickedPosition).setDropdownVisible(false);
                        adapter_course_modules.notifyItemChanged(lastClickedPosition);
                    }
                }
                lastClickedPosition = position;
                adapter_course_modules.notifyItemChanged(position);
                break;
        }
    }

    /**
     * Plays the slide-out to the right that mirrors the entry animation in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the lesson screen, launched with code 1, refreshes the
        // percentage; the topic list is not reloaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            callSetPercentageAPI();
        }
    }

    /**
     * Same formatting as the progress block in setData: the value is truncated to an int for the
     * bar and text, a value above zero gets the congrats prefix, and blank hides the text.
     */
    private void setPercentage(String percentage) {
        if (percentage != null && !Utility.getInstance().isBlankString(percentage)) {
            float overview = Float.valueOf(percentage);
            progressbar.setProgress((int) overview);
            if (overview > 0) {
                tv_course_progress.setText(Utility.getInstance().getCustomLabel(getString(R.string.congrats)) + ", " + Utility.getInstance().getSystemLabel(getString(R.string.youre_complete)) + " " + (int) overview + "% ");
            } else {
                tv_course_progress.setText(Utility.getInstance().getSystemLabel(getString(R.string.youre_complete)) + " " + (int) overview + "% ");
            }
        } else {
            tv_course_progress.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the network is available; offline calls and both failure callbacks are
     * silently ignored, leaving the current progress as is.
     */
    private void callSetPercentageAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().getCoursePercentage(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), Constants.getInstance().getDataModel().getId())
                    .enqueue(new APICallBack<PercentageBean>() {
                        @Override
                        protected void success(PercentageBean bean) {
                            if (bean.getStatus().equalsIgnoreCase("1")) {
                                // Uses only the first response entry, and only when the list is
                                // non-empty and that entry is not null.
                                if (bean.getResponse() != null && !bean.getResponse().isEmpty() && bean.getResponse().get(0) != null)
                                    setPercentage(bean.getResponse().get(0).getPercent());
                            } else {
                                if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                                    Utility.getInstance().showLogoutAlert(mContext);
                                }
                            }
                        }

                        @Override
                        protected void failure(String message) {
                        }

                        @Override
                        protected void onFailure(final String message) {
                        }
                    });
        }
    }

    /**
     * Sends the fixed value "1" with the course id; the result is ignored except for a logout
     * error code.
     */
    private void callUpdateCountAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().updateCount(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), "1",
                    Constants.getInstance().getDataModel().getId()).enqueue(
                    new APICallBack<SuccessBean>() {
                        @Override
                        protected void success(SuccessBean bean) {
                            // Only a non-"1" status carrying the logout error code triggers the
                            // alert.
                            if (!bean.getStatus().equalsIgnoreCase("1")
                                    && bean.getErrorCode().
                                        equalsIgnoreCase(Constants.getInstance().
                                                ERROR_CODE_LOGOUT)) {
                                Utility.getInstance().showLogoutAlert(mContext);
                            }
                        }

                        @Override
                        protected void failure(String message) {
                        }

                        @Override
                        protected void onFailure(final String message) {
                        }
                    });
        }
    }

    /**
     * Registered in onStart and unregistered in onStop so the two calls always pair up over the
     * visible lifetime.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this activity is in front, incoming push messages go to this listener, which shows
        // them as a dialog.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                String titleStr = data.get("title");
                String bodyStr = data.get("body");
                // Messages without a title are dropped; the body may be null and is passed as is.
                if (titleStr != null) {
                    // Posted to the main looper so the dialog is built on the UI thread whichever
                    // thread delivers the message.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);
                            // Both buttons simply cancel the dialog; neither takes any other
                            // action.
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

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                        }
                    });
                }

            }
        });
    }

    /**
     * Pairs with onCreate, which clears the same preference key, so the stored value is
     * "DashboardActivity" whenever this screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }
}
