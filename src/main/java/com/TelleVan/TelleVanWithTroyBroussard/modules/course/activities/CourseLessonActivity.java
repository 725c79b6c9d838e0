/*
 * Runs a course screen that loads a course's topics and lessons, plays the chosen lesson as video
 * or audio on two separate ExoPlayer instances, and reports the playback position to the server.
 * Course data comes from a cached JSON file when that file holds the course or topic, and from the
 * network otherwise. setData flattens it into lessonsList, which the lessons fragment pulls and
 * then answers through playMedia. playMedia reports the outgoing player's position through
 * videoUpdateOnClick and callvideoViewDetailsAPI, and the server reply supplies the resume point
 * and starts playVideo or playAudio. Which player panel is visible decides whose position is read,
 * while lifecycle methods, broadcast receivers and a media session pause, report, release and
 * restore playback.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.models.VideoModel;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.CourseDataBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.LessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.VideoViewDetail;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments.LessonsFragment;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments.MoreFragment;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments.QnAFragment;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments.ResourcesFragment;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.CacheJsonBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineCompletedBean;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.services.ForegroundService;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.Course;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.CustomSpinner;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements the callbacks that the lessons, resources and more fragments use to pull data and
 * start media, plus the touch listener for the audio seek bar. The activity owns both players, so
 * every fragment request to play, pause or show a URL ends up in the methods below.
 */
public class CourseLessonActivity extends AppCompatActivity implements
        LessonsFragment.LessonsFragmentInteractor,
        View.OnTouchListener,
        ResourcesFragment.ResourceFragmentInteractor,
        MoreFragment.MoreFragmentInteractor {

    private LinearLayout ll_main, rl_video, ll_audio, ll_audio_action, ll_video_action, ll_custom_tab_bar, ll_video_title;
    private RelativeLayout rl_lessons, rl_qna, rl_resources, rl_more, rl_main_content, rl_toolbar, rl_main, rl_dim_layout, rl_dim_layout2, rl_play_pause, rl_speed;
    private RemoteViews remoteViews, remoteViewsBig;
    private View view_lessons_selected, view_lessons_unselected, view_qna_selected, view_qna_unselected, view_resources_selected, view_resources_unselected, view_more_selected,
            view_more_unselected, rl_video_player, toolbar, rl_audio_player, error_view, help_bubble;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ImageView img_audio_music, img_grade, iv_left, iv_right, iv_backward, iv_forward, iv_play_pause, iv_video, rl_backward, rl_forward, img_next_video, img_question_bg,
            img_previous_video, iv_video_thumbnail, app_video_fullscreen;
    private TextView lbl_lessons, lbl_qna, lbl_resources, lbl_more, startTimeField, endTimeField, time_remaining, audio_time_remaining, tv_actions,
            tv_title, tv_sub_title, lbl_video_loading, tv_video, tv_audio, tv_audio_actions, tv_audio_speed, tv_speed, tv_download_progress, text_question, txt_title, txt_label, title;
    private SeekBar app_video_seekBar;
    private NestedScrollView nested_scroll_view;
    private LessonsFragment lessonsFragment;
    private QnAFragment qnAFragment;
    private ResourcesFragment resourcesFragment;
    private MoreFragment moreFragment;
    private CustomSpinner spinner_audio, spinner_video;
    private PlayerView exoPlayerView;
    private ProgressBar audio_buffer;
    private Activity mContext;
    private ArrayList<LessonsBean> lessonsList;
    /**
     * playMedia sets these to the current lesson's URLs. A null value means the lesson has no
     * media of that kind, which playMedia uses to choose between video and audio. The audio/video
     * switch buttons replay from them.
     */
    String audioURL = "", videoURL = "";
    /**
     * currentPlayingMediaID is the lesson id of the media now loaded; it selects the notification
     * title and is passed to playNextMedia when a player ends. icon is loaded as the notification
     * bitmap. resourcesURL and moreURL are filled by setData and handed to their fragments on
     * request.
     */
    private String icon, currentPlayingMediaID = "", videoThumbnail, contents, resourcesURL = "", moreURL = "";
    /**
     * isVideo records which player the next position report concerns. isForeground is set false
     * once a report has been sent on leaving, so onStop does not send the same report again.
     */
    boolean isVideo = false, isForeground = true, isVideoCompleteManually;
    private boolean isComplete;
    /**
     * getPlayerVisibility recomputes this from whichever player panel is visible. It decides
     * whether the audio or the video player's position is read for reports and for the onPause
     * snapshot.
     */
    public boolean isVideoRunning = false;
    /**
     * Shared by the video remaining-time ticker and the audio progress ticker. Both store their
     * runnable in run, so removeCallbacks(run) cancels whichever ticker was created last.
     */
    private Handler handler;
    private CollapsingToolbarLayout collapsing_toolbar;
    private AppBarLayout app_bar;
    private ProgressBar app_video_progress;
    /**
     * exoPlayer plays video into exoPlayerView and mediaPlayer plays audio. Each is a fresh
     * SimpleExoPlayer built per playVideo or playAudio call and set to null when released, so null
     * checks guard most uses.
     */
    public SimpleExoPlayer exoPlayer, mediaPlayer;
    public RelativeLayout app_video_loading;
    private ImageView app_video_play;
    private CoordinatorLayout coordinator;
    private CourseMediaSession courseMediaSession;
    private PopupWindow popupWindow;
    /**
     * Holds the video container's portrait layout params. They are saved on the switch to
     * landscape and put back on the return to portrait.
     */
    private RelativeLayout.LayoutParams paramsNotFullscreen;
    /**
     * Parsed from the cache file by isDataStored. The cached branch of callGetCourseDataAPI reads
     * it, so isDataStored must run first.
     */
    public CacheJsonBean cacheJsonBean;
    public String courseID = "";
    private MediaSessionCompat mediaSessionCompat;
    Course.Lesson lessonBean;
    /**
     * Registered in onStart and unregistered in onStop, so connectivity changes are handled only
     * while the screen is started.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    private SeekBar progressBar, seekbar;
    /**
     * Audio duration and position in milliseconds, kept as doubles and cast to long for the time
     * labels.
     */
    private double finalTime = 0.0;
    private double startTime = 0.0;
    /**
     * Static, so it is shared by all instances of the activity. onTouch overwrites it with the
     * audio duration before each use.
     */
    private static int mediaFileLengthInMilliseconds;
    private RelativeLayout rel_video_player;
    /**
     * The ticker currently posted on handler. Both tickers repost whatever this field holds, so
     * assigning a new runnable takes over a running chain.
     */
    private Runnable run;

    /**
     * Drives UpdateSongTime every 100 ms. It is separate from handler, so cancelling the tickers
     * on handler does not stop the audio position label.
     */
    private final Handler myHandler = new Handler();
    /**
     * position is the lesson index from playMedia, used to open that lesson's action sheet.
     * currentWindow is saved at release and used by the next playVideo seek. lastIndex numbers
     * lessons continuously across topics: three lessons in the first topic and two in the second
     * get 1 to 5. setData does not reset it.
     */
    private int position, currentWindow = 0, lastIndex = 0;
    /**
     * Set in onStop and cleared in onResume. While it is true, playMedia starts audio even for
     * lessons that also have video.
     */
    private boolean isApplicationInBackground = false;
    /**
     * Parsed from the speed spinners. It is reapplied to every newly built player, because a new
     * player starts at normal speed.
     */
    private float currentPlaybackSpeed = 1f;
    /**
     * playVideoID and playVideoPos come from the launch intent and are passed to the lessons
     * fragment. oldVideoURL is saved when the video player is released, so onResume can rebuild
     * it.
     */
    private String playVideoID = "", playVideoPos = "", oldVideoURL = "";
    String runningLessonId = "";
    public String moduleID = "";
    /**
     * Video position saved by releaseVideoPlayer and used by onResume to restart at the same
     * point.
     */
    private long playbackPosition = 0;
    /**
     * setPlayWhenReady is handed to each new video player. releaseVideoPlayer sets it false, so
     * callers that want playback set it true first. The two orientation locks gate the sensor
     * listener: orientationLandscapeLocked blocks portrait rotations and orientationPortraitLocked
     * blocks landscape rotations.
     */
    private boolean setPlayWhenReady = true, isPortrait = true, isLessonDownloaded, orientationPortraitLocked, orientationLandscapeLocked;
    private FrameLayout frame;
    private PlayerOrientationListener playerOrientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initUI must find the views before listeners, the popup and labels use
        // them. setUISetting must load lessonBean before tab styling runs. The data call comes
        // last because its result touches all of these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_lesson_template);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = this;
        // Enabled here and disabled in onDestroy. It only acts while the video panel is visible.
        playerOrientationListener = new PlayerOrientationListener();
        playerOrientationListener.enable();
        registerBroadcastReceiver();
        getData();
        initUI();
        setClickListener();
        populatePopupView();
        setLabels();
        setUISetting();
        setVisiblity();
        callUpdateCountAPI();
        callGetCourseDataAPI();
        // Cleared on entry; onPause sets it to the dashboard value whenever the screen is paused.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    /**
     * Creates the receiver for the four custom action strings matched in
     * CourseMediaSession.onReceive. It also listens for the system's becoming-noisy broadcast,
     * sent when audio output is about to switch back to the speaker. It then builds the media
     * session that takes hardware media buttons.
     */
    private void registerBroadcastReceiver() {
        courseMediaSession = new CourseMediaSession();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PLAY_PAUSE");
        filter.addAction("ACTION_SKIP_FORWARD");
        filter.addAction("ACTION_SKIP_BACKWARD");
        filter.addAction("ACTION_REMOVE");
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(courseMediaSession, filter);
        mediaSessionCompat = new MediaSessionCompat(mContext, "mediaSession");
        // Toggles audio on the ACTION_DOWN of any media button key event and ignores ACTION_UP, so
        // one press toggles once. The event is then passed to the default handling.
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                switch (mediaButtonEvent.getAction()) {
                    case Intent.ACTION_MEDIA_BUTTON:
                        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (event != null) {
                            int action = event.getAction();
                            if (action == KeyEvent.ACTION_DOWN) {
                                playPauseAudio();
                            }
                        }
                }
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
        });
        // The flags declare that this session handles media buttons and transport controls.
        // Activating it lets it receive them.
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSessionCompat.setActive(true);
    }

    private void populatePopupView() {
        // The popup and its dim layer are shown and hidden together by the right toolbar icon.
        popupWindow = Utility.getInstance().getPopulatePopupView(mContext, rl_dim_layout);
    }

    private void getData() {
        // The course id comes from the shared data model rather than the intent. Each extra is
        // copied only when it is present and not blank, so the fields otherwise keep their empty
        // defaults.
        courseID = Constants.getInstance().getDataModel().getId();
        if (getIntent().getStringExtra("playVideoID") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("playVideoID")))
            playVideoID = getIntent().getStringExtra("playVideoID");
        if (getIntent().getStringExtra("playVideoPos") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("playVideoPos")))
            playVideoPos = getIntent().getStringExtra("playVideoPos");
        if (getIntent().getStringExtra("moduleID") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("moduleID")))
            moduleID = getIntent().getStringExtra("moduleID");
    }

    private void initUI() {
        rl_main = findViewById(R.id.rl_main);
        rl_dim_layout = findViewById(R.id.rl_dim_layout1);
        rl_dim_layout2 = findViewById(R.id.rl_dim_layout2);
        rl_main_content = findViewById(R.id.rl_main_content);
        rel_video_player = findViewById(R.id.rel_video_player);
        app_video_fullscreen = findViewById(R.id.app_video_fullscreen);

        help_bubble = findViewById(R.id.help_bubble);
        img_question_bg = help_bubble.findViewById(R.id.img_question_bg);
        text_question = help_bubble.findViewById(R.id.text_question);

        error_view = findViewById(R.id.error_view);
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        coordinator = findViewById(R.id.coordinator);
        app_bar = findViewById(R.id.app_bar);
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);

        ll_video_title = findViewById(R.id.ll_video_title);
        title = findViewById(R.id.title);
        tv_sub_title = findViewById(R.id.tv_sub_title);

        ll_custom_tab_bar = findViewById(R.id.ll_custom_tab_bar);

        rl_lessons = findViewById(R.id.rl_lessons);
        view_lessons_selected = findViewById(R.id.view_lessons_selected);
        view_lessons_unselected = findViewById(R.id.view_lessons_unselected);
        lbl_lessons = findViewById(R.id.lbl_lessons);

        rl_qna = findViewById(R.id.rl_qna);
        view_qna_selected = findViewById(R.id.view_qna_selected);
        view_qna_unselected = findViewById(R.id.view_qna_unselected);
        lbl_qna = findViewById(R.id.lbl_qna);

        rl_resources = findViewById(R.id.rl_resources);
        view_resources_selected = findViewById(R.id.view_resources_selected);
        view_resources_unselected = findViewById(R.id.view_resources_unselected);
        lbl_resources = findViewById(R.id.lbl_resources);

        rl_more = findViewById(R.id.rl_more);
        view_more_selected = findViewById(R.id.view_more_selected);
        view_more_unselected = findViewById(R.id.view_more_unselected);
        lbl_more = findViewById(R.id.lbl_more);

        nested_scroll_view = findViewById(R.id.nested_scroll_view);
        frame = findViewById(R.id.frame);

        rl_video_player = findViewById(R.id.rl_video_player);
        exoPlayerView = findViewById(R.id.video_view_exo);
        app_video_loading = findViewById(R.id.app_video_loading);
        app_video_progress = findViewById(R.id.app_video_progress);
        lbl_video_loading = findViewById(R.id.lbl_video_loading);
        img_audio_music = findViewById(R.id.img_music);
        img_grade = findViewById(R.id.img_grade);
        spinner_video = findViewById(R.id.spinner_video);

        // Max is 99, so progress runs from 0 to 99. initializeProgressBar writes a percentage into
        // it, and onTouch converts it back to milliseconds.
        progressBar = (SeekBar) findViewById(R.id.seek_progress);
        progressBar.setMax(99);
        progressBar.setOnTouchListener(this);

        time_remaining = findViewById(R.id.time_remaining);
        audio_time_remaining = findViewById(R.id.audio_time_remaining);
        startTimeField = findViewById(R.id.startTimeField);
        endTimeField = findViewById(R.id.endTimeField);

        // The speed items are parsed later by replacing "x" with "f". For example "1.5x" becomes
        // "1.5f", which Float.parseFloat accepts, so items must be a number followed by x.
        ArrayAdapter<CharSequence> video_adapter = ArrayAdapter.createFromResource(mContext, R.array.playback_video_speed, R.layout.layout_video_spinner_item);
        video_adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spinner_video.setAdapter(video_adapter);

        iv_video_thumbnail = findViewById(R.id.iv_video_thumbnail);

        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.WHITE);

        iv_right = toolbar.findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.ic_right_menu);

        rl_audio_player = findViewById(R.id.rl_audio_player);

        ll_main = findViewById(R.id.ll_main);
        rl_video = findViewById(R.id.rl_video);
        ll_audio = findViewById(R.id.ll_audio);
        tv_video = findViewById(R.id.tv_video);
        tv_video.setText(Utility.getInstance().getSystemLabel(getString(R.string.Video)));
        tv_audio = findViewById(R.id.tv_audio);
        tv_audio.setText(Utility.getInstance().getSystemLabel(getString(R.string.audio)));
        tv_audio_actions = findViewById(R.id.tv_audio_actions);
        tv_audio_actions.setText(Utility.getInstance().getSystemLabel(getString(R.string.action)));
        tv_audio_speed = findViewById(R.id.tv_audio_speed);
        tv_audio_speed.setText(Utility.getInstance().getSystemLabel(getString(R.string.speed)));
        tv_actions = findViewById(R.id.tv_actions);
        tv_actions.setText(Utility.getInstance().getSystemLabel(getString(R.string.action)));
        tv_speed = findViewById(R.id.tv_speed);
        tv_speed.setText(Utility.getInstance().getSystemLabel(getString(R.string.speed)));
        ll_audio_action = findViewById(R.id.ll_audio_action);
        ll_video_action = findViewById(R.id.ll_video_action);

        iv_video = findViewById(R.id.iv_video);

        rl_backward = findViewById(R.id.rl_backward);
        rl_play_pause = findViewById(R.id.rl_play_pause);
        iv_play_pause = findViewById(R.id.iv_play_pause);
        audio_buffer = findViewById(R.id.audio_buffer);
        rl_forward = findViewById(R.id.rl_forward);
        rl_speed = findViewById(R.id.rl_speed);

        spinner_audio = findViewById(R.id.spinner_audio);

        handler = new Handler();

        // Same conversion as the video spinner. Both spinners store the chosen index in one shared
        // preference, so their arrays are expected to line up by index.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, R.array.playback_audio_speed, R.layout.layout_audio_spinner_item);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spinner_audio.setAdapter(adapter);

        tv_download_progress = findViewById(R.id.tv_download_progress);

        lessonsFragment = new LessonsFragment();
        qnAFragment = new QnAFragment();
        resourcesFragment = new ResourcesFragment();
        moreFragment = new MoreFragment();

        // Hidden until course data loads. The success and cache branches of callGetCourseDataAPI
        // show it, and onConfigurationChanged hides it in landscape.
        coordinator.setVisibility(View.GONE);
    }

    private void setClickListener() {
        // Both action buttons open the action sheet for the lesson index last given to playMedia.
        ll_audio_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lessonsFragment.callActionSheet(position);
            }
        });

        ll_video_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lessonsFragment.callActionSheet(position);
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Toggles the menu popup, showing or hiding the dim layer with it.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!popupWindow.isShowing()) {
                    rl_dim_layout.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(iv_right);
                } else {
                    popupWindow.dismiss();
                    rl_dim_layout.setVisibility(View.GONE);
                }
            }
        });

        // Tab numbers 1 to 4 match the cases in customTabClicked.
        rl_lessons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customTabClicked(1);
            }
        });

        rl_qna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customTabClicked(2);
            }
        });

        rl_resources.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customTabClicked(3);
            }
        });

        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customTabClicked(4);
            }
        });

        // The second dim layer covers the screen while a speed spinner is open; tapping it hides
        // the layer.
        rl_dim_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_dim_layout2.setVisibility(View.GONE);
            }
        });

        app_video_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });

        spinner_video.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {
                rl_dim_layout2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpinnerClosed() {
                rl_dim_layout2.setVisibility(View.GONE);
            }

        });

        // Stores the chosen index as the default speed, which playMedia restores for the next
        // lesson. It applies the parsed speed to the video player and moves the audio spinner to
        // the same index, so both spinners agree.
        spinner_video.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED, String.valueOf(i));
                currentPlaybackSpeed = Float.parseFloat(adapterView.getItemAtPosition(i).toString().replace("x", "f"));
                setVideoPlaybackSpeed(currentPlaybackSpeed);
                spinner_audio.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // Switches from video to audio at the video's current position. A landscape screen is
        // first forced back to portrait with the portrait lock set. The position is read before
        // hideVideoPlayer releases exoPlayer.
        ll_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPortrait) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isPortrait = true;
                    orientationPortraitLocked = true;
                    orientationLandscapeLocked = false;
                    playAudio(audioURL, exoPlayer.getCurrentPosition());
                    hideVideoPlayer();
                } else {
                    playAudio(audioURL, exoPlayer.getCurrentPosition());
                    hideVideoPlayer();
                }
            }
        });

        // Switches from audio to video at the audio position. setPlayWhenReady must be set true
        // after releaseVideoPlayer, which clears it. The audio player is released only after its
        // position has been read.
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseVideoPlayer();
                setPlayWhenReady = true;
                playVideo(videoURL, mediaPlayer.getCurrentPosition());
                hideAudioPlayer();
            }
        });

        rl_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPauseAudio();
            }
        });

        spinner_audio.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {
                rl_dim_layout2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpinnerClosed() {
                rl_dim_layout2.setVisibility(View.GONE);
            }

        });

        // Mirror of the video spinner handler. It applies the speed to the audio player and moves
        // the video spinner to the same index.
        spinner_audio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED, String.valueOf(i));
                currentPlaybackSpeed = Float.parseFloat(adapterView.getItemAtPosition(i).toString().replace("x", "f"));
                setAudioPlaybackSpeed(currentPlaybackSpeed);
                spinner_video.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // Skips back 30 000 ms, that is 30 s, and only while audio is set to play. A paused player
        // ignores the button.
        rl_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 30000);
                }
            }
        });

        // Skips ahead 30 s under the same rule as the backward button.
        rl_forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 30000);
                }
            }
        });
    }

    /**
     * Tab and loading labels go through getCustomLabel so the configured wording replaces the
     * resource text.
     */
    private void setLabels() {
        lbl_lessons.setText(Utility.getInstance().getCustomLabel(getString(R.string.Lessons)));
        lbl_qna.setText(Utility.getInstance().getCustomLabel(getString(R.string.q_a)));
        lbl_resources.setText(Utility.getInstance().getCustomLabel(getString(R.string.resources)));
        lbl_more.setText(Utility.getInstance().getCustomLabel(getString(R.string.more)));
        lbl_video_loading.setText(Utility.getInstance().getCustomLabel(getString(R.string.video_buffering)));
    }

    private void setUISetting() {
        Utility.getInstance().setNavigationBar(mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, img_question_bg, text_question);
        Utility.getInstance().changeStatusBarColor(mContext);

        // lessonBean holds the lesson screen colors and tab styles. setDeactiveTab and
        // setActiveTab read it, so it must be set before any tab is clicked.
        lessonBean = Utility.getInstance().getUISettings().getCourse().getLesson();

        Utility.getInstance().setTitleUI(mContext, title, false, false, true);
        // Title size is the configured size plus 2; for a setting of "16" both titles get 18. A
        // non-numeric setting makes parseFloat throw.
        tv_title.setTextSize(Float.parseFloat(String.valueOf(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()) + 2)));
        title.setTextSize(Float.parseFloat(String.valueOf(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()) + 2)));
        title.setTextColor(Color.parseColor(lessonBean.getLesson_video_title_txtcolorHex()));

        Utility.getInstance().setDescriptionUI(mContext, tv_sub_title, true, false, true);
        tv_sub_title.setTextColor(Color.parseColor(lessonBean.getLesson_video_title_txtcolorHex()));

        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse, so
        // the configured colors must be valid color strings.
        rl_main.setBackgroundColor(Color.parseColor(lessonBean.getLesson_bgcolor()));
        ll_video_title.setBackgroundColor(Color.parseColor(lessonBean.getLesson_bgcolor()));
        ll_custom_tab_bar.setBackgroundColor(Color.parseColor(lessonBean.getLesson_bgcolor()));

        Utility.getInstance().setGeneralStyle(mContext, tv_download_progress, true, true, true);
        tv_download_progress.setBackgroundColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));

        // Indeterminate tint lists exist from API 21, so older devices keep the default spinner
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            app_video_progress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(lessonBean.getVideo_progressbar_color())));
            audio_buffer.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(lessonBean.getVideo_progressbar_color())));
        }

        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    private void setVisiblity() {
        // The Q&A tab shows only when the setting equals "1", ignoring case; any other value hides
        // it.
        if (Utility.getInstance().getUISettings().getApp_general_settings().getQuestion_answer_visible().equalsIgnoreCase("1"))
            rl_qna.setVisibility(View.VISIBLE);
        else
            rl_qna.setVisibility(View.GONE);
    }

    /**
     * Resets all four tabs to their inactive look, then activates one and swaps its fragment into
     * the frame. A number outside 1 to 4 leaves every tab inactive and the transaction
     * uncommitted.
     */
    public void customTabClicked(int pos) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        view_lessons_unselected.setVisibility(View.VISIBLE);
        view_lessons_selected.setVisibility(View.GONE);
        setDeactiveTab(lbl_lessons, view_lessons_unselected);

        view_qna_unselected.setVisibility(View.VISIBLE);
        view_qna_selected.setVisibility(View.GONE);
        setDeactiveTab(lbl_qna, view_qna_unselected);

        view_resources_unselected.setVisibility(View.VISIBLE);
        view_resources_selected.setVisibility(View.GONE);
        setDeactiveTab(lbl_resources, view_resources_unselected);

        view_more_unselected.setVisibility(View.VISIBLE);
        view_more_selected.setVisibility(View.GONE);
        setDeactiveTab(lbl_more, view_more_unselected);

        switch (pos) {
            case 1:
                view_lessons_unselected.setVisibility(View.GONE);
                view_lessons_selected.setVisibility(View.VISIBLE);
                setActiveTab(lbl_lessons, view_lessons_selected);
                // Tab 1 is opened from the network callback. commitAllowingStateLoss lets that
                // commit go through even after instance state was saved, where commit, used by the
                // other tabs, throws IllegalStateException.
                fragmentTransaction.replace(R.id.frame, lessonsFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;

            case 2:
                view_qna_unselected.setVisibility(View.GONE);
                view_qna_selected.setVisibility(View.VISIBLE);
                setActiveTab(lbl_qna, view_qna_selected);
                fragmentTransaction.replace(R.id.frame, qnAFragment);
                fragmentTransaction.commit();
                break;

            case 3:
                view_resources_unselected.setVisibility(View.GONE);
                view_resources_selected.setVisibility(View.VISIBLE);
                setActiveTab(lbl_resources, view_resources_selected);
                fragmentTransaction.replace(R.id.frame, resourcesFragment);
                fragmentTransaction.commit();
                break;

            case 4:
                view_more_unselected.setVisibility(View.GONE);
                view_more_selected.setVisibility(View.VISIBLE);
                setActiveTab(lbl_more, view_more_selected);
                fragmentTransaction.replace(R.id.frame, moreFragment);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * The parameter names say lessons, but every tab passes its own label and underline view here.
     */
    public void setDeactiveTab(TextView lbl_lessons, View view_lessons_unselected) {
        Utility.getInstance().setTextViewUI(mContext, lbl_lessons, lessonBean.getTabbar().getInactive().getSize(),
                lessonBean.getTabbar().getInactive().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        view_lessons_unselected.setBackgroundColor(Color.parseColor(lessonBean.getTabbar().getInactive().getBgcolor()));
    }

    public void setActiveTab(TextView lbl_lessons, View view_lessons_selected) {
        Utility.getInstance().setTextViewUI(mContext, lbl_lessons, lessonBean.getTabbar().getActive().getSize(),
                lessonBean.getTabbar().getActive().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        view_lessons_selected.setBackgroundColor(Color.parseColor(lessonBean.getTabbar().getActive().getBgcolor()));
    }

    /**
     * Uses the cache when isDataStored finds the course or topic in it, and otherwise asks the
     * server, if online. Either path ends by showing the content and opening the lessons tab, or
     * by showing the error view.
     */
    public void callGetCourseDataAPI() {
        if (!isDataStored()) {
            if (Utility.getInstance().isNetworkAvailable(mContext)) {
                ProgressDialog.showDialog(mContext);

                String topicID = "";
                // With the topic-limit preference on, only the topic given as moduleID is
                // requested; otherwise topicID is null and the whole course is requested.
                if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE))
                    topicID = moduleID;
                else
                    topicID = null;

                APIService.getInstance().getBaseUrl().getallCourseData(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(),
                        courseID, topicID).enqueue(new APICallBack<CourseDataBean>() {
                    @Override
                    protected void success(CourseDataBean body) {
                        hideErrorMsg();
                        if (body.getStatus().equalsIgnoreCase("1")) {
                            coordinator.setVisibility(View.VISIBLE);
                            setData(body.getCourseDetails());
                            customTabClicked(1);
                        } else {
                            if (body.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT))
                                Utility.getInstance().showLogoutAlert(mContext);
                            else
                                showErrorMsg(body.getTitle(), Utility.getInstance().getFormattedDescription(body.getDescription(), body.getSystemErrorCode()));
                        }
                    }

                    @Override
                    protected void failure(String error) {
                        showErrorMsg("", error);
                    }

                    @Override
                    protected void onFailure(String error) {
                        showErrorMsg("", error);
                    }
                });
            } else {
                showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
            }
        } else {

            // The cached branch mirrors the request. Without the topic limit it finds the course
            // by id in the lesson list; with the limit it takes the entry keyed by moduleID from
            // the topics map. isDataStored has already confirmed the entry exists.
            if (!Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {
                ArrayList<CourseDataBean.CourseDetails> list = cacheJsonBean.getResponse().getResponseLesson();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCourse_id().equalsIgnoreCase(courseID)) {
                        coordinator.setVisibility(View.VISIBLE);
                        setData(list.get(i));
                        customTabClicked(1);
                        break;
                    }
                }
            } else {
                coordinator.setVisibility(View.VISIBLE);
                setData(cacheJsonBean.getResponse().getResponseTopics().get(moduleID));
                customTabClicked(1);
            }
        }
    }

    /**
     * Reads and parses the cache file into contents and cacheJsonBean as a side effect, then
     * checks that the needed entry exists. A missing response, map or list returns false, so the
     * caller falls back to the network.
     */
    private boolean isDataStored() {
        contents = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_CACHE_JSON);
        Gson gson = new Gson();
        cacheJsonBean = gson.fromJson(contents, CacheJsonBean.class);

        if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {
            if (cacheJsonBean != null && cacheJsonBean.getResponse() != null && cacheJsonBean.getResponse().getResponseTopics() != null)
                return cacheJsonBean.getResponse().getResponseTopics().containsKey(moduleID);
            else
                return false;
        } else {
            if (cacheJsonBean != null && cacheJsonBean.getResponse() != null && cacheJsonBean.getResponse().getResponseLesson() != null) {
                ArrayList<CourseDataBean.CourseDetails> list = cacheJsonBean.getResponse().getResponseLesson();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCourse_id().equalsIgnoreCase(courseID)) {
                        return true;
                    }
                }
                return false;
            } else
                return false;
        }
    }

    private void setData(CourseDataBean.CourseDetails body) {
        // When the intent named no lesson, playback starts from the server's last viewed lesson.
        if (Utility.getInstance().isBlankString(playVideoID))
            playVideoID = body.getLast_viewed_lession_id();
        ProgressDialog.dismissDialog(mContext);
        title.setText(body.getName());
        tv_title.setText(body.getName());

        if (!Utility.getInstance().isBlankString(body.getAuthor()) && !Utility.getInstance().isBlankString(body.getWebsite())) {
            tv_sub_title.setText(body.getAuthor() + ", " + body.getWebsite());
        } else if (!Utility.getInstance().isBlankString(body.getAuthor()) && Utility.getInstance().isBlankString(body.getWebsite())) {
            tv_sub_title.setText(body.getAuthor());
        } else if (Utility.getInstance().isBlankString(body.getAuthor()) && !Utility.getInstance().isBlankString(body.getWebsite())) {
            tv_sub_title.setText(body.getWebsite());
        } else {
            tv_sub_title.setText("");
        }

        // Builds a flat list: one header row per topic, followed by one row per lecture in that
        // topic. Header rows have no lesson id, which is why later searches skip them.
        lessonsList = new ArrayList<>();

        if (body.getTopics() != null && body.getTopics().size() > 0) {
            for (int i = 0; i < body.getTopics().size(); i++) {
                ArrayList<CourseDataBean.CourseDetails.CourseTopics> topics = body.getTopics();
                LessonsBean tmp1 = new LessonsBean();
                String statsLabel = "";
                // Counts above 1 take the plural label. Otherwise the singular one is used.
                // parseInt throws if a count is not numeric.
                String videos_lable = Integer.parseInt(topics.get(i).getTotalVideos()) > 1 ? (" " + Utility.getInstance().getCustomLabel(getString(R.string.videos)) + ", ") : (" " + Utility.getInstance().getCustomLabel(getString(R.string.video)) + ", ");
                String audios_lable = Integer.parseInt(topics.get(i).getTotalAudios()) > 1 ? (" " + Utility.getInstance().getCustomLabel(getString(R.string.audios)) + ", ") : (" " + Utility.getInstance().getCustomLabel(getString(R.string.audio)) + ", ");

                // Counts and times of "0" or "00" are left out. For 3 videos, 0 audios, 1 hour and
                // 20 min the label is "3" plus the videos label, then "1" plus the hours label,
                // then "20" plus the min label, followed by the of-training label.
                if (!topics.get(i).getTotalVideos().equalsIgnoreCase("0") && !topics.get(i).getTotalVideos().equalsIgnoreCase("00"))
                    statsLabel = topics.get(i).getTotalVideos() + videos_lable;

                if (!topics.get(i).getTotalAudios().equalsIgnoreCase("0") && !topics.get(i).getTotalAudios().equalsIgnoreCase("00"))
                    statsLabel = statsLabel + topics.get(i).getTotalAudios() + audios_lable;

                if (!topics.get(i).getVideototalhours().equalsIgnoreCase("0") && !topics.get(i).getVideototalhours().equalsIgnoreCase("00"))
                    statsLabel = statsLabel + topics.get(i).getVideototalhours() + " " + Utility.getInstance().getCustomLabel(getString(R.string.hours)) + " ";

                if (!topics.get(i).getVideototalMinutes().equalsIgnoreCase("0") && !topics.get(i).getVideototalMinutes().equalsIgnoreCase("00"))
                    statsLabel = statsLabel + topics.get(i).getVideototalMinutes() + " " + Utility.getInstance().getCustomLabel(getString(R.string.min));

                tmp1.setModuleID(topics.get(i).getTopic_id());
                tmp1.setModuleTitle(topics.get(i).getName());
                tmp1.setModuleStats(statsLabel + " " + Utility.getInstance().getCustomLabel(getString(R.string.of_Training)));
                tmp1.setShowHeader(true);
                lessonsList.add(tmp1);

                if (topics.get(i).getLectures() != null && topics.get(i).getLectures().size() > 0) {

                    for (int j = 0; j < topics.get(i).getLectures().size(); j++) {
                        CourseDataBean.CourseDetails.CourseTopics.Lectures lectures = topics.get(i).getLectures().get(j);
                        LessonsBean tmp2 = new LessonsBean();

                        tmp2.setModuleID(topics.get(i).getTopic_id());
                        tmp2.setModuleTitle(topics.get(i).getName());
                        // Pre-increment, so the first lesson is numbered 1 and numbering runs on
                        // into the next topic.
                        tmp2.setLessonNumber(String.valueOf(++lastIndex));
                        tmp2.setLessonID(lectures.getLecture_id());
                        tmp2.setLessonTitle(lectures.getTitle());
                        tmp2.setVideoExistFlag(lectures.getVideoExistFlag());
                        tmp2.setAudioExistFlag(lectures.getAudioExistFlag());

                        // Only the first entry of the video and audio data lists is used. With
                        // both flags "1", the row gets video fields plus the audio id and URL, and
                        // its stats and completion come from the video entry. A remaining duration
                        // of "0" shows the full duration instead.
                        if (lectures.getVideoExistFlag().equalsIgnoreCase("1") && lectures.getAudioExistFlag().equalsIgnoreCase("1")) {
                            tmp2.setVideoID(lectures.getVideoData().get(0).getCourse_topics_lectures_media_id());
                            tmp2.setVideoURL(lectures.getVideoData().get(0).getUrl());
                            tmp2.setVideoDowloadURL(lectures.getVideoData().get(0).getDownloadurl());
                            tmp2.setVideoThumbnail(lectures.getVideoData().get(0).getThumbnail());
                            tmp2.setAudioID(lectures.getAudioData().get(0).getCourse_topics_lectures_media_id());
                            tmp2.setAudioURL(lectures.getAudioData().get(0).getUrl());
                            if (lectures.getVideoData().get(0).getRemain_duration().equalsIgnoreCase("0")) {
                                tmp2.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.video_audio)) + " - " + lectures.getVideoData().get(0).getDuration());
                            } else
                                tmp2.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.video_audio)) + " - " + lectures.getVideoData().get(0).getRemain_duration());
                            tmp2.setLessonCompleted(lectures.getVideoData().get(0).getVideoComeplete().equalsIgnoreCase("1"));
                        } else if (lectures.getVideoExistFlag().equalsIgnoreCase("1") && lectures.getAudioExistFlag().equalsIgnoreCase("0")) {
                            tmp2.setVideoID(lectures.getVideoData().get(0).getCourse_topics_lectures_media_id());
                            tmp2.setVideoURL(lectures.getVideoData().get(0).getUrl());
                            tmp2.setVideoDowloadURL(lectures.getVideoData().get(0).getDownloadurl());
                            tmp2.setVideoThumbnail(lectures.getVideoData().get(0).getThumbnail());
                            if (lectures.getVideoData().get(0).getRemain_duration().equalsIgnoreCase("0")) {
                                tmp2.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.video_audio)) + " - " + lectures.getVideoData().get(0).getDuration());
                            } else
                                tmp2.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.video_audio)) + " - " + lectures.getVideoData().get(0).getRemain_duration());
                            tmp2.setLessonCompleted(lectures.getVideoData().get(0).getVideoComeplete().equalsIgnoreCase("1"));
                        } else if (lectures.getVideoExistFlag().equalsIgnoreCase("0") && lectures.getAudioExistFlag().equalsIgnoreCase("1")) {
                            tmp2.setAudioID(lectures.getAudioData().get(0).getCourse_topics_lectures_media_id());
                            tmp2.setAudioURL(lectures.getAudioData().get(0).getUrl());
                            tmp2.setAudioDownloadUrl(lectures.getAudioData().get(0).getDownloadurl());
                            if (lectures.getAudioData().get(0).getRemain_duration().equalsIgnoreCase("0"))
                                tmp2.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.audio)) + " - " + lectures.getAudioData().get(0).getDuration());
                            else
                                tmp2.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.audio)) + " - " + lectures.getAudioData().get(0).getRemain_duration());
                            tmp2.setLessonCompleted(lectures.getAudioData().get(0).getAudioComeplete().equalsIgnoreCase("1"));
                        }

                        tmp2.setIcon(lectures.getIcon());
                        tmp2.setLessonDownloaded(false);
                        tmp2.setShowHeader(false);
                        tmp2.setVideoPlaying(false);
                        tmp2.setLessonDownloaded(false);

                        // A row is downloadable when either media flag is "1".
                        if (lectures.getVideoExistFlag().equalsIgnoreCase("1") || lectures.getAudioExistFlag().equalsIgnoreCase("1")) {
                            tmp2.setDownloadable(true);
                        } else {
                            tmp2.setDownloadable(false);
                        }

                        lessonsList.add(tmp2);
                    }
                }
            }
        }

        // Kept for retrieveResourcesURL and retrieveMoreURL, which pass them to their fragments
        // only when not blank.
        resourcesURL = body.getResource_content();
        moreURL = body.getMore_content();
    }

    /**
     * The error view replaces the main content, and any progress dialog is dismissed. hideErrorMsg
     * reverses both.
     */
    private void showErrorMsg(String heading, String message) {
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(heading);
        txt_label.setText(message);
        ProgressDialog.dismissDialog(mContext);
        rl_main_content.setVisibility(View.GONE);
    }

    private void hideErrorMsg() {
        error_view.setVisibility(View.GONE);
        rl_main_content.setVisibility(View.VISIBLE);
        ProgressDialog.dismissDialog(mContext);
    }

    /**
     * Reports currentTiming for runningLessonId, the lesson being left, and names idType, the
     * lesson being opened. A non-blank url then starts that media at the resume point the reply
     * gives. On any failure, error or lack of network the media starts from 0. A blank url only
     * reports.
     */
    private void callvideoViewDetailsAPI(boolean isPlayings, String url, String idType, String currentTiming, boolean isVideos) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            // Only the first report, when no lesson has run yet, adopts idType. playMedia sets
            // runningLessonId after calling this, and the request arguments are read when the call
            // is built, so the report names the lesson being left.
            if (Utility.getInstance().isBlankString(runningLessonId))
                runningLessonId = idType;

            // The dialog appears only when new media is starting. Pause and exit reports run
            // without it.
            if (isPlayings) {
                ProgressDialog.showDialog(mContext);
            }

            APIService.getInstance().getBaseUrl().getvideoViewDetails(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), courseID, runningLessonId,
                    currentTiming, idType).enqueue(new APICallBack<VideoViewDetail>() {
                @Override
                protected void success(VideoViewDetail body) {
                    hideErrorMsg();
                    if (body.getStatus().equalsIgnoreCase("1")) {

                        // A successful report clears the pause snapshot written in onPause.
                        updateJsonInPrefs();

                        if (!Utility.getInstance().isBlankString(url)) {
                            if (isVideos) {
                                // playVideo builds a new player, so any existing one is released
                                // first, and setPlayWhenReady is restored to true after the
                                // release clears it.
                                releaseVideoPlayer();
                                setPlayWhenReady = true;
                                // When the complete flag is "1" the reply's new duration is the
                                // start point, otherwise the last viewed position. For "00:02:30"
                                // convertTimeToMillis yields the millisecond start position.
                                if (body.getResponse().getVideo_complete_flag().equalsIgnoreCase("1"))
                                    playVideo(url, Utility.getInstance().convertTimeToMillis(body.getResponse().getNew_duration()));
                                else
                                    playVideo(url, Utility.getInstance().convertTimeToMillis(body.getResponse().getVideo_last_viewed_duration()));
                            } else {
                                if (body.getResponse().getVideo_complete_flag().equalsIgnoreCase("1"))
                                    playAudio(url, (int) Utility.getInstance().convertTimeToMillis(body.getResponse().getNew_duration()));
                                else
                                    playAudio(url, (int) Utility.getInstance().convertTimeToMillis(body.getResponse().getAudio_last_viewed_duration()));
                            }
                        }
                    } else {
                        if (body.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT))
                            Utility.getInstance().showLogoutAlert(mContext);
                        else {
                            if (!Utility.getInstance().isBlankString(url)) {
                                if (isVideos) {
                                    releaseVideoPlayer();
                                    setPlayWhenReady = true;
                                    playVideo(url, 0);
                                } else {
                                    playAudio(url, 0);
                                }
                            }
                        }
                    }
                }

                @Override
                protected void failure(String error) {
                    ProgressDialog.dismissDialog(mContext);

                    if (!Utility.getInstance().isBlankString(url)) {
                        if (isVideos) {
                            releaseVideoPlayer();
                            setPlayWhenReady = true;
                            playVideo(url, 0);
                        } else {
                            playAudio(url, 0);
                        }
                    }
                }

                @Override
                protected void onFailure(String error) {
                    ProgressDialog.dismissDialog(mContext);

                    if (!Utility.getInstance().isBlankString(url)) {
                        if (isVideos) {
                            releaseVideoPlayer();
                            setPlayWhenReady = true;

                            playVideo(url, 0);
                        } else {
                            playAudio(url, 0);
                        }
                    }
                }
            });
        } else {
            ProgressDialog.dismissDialog(mContext);

            if (!Utility.getInstance().isBlankString(url)) {
                if (isVideos) {
                    releaseVideoPlayer();
                    setPlayWhenReady = true;

                    playVideo(url, 0);
                } else {
                    playAudio(url, 0);
                }
            }
        }
    }

    /**
     * Builds a new video player each time, attaches it to the view, and plays url from startFrom
     * ms in currentWindow at the current speed. The audio notification is hidden first because
     * only one player runs at a time.
     */
    private void playVideo(String url, long startFrom) {
        hideAudioPlayerNotification();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(mContext,
                new DefaultRenderersFactory(mContext),
                new DefaultTrackSelector(),
                new DefaultLoadControl());

        //Set Player
        exoPlayerView.setPlayer(exoPlayer);

        //Set Thumbnail
        Glide.with(mContext).asDrawable().load(videoThumbnail).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (app_video_loading.getVisibility() == View.VISIBLE) {
                    iv_video_thumbnail.setImageDrawable(resource);
                    iv_video_thumbnail.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }).submit();

        //ExoPlayer Listener
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        //setting and showing app_video_loading when video is buffering
                        app_video_loading.setVisibility(View.VISIBLE);
                        time_remaining.setVisibility(View.GONE);
                        break;
                    case Player.STATE_ENDED:
                        //handling when video is ended
                        app_video_loading.setVisibility(View.GONE);
                        // When a video ends, the lessons fragment is asked for the media after the
                        // current lesson.
                        lessonsFragment.playNextMedia(currentPlayingMediaID);
                        break;
                    case Player.STATE_IDLE:
                        //ExoPlayer idle
                        break;
                    case Player.STATE_READY:
                        //When video is ready than hide loading and handle video controllers here
                        app_video_loading.setVisibility(View.GONE);
                        iv_video_thumbnail.setVisibility(View.GONE);
                        time_remaining.setVisibility(View.VISIBLE);
                        // Starts the remaining-time ticker. The case then falls into default,
                        // which only breaks.
                        updateVideoDuration();
                    default:
                        break;
                }
                // Any state change while playWhenReady is false reports the position without
                // starting media. Pausing therefore sends a report, and so does a player rebuilt
                // paused in onResume.
                if (!playWhenReady) {
                    videoUpdateOnClick(false, "", "", isVideo);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }
        });

        //Setting Playwhenready
        exoPlayer.setPlayWhenReady(setPlayWhenReady);

        //Inflating the MediaSource
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));

        //Setting some properties
        exoPlayer.prepare(mediaSource, true, false);
        exoPlayer.seekTo(currentWindow, startFrom);
        setVideoPlaybackSpeed(currentPlaybackSpeed);
        exoPlayerView.hideController();
    }

    /**
     * Posts a runnable that refreshes the remaining-time label every 1000 ms. It keeps running
     * until removeCallbacks(run) or onDestroy stops it, and it reposts while exoPlayer is null.
     */
    public void updateVideoDuration() {
        run = new Runnable() {
            @Override
            public void run() {
                if (exoPlayer != null) {
                    // Splits remaining ms into parts. For 3 725 000 ms: hours 1, minutes 62 − 60 =
                    // 2, seconds 3725 − 62 × 60 = 5, shown as "1 hr, 2 min". Under an hour it
                    // shows minutes and seconds, and under a minute only seconds.
                    double timeRemaining = exoPlayer.getDuration() - exoPlayer.getCurrentPosition();
                    String hours = String.valueOf(TimeUnit.MILLISECONDS.toHours((long) timeRemaining));
                    String minutes = String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining) - TimeUnit.HOURS
                            .toMinutes(TimeUnit.MILLISECONDS.toHours((long) timeRemaining)));
                    String seconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) - TimeUnit.MILLISECONDS
                            .toMinutes((long) timeRemaining) * 60);
                    if (!hours.equalsIgnoreCase("0"))
                        time_remaining.setText(hours + " hr, " + minutes + " min " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    else if (!minutes.equalsIgnoreCase("0"))
                        time_remaining.setText(minutes + " min, " + seconds + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    else
                        time_remaining.setText(seconds + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                }
                handler.postDelayed(run, 1000);
            }
        };
        handler.postDelayed(run, 1000);
    }

    /**
     * A URL containing ".m3u8" anywhere is played as HLS; any other URL goes through the
     * progressive extractor source. Both use the app name as user agent.
     */
    private MediaSource buildMediaSource(Uri uri) {
        if (uri.toString().contains(".m3u8")) {
            return new HlsMediaSource.Factory(new DefaultDataSourceFactory(mContext, getString(R.string.app_name))).createMediaSource(uri);
        } else {
            return new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(mContext, getString(R.string.app_name))).createMediaSource(uri);
        }
    }

    /**
     * Toggles video by flipping playWhenReady; nothing happens when no video player exists.
     */
    private void playPauseVideo() {
        if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
            pausePlayer();
        } else if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
            startPlayer();
        }
    }

    private void pausePlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            // The returned state is not used.
            exoPlayer.getPlaybackState();
        }
    }

    private void startPlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.getPlaybackState();
        }
    }

    private void setVideoPlaybackSpeed(float speed) {
        if (exoPlayer != null) {
            // Changes only the speed and keeps the player's current pitch.
            exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, exoPlayer.getPlaybackParameters().pitch));
        }
    }

    /**
     * Flips the requested orientation and sets the matching lock. After going landscape, portrait
     * sensor readings are ignored until the device reaches landscape, which clears the lock. Going
     * back to portrait works the same way in reverse.
     */
    public void toggleFullScreen() {
        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
            orientationPortraitLocked = true;
            orientationLandscapeLocked = false;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isPortrait = false;
            orientationLandscapeLocked = true;
            orientationPortraitLocked = false;
        }
    }

    /**
     * Called after each orientation change so the icon shows shrink in landscape and expand in
     * portrait.
     */
    private void updateFullScreenButton() {
        if (!isPortrait) {
            app_video_fullscreen.setImageResource(R.drawable.ic_shrink_video);
        } else
            app_video_fullscreen.setImageResource(R.drawable.ic_expand_video);
    }

    /**
     * Saves the position, window and URL that onResume uses to rebuild the player, and clears
     * setPlayWhenReady. A rebuilt player therefore starts paused unless the caller sets it true.
     */
    private void releaseVideoPlayer() {
        if (exoPlayer != null) {
            playbackPosition = exoPlayer.getCurrentPosition();
            currentWindow = exoPlayer.getCurrentWindowIndex();
            oldVideoURL = videoURL;
            setPlayWhenReady = false;
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /** Media Player */
    public void setMediaDurations() {
        // Sets both audio time labels once, then starts the 100 ms position updater. The format is
        // chosen by duration: at an hour or more "HH:MM:SS", so 3 725 000 ms shows "01:02:05".
        // Shorter audio shows "MM:SS", so 125 000 ms shows "02:05".
        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();

        if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
            endTimeField.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours((long) finalTime),
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) finalTime)),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));

            startTimeField.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours((long) startTime),
                    (TimeUnit.MILLISECONDS.toMinutes((long) startTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) startTime))),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
        } else {
            endTimeField.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));

            startTimeField.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
        }

        myHandler.postDelayed(UpdateSongTime, 100);
    }

    /**
     * Refreshes only the elapsed label, in the format picked by finalTime. Once mediaPlayer is
     * null the position read throws, the catch prints it, and the repost is skipped, which ends
     * the loop.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            try {
                startTime = mediaPlayer.getCurrentPosition();

                if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
                    startTimeField.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours((long) startTime),
                            (TimeUnit.MILLISECONDS.toMinutes((long) startTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) startTime))),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                } else {
                    startTimeField.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                }
                myHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Converts bar progress to a position with integer maths while audio plays. For 250 000 ms and
     * progress 40, (250 000 / 100) × 40 = 100 000 ms. Returning false lets the SeekBar still move
     * its thumb. Errors, such as a null player, are caught and ignored.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.seek_progress) {
            try {
                if (mediaPlayer.getPlayWhenReady()) {
                    SeekBar sb = (SeekBar) view;
                    mediaFileLengthInMilliseconds = (int) mediaPlayer.getDuration();
                    int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                    mediaPlayer.seekTo(playPositionInMillisecconds);
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Releases any previous audio player, builds a new one and plays url from startFrom in window
     * 0. Unlike video, audio is always set to play at once.
     */
    private void playAudio(String url, long startFrom) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = ExoPlayerFactory.newSimpleInstance(mContext,
                new DefaultRenderersFactory(mContext),
                new DefaultTrackSelector(),
                new DefaultLoadControl());

        //ExoPlayer Listener
        mediaPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // Play and skip controls are disabled while buffering and re-enabled on READY.
                    case Player.STATE_BUFFERING:
                        //showing audio_buffer and disabling controls while audio is buffering
                        audio_buffer.setVisibility(View.VISIBLE);
                        audio_time_remaining.setVisibility(View.GONE);
                        rl_play_pause.setEnabled(false);
                        rl_backward.setEnabled(false);
                        rl_forward.setEnabled(false);
                        break;
                    // At the end the ticker is stopped, the bar reset and the notification
                    // refreshed before the next lesson is requested.
                    case Player.STATE_ENDED:
                        //handling when audio is ended
                        audio_buffer.setVisibility(View.GONE);
                        iv_play_pause.setImageResource(R.drawable.play_button_white);
                        progressBar.setProgress(0);
                        handler.removeCallbacks(run);
                        showAudioPlayerNotification();
                        lessonsFragment.playNextMedia(currentPlayingMediaID);
                        break;
                    case Player.STATE_IDLE:
                        //ExoPlayer idle
                        break;
                    case Player.STATE_READY:
                        //When audio is ready than hide loading and enable audio controllers here
                        audio_buffer.setVisibility(View.GONE);
                        rl_play_pause.setEnabled(true);
                        rl_backward.setEnabled(true);
                        rl_forward.setEnabled(true);
                        audio_time_remaining.setVisibility(View.VISIBLE);
                        // Restarts the progress ticker and time labels and sets the shared
                        // DISABLE_SECURITY flag while audio plays. The pause, remove and release
                        // paths clear it again. The icon and notification follow playWhenReady.
                        initializeProgressBar();
                        setMediaDurations();
                        Constants.getInstance().DISABLE_SECURITY = true;
                        if (playWhenReady) {
                            iv_play_pause.setImageResource(R.drawable.pause_white);
                        } else {
                            iv_play_pause.setImageResource(R.drawable.play_button_white);
                        }
                        showAudioPlayerNotification();
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }
        });

        //Setting Playwhenready
        mediaPlayer.setPlayWhenReady(true);

        //Inflating the MediaSource
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));

        //Setting some properties
        mediaPlayer.prepare(mediaSource, true, false);
        mediaPlayer.seekTo(0, startFrom);
        setAudioPlaybackSpeed(currentPlaybackSpeed);
    }

    /**
     * The pause branch stops the ticker, clears DISABLE_SECURITY and reports the position. The
     * play branch reapplies speed and restarts the ticker and labels. The notification is
     * refreshed whenever a player exists.
     */
    private void playPauseAudio() {
        if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
            mediaPlayer.setPlayWhenReady(false);
            iv_play_pause.setImageResource(R.drawable.play_button_white);
            handler.removeCallbacks(run);
            Constants.getInstance().DISABLE_SECURITY = false;
            videoUpdateOnClick(false, "", "", isVideo);
        } else if (mediaPlayer != null && !mediaPlayer.getPlayWhenReady()) {
            mediaPlayer.setPlayWhenReady(true);
            setAudioPlaybackSpeed(currentPlaybackSpeed);
            iv_play_pause.setImageResource(R.drawable.pause_white);
            initializeProgressBar();
            setMediaDurations();
            Constants.getInstance().DISABLE_SECURITY = true;
        }

        if (mediaPlayer != null)
            showAudioPlayerNotification();
    }

    /**
     * Pauses like playPauseAudio but sends no position report.
     */
    public void pauseAudio() {
        mediaPlayer.setPlayWhenReady(false);
        iv_play_pause.setImageResource(R.drawable.play_button_white);
        handler.removeCallbacks(run);
        Constants.getInstance().DISABLE_SECURITY = false;
        showAudioPlayerNotification();
    }

    private void initializeProgressBar() {
        // Removes the previous ticker first, so only one chain runs. Because run is shared, this
        // also cancels the video remaining-time ticker.
        handler.removeCallbacks(run);
        run = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    // Progress is position/duration × 100. At 45 000 of 180 000 ms the bar shows
                    // 25.
                    progressBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / (int) mediaPlayer.getDuration()) * 100));
                    double timeRemaining = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
                    String hours = String.valueOf(TimeUnit.MILLISECONDS.toHours((long) timeRemaining));
                    String minutes = String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining) - TimeUnit.HOURS.
                            toMinutes(TimeUnit.MILLISECONDS.toHours((long) timeRemaining)));
                    String seconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) - TimeUnit.MILLISECONDS
                            .toMinutes((long) timeRemaining) * 60);

                    if (!hours.equalsIgnoreCase("0"))
                        audio_time_remaining.setText(hours + " hr, " + minutes + " min " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    else if (!minutes.equalsIgnoreCase("0"))
                        audio_time_remaining.setText(minutes + " min, " + seconds + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    else
                        audio_time_remaining.setText(seconds + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                }
                handler.postDelayed(run, 1000);
            }
        };
        handler.postDelayed(run, 1000);
    }

    public void setAudioPlaybackSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackParameters(new PlaybackParameters(speed, mediaPlayer.getPlaybackParameters().pitch));
        }
    }

    private void releaseAudioPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            iv_play_pause.setImageResource(R.drawable.play_button_white);
            hideAudioPlayerNotification();
        }
    }

    /**
     * Finds the title and topic of the playing lesson, skipping header rows. It then publishes
     * playing or stopped state on the media session and starts ForegroundService with the details.
     * Calling it again with new extras is how the notification is updated.
     */
    private void showAudioPlayerNotification() {
        String title = "";
        String description = "";

        for (int i = 0; i < lessonsList.size(); i++) {
            if (lessonsList.get(i).isShowHeader() || lessonsList.get(i).getLessonID() == null)
                continue;
            if (lessonsList.get(i).getLessonID().equalsIgnoreCase(currentPlayingMediaID)) {
                title = lessonsList.get(i).getLessonTitle();
                description = lessonsList.get(i).getModuleTitle();
                break;
            }
        }

        PlaybackStateCompat playbackStateCompat = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(mediaPlayer.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_STOPPED,
                        0, 1f, 0).build();
        mediaSessionCompat.setPlaybackState(playbackStateCompat);
        Intent serviceIntent = new Intent(mContext, ForegroundService.class);
        serviceIntent.putExtra("playWhenReady", mediaPlayer.getPlayWhenReady());
        serviceIntent.putExtra("title", title);
        serviceIntent.putExtra("description", description);
        serviceIntent.putExtra("name", CourseLessonActivity.class.getSimpleName());

        // With an icon URL, the service is started only after Glide tries to load a 200 × 200
        // bitmap. On success the icon URL is added to the extras; on failure the service starts
        // without it.
        if (!Utility.getInstance().isBlankString(icon)) {

            Glide.with(getApplicationContext()).asBitmap().load(icon).apply(new RequestOptions().override(200, 200)).
                    listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    startService(serviceIntent);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    serviceIntent.putExtra("icon", icon);
                    startService(serviceIntent);
                    return true;
                }
            }).submit();
        } else {
            startService(serviceIntent);
        }
    }

    /**
     * Cancels the notification and stops the service, so no notification stays after audio is
     * released or video starts.
     */
    private void hideAudioPlayerNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
        Intent serviceIntent = new Intent(mContext, ForegroundService.class);
        stopService(serviceIntent);
    }

    /**
     * If neither panel is visible, the flag keeps its previous value.
     */
    public void getPlayerVisibility() {
        if (rl_audio_player.getVisibility() == View.VISIBLE)
            isVideoRunning = false;
        if (rl_video_player.getVisibility() == View.VISIBLE)
            isVideoRunning = true;
    }

    /**
     * Releases video and shows the audio panel. Setting both locks means the sensor listener will
     * not rotate the screen when video returns.
     */
    public void hideVideoPlayer() {
        releaseVideoPlayer();
        rl_video_player.setVisibility(View.GONE);
        rl_audio_player.setVisibility(View.VISIBLE);
        orientationPortraitLocked = true;
        orientationLandscapeLocked = true;
    }

    /**
     * Releases audio and its notification and shows the video panel. The portrait lock stays until
     * the device reports a portrait reading, after which landscape rotation is allowed.
     */
    public void hideAudioPlayer() {
        releaseAudioPlayer();
        rl_audio_player.setVisibility(View.GONE);
        rl_video_player.setVisibility(View.VISIBLE);
        hideAudioPlayerNotification();
        orientationPortraitLocked = true;
        orientationLandscapeLocked = false;
    }

    /**
     * Reads the position of the player matching the visible panel, falling back to "00:00:00" when
     * that player is gone. It sends the report and records the lesson locally. playMedia calls it
     * before releasing the outgoing player, so the position is still readable.
     */
    private void videoUpdateOnClick(boolean isPlayings, String url, String idType, boolean isVideos) {
        getPlayerVisibility();
        String currentTimes = "00:00:00";
        if (mediaPlayer != null && !isVideoRunning)
            currentTimes = Utility.getInstance().convertMillisToTime(mediaPlayer.getCurrentPosition());
        if (exoPlayer != null && isVideoRunning)
            currentTimes = Utility.getInstance().convertMillisToTime(exoPlayer.getCurrentPosition());
        callvideoViewDetailsAPI(isPlayings, url, idType, currentTimes, isVideos);
        saveLastViewedData();
    }

    /**
     * Upserts one local entry per user, course and module pair, holding the latest lesson of
     * runningLessonId. The whole list is read from the file, changed and written back.
     */
    private void saveLastViewedData() {
        for (int i = 0; i < lessonsList.size(); i++) {
            if (lessonsList.get(i).isShowHeader() || lessonsList.get(i).getLessonID() == null)
                continue;
            if (lessonsList.get(i).getLessonID().equalsIgnoreCase(runningLessonId)) {
                ArrayList<OfflineCompletedBean> list;
                if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_LAST_VIEWED_DATA)) {
                    String contents = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_LAST_VIEWED_DATA);
                    Gson gson = new Gson();
                    list = gson.fromJson(contents, new TypeToken<ArrayList<OfflineCompletedBean>>() {
                    }.getType());
                } else {
                    list = new ArrayList<>();
                }

                int index = -1;

                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getUserID().equalsIgnoreCase(Constants.getInstance().getUserID()) && list.get(j).getCourseID().equalsIgnoreCase(courseID) &&
                            list.get(j).getModuleID().equalsIgnoreCase(lessonsList.get(i).getModuleID())) {
                        index = j;
                        break;
                    }
                }

                if (index == -1) {
                    OfflineCompletedBean bean = new OfflineCompletedBean();
                    bean.setUserID(Constants.getInstance().getUserID());
                    bean.setCourseID(courseID);
                    bean.setModuleID(lessonsList.get(i).getModuleID());
                    bean.setLessonID(lessonsList.get(i).getLessonID());
                    list.add(bean);
                } else {
                    list.get(index).setUserID(Constants.getInstance().getUserID());
                    list.get(index).setCourseID(courseID);
                    list.get(index).setModuleID(lessonsList.get(i).getModuleID());
                    list.get(index).setLessonID(lessonsList.get(i).getLessonID());
                }

                Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_LAST_VIEWED_DATA, new Gson().toJsonTree(list).getAsJsonArray());
            }
        }
    }

    private void showDownloadProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(Utility.getInstance().getCustomLabel(getString(R.string.attention)));
        builder.setMessage("Downloading Still In Progress Are You Sure You Want To Stop Downloading?");
        builder.setCancelable(false);

        builder.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.yes)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lessonsFragment.stopDownloading();
                finish();
                pausePlayer();
                qnAFragment.releaseMP();
                overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
            }
        });

        builder.setNegativeButton(Utility.getInstance().getCustomLabel(getString(R.string.no)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();

        if (alert.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            Utility.getInstance().setButtonUI(mContext, alert.getButton(AlertDialog.BUTTON_NEGATIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
        }
        if (alert.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            Utility.getInstance().setButtonUI(mContext, alert.getButton(AlertDialog.BUTTON_POSITIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());
        }
        TextView alertTitle = (TextView) alert.findViewById(alert.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        if (alertTitle != null) {
            Utility.getInstance().setTextViewUI(mContext, alertTitle, Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        }
        TextView alertMessage = (TextView) alert.findViewById(android.R.id.message);
        if (alertMessage != null) {
            Utility.getInstance().setTextViewUI(mContext, alertMessage, Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        }
        Utility.getInstance().vibrate(mContext);
    }

    /**
     * Sends a count update for the current data model id when online. Only the logout error code
     * in the reply has an effect; failures are ignored.
     */
    private void callUpdateCountAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext))
            APIService.getInstance().getBaseUrl().updateCount(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(), "1", Constants.getInstance().getDataModel().getId()).
                    enqueue(new APICallBack<SuccessBean>() {
                        @Override
                        protected void success(SuccessBean body) {
                            if (!body.getStatus().equalsIgnoreCase("1")) {
                                if (body.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT))
                                    Utility.getInstance().showLogoutAlert(mContext);
                            }
                        }

                        @Override
                        protected void failure(String error) {

                        }

                        @Override
                        protected void onFailure(String error) {

                        }
                    });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the window chrome, course content and toolbar, and stretches the video
        // container to fill the parent. Its portrait params are saved first so they can be
        // restored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            coordinator.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);

            paramsNotFullscreen = (RelativeLayout.LayoutParams) rl_video_player.getLayoutParams();
            // The width and height given here are replaced by MATCH_PARENT just below.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rl_video_player.getWidth(), rl_video_player.getHeight());
            lp.setMargins(0, 0, 0, 0);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl_video_player.setLayoutParams(lp);
            updateFullScreenButton();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // With FULLSCREEN as the mask only that bit changes, so this clears fullscreen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            coordinator.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            if (paramsNotFullscreen != null)
                rl_video_player.setLayoutParams(paramsNotFullscreen);
            updateFullScreenButton();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait. In portrait it finishes, reports the
        // position before releasing the players, and marks the screen not in foreground so onStop
        // does not report again.
        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
            orientationPortraitLocked = true;
            orientationLandscapeLocked = false;
        } else {
            setResult(RESULT_OK, getIntent());
            finish();
            isForeground = false;
            videoUpdateOnClick(false, "", "", isVideo);
            releaseVideoPlayer();
            releaseAudioPlayer();
            qnAFragment.releaseMP();
            overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers the current connectivity as a sticky broadcast, which
        // NetworkChangeReceiver ignores.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A snapshot of the current lesson and position is saved on every pause. A later
        // successful report clears it in updateJsonInPrefs.
        VideoModel videoModel = new VideoModel();
        videoModel.setLoading(false);
        videoModel.setUrl("");
        videoModel.setCourseId(courseID);
        videoModel.setLessonId(runningLessonId);
        videoModel.setVideo(isVideo);

        String videoDuration = "00:00:00";
        if (mediaPlayer != null && !isVideoRunning)
            videoDuration = Utility.getInstance().convertMillisToTime(mediaPlayer.getCurrentPosition());

        if (exoPlayer != null && isVideoRunning)
            videoDuration = Utility.getInstance().convertMillisToTime(exoPlayer.getCurrentPosition());

        videoModel.setVideoDuration(videoDuration);

        String newJson = new Gson().toJson(videoModel);
        Prefs.putString(Constants.VIDEO_DETAIL, newJson);

        // On API 23 and below the video player is released in onPause, above that in onStop;
        // onResume rebuilds it either way.
        if (Util.SDK_INT <= 23) releaseVideoPlayer();

        // Marks the dashboard as the last state while paused; onCreate clears it.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);

        // onBackPressed sets isForeground to false after reporting. This check keeps onStop from
        // sending the same position a second time. It reports before the release below, which
        // nulls the player the position is read from.
        if (isForeground) {
            isForeground = false;
            videoUpdateOnClick(false, "", "", isVideo);
        }

        if (Util.SDK_INT > 23) releaseVideoPlayer();

        // While set, playMedia falls back to audio. onResume clears it.
        isApplicationInBackground = true;
        qnAFragment.releaseMP();
    }

    /**
     * Ignores the sticky broadcast sent on registration. Any later connectivity change releases
     * playback and restarts at the dashboard when a user id is stored, or clears the login
     * preferences and opens the login screen.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!isInitialStickyBroadcast()) {
                calOnDestroy();

                if (!Utility.getInstance().isBlankString(Utility.getInstance().getPreference(context, Constants.getInstance().PREF_USER_ID))) {
                    Intent newIntent = new Intent(context, DashboardActivity.class);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(newIntent);
                } else {
                    Utility.getInstance().removePreference(mContext, Constants.getInstance().PREF_DATA_MODAL);
                    Utility.getInstance().removePreference(mContext, Constants.getInstance().PREF_IS_LOGIN);
                    Intent newIntent = new Intent(context, LoginActivity.class);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(newIntent);
                }
            }
        }
    }

    /**
     * Handles the notification's custom actions and the becoming-noisy broadcast. The skip actions
     * move 30 s only while audio plays, and remove pauses audio and hides the notification.
     */
    public class CourseMediaSession extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_PLAY_PAUSE":
                    playPauseAudio();
                    break;
                case "ACTION_SKIP_FORWARD":
                    if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 30000);
                    }
                    break;
                case "ACTION_SKIP_BACKWARD":
                    if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 30000);
                    }
                    break;
                case "ACTION_REMOVE":
                    mediaPlayer.setPlayWhenReady(false);
                    iv_play_pause.setImageResource(R.drawable.play_button_white);
                    handler.removeCallbacks(run);
                    Constants.getInstance().DISABLE_SECURITY = false;
                    hideAudioPlayerNotification();
                    break;
                // When output is about to switch to the speaker, whichever player's panel is
                // visible is paused.
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    if (rl_video_player.getVisibility() == View.VISIBLE && exoPlayer != null) {
                        pausePlayer();
                    } else if (rl_audio_player.getVisibility() == View.VISIBLE && mediaPlayer != null) {
                        pauseAudio();
                    }
                    break;
            }
        }
    }

    /**
     * Clears the snapshot saved by onPause after a successful report.
     */
    void updateJsonInPrefs() {
        Prefs.putString(Constants.VIDEO_DETAIL, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded because the lessons fragment starts the download
        // requests and the Q&A fragment the recording requests.
        lessonsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (qnAFragment.isAdded())
            qnAFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void retrieveLessonsList() {
        // Hands over the flattened list and the lesson, position and module requested at launch.
        lessonsFragment.sendLessonsData(lessonsList, playVideoID, playVideoPos, moduleID);
    }

    /**
     * Stores the chosen lesson's details, restores the saved speed on both spinners, and starts
     * the right media. The report is sent before the other player is hidden, and the server reply
     * later starts the new media.
     */
    @Override
    public void playMedia(String videoUrl, String audioUrl, String currentPlayingMediaID, String videoThumbnail, String icon, boolean isComplete, int position, boolean isLessonDownloaded,
                          boolean isVideoCompleteManually) {
        this.audioURL = audioUrl;
        this.videoURL = videoUrl;
        this.currentPlayingMediaID = currentPlayingMediaID;
        this.videoThumbnail = videoThumbnail;
        this.icon = icon;
        this.isComplete = isComplete;
        this.position = position;
        this.isLessonDownloaded = isLessonDownloaded;
        this.isVideoCompleteManually = isVideoCompleteManually;

        // With no stored speed, index 0 is selected and stored. Otherwise the stored index is
        // parsed and applied to both spinners.
        if (Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED))) {
            spinner_video.setSelection(0);
            spinner_audio.setSelection(0);
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED, "0");
        } else {
            spinner_video.setSelection(Integer.parseInt(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED)));
            spinner_audio.setSelection(Integer.parseInt(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED)));
        }

        if (videoURL != null & audioURL != null) {
            ll_audio.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.VISIBLE);
            iv_video.setImageResource(R.drawable.video_white);
            iv_video.setColorFilter(ContextCompat.getColor(mContext, R.color.black));
            rl_video.setEnabled(true);

            // For lessons with both media, the screen stays in the mode it is in: audio continues
            // if the audio panel is visible, otherwise video. In the background audio is always
            // chosen.
            if (!isApplicationInBackground) {
                if (rl_audio_player.getVisibility() == View.VISIBLE) {
                    isVideo = false;
                    getPlayerVisibility();
                    videoUpdateOnClick(true, audioURL, currentPlayingMediaID, isVideo);
                    hideVideoPlayer();
                } else {
                    isVideo = true;
                    getPlayerVisibility();
                    videoUpdateOnClick(true, videoURL, currentPlayingMediaID, isVideo);
                    hideAudioPlayer();
                }
            } else {
                isVideo = false;
                getPlayerVisibility();
                videoUpdateOnClick(true, audioURL, currentPlayingMediaID, isVideo);
                hideVideoPlayer();
            }
        } else if (videoURL != null && audioURL == null) {
            ll_audio.setVisibility(View.INVISIBLE);
            rl_video.setVisibility(View.INVISIBLE);
            isVideo = true;
            getPlayerVisibility();
            videoUpdateOnClick(true, videoURL, currentPlayingMediaID, isVideo);
            hideAudioPlayer();
        } else if (videoURL == null && audioURL != null) {
            rl_video.setVisibility(View.INVISIBLE);
            ll_audio.setVisibility(View.INVISIBLE);
            rl_video.setEnabled(false);
            isVideo = false;
            getPlayerVisibility();
            videoUpdateOnClick(true, audioURL, currentPlayingMediaID, isVideo);
            hideVideoPlayer();
        }

        // From here on, reports and local saves refer to the new lesson.
        runningLessonId = currentPlayingMediaID;
    }

    @Override
    public void showDownloadStatusMessage(int size, boolean isDownloading, boolean isVideo) {
        if (size > 0) {
            if (isDownloading) {
                if (isVideo) {
                    if (size == 1)
                        tv_download_progress.setText(size + Utility.getInstance().getCustomLabel(getString(R.string.video_downloading)));
                    else
                        tv_download_progress.setText(size + Utility.getInstance().getCustomLabel(getString(R.string.videos_downloading)));
                } else {
                    if (size == 1)
                        tv_download_progress.setText(size + Utility.getInstance().getCustomLabel(getString(R.string.audio_downloading)));
                    else
                        tv_download_progress.setText(size + Utility.getInstance().getCustomLabel(getString(R.string.audios_downloading)));
                }
            } else {
                if (isVideo) {
                    if (size == 1)
                        tv_download_progress.setText(size + Utility.getInstance().getCustomLabel(getString(R.string.video_removed)));
                    else
                        tv_download_progress.setText(size + Utility.getInstance().getCustomLabel(getString(R.string.videos_removed)));
                } else {
                    if (size == 1)
                        tv_download_progress.setText(size + Utility.getInstance().getCustomLabel(getString(R.string.audio_removed)));
                    else
                        tv_download_progress.setText(size + Utility.getInstance().getCustomLabel(getString(R.string.audios_removed)));
                }
            }

            tv_download_progress.setVisibility(View.VISIBLE);
            tv_download_progress.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_slide_bottom_center));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_download_progress.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_slide_center_bottom));
                    tv_download_progress.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    @Override
    public void retrieveResourcesURL() {
        if (!Utility.getInstance().isBlankString(resourcesURL)) {
            resourcesFragment.loadURL(resourcesURL);
        }
    }

    @Override
    public void retrieveMoreURL() {
        if (!Utility.getInstance().isBlankString(moreURL)) {
            moreFragment.loadURL(moreURL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the background flags set in onStop and re-registers the fragment's download
        // receiver.
        isForeground = true;
        isApplicationInBackground = false;

        registerReceiver(lessonsFragment.downloadManagerReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Rebuilds the video player released in onPause or onStop when the video panel is still
        // visible. It starts at the saved position and stays paused because the release cleared
        // setPlayWhenReady.
        if (exoPlayer == null && !Utility.getInstance().isBlankString(oldVideoURL) && rl_video_player.getVisibility() == View.VISIBLE) {
            playVideo(oldVideoURL, (int) playbackPosition);
        }

        // Push messages that arrive while this screen is visible and carry a title are shown in a
        // dialog posted to the main thread; both buttons just close it.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();

                final String title = data.get("title");
                final String body = data.get("body");

                if (title != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
                            builder.setTitle(title);
                            builder.setMessage(body);

                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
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
    protected void onDestroy() {
        // Releases players and receivers, then removes every pending ticker on both handlers,
        // releases the media session and stops the orientation listener.
        calOnDestroy();
        handler.removeCallbacksAndMessages(null);
        myHandler.removeCallbacksAndMessages(null);
        mediaSessionCompat.release();
        playerOrientationListener.disable();
        super.onDestroy();
    }

    /**
     * Also called by the network receiver. Both unregister calls share one try, so if the first
     * throws, for example because the receiver is no longer registered, the second is skipped and
     * the message is logged.
     */
    private void calOnDestroy() {
        releaseVideoPlayer();
        releaseAudioPlayer();
        qnAFragment.releaseMP();

        Constants.getInstance().DISABLE_SECURITY = false;

        try {
            unregisterReceiver(lessonsFragment.downloadManagerReceiver);
            unregisterReceiver(courseMediaSession);
        } catch (Exception e) {
            Log.e("ssm", e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The headset button toggles whichever player's panel is visible. The event is consumed
        // even when no player exists.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
            if (rl_video_player.getVisibility() == View.VISIBLE && exoPlayer != null) {
                playPauseVideo();
            } else if (rl_audio_player.getVisibility() == View.VISIBLE && mediaPlayer != null) {
                playPauseAudio();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class PlayerOrientationListener extends OrientationEventListener {

        PlayerOrientationListener() {
            super(CourseLessonActivity.this);
        }

        /**
         * A reading under 5 becomes 0, and one within 5 of 90, 180 or 270 becomes that value; 93
         * becomes 90, while 60 matches no case and changes nothing. Rotation is applied only while
         * the video panel shows, and each lock is cleared when the device reaches an allowed
         * position.
         */
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            if (Math.abs(orientation) < 5) {
                orientation = 0;
            } else if (Math.abs(orientation - 90) < 5) {
                orientation = 90;
            } else if (Math.abs(orientation - 180) < 5) {
                orientation = 180;
            } else if (Math.abs(orientation - 270) < 5) {
                orientation = 270;
            }

            if (rl_video_player.getVisibility() == View.VISIBLE) {
                switch (orientation) {
                    case 0: //Portrait
                        if (!orientationLandscapeLocked) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            isPortrait = true;
                            orientationPortraitLocked = false;
                        }
                        break;

                    case 180: //Reverse Portrait
                        if (!orientationLandscapeLocked) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            isPortrait = true;
                            orientationPortraitLocked = false;
                        }
                        break;

                    // A reading of 90 requests reverse landscape and 270 requests landscape. Both
                    // are blocked while the portrait lock set by toggleFullScreen or
                    // hideAudioPlayer is on.
                    case 90: //Landscape
                        if (!orientationPortraitLocked) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            isPortrait = false;
                            orientationLandscapeLocked = false;
                        }
                        break;

                    case 270: //Reverse Landscape
                        if (!orientationPortraitLocked) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            isPortrait = false;
                            orientationLandscapeLocked = false;
                        }
                        break;
                }
            }
        }
    }
}
