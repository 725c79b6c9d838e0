/*
 * Shows a single article. The body is a remote page in a WebView, and above it sits a header that
 * conditionID picks: nothing, a banner image, an audio player, or a video player that can switch
 * to audio. setUI reads the "from" extra to choose the data source: the launch extras, or for
 * legal, about-us and deep-link launches a cached JSON file or a server call, whose result
 * setAPIData applies the same way. Optional top and bottom buttons open links, mail, deep links or
 * purchase panels. Audio state goes to a media session, to ForegroundService and to a broadcast
 * receiver for notification actions, while a sensor listener and two lock flags rotate full-screen
 * video.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.graphics.Typeface;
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
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MenuManagerActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.WebViewBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.CacheJsonBean;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.services.ForegroundService;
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
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 * Implements OnTouchListener only for the audio seek bar. onTouch turns the bar's 0–99 position
 * into a seek while audio is playing.
 */
public class ArticleDetailActivity extends AppCompatActivity implements View.OnTouchListener {

    //region Global Dec

    private Context mContext;
    private RelativeLayout rl_main, rl_main_content, rl_toolbar, rl_bottom_bar, relative_vedio;
    private View toolbar, error_view, help_bubble, size_slider;
    private ImageView iv_left, iv_right, iv_date, iv_name, img_question_bg;
    private TextView tv_title, tv_date, tv_name, tv_actions, tv_audio, tv_speed, tv_video, txt_title, text_question,
            txt_label, tv_audio_actions, tv_audio_speed, tv_mo, tv_free_trail, tv_mo2, tv_free_trail2, tv_price, tv_price2;
    private NestedScrollView scrollView;
    private String contents;
    private LinearLayout ll_header, ll_audio, rl_video, ll_audio_action, ll_video_action;
    private ImageView iv_banner_image, iv_video, rl_backward, iv_play_pause, rl_forward;
    private ImageView iv_plus_minus, iv_size_bg;
    private RelativeLayout rl_audio_player, rl_speed, rl_video_player, rl_dim_layout, rl_dim_layout2, rl_play_pause;
    private PopupWindow popupWindow;
    private CustomSpinner spinner_audio, spinner_video;
    private ProgressBar audio_buffer, app_video_progress;
    private SeekBar progressBar;
    /**
     * Static, so every instance of this screen shares it. onTouch overwrites it with the current
     * audio duration before each seek calculation.
     */
    private static int mediaFileLengthInMilliseconds;
    private TextView startTimeField, endTimeField, audio_time_remaining, time_remaining, lbl_video_loading;
    /**
     * Main-thread handler that runs the per-second progress and remaining-time runnables.
     * onDestroy clears all of its pending callbacks.
     */
    private Handler handler;
    /**
     * Holds whichever per-second runnable was built last: audio from initializeProgressBar or
     * video from updateVideoDuration. removeCallbacks(run) only cancels that latest one.
     */
    private Runnable run;
    private PlayerView exoPlayerView;
    private SimpleExoPlayer audioPlayer, exoPlayer;
    private RelativeLayout app_video_loading;
    private ImageView app_video_fullscreen, img_music;
    private LinearLayout ll_size_dialog, subscribe_view, subscribe_view2;
    private Button btn_top, btn_bottom, btn_subscribe, btn_subscribe2;
    private WebView webview;
    private CacheJsonBean cacheJsonBean;
    /**
     * Layout params of the video box and the header. They are captured on the switch to landscape
     * and put back on the return to portrait. They stay null until the first landscape change,
     * which the portrait branch checks before restoring.
     */
    private ViewGroup.LayoutParams paramsNotFullscreen, paramsNotFullScreenL1_header;

    //endregion

    //region Instance Variable

    private MediaSessionCompat mediaSessionCompat;
    private RemoteViews remoteViews;
    private RemoteViews remoteViewsBig;
    /**
     * Window index, position and URL of the last released video, written by releaseVideoPlayer.
     * onResume uses them to rebuild the player where it stopped. A blank oldVideoURL means there
     * is nothing to rebuild.
     */
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private String oldVideoURL = "";
    /**
     * setPlayWhenReady is the autoplay value that playVideo hands to ExoPlayer. It is true at
     * first and after the rl_video switch, and false after any release, so a rebuilt video waits
     * paused. errorFlag is reset when a page starts loading and set by the WebView error
     * callbacks; onPageFinished shows the page only if it stayed false.
     */
    private boolean setPlayWhenReady = true, errorFlag = false;
    /**
     * Text-size index "0" to "4", kept in the PREF_DEFAULT_WEB_VIEW_SIZE preference. The indexes
     * map in order to the page parameters 1, 3, 5, 6 and 7 appended to contentURL.
     */
    private String defaultSize = "";
    /**
     * isPortrait tracks the orientation last requested here. The lock flags tell
     * PlayerOrientationListener which sensor readings to ignore: portrait readings while landscape
     * is locked, and landscape readings while portrait is locked.
     */
    private boolean isPortrait = true;
    private boolean orientationPortraitLocked, orientationLandscapeLocked;
    private PlayerOrientationListener playerOrientationListener;

    //endregion

    //region Bean Varialble

    private String articleID = "", title = "", description = "", date = "", author = "", contentURL = "", imageURL = "", videoURL = "", iap_value = "", receiptData = "", tagId = "";
    private String cancelTagId = "", audioURL = "";
    /**
     * Listing item passed as the "home_obj" extra. It is null when the launcher did not add it,
     * and setUI then builds the buttons from plain extras.
     */
    HomeListBean.HomeList homeList;
    private boolean btn_top_visiblity = false;
    private String btn_top_link = "";
    private boolean btn_bottom_visiblity = false;
    private String btn_bottom_link = "";
    private String icon = "";
    /**
     * Header selector "1" to "6", read by setHeaderUI and by the rl_video and ll_audio clicks. It
     * stays empty until the extras or the response supply it, and an empty or unknown value
     * changes no header view.
     */
    private String conditionID = "";
    /**
     * Mute state of the audio player for headers other than "5" and "6". The rl_video control
     * toggles it by setting the player volume to 1 or 0.
     */
    private boolean muteFlag = false;
    /**
     * Speed shared by both players. It is parsed from the speed spinners and applied again
     * whenever a player is built or audio resumes.
     */
    private float currentPlaybackSpeed = 1;
    /**
     * Set when the help screen opens. onStop then pauses audio and unregisters the media receiver,
     * and onResume rebuilds the receiver and session and clears the flag.
     */
    private boolean calledHelpActivity = false;
    /**
     * Created with the activity, registered in onStart and unregistered in onStop, so it only
     * listens while the screen is started.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    View view1, view2, view3, view4;
    /**
     * Set by the purchase and subscribe button handlers to record which button was tapped and
     * whether it was the subscription panel.
     */
    boolean isSubscription, isBottomClick;
    HomeListBean.HomeList.IAPValues iapValues;

    //endregion

    //region Audio Player

    private ArticleMediaSession articleMediaSession;

    /**
     * Audio duration and position in milliseconds. finalTime decides whether the elapsed-time
     * label includes an hours field.
     */
    private double finalTime = 0.0, startTime = 0.0;
    /**
     * Kept apart from handler, so clearing handler in onDestroy does not touch the elapsed-time
     * loop posted here.
     */
    private Handler myHandler = new Handler();

    /**
     * Updates the elapsed-time label every 100 ms by posting itself again. When the duration is an
     * hour or more the label is hh:mm:ss. For example, a position of 3,725,000 ms gives 1 hour, 62
     * − 60 = 2 minutes and 3725 − 62 × 60 = 5 seconds, shown as "01:02:05". Shorter audio leaves
     * out the hours.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            try {
                startTime = audioPlayer.getCurrentPosition();
                if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
                    startTimeField.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours((long) startTime),
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) startTime)),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
                    ));
                } else {
                    startTimeField.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
                    ));
                }
                myHandler.postDelayed(this, 100);
            } catch (Exception e) {
                // If audioPlayer is already null, the position read at the top throws, the repost
                // is skipped, and the loop ends here.
                e.printStackTrace();
            }
        }
    };

    //endregion

    //region onCreate

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The receiver and media session exist before any playback starts, and
        // views are found before listeners use them. setUI, which may start audio or video through
        // setHeaderUI, runs only after the spinners and player views are wired.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = ArticleDetailActivity.this;
        // May be null. setUI then falls back to buttons driven by the extras.
        homeList = (HomeListBean.HomeList) getIntent().getSerializableExtra("home_obj");
        registerBroadcastReceiver();
        initUI();
        setClickListener();
        populatePopupView();
        setLabels();
        setUI();
        setUISetting();
        // Cleared on creation. onPause writes "DashboardActivity" into the same preference key.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");

    }

    //endregion

    //region Call Only one Time API

    private void registerBroadcastReceiver() {
        // The receiver turns the notification's custom actions and the audio-becoming-noisy
        // broadcast into player commands. onStop may unregister it, and onResume then calls this
        // method again to rebuild it.
        articleMediaSession = new ArticleMediaSession();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_PLAY_PAUSE");
        intentFilter.addAction("ACTION_SKIP_FORWARD");
        intentFilter.addAction("ACTION_SKIP_BACKWARD");
        intentFilter.addAction("ACTION_REMOVE");
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(articleMediaSession, intentFilter);

        // Builds a new session on each call. onResume releases the previous session before calling
        // again, and onDestroy releases the last one.
        mediaSessionCompat = new MediaSessionCompat(mContext, "mediaSession");
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                switch (mediaButtonEvent.getAction()) {
                    case Intent.ACTION_MEDIA_BUTTON: {
                        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                        // Only the key-down half of a button press toggles, so a press-and-release
                        // pair switches the play state once.
                        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            playPauseAudio();
                        }
                        break;
                    }
                }

                // Returning the superclass result keeps the default media-button handling after
                // the toggle.
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
        });
        // Declares that the session handles media buttons and transport controls, then activates
        // it so those events reach the callback above.
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSessionCompat.setActive(true);
    }

    private void initUI() {
        rl_main = findViewById(R.id.rl_main);
        rl_main_content = findViewById(R.id.rl_main_content);

        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);
        // The right toolbar icon opens the text-size panel through showSizeDialog.
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.a_icon);

        relative_vedio = findViewById(R.id.relative_vedio);
        error_view = findViewById(R.id.error_view);
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        rl_dim_layout = findViewById(R.id.rl_dim_layout1);
        rl_dim_layout2 = findViewById(R.id.rl_dim_layout2);

        size_slider = findViewById(R.id.size_slider);
        iv_size_bg = size_slider.findViewById(R.id.iv_size_bg);
        iv_plus_minus = size_slider.findViewById(R.id.iv_plus_minus);

        rl_bottom_bar = findViewById(R.id.rl_bottom_bar);
        tv_date = findViewById(R.id.tv_date);
        tv_name = findViewById(R.id.tv_name);
        iv_date = findViewById(R.id.iv_date);
        iv_name = findViewById(R.id.iv_name);

        help_bubble = findViewById(R.id.help_bubble);
        img_question_bg = help_bubble.findViewById(R.id.img_question_bg);
        text_question = help_bubble.findViewById(R.id.text_question);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        btn_subscribe = findViewById(R.id.btn_subscribe);
        btn_subscribe2 = findViewById(R.id.btn_subscribe2);
        tv_price = findViewById(R.id.tv_price);
        tv_price2 = findViewById(R.id.tv_price2);
        subscribe_view = findViewById(R.id.subscribe_view);
        subscribe_view2 = findViewById(R.id.subscribe_view2);
        tv_mo = findViewById(R.id.tv_mo);
        tv_mo.setText(Utility.getInstance().getSystemLabel(getString(R.string.android_subscription_text)));
        tv_mo2 = findViewById(R.id.tv_mo2);
        tv_mo2.setText(Utility.getInstance().getSystemLabel(getString(R.string.android_subscription_text)));
        tv_free_trail = findViewById(R.id.tv_free_trail);
        tv_free_trail2 = findViewById(R.id.tv_free_trail2);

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

        scrollView = findViewById(R.id.scrollView);

        ll_header = findViewById(R.id.ll_header);
        iv_banner_image = findViewById(R.id.iv_banner_image);
        rl_audio_player = findViewById(R.id.rl_audio_player);

        ll_audio = findViewById(R.id.ll_audio);
        rl_video = findViewById(R.id.rl_video);
        iv_video = findViewById(R.id.iv_video);

        rl_backward = findViewById(R.id.rl_backward);

        rl_play_pause = findViewById(R.id.rl_play_pause);
        iv_play_pause = findViewById(R.id.iv_play_pause);
        audio_buffer = findViewById(R.id.audio_buffer);

        rl_forward = findViewById(R.id.rl_forward);

        rl_speed = findViewById(R.id.rl_speed);
        spinner_audio = findViewById(R.id.spinner_audio);

        audio_time_remaining = findViewById(R.id.audio_time_remaining);

        time_remaining = findViewById(R.id.time_remaining);

        ll_audio_action = findViewById(R.id.ll_audio_action);
        ll_video_action = findViewById(R.id.ll_video_action);
        // INVISIBLE hides the rows but keeps their space in the layout.
        ll_audio_action.setVisibility(View.INVISIBLE);
        ll_video_action.setVisibility(View.INVISIBLE);

        progressBar = findViewById(R.id.seek_progress);
        // With a maximum of 99, the bar's progress reads as a percentage. initializeProgressBar
        // writes position / duration × 100 into it, and onTouch reads it back as duration / 100 ×
        // progress.
        progressBar.setMax(99);
        // Touches go to this activity's onTouch, which seeks the audio to the bar's position.
        progressBar.setOnTouchListener(this);
        startTimeField = findViewById(R.id.startTimeField);
        endTimeField = findViewById(R.id.endTimeField);
        tv_video = findViewById(R.id.tv_video);

        // Built during onCreate on the main thread, so its runnables update views on the UI
        // thread.
        handler = new Handler();

        // The speed labels come from a resource array and end in "x". The selection listeners
        // convert them to a float.
        ArrayAdapter<CharSequence> audioAdapter = ArrayAdapter.createFromResource(mContext, R.array.playback_audio_speed, R.layout.layout_audio_spinner_item);
        audioAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spinner_audio.setAdapter(audioAdapter);

        rl_video_player = findViewById(R.id.rl_video_player_artical);
        exoPlayerView = findViewById(R.id.video_view_exo);

        app_video_loading = findViewById(R.id.app_video_loading);
        app_video_progress = findViewById(R.id.app_video_progress);
        lbl_video_loading = findViewById(R.id.lbl_video_loading);
        app_video_fullscreen = findViewById(R.id.app_video_fullscreen);

        img_music = findViewById(R.id.img_music);

        spinner_video = findViewById(R.id.spinner_video);

        ArrayAdapter<CharSequence> videoAdapter = ArrayAdapter.createFromResource(mContext, R.array.playback_video_speed, R.layout.layout_video_spinner_item);
        videoAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spinner_video.setAdapter(videoAdapter);

        ll_size_dialog = findViewById(R.id.ll_size_dialog);

        btn_top = findViewById(R.id.btn_top);
        btn_bottom = findViewById(R.id.btn_bottom);
        // Both buttons start hidden. setUI or setAPIData shows a button only when one is
        // configured.
        btn_top.setVisibility(View.GONE);
        btn_bottom.setVisibility(View.GONE);

        webview = findViewById(R.id.webview);
        // JavaScript and DOM storage let the remote page run its scripts. Cached copies are used
        // before the network, and the page is fitted to a wide viewport starting from a scale of
        // 1. The WebView stays hidden on a transparent background until a load finishes without
        // error.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSaveFormData(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setInitialScale(1);
        webview.setVisibility(View.GONE);
        webview.setBackgroundColor(Color.parseColor("#00000000"));

    }

    private void setClickListener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the same path as the system back key, so in landscape it first returns to
                // portrait.
                onBackPressed();
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSizeDialog();
            }
        });

        // Tapping either dim overlay just hides it. The spinners show rl_dim_layout2 again when
        // they reopen.
        rl_dim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        rl_dim_layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_dim_layout2.setVisibility(View.GONE);
            }
        });

        size_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSizeDialog();
            }
        });

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Help content must be present. Otherwise a toast is shown and calledHelpActivity
                // stays false, so onStop leaves the media receiver registered.
                if (Utility.getInstance().getHelpData(mContext) != null) {
                    calledHelpActivity = true;
                    Utility.getInstance().callHelpActivity((Activity) mContext);
                } else {
                    Utility.getInstance().showToast(mContext, Utility.getInstance().getSystemLabel(getString(R.string.no_help_article_msg)));
                }

            }
        });

        // In portrait, unless the screen was opened from help or login, the help bubble fades out
        // over 250 ms when scrolling down and back in when scrolling up. The "from" extra is read
        // without a null check here, in setUI and in onConfigurationChanged, so every launch must
        // supply it.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isPortrait) {
                    if (!getIntent().getStringExtra("from").equalsIgnoreCase(getString(R.string.help)) && !getIntent().getStringExtra("from").equalsIgnoreCase(getString(R.string.login))) {
                        if (scrollY > oldScrollY) {
                            help_bubble.animate().alpha(0.0f).setDuration(250).setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    help_bubble.setVisibility(View.GONE);
                                }
                            });
                        } else if (scrollY < oldScrollY) {
                            help_bubble.animate().alpha(1.0f).setDuration(250).setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    help_bubble.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                }
            }
        });


        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new load starts with the flag cleared, so an earlier failure does not hide
                // a later good page.
                super.onPageStarted(view, url, favicon);
                errorFlag = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // A page that reported any error during the load stays hidden, leaving the
                // transparent area empty.
                if (errorFlag) {
                    webview.setVisibility(View.GONE);
                } else {
                    webview.setVisibility(View.VISIBLE);
                }
            }

            // Legacy overload used on older platforms. Every link leaves the WebView: mailto opens
            // a mail composer, tel opens the dialer, and anything else goes to an external viewer.
            // Returning true stops the WebView from navigating itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                } else if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }


            // Request-based overload used on newer platforms. It routes links the same three ways
            // as the string overload, passing the request's URI on without parsing it again.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest n) {
                Uri url = n.getUrl();
                if (url.toString().startsWith("mailto:")) {
                    startActivity(new Intent(Intent.ACTION_SENDTO, url));
                } else if (url.toString().startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, url));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, url);
                    startActivity(intent);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // This callback also fires for failed sub-resources, so one failed image or script
                // is enough to hide the whole page.
                errorFlag = true;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                errorFlag = true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // Only status 500 counts. Other HTTP errors, such as 404, still let the page show.
                if (errorResponse.getStatusCode() == 500) {
                    errorFlag = true;
                }
            }
        });

        rl_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPauseAudio();
            }
        });

        rl_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 30-second skip works only while the player is set to play. At 20 s, a
                // backward skip requests 20,000 − 30,000 = −10,000 ms.
                if (audioPlayer != null && audioPlayer.getPlayWhenReady()) {
                    audioPlayer.seekTo((audioPlayer.getCurrentPosition() - 30000));
                }
            }
        });


        // Mirrors the backward skip: current position plus 30,000 ms, and only while playing.
        rl_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioPlayer != null && audioPlayer.getPlayWhenReady()) {
                    audioPlayer.seekTo((audioPlayer.getCurrentPosition() + 30000));
                }
            }
        });

        spinner_audio.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {
                // The dim overlay marks the open dropdown and is hidden again when the spinner
                // closes.
                rl_dim_layout2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpinnerClosed() {
                rl_dim_layout2.setVisibility(View.GONE);
            }
        });

        spinner_audio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected index is stored rather than the speed, so restoring just selects
                // the same row in both spinners.
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED, String.valueOf(i));
                // A label such as "1.5x" becomes "1.5f". Float.parseFloat accepts that as 1.5
                // because Java allows a trailing f suffix on float literals in strings.
                currentPlaybackSpeed = Float.parseFloat(adapterView.getItemAtPosition(i).toString().replace("x", "f"));
                setAudioPlaybackSpeed(currentPlaybackSpeed);
                // Keeps the video spinner on the same row. Its listener then selects this row
                // here, which is already selected, so no further selection event follows.
                spinner_video.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For the video headers "5" and "6", this control switches from audio back to
                // video. The video starts from 0 for "5", and for "6" from the audio player's
                // current position, so the audio player must exist. That position is read before
                // hideAudioPlayer releases the audio player. For other headers the control toggles
                // mute.
                if (conditionID.equalsIgnoreCase("5") || conditionID.equalsIgnoreCase("6")) {
                    releaseVideoPlayer();
                    // releaseVideoPlayer has just set this to false, so it is forced back to true
                    // to make the switch start playing.
                    setPlayWhenReady = true;
                    playVideo(videoURL, (conditionID.equalsIgnoreCase("5")) ? 0 : audioPlayer.getCurrentPosition());
                    hideAudioPlayer();
                } else {
                    if (muteFlag) {
                        muteFlag = false;
                        iv_video.setImageResource(R.drawable.ic_audio_volume);
                        audioPlayer.setVolume(1);
                    } else {
                        muteFlag = true;
                        iv_video.setImageResource(R.drawable.ic_audio_mute);
                        audioPlayer.setVolume(0);
                    }
                }
            }
        });

        app_video_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // audioURL is still empty at this point because setUI runs later in onCreate, so the audio
        // switch always starts hidden. setHeaderUI shows it for header "5" once a separate audio
        // URL is known.
        if (audioURL == null || audioURL.length() == 0) {
            ll_audio.setVisibility(View.GONE);
        }

        ll_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The audio player is shown only in portrait. Landscape is undone first, and the
                // lock flags keep the sensor from rotating back.
                if (!isPortrait) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isPortrait = true;
                    orientationPortraitLocked = true;
                    orientationLandscapeLocked = false;
                }
                // Header "5" plays its own audio file from the start. Any other header reuses the
                // video URL as the audio source and continues from the video position. That
                // position is read before hideVideoPlayer releases the video player.
                playAudio((conditionID.equalsIgnoreCase("5") ? audioURL : videoURL), (conditionID.equalsIgnoreCase("5") ? 0 : exoPlayer.getCurrentPosition()));
                hideVideoPlayer();
            }
        });
    }

    private void setLabels() {
        lbl_video_loading.setText(Utility.getInstance().getCustomLabel(getString(R.string.video_buffering)));
    }

    /**
     * Applies colours, fonts and sizes from the server UI settings to the toolbar, labels,
     * buttons, error view and progress spinners. Every colour string goes through
     * Color.parseColor, which throws IllegalArgumentException on a malformed value, so these
     * settings must hold valid colours.
     */
    private void setUISetting() {
        //--------- set navigation bar UI --------//
        Utility.getInstance().setNavigationBar((Activity) mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, img_question_bg, text_question);

        //--------- set controller UI --------//
        rl_main_content.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));
        Utility.getInstance().setTextViewUI(mContext, tv_date, Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTemplate_date().getSize(),
                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTemplate_date().getTxtcolorHex(),
                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTemplate_date().getFontstyle());
        // Keeps the configured typeface but forces bold.
        tv_date.setTypeface(tv_date.getTypeface(),Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, tv_name, Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getAuthor().getSize(),
                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getAuthor().getTxtcolorHex(),
                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getAuthor().getFontstyle());
        tv_name.setTypeface(tv_name.getTypeface(),Typeface.BOLD);

        iv_size_bg.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getFont_toggle().getBgcolor()));
        iv_plus_minus.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getFont_toggle().getTxtcolorHex()));

        Utility.getInstance().setButtonUI(mContext, btn_top, Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getSize(),
                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getTxtcolorHex(),
                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getFontstyle());
        btn_top.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));
        // The divider views by the bottom subscription panel take the top button's background
        // colour.
        view3.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));
        view4.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));

        Utility.getInstance().setButtonUI(mContext, btn_bottom, Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getBottom_button().getSize(),
                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getBottom_button().getTxtcolorHex(),
                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getBottom_button().getFontstyle());
        btn_bottom.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getBottom_button().getBgcolor()));

        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        // Indeterminate tint lists need API 21. Older devices keep the default spinner colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            app_video_progress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getVideo_progressbar_color())));
            audio_buffer.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getVideo_progressbar_color())));
        }
    }

    /**
     * Picks the article's source from the "from" extra. Legal and about-us first try the cached
     * JSON file, while deep links always call the server; each of these hides the content until
     * data arrives. Any other value reads every field from the launch extras, then builds the
     * buttons, sets the header and loads the page at once.
     */
    private void setUI() {
        if (getIntent().getStringExtra("from").equalsIgnoreCase(getString(R.string.legal))) {
            tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.legal)));
            rl_main_content.setVisibility(View.GONE);
            // Passing true shows the blocking progress dialog. hideErrorMsg or showErrorMsg
            // dismisses it.
            callGetLegalsAPI(true);
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase(getString(R.string.about_us))) {
            tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.about_us)));
            rl_main_content.setVisibility(View.GONE);
            callGetAboutUsAPI(true);
        } else if (getIntent().getStringExtra("from").equalsIgnoreCase("deepLink")) {
            // The deep-link title comes from the shared data model, which the launching screen
            // filled before starting this one.
            tv_title.setText(Constants.getInstance().getDataModel().getTitle());
            rl_main_content.setVisibility(View.GONE);
            callArticleDetailApi();
        } else {
            hideErrorMsg();
            if (getIntent().getStringExtra("id") != null) {
                articleID = getIntent().getStringExtra("id");
            }
            // Counts the visit once articleID is known: here from the extras, in setAPIData from
            // the cache or the server. Failures are ignored; only the logout error code acts.
            callUpdateCountAPI();
            if (getIntent().getStringExtra("title") != null) {
                title = getIntent().getStringExtra("title");
            }
            if (getIntent().getStringExtra("description") != null) {
                description = getIntent().getStringExtra("description");
            }
            if (getIntent().getStringExtra("date") != null) {
                date = getIntent().getStringExtra("date");
            }
            if (getIntent().getStringExtra("author") != null) {
                author = getIntent().getStringExtra("author");
            }
            if (getIntent().getStringExtra("contenturl") != null) {
                contentURL = getIntent().getStringExtra("contenturl");
            }
            // Blank media URLs are skipped, so the field keeps its empty default and setHeaderUI
            // sees no media.
            if (getIntent().getStringExtra("imageURL") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("imageURL"))) {
                imageURL = getIntent().getStringExtra("imageURL");
            }
            if (getIntent().getStringExtra("videoURL") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("videoURL"))) {
                videoURL = getIntent().getStringExtra("videoURL");
            }
            if (getIntent().getStringExtra("audioURL") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("audioURL"))) {
                audioURL = getIntent().getStringExtra("audioURL");
            }
            // Read without a null check, so it may be null.
            iap_value = getIntent().getStringExtra("iap_value");

            if (homeList != null) {
                // When a CMS top button is enabled, getTopType picks its action: 0 opens a URL, 1
                // composes an email, 2 handles an in-app purchase, and 3 opens a deep link. Any
                // other type leaves the button visible with no listener attached here.
                if (homeList.getTopCta() == 1) {
                    btn_top.setVisibility(View.VISIBLE);
                    if (homeList.getTopType() == 0) {
                        // The text is set only when present. The click listener below is attached
                        // either way and reads getTopUrl() again on each tap.
                        if (homeList.getTopUrl() != null && homeList.getTopUrl().getText() != null)
                            btn_top.setText(homeList.getTopUrl().getText());
                        btn_top.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String passed_url = homeList.getTopUrl().getUrl();
                                // With getPassUsers() == 1, the stored contact id and email are
                                // appended as query parameters, giving
                                // "<url>?contactId=<id>~&inf_field_Email=<email>". Otherwise the
                                // URL opens unchanged.
                                if (homeList.getTopUrl().getPassUsers() == 1) {
                                    passed_url = homeList.getTopUrl().getUrl() + "?contactId=" + Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_CONTACT_ID) + "~&inf_field_Email=" + Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_EMAIL);
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(passed_url));
                                startActivity(intent);
                            }
                        });
                    } else if (homeList.getTopType() == 1) {
                        if (homeList.getTopEmail() != null && homeList.getTopEmail().getText() != null) {
                            btn_top.setText(homeList.getTopEmail().getText());
                            btn_top.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                    emailIntent.setData(Uri.parse("mailto:" + homeList.getTopEmail().getEmail()));
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, homeList.getTopEmail().getSubject());
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, homeList.getTopEmail().getBody());
                                    startActivity(emailIntent);
                                }
                            });
                        }
                    } else if (homeList.getTopType() == 2) {
                        // With purchase data present, an already bought item goes through
                        // InappClick. An unbought item with subscription flag "1" swaps the button
                        // for the subscription panel, another non-null flag goes through
                        // InappClick, and a null flag changes nothing. Without purchase data,
                        // InappClick runs.
                        if (homeList.getTopIapData() != null) {
                            if (homeList.getAlreadyPurchase() == 1) {
                                InappClick();
                            } else {
                                if (homeList.getTopIapData().getIs_subscription() != null) {
                                    if (homeList.getTopIapData().getIs_subscription().equalsIgnoreCase("1")) {
                                        btn_top.setVisibility(View.GONE);
                                        subscribe_view.setVisibility(View.VISIBLE);
                                        homeList.getTopIapData().getGoogleProductId();
                                        if (homeList.getTopIap() != null && homeList.getTopIap().getColor() != null) {
                                            // The colour arrives without a leading '#', which is
                                            // added before parsing.
                                            subscribe_view.setBackgroundColor(Color.parseColor("#" + homeList.getTopIap().getColor()));
                                        }
                                        Utility.getInstance().setButtonUI(mContext, btn_subscribe, Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getSize(),
                                                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getTxtcolorHex(),
                                                Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getFontstyle());
                                        btn_subscribe.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));

                                        btn_subscribe.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                isSubscription = true;
                                                isBottomClick = false;
                                                if (homeList.getTopIapData() != null) {
                                                    if (homeList.getTopIapData().getGoogleProductId() == null) {
                                                        Toast.makeText(ArticleDetailActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(ArticleDetailActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                                        tv_free_trail.setTextColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));

                                        view1.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));
                                        view2.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));

                                        // The price is shown with a "$" prefix and a trailing
                                        // space before the next label.
                                        tv_price.setText("$" + homeList.getTopIapData().getPrice() + " ");
                                    } else {
                                        InappClick();
                                    }
                                }

                            }
                        } else {
                            InappClick();
                        }

                    } else if (homeList.getTopType() == 3) {
                        if (homeList.getTop_deeplink() != null && homeList.getTop_deeplink().getText() != null) {
                            btn_top.setText(homeList.getTop_deeplink().getText());

                            btn_top.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent deeplinkIntent = null;

                                    // The deep-link page type picks the target. "course" opens the
                                    // course screen, "article" reopens this screen marked as a
                                    // deep link so it fetches by id, and "menu" opens the menu
                                    // screen. Any other type leaves the intent null, so the tap
                                    // does nothing.
                                    if (homeList.getTop_deeplink().getDeep_link_page().getType().equalsIgnoreCase("course")) {
                                        deeplinkIntent = new Intent(mContext, CourseTopicActivity.class);
                                    } else if (homeList.getTop_deeplink().getDeep_link_page().getType().equalsIgnoreCase("article")) {
                                        deeplinkIntent = new Intent(mContext, ArticleDetailActivity.class);
                                        deeplinkIntent.putExtra("from", "deepLink");
                                    } else if (homeList.getTop_deeplink().getDeep_link_page().getType().equalsIgnoreCase("menu")) {
                                        deeplinkIntent = new Intent(mContext, MenuManagerActivity.class);
                                    }

                                    if (deeplinkIntent != null) {
                                        // The shared data model is filled before the intent reads
                                        // it back. A deep-linked article screen also reads its
                                        // toolbar title from it in setUI.
                                        Constants.getInstance().setDataModal(homeList.getTop_deeplink().getDeep_link_page().getTitle(), "" + homeList.getTop_deeplink().getDeep_link_page().getId(), null);
                                        deeplinkIntent.putExtra(getString(R.string.menuid), "" + homeList.getTop_deeplink().getDeep_link_page().getId());
                                        deeplinkIntent.putExtra(getString(R.string.data), Constants.getInstance().getDataModel());
                                        startActivity(deeplinkIntent);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Without a CMS top button, URL and email types fall back to the button1
                    // extras. The button shows only when a type extra exists and the name is not
                    // blank; every other case hides it.
                    if (homeList.getTopType() == 0 || homeList.getTopType() == 1) {
                        if (getIntent().getStringExtra("button1Type") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("button1Name"))) {
                            btn_top.setVisibility(View.VISIBLE);
                            btn_top.setText(getIntent().getStringExtra("button1Name"));
                            btn_top_link = getIntent().getStringExtra("button1Link");
                            btn_top.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The link is tried first as a URL, then as an email address.
                                    // Anything else shows the "sorry" alert instead of launching.
                                    if (Utility.getInstance().isValidURL(btn_top_link)) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn_top_link));
                                        startActivity(intent);
                                    } else if (Utility.getInstance().isValidEmail(btn_top_link)) {
                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                        emailIntent.setData(Uri.parse("mailto:" + btn_top_link));
                                        startActivity(emailIntent);
                                    } else {
                                        showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.sorry)), Utility.getInstance().getSystemLabel(getString(R.string.article_url_err_msg)));
                                    }
                                }
                            });
                        } else {
                            btn_top.setVisibility(View.GONE);
                        }
                    } else {
                        btn_top.setVisibility(View.GONE);
                    }
                }

                // The bottom button follows the top button's rules, using the bottom fields and
                // inAppbottom.
                if (homeList.getBottomCta() == 1) {
                    btn_bottom.setVisibility(View.VISIBLE);
                    if (homeList.getBottomType() == 0) {
                        if (homeList.getBottomUrl() != null && homeList.getBottomUrl().getText() != null) {
                            btn_bottom.setText(homeList.getBottomUrl().getText());
                            btn_bottom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String passed_url = homeList.getBottomUrl().getUrl();
                                    if (homeList.getBottomUrl().getPassUsers() == 1) {
                                        passed_url = homeList.getBottomUrl().getUrl() + "?contactId=" + Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_CONTACT_ID) + "~&inf_field_Email=" + Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_EMAIL);
                                    }
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(passed_url));
                                    startActivity(intent);
                                }
                            });
                        }
                    } else if (homeList.getBottomType() == 1) {
                        if (homeList.getBottomEmail() != null && homeList.getBottomEmail().getText() != null) {
                            btn_bottom.setText(homeList.getBottomEmail().getText());
                            btn_bottom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                    emailIntent.setData(Uri.parse("mailto:" + homeList.getBottomEmail().getEmail()));
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, homeList.getBottomEmail().getSubject());
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, homeList.getBottomEmail().getBody());
                                    startActivity(emailIntent);
                                }
                            });
                        }
                    } else if (homeList.getBottomType() == 2) {
                        if (homeList.getBottomIapData() != null) {
                            if (homeList.getAlreadyPurchase() == 1) {
                                inAppbottom();
                            } else {
                                // Compared as "1".equalsIgnoreCase(...), so a null subscription
                                // flag counts as not a subscription and goes to inAppbottom. The
                                // top branch instead leaves the button unchanged in that case.
                                if ("1".equalsIgnoreCase(homeList.getBottomIapData().getIs_subscription())) {
                                    btn_bottom.setVisibility(View.GONE);
                                    subscribe_view2.setVisibility(View.VISIBLE);
                                    homeList.getBottomIapData().getGoogleProductId();

                                    if (homeList.getBottomIap() != null && homeList.getBottomIap().getColor() != null) {
                                        subscribe_view2.setBackgroundColor(Color.parseColor("#" + homeList.getBottomIap().getColor()));
                                    }

                                    // The bottom subscribe button is styled from the top button
                                    // settings, so both subscription panels look the same.
                                    Utility.getInstance().setButtonUI(mContext, btn_subscribe2, Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getSize(),
                                            Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getTxtcolorHex(),
                                            Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getFontstyle());
                                    btn_subscribe2.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));
                                    btn_subscribe2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isSubscription = true;
                                            isBottomClick = true;
                                            if (homeList.getBottomIapData() != null) {
                                                if (homeList.getBottomIapData().getGoogleProductId() == null) {
                                                    Toast.makeText(ArticleDetailActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(ArticleDetailActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                    tv_free_trail2.setTextColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));

                                    view3.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));
                                    view4.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getArticles().getArticle_templates_detail_page().getTop_button().getBgcolor()));

                                    tv_price2.setText("$" + homeList.getBottomIapData().getPrice() + " ");
                                } else {
                                    inAppbottom();
                                }
                            }
                        } else {
                            inAppbottom();
                        }
                    } else if (homeList.getBottomType() == 3) {
                        if (homeList.getBottom_deeplink() != null && homeList.getBottom_deeplink().getText() != null) {
                            btn_bottom.setText(homeList.getBottom_deeplink().getText());
                            btn_bottom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent deeplinkIntent = null;

                                    if (homeList.getBottom_deeplink().getDeep_link_page().getType().equalsIgnoreCase("course")) {
                                        deeplinkIntent = new Intent(mContext, CourseTopicActivity.class);
                                    } else if (homeList.getBottom_deeplink().getDeep_link_page().getType().equalsIgnoreCase("article")) {
                                        deeplinkIntent = new Intent(mContext, ArticleDetailActivity.class);
                                        deeplinkIntent.putExtra("from", "deepLink");
                                    } else if (homeList.getBottom_deeplink().getDeep_link_page().getType().equalsIgnoreCase("menu")) {
                                        deeplinkIntent = new Intent(mContext, MenuManagerActivity.class);
                                    }

                                    if (deeplinkIntent != null) {
                                        Constants.getInstance().setDataModal(homeList.getBottom_deeplink().getDeep_link_page().getTitle(), "" + homeList.getBottom_deeplink().getDeep_link_page().getId(), null);
                                        deeplinkIntent.putExtra(getString(R.string.menuid), "" + homeList.getBottom_deeplink().getDeep_link_page().getId());
                                        deeplinkIntent.putExtra(getString(R.string.data), Constants.getInstance().getDataModel());
                                        startActivity(deeplinkIntent);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Same fallback as the top button, using the button2 extras.
                    if (homeList.getBottomType() == 0 || homeList.getBottomType() == 1) {
                        if (getIntent().getStringExtra("button2Type") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("button2Name"))) {
                            btn_bottom.setVisibility(View.VISIBLE);
                            btn_bottom.setText(getIntent().getStringExtra("button2Name"));
                            btn_bottom_link = getIntent().getStringExtra("button2Link");
                            btn_bottom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Utility.getInstance().isValidURL(btn_bottom_link)) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn_bottom_link));
                                        startActivity(intent);
                                    } else if (Utility.getInstance().isValidEmail(btn_bottom_link)) {
                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setData(Uri.parse("mailto:" + btn_bottom_link));
                                        startActivity(intent);
                                    } else {
                                        showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.sorry)), Utility.getInstance().getSystemLabel(getString(R.string.article_url_err_msg)));
                                    }
                                }
                            });
                        } else {
                            btn_bottom.setVisibility(View.GONE);
                        }
                    } else {
                        btn_bottom.setVisibility(View.GONE);
                    }
                }
            }else{
                // Without a listing item, both buttons come only from extras. A missing or blank
                // entry leaves the button hidden, as initUI set it.
                if (getIntent().getStringExtra("button1Type") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("button1Name"))) {
                    btn_top.setVisibility(View.VISIBLE);
                    btn_top.setText(getIntent().getStringExtra("button1Name"));
                    btn_top_link = getIntent().getStringExtra("button1Link");
                    btn_top.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Utility.getInstance().isValidURL(btn_top_link)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn_top_link));
                                startActivity(intent);
                            } else if (Utility.getInstance().isValidEmail(btn_top_link)) {
                                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                emailIntent.setData(Uri.parse("mailto:" + btn_top_link));
                                startActivity(emailIntent);
                            } else {
                                showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.sorry)), Utility.getInstance().getSystemLabel(getString(R.string.article_url_err_msg)));
                            }
                        }
                    });
                }
                if (getIntent().getStringExtra("button2Type") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("button2Name"))) {
                    btn_bottom.setVisibility(View.VISIBLE);
                    btn_bottom.setText(getIntent().getStringExtra("button2Name"));
                    btn_bottom_link = getIntent().getStringExtra("button2Link");
                    btn_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Utility.getInstance().isValidURL(btn_bottom_link)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn_bottom_link));
                                startActivity(intent);
                            } else if (Utility.getInstance().isValidEmail(btn_bottom_link)) {
                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                intent.setData(Uri.parse("mailto:" + btn_bottom_link));
                                startActivity(intent);
                            } else {
                                showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.sorry)), Utility.getInstance().getSystemLabel(getString(R.string.article_url_err_msg)));
                            }
                        }
                    });
                }
            }

            // icon supplies the notification artwork and conditionID the header layout. Blank
            // extras keep the empty defaults.
            if (getIntent().getStringExtra("icon") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("icon")))
                icon = getIntent().getStringExtra("icon");
            if (getIntent().getStringExtra("conditionID") != null && !Utility.getInstance().isBlankString(getIntent().getStringExtra("conditionID")))
                conditionID = getIntent().getStringExtra("conditionID");

            tv_title.setText(title);
            // A missing date or author hides only its icon and leaves the text view untouched.
            if (!Utility.getInstance().isBlankString(date))
                tv_date.setText(date);
            else
                iv_date.setVisibility(View.INVISIBLE);
            if (!Utility.getInstance().isBlankString(author))
                tv_name.setText(author);
            else
                iv_name.setVisibility(View.INVISIBLE);

            // Runs only after all media URLs are set, because the header may start playback with
            // them at once.
            setHeaderUI(conditionID);

            // On first use, index "0" is stored so later screens find a value.
            if (Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE))) {
                defaultSize = "0";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "0");
            } else {
                defaultSize = Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE);
            }

            // Maps the index to the page parameter: "0" → 1, "1" → 3, "2" → 5, "3" → 6, "4" → 7.
            // The parameter is joined with "&", so contentURL must already carry a query string.
            // Any other stored value loads no page at all.
            switch (defaultSize) {
                case "0":
                    webview.loadUrl(contentURL + "&page=1");
                    break;
                case "1":
                    webview.loadUrl(contentURL + "&page=3");
                    break;
                case "2":
                    webview.loadUrl(contentURL + "&page=5");
                    break;
                case "3":
                    webview.loadUrl(contentURL + "&page=6");
                    break;
                case "4":
                    webview.loadUrl(contentURL + "&page=7");
                    break;
            }

            // Help launches retitle the toolbar and hide the help bubble. Login launches hide the
            // bubble and the back arrow, so the toolbar offers no way back.
            if (getIntent().getStringExtra("from").equalsIgnoreCase(getString(R.string.help))) {
                tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.help)));
                help_bubble.setVisibility(View.GONE);
            } else if (getIntent().getStringExtra("from").equalsIgnoreCase(getString(R.string.login))) {
                help_bubble.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
            } else {
                help_bubble.setVisibility(View.VISIBLE);
            }
        }

        // A blank preference becomes index 0. Selecting the rows fires the spinner listeners,
        // which set currentPlaybackSpeed and apply it to whichever player exists. Integer.parseInt
        // expects the numeric index that those listeners write.
        if (Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED))) {
            spinner_video.setSelection(0);
            spinner_audio.setSelection(0);
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED, "0");
        } else {
            spinner_video.setSelection(Integer.parseInt(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED)));
            spinner_audio.setSelection(Integer.parseInt(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED)));
        }
    }

    /**
     * Sets up the top button for an in-app purchase and hides the subscription panel. After
     * purchase, the label is the after-purchase text, else the plain text, else the button is
     * hidden. Before purchase, it is the before-purchase text, else "Buy $" plus the price, else
     * the first button1 name. After purchase, a tap opens the configured page; before purchase, it
     * shows a toast when the product data or product id is missing.
     */
    public void InappClick() {
        subscribe_view.setVisibility(View.GONE);

        if (homeList != null) {
            if (homeList.getTopIap() != null) {
                String after_title = homeList.getTopIap().getAfter_button_purchase_text();
                String before_title = homeList.getTopIap().getBefore_button_purchase_text();
                String def_title = homeList.getTopIap().getText();
                if (homeList.getAlreadyPurchase()==1) {
                    if(after_title != null && !after_title.equalsIgnoreCase(""))
                    {
                        btn_top.setText(after_title);
                    }else   if(def_title != null)
                    {
                        btn_top.setText(def_title);
                    }else {
                        btn_top.setVisibility(View.GONE);
                    }
                } else {
                    if(before_title != null && !before_title.equalsIgnoreCase("")){
                        btn_top.setText(before_title);
                    }  else if (homeList.getTopIapData()!=null){
                        btn_top.setText("Buy $"+ homeList.getTopIapData().getPrice());
                    } else if (homeList.getButton1() != null && homeList.getButton1().get(0).getName() != null && !homeList.getButton1().get(0).getName().equalsIgnoreCase("")) {
                        btn_top.setText(homeList.getButton1().get(0).getName());
                    }

                }
            }

        }


        btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBottomClick = false;
                isSubscription = false;
                if (homeList.getAlreadyPurchase() == 1) {
                    if (homeList.getTopIap() != null && homeList.getTopIap().getAfterIapPage() != null) {
                        Intent deeplinkIntent = null;

                        // Routes by page type like the deep-link buttons: course, article (as a
                        // deep link) or menu. Any other type does nothing.
                        if (homeList.getTopIap().getAfterIapPage().getType().equalsIgnoreCase("course")) {
                            deeplinkIntent = new Intent(mContext, CourseTopicActivity.class);
                        } else if (homeList.getTopIap().getAfterIapPage().getType().equalsIgnoreCase("article")) {
                            deeplinkIntent = new Intent(mContext, ArticleDetailActivity.class);
                            deeplinkIntent.putExtra("from", "deepLink");
                        } else if (homeList.getTopIap().getAfterIapPage().getType().equalsIgnoreCase("menu")) {
                            deeplinkIntent = new Intent(mContext, MenuManagerActivity.class);
                        }

                        if (deeplinkIntent != null) {
                            Constants.getInstance().setDataModal(homeList.getTopIap().getAfterIapPage().getTitle(), "" + homeList.getTopIap().getAfterIapPage().getId(), null);
                            deeplinkIntent.putExtra(getString(R.string.menuid), "" + homeList.getTopIap().getAfterIapPage().getId());
                            deeplinkIntent.putExtra(getString(R.string.data), Constants.getInstance().getDataModel());
                            startActivity(deeplinkIntent);
                        }
                    }
                } else {
                    if (homeList.getTopIapData() != null) {
                        if (homeList.getTopIapData().getGoogleProductId() == null) {
                            Toast.makeText(ArticleDetailActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ArticleDetailActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Bottom-button counterpart of InappClick. It reads the bottom purchase texts and button2 for
     * the label and sets isBottomClick to true on tap.
     */
    public void inAppbottom() {
        subscribe_view2.setVisibility(View.GONE);

        if (homeList != null) {
            if (homeList.getBottomIap() != null) {
                String after_title = homeList.getBottomIap().getAfter_button_bottom_purchase_text();
                String before_title = homeList.getBottomIap().getBefore_button_bottom_purchase_text();
                String def_title = homeList.getBottomIap().getText();
                if (homeList.getAlreadyPurchase() == 1) {
                    if(after_title != null && !after_title.equalsIgnoreCase(""))
                    {
                        btn_bottom.setText(after_title);
                    }else   if(def_title != null)
                    {
                        btn_bottom.setText(def_title);
                    }else {
                        btn_bottom.setVisibility(View.GONE);
                    }
                } else {
                    if(before_title != null && !before_title.equalsIgnoreCase("")){
                        btn_bottom.setText(before_title);
                    }else if (homeList.getBottomIapData()!=null){
                        btn_bottom.setText("Buy $"+ homeList.getBottomIapData().getPrice());
                    } else if (homeList.getButton2() != null && homeList.getButton2().get(0).getName() != null && !homeList.getButton2().get(0).getName().equalsIgnoreCase("")) {
                        btn_bottom.setText(homeList.getButton2().get(0).getName());
                    }

                }
            }

        }


        btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBottomClick = true;
                isSubscription = false;
                if (homeList.getAlreadyPurchase() == 1) {
                    if (homeList.getBottomIap() != null && homeList.getBottomIap().getAfterIapPage() != null) {
                        Intent deeplinkIntent = null;

                        if (homeList.getBottomIap().getAfterIapPage().getType().equalsIgnoreCase("course")) {
                            deeplinkIntent = new Intent(mContext, CourseTopicActivity.class);
                        } else if (homeList.getBottomIap().getAfterIapPage().getType().equalsIgnoreCase("article")) {
                            deeplinkIntent = new Intent(mContext, ArticleDetailActivity.class);
                            deeplinkIntent.putExtra("from", "deepLink");
                        } else if (homeList.getBottomIap().getAfterIapPage().getType().equalsIgnoreCase("menu")) {
                            deeplinkIntent = new Intent(mContext, MenuManagerActivity.class);
                        }

                        if (deeplinkIntent != null) {
                            Constants.getInstance().setDataModal(homeList.getBottomIap().getAfterIapPage().getTitle(), "" + homeList.getBottomIap().getAfterIapPage().getId(), null);
                            deeplinkIntent.putExtra(getString(R.string.menuid), "" + homeList.getBottomIap().getAfterIapPage().getId());
                            deeplinkIntent.putExtra(getString(R.string.data), Constants.getInstance().getDataModel());
                            startActivity(deeplinkIntent);
                        }
                    }
                }  else {
                    if (homeList.getBottomIapData() != null) {
                        if (homeList.getBottomIapData().getGoogleProductId() == null) {
                            Toast.makeText(ArticleDetailActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ArticleDetailActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Checks the cache first, and a stored legal entry is shown without the network. Otherwise a
     * connection is needed. Status "1" fills the screen, the logout error code shows the logout
     * alert, and any other error or transport failure shows the error view with its message.
     */
    private void callGetLegalsAPI(final boolean isProgressDialog) {
        if (!isLegalDataStored()) {
            if (Utility.getInstance().isNetworkAvailable(mContext)) {
                if (isProgressDialog) {
                    ProgressDialog.showDialog((Activity) mContext);
                }
                APIService service = APIService.getInstance();
                Call<WebViewBean> responseCall = service.getBaseUrl().getLegalScreen(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID());
                responseCall.enqueue(new APICallBack<WebViewBean>() {
                    @Override
                    protected void success(WebViewBean bean) {
                        hideErrorMsg();
                        if (bean.getStatus().equalsIgnoreCase("1")) {
                            setAPIData(bean.getResponse());
                        } else {
                            if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                                Utility.getInstance().showLogoutAlert((Activity) mContext);
                            } else {
                                showErrorMsg(bean.getTitle(), Utility.getInstance().getFormattedDescription(bean.getDescription(), bean.getSystemErrorCode()));
                            }
                        }
                    }

                    @Override
                    protected void failure(String message) {
                        showErrorMsg("", message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showErrorMsg("", message);
                    }
                });
            } else {
                showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
            }
        } else {
            hideErrorMsg();
            // Uses the first cached legal entry. isLegalDataStored has just loaded cacheJsonBean
            // and confirmed the list is not empty.
            setAPIData(cacheJsonBean.getResponse().getResponseLegal().get(0));
        }
    }

    /**
     * Reads and parses the cache file on every call and leaves the result in cacheJsonBean for the
     * caller. A null parse result, or a missing or empty legal list, counts as not stored.
     */
    private boolean isLegalDataStored() {

        contents = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_CACHE_JSON);
        cacheJsonBean = new Gson().fromJson(contents, CacheJsonBean.class);

        if (cacheJsonBean != null) {
            if (cacheJsonBean.getResponse() != null && cacheJsonBean.getResponse().getResponseLegal() != null && cacheJsonBean.getResponse().getResponseLegal().size() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same flow as callGetLegalsAPI, using the about-us endpoint and the cached about-us list.
     */
    private void callGetAboutUsAPI(final boolean isProgressDialog) {
        if (!isAboutUsDataStored()) {
            if (Utility.getInstance().isNetworkAvailable(mContext)) {
                if (isProgressDialog) {
                    ProgressDialog.showDialog((Activity) mContext);
                }
                APIService service = APIService.getInstance();
                Call<WebViewBean> responseCall = service.getBaseUrl().getArticleAboutUs(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID());
                responseCall.enqueue(new APICallBack<WebViewBean>() {
                    @Override
                    protected void success(WebViewBean bean) {
                        hideErrorMsg();
                        if (bean.getStatus().equalsIgnoreCase("1")) {
                            setAPIData(bean.getResponse());
                        } else {
                            if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                                Utility.getInstance().showLogoutAlert((Activity) mContext);
                            } else {
                                showErrorMsg(bean.getTitle(), Utility.getInstance().getFormattedDescription(bean.getDescription(), bean.getSystemErrorCode()));
                            }
                        }
                    }

                    @Override
                    protected void failure(String message) {
                        showErrorMsg("", message);
                    }

                    @Override
                    protected void onFailure(String message) {
                        showErrorMsg("", message);
                    }
                });
            } else {
                showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
            }
        } else {
            hideErrorMsg();
            setAPIData(cacheJsonBean.getResponse().getResponseAbout().get(0));
        }
    }

    /**
     * Same check as isLegalDataStored but for the about-us list. It also refreshes cacheJsonBean.
     */
    private boolean isAboutUsDataStored() {

        contents = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_CACHE_JSON);
        cacheJsonBean = new Gson().fromJson(contents, CacheJsonBean.class);

        if (cacheJsonBean != null) {
            if (cacheJsonBean.getResponse() != null && cacheJsonBean.getResponse().getResponseAbout() != null && cacheJsonBean.getResponse().getResponseAbout().size() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fetches the article whose id the deep link put in the menuid extra. The response is applied
     * directly with no status check. Without a connection, the error view shows the internet
     * message.
     */
    public void callArticleDetailApi() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog((Activity) mContext);
            APIService service = APIService.getInstance();
            // getExtras() and its menuid entry must be present, as the deep-link buttons ensure
            // when they start this screen.
            Call<WebViewBean.Response> responseCall = service.getBaseUrl().getArticleDetail(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), getIntent().getExtras().getString(getString(R.string.menuid)));
            responseCall.enqueue(new APICallBack<WebViewBean.Response>() {
                @Override
                protected void success(WebViewBean.Response response) {
                    hideErrorMsg();
                    setAPIData(response);
                }

                @Override
                protected void failure(String message) {
                    showErrorMsg("", message);
                }

                @Override
                protected void onFailure(String message) {
                    showErrorMsg("", message);
                }
            });
        } else {
            showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * Shows the error view with the given title and message, dismisses any progress dialog and
     * hides the article content.
     */
    private void showErrorMsg(String title, String desc) {
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(desc);
        ProgressDialog.dismissDialog((Activity) mContext);
        rl_main_content.setVisibility(View.GONE);
    }

    /**
     * Reverses showErrorMsg: hides the error view, dismisses the dialog and shows the content.
     */
    private void hideErrorMsg() {
        error_view.setVisibility(View.GONE);
        ProgressDialog.dismissDialog((Activity) mContext);
        rl_main_content.setVisibility(View.VISIBLE);
    }

    /**
     * Applies a server or cached article the same way setUI applies extras. It sets the fields,
     * updates the visit count, takes media URLs from the first media entry, then sets up the
     * buttons, header and page. The toolbar title is left as the caller set it.
     */
    private void setAPIData(WebViewBean.Response response) {
        title = response.getTitle();
        description = response.getDescription();
        articleID = response.getArticle_templates_id();
        // articleID was just set from the response, so the count update goes to this article.
        callUpdateCountAPI();
        date = response.getDate();
        author = response.getAuthor();
        contentURL = response.getContenturl();

        // A non-null media list must have at least one entry, since get(0) is read at once.
        if (response.getMediaData() != null && response.getMediaData().get(0).getImage() != null && !Utility.getInstance().isBlankString(response.getMediaData().get(0).getImage())) {
            imageURL = response.getMediaData().get(0).getImage();
        }
        if (response.getMediaData() != null && response.getMediaData().get(0).getVideo() != null && !Utility.getInstance().isBlankString(response.getMediaData().get(0).getVideo())) {
            videoURL = response.getMediaData().get(0).getVideo();
        }

        if (response.getMediaData() != null && response.getMediaData().get(0).getAudio() != null && !Utility.getInstance().isBlankString(response.getMediaData().get(0).getAudio())) {
            audioURL = response.getMediaData().get(0).getAudio();
        }

        // A button shows only when its type is "1". Both flags are saved on the turn to landscape
        // and read on the return to portrait.
        if (response.getButton1().get(0) != null && !Utility.getInstance().isBlankString(response.getButton1().get(0).getType())) {
            btn_top_visiblity = response.getButton1().get(0).getType().equalsIgnoreCase("1");
            if (btn_top_visiblity) {
                btn_top.setVisibility(View.VISIBLE);
                btn_top.setText(response.getButton1().get(0).getName());
                btn_top_link = response.getButton1().get(0).getLink();
                btn_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utility.getInstance().isValidURL(btn_top_link)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn_top_link));
                            startActivity(intent);
                        } else if (Utility.getInstance().isValidEmail(btn_top_link)) {
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:" + btn_top_link));
                            startActivity(emailIntent);
                        } else {
                            showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.sorry)), Utility.getInstance().getSystemLabel(getString(R.string.article_url_err_msg)));
                        }
                    }
                });
            }
        }

        // The bottom button gets the same treatment. A type other than "1" leaves it as it was.
        if (response.getButton2().get(0) != null && !Utility.getInstance().isBlankString(response.getButton2().get(0).getType())) {
            btn_bottom_visiblity = response.getButton2().get(0).getType().equalsIgnoreCase("1");
            if (btn_bottom_visiblity) {
                btn_bottom.setVisibility(View.VISIBLE);
                btn_bottom.setText(response.getButton2().get(0).getName());
                btn_bottom_link = response.getButton2().get(0).getLink();
                btn_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utility.getInstance().isValidURL(btn_bottom_link)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(btn_bottom_link));
                            startActivity(intent);
                        } else if (Utility.getInstance().isValidEmail(btn_bottom_link)) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:" + btn_bottom_link));
                            startActivity(intent);
                        } else {
                            showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.sorry)), Utility.getInstance().getSystemLabel(getString(R.string.article_url_err_msg)));
                        }
                    }
                });
            }
        }

        // Blank values keep the icon and condition already set.
        if (response.getIcon() != null && !Utility.getInstance().isBlankString(response.getIcon()))
            icon = response.getIcon();
        if (response.getConditionId() != null && !Utility.getInstance().isBlankString(response.getConditionId()))
            conditionID = response.getConditionId();

        if (!Utility.getInstance().isBlankString(date))
            tv_date.setText(date);
        else
            iv_date.setVisibility(View.INVISIBLE);
        if (!Utility.getInstance().isBlankString(author))
            tv_name.setText(author);
        else
            iv_name.setVisibility(View.INVISIBLE);

        setHeaderUI(conditionID);

        if (Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE))) {
            defaultSize = "0";
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "0");
        } else {
            defaultSize = Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE);
        }

        switch (defaultSize) {
            case "0":
                webview.loadUrl(contentURL + "&page=1");
                break;
            case "1":
                webview.loadUrl(contentURL + "&page=3");
                break;
            case "2":
                webview.loadUrl(contentURL + "&page=5");
                break;
            case "3":
                webview.loadUrl(contentURL + "&page=6");
                break;
            case "4":
                webview.loadUrl(contentURL + "&page=7");
                break;
        }

        if (Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED))) {
            spinner_video.setSelection(0);
            spinner_audio.setSelection(0);
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED, "0");
        } else {
            spinner_video.setSelection(Integer.parseInt(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED)));
            spinner_audio.setSelection(Integer.parseInt(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED)));
        }
    }

    /**
     * Shows the header for the given condition. "1" is text only, "2" a banner image, "3" the
     * audio player and "4" banner plus audio. "5" is the video player with an audio switch when an
     * audio URL exists, and "6" is video with the switch hidden. Headers "3" to "6" start playback
     * at once, only "5" and "6" start the orientation listener, and other values change nothing.
     */
    private void setHeaderUI(String conditionID) {

        switch (conditionID) {
            case "1":
                iv_banner_image.setVisibility(View.GONE);
                rl_audio_player.setVisibility(View.GONE);
                rl_video_player.setVisibility(View.GONE);
                break;
            case "2":
                iv_banner_image.setVisibility(View.VISIBLE);
                // Glide shows the placeholder while loading and on failure, and skips the fade-in.
                Glide.with(mContext).load(imageURL).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).dontAnimate()).into(iv_banner_image);
                rl_audio_player.setVisibility(View.GONE);
                rl_video_player.setVisibility(View.GONE);
                break;
            case "3":
                // For audio headers, the rl_video control becomes a volume button, which its click
                // handler treats as a mute toggle.
                iv_video.setImageResource(R.drawable.ic_audio_volume);
                tv_video.setText(Utility.getInstance().getSystemLabel(getString(R.string.volume)));
                rl_audio_player.setVisibility(View.VISIBLE);
                playAudio(audioURL, 0);
                rl_video_player.setVisibility(View.GONE);
                iv_banner_image.setVisibility(View.GONE);
                break;
            case "4":
                iv_banner_image.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imageURL).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).dontAnimate()).into(iv_banner_image);
                iv_video.setImageResource(R.drawable.ic_audio_volume);
                tv_video.setText(Utility.getInstance().getSystemLabel(getString(R.string.volume)));
                rl_audio_player.setVisibility(View.VISIBLE);
                playAudio(audioURL, 0);
                rl_video_player.setVisibility(View.GONE);
                break;
            case "5":
                rl_video_player.setVisibility(View.VISIBLE);
                // GONE when there is no audio URL. Header "6" uses INVISIBLE instead, which keeps
                // the space.
                ll_audio.setVisibility((audioURL == null || audioURL.length() == 0) ? View.GONE : View.VISIBLE);
                // playVideo does not release an existing player, so that happens here first. On
                // the first call exoPlayer is null and this does nothing.
                releaseVideoPlayer();
                playVideo(videoURL, 0);
                rl_audio_player.setVisibility(View.GONE);
                iv_banner_image.setVisibility(View.GONE);
                // Builds a new listener on each call. onDestroy disables only the last one stored.
                playerOrientationListener = new PlayerOrientationListener();
                playerOrientationListener.enable();
                break;
            case "6":
                rl_video_player.setVisibility(View.VISIBLE);
                ll_audio.setVisibility(View.INVISIBLE);
                releaseVideoPlayer();
                playVideo(videoURL, 0);
                rl_audio_player.setVisibility(View.GONE);
                iv_banner_image.setVisibility(View.GONE);
                playerOrientationListener = new PlayerOrientationListener();
                playerOrientationListener.enable();
                break;
        }
    }

    /**
     * Reports the visit for articleID, and only when online. Failures are silent, and a status
     * other than "1" acts only when it carries the logout error code.
     */
    private void callUpdateCountAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService service = APIService.getInstance();
            Call<SuccessBean> responseCall = service.getBaseUrl().updateCount(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), "2", articleID);
            responseCall.enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean bean) {
                    if (!bean.getStatus().equalsIgnoreCase("1")) {
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert((Activity) mContext);
                        }
                    }
                }

                @Override
                protected void failure(String message) {
                    //ignore error
                }

                @Override
                protected void onFailure(String message) {
                    //ignore error
                }
            });
        }
    }

    private void populatePopupView() {
        // The popup is built once by Utility and tied to rl_dim_layout.
        popupWindow = Utility.getInstance().getPopulatePopupView((Activity) mContext, rl_dim_layout);
    }

    /**
     * Opens the inline text-size panel. Five labels, five rows and a 0–4 seek bar all set the same
     * index. Each choice stores the index in defaultSize and in the preference, then reloads the
     * page with the matching parameter. The listeners are attached again every time the panel
     * opens.
     */
    public void showSizeDialog() {
        final TextView tv_small = findViewById(R.id.tv_small);
        final TextView tv_medium = findViewById(R.id.tv_medium);
        final TextView tv_large = findViewById(R.id.tv_large);
        final TextView tv_xlarge = findViewById(R.id.tv_xlarge);
        final TextView tv_xxlarge = findViewById(R.id.tv_xxlarge);

        final RelativeLayout rl_small = findViewById(R.id.rl_small);
        final RelativeLayout rl_medium = findViewById(R.id.rl_medium);
        final RelativeLayout rl_large = findViewById(R.id.rl_large);
        final RelativeLayout rl_xlarge = findViewById(R.id.rl_xlarge);
        final RelativeLayout rl_xxlarge = findViewById(R.id.rl_xxlarge);

        final Button close_btn = findViewById(R.id.btn_close);

        final SeekBar font_seekBar_new = findViewById(R.id.font_seekBar_new);
        // A step of 1 up to a maximum of 4 gives exactly one stop per size index.
        font_seekBar_new.incrementProgressBy(1);
        font_seekBar_new.setMax(4);

        tv_small.setText(Utility.getInstance().getCustomLabel(getString(R.string.a)));
        tv_medium.setText(Utility.getInstance().getCustomLabel(getString(R.string.a)));
        tv_large.setText(Utility.getInstance().getCustomLabel(getString(R.string.a)));
        tv_xlarge.setText(Utility.getInstance().getCustomLabel(getString(R.string.a)));
        tv_xxlarge.setText(Utility.getInstance().getCustomLabel(getString(R.string.a)));
        close_btn.setText(Utility.getInstance().getCustomLabel(getString(R.string.close)));

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_size_dialog.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_slide_center_bottom));
                ll_size_dialog.setVisibility(View.GONE);
                size_slider.setVisibility(View.GONE);
            }
        });

        tv_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "0";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "0");
                // Setting the bar from code reports fromUser as false, so the bar's listener does
                // not load the page a second time.
                font_seekBar_new.setProgress(0);
                webview.loadUrl(contentURL + "&page=1");
            }
        });
        tv_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "1";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "1");
                font_seekBar_new.setProgress(1);
                webview.loadUrl(contentURL + "&page=3");
            }
        });

        tv_large.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "2";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "2");
                font_seekBar_new.setProgress(2);
                webview.loadUrl(contentURL + "&page=5");
            }
        });

        tv_xlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "3";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "3");
                font_seekBar_new.setProgress(3);
                webview.loadUrl(contentURL + "&page=6");
            }
        });

        tv_xxlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "4";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "4");
                font_seekBar_new.setProgress(4);
                webview.loadUrl(contentURL + "&page=7");
            }
        });

        rl_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "0";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "0");
                font_seekBar_new.setProgress(0);
                webview.loadUrl(contentURL + "&page=1");
            }
        });
        rl_medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "1";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "1");
                font_seekBar_new.setProgress(1);
                webview.loadUrl(contentURL + "&page=3");
            }
        });

        rl_large.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "2";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "2");
                font_seekBar_new.setProgress(2);
                webview.loadUrl(contentURL + "&page=5");
            }
        });

        rl_xlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "3";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "3");
                font_seekBar_new.setProgress(3);
                webview.loadUrl(contentURL + "&page=6");
            }
        });

        rl_xxlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultSize = "4";
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, "4");
                font_seekBar_new.setProgress(4);
                webview.loadUrl(contentURL + "&page=7");
            }
        });

        // Starts the bar at the saved index, so defaultSize must hold a number here.
        font_seekBar_new.setProgress(Integer.parseInt(defaultSize));

        font_seekBar_new.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags act. The programmatic setProgress calls from the labels and rows
                // are skipped.
                if (fromUser) {
                    defaultSize = String.valueOf(progress);
                    Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_WEB_VIEW_SIZE, String.valueOf(progress));
                    switch (progress) {
                        case 0:
                            webview.loadUrl(contentURL + "&page=1");
                            break;
                        case 1:
                            webview.loadUrl(contentURL + "&page=3");
                            break;
                        case 2:
                            webview.loadUrl(contentURL + "&page=5");
                            break;
                        case 3:
                            webview.loadUrl(contentURL + "&page=6");
                            break;
                        case 4:
                            webview.loadUrl(contentURL + "&page=7");
                            break;
                    }
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        Utility.getInstance().setButtonUI(mContext, close_btn, Constants.getInstance().getQuickSettings().getGeneralFontSize(),
                Constants.getInstance().getQuickSettings().getThemeTextColor(),
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        close_btn.setBackgroundResource(R.drawable.rounded_corner_close_shape);
        close_btn.setTextColor(Color.parseColor("#1E82FF"));

        ll_size_dialog.setVisibility(View.VISIBLE);
        // Slides the panel in and hides the size slider while it is open. The close button slides
        // the panel out and hides both.
        ll_size_dialog.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_slide_bottom_center));
        size_slider.setVisibility(View.GONE);
    }

    /**
     * Shows a modal alert with a single OK button, styled from the server alert settings.
     */
    private void showAlertDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.ok)), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        // Dialog buttons exist only after show(), so styling comes after it. Each lookup is
        // null-checked before it is styled.
        if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            Utility.getInstance().setButtonUI(mContext, dialog.getButton(AlertDialog.BUTTON_NEGATIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
        }

        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            Utility.getInstance().setButtonUI(mContext, dialog.getButton(AlertDialog.BUTTON_POSITIVE), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());
        }

        // The title view has no public id, so it is looked up by the framework name
        // "android:id/alertTitle". If it is not found, title styling is skipped.
        int titleId = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView titleView = dialog.findViewById(titleId);
        if (titleView != null) {
            Utility.getInstance().setTextViewUI(mContext, titleView, Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        }

        int descId = android.R.id.message;
        TextView descView = dialog.findViewById(descId);
        if (descView != null) {
            Utility.getInstance().setTextViewUI(mContext, descView, Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        }

        // Vibrates the device along with the alert.
        Utility.getInstance().vibrate(mContext);
    }

    //endregion

    //region Audio Setup

    private void playAudio(String url, long playbackPosition) {
        // Each call replaces the player. The old one is released first, which also clears the
        // notification, and a fresh ExoPlayer is built.
        releaseAudioPlayer();

        DefaultRenderersFactory audioRendersFactory = new DefaultRenderersFactory(mContext);
        DefaultTrackSelector audioTrackSelector = new DefaultTrackSelector();

        DefaultLoadControl audioloadControl = new DefaultLoadControl();

        audioPlayer = ExoPlayerFactory.newSimpleInstance(mContext, audioRendersFactory, audioTrackSelector, audioloadControl);

        audioPlayer.addListener(new Player.EventListener() {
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
                // ExoPlayer states: 1 idle, 2 buffering, 3 ready, 4 ended.
                switch (playbackState) {
                    case 1:
                        break;
                    case 2:
                        // While buffering, the spinner replaces the remaining-time text and
                        // play/pause is disabled, so taps cannot toggle a player that is still
                        // loading.
                        audio_buffer.setVisibility(View.VISIBLE);
                        audio_time_remaining.setVisibility(View.GONE);
                        rl_play_pause.setEnabled(false);
                        break;
                    // Every time the player becomes ready, including after a seek finishes
                    // buffering, the progress and elapsed-time updates restart and the
                    // notification is refreshed.
                    case 3:
                        audio_buffer.setVisibility(View.GONE);
                        audio_time_remaining.setVisibility(View.VISIBLE);
                        rl_play_pause.setEnabled(true);
                        initializeProgressBar();
                        setMediaDurations();
                        // Set while audio is ready. Pausing, removal from the notification and
                        // onDestroy set it back to false.
                        Constants.getInstance().DISABLE_SECURITY = true;

                        if (playWhenReady) {
                            iv_play_pause.setImageResource(R.drawable.pause_white);
                        } else {
                            iv_play_pause.setImageResource(R.drawable.play_button_white);
                        }

                        showAudioPlayerNotification();
                        break;
                    case 4:
                        // At the end, the updates stop, the bar resets and the player rewinds to 0
                        // paused, so the next tap replays from the start.
                        audio_buffer.setVisibility(View.GONE);
                        progressBar.setProgress(0);
                        handler.removeCallbacks(run);
                        audioPlayer.seekTo(0);
                        audioPlayer.setPlayWhenReady(false);
                        iv_play_pause.setImageResource(R.drawable.play_button_white);
                        showAudioPlayerNotification();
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

        // Play-when-ready is set before prepare, so playback starts as soon as the media is ready.
        audioPlayer.setPlayWhenReady(true);
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        // Resets the position but keeps the state. The seek that follows moves to the requested
        // position in window 0.
        audioPlayer.prepare(mediaSource, true, false);
        audioPlayer.seekTo(0, playbackPosition);
        setAudioPlaybackSpeed(currentPlaybackSpeed);

    }

    /**
     * Toggles audio. Pausing stops the per-second updates; resuming applies the speed again and
     * restarts the updates. Each toggle also refreshes the session and notification, and with no
     * player nothing happens.
     */
    private void playPauseAudio() {
        if (audioPlayer != null && audioPlayer.getPlayWhenReady()) {
            audioPlayer.setPlayWhenReady(false);
            iv_play_pause.setImageResource(R.drawable.play_button_white);
            handler.removeCallbacks(run);
            Constants.getInstance().DISABLE_SECURITY = false;
        } else if (audioPlayer != null && !audioPlayer.getPlayWhenReady()) {
            audioPlayer.setPlayWhenReady(true);
            setAudioPlaybackSpeed(currentPlaybackSpeed);
            iv_play_pause.setImageResource(R.drawable.pause_white);
            initializeProgressBar();
            setMediaDurations();
            Constants.getInstance().DISABLE_SECURITY = true;
        }

        if (audioPlayer != null) {
            showAudioPlayerNotification();
        }
    }

    /**
     * Performs the pause steps of playPauseAudio without a null check. The noisy-audio handler
     * checks for a player before calling it.
     */
    public void pauseAudio() {
        audioPlayer.setPlayWhenReady(false);
        iv_play_pause.setImageResource(R.drawable.play_button_white);
        handler.removeCallbacks(run);
        Constants.getInstance().DISABLE_SECURITY = false;
        showAudioPlayerNotification();
    }


    /**
     * Fills both time labels and starts the 100 ms elapsed-time loop. For example, a 45-minute
     * file of 2,700,000 ms has 0 whole hours, so both labels use mm:ss and the end label shows
     * "45:00".
     */
    public void setMediaDurations() {
        finalTime = audioPlayer.getDuration();
        startTime = audioPlayer.getCurrentPosition();

        if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
            endTimeField.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours((long) finalTime),
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) finalTime)),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))
            ));

            startTimeField.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours((long) startTime),
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) startTime)),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
            ));
        } else {
            endTimeField.setText(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))
            ));

            startTimeField.setText(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))
            ));
        }

        myHandler.postDelayed(UpdateSongTime, 100);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the seek bar reaches here. While audio plays, the bar's progress becomes a
        // position. With a 200,000 ms duration each step is 2,000 ms, so progress 50 seeks to
        // 100,000 ms. Integer division means a 199,999 ms duration gives 1,999 ms steps.
        if (v.getId() == R.id.seek_progress) {
            // Exceptions, such as from a missing player, are caught and ignored.
            try {
                if (audioPlayer.getPlayWhenReady()) {
                    SeekBar sb = (SeekBar) v;
                    mediaFileLengthInMilliseconds = (int) audioPlayer.getDuration();
                    int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                    audioPlayer.seekTo(playPositionInMilliseconds);
                }
            } catch (Exception e) {

            }
        }
        // Returning false lets the SeekBar handle the touch and move its thumb.
        return false;
    }

    /**
     * Cancels the pending runnable before building the new one. Every second it sets the bar to
     * the played percentage and shows the time remaining. For example, 30,000 of 120,000 ms gives
     * 25. A remaining 90,000 ms gives hr "0", min "1" and sec 90 − 60 = "30", shown as "1 min, 30
     * sec" plus the remaining label.
     */
    private void initializeProgressBar() {
        handler.removeCallbacks(run);
        run = new Runnable() {
            @Override
            public void run() {
                if (audioPlayer != null) {
                    progressBar.setProgress((int) (((float) audioPlayer.getCurrentPosition() / (int) audioPlayer.getDuration()) * 100));
                    double timeRemaining = audioPlayer.getDuration() - audioPlayer.getCurrentPosition();
                    String hr = String.valueOf(TimeUnit.MILLISECONDS.toHours((long) timeRemaining));
                    String min = String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) timeRemaining)));
                    String sec = String.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) - (TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining) * 60));
                    // Hours show only when non-zero, then minutes; under a minute, only seconds
                    // show.
                    if (!hr.equalsIgnoreCase("0")) {
                        audio_time_remaining.setText(hr + " hr, " + min + " min " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    } else if (!min.equalsIgnoreCase("0")) {
                        audio_time_remaining.setText(min + " min, " + sec + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    } else {
                        audio_time_remaining.setText(sec + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    }
                }
                handler.postDelayed(run, 1000);
            }
        };
        this.handler.postDelayed(run, 1000);
    }

    /**
     * Changes the speed but keeps the current pitch. Does nothing without a player.
     */
    public void setAudioPlaybackSpeed(float speed) {
        if (audioPlayer != null) {
            PlaybackParameters param = new PlaybackParameters(speed, audioPlayer.getPlaybackParameters().pitch);
            audioPlayer.setPlaybackParameters(param);
        }
    }

    /**
     * Stops and releases the player and clears the field so other code sees no audio. It also
     * resets the play icon and removes the notification. Does nothing when no player exists.
     */
    private void releaseAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
            iv_play_pause.setImageResource(R.drawable.play_button_white);
            hideAudioPlayerNotification();
        }
    }

    /**
     * Publishes the play state to the media session and starts ForegroundService with the title,
     * description, play state and this screen's class name. The session always reports position 0
     * at speed 1. A live audioPlayer is required.
     */
    private void showAudioPlayerNotification() {
        PlaybackStateCompat playbackstate = new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(((audioPlayer.getPlayWhenReady()) ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_STOPPED), 0, 1, 0).build();
        mediaSessionCompat.setPlaybackState(playbackstate);

        Intent intent = new Intent(mContext, ForegroundService.class);
        intent.putExtra("playWhenReady", audioPlayer.getPlayWhenReady());
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("name", ArticleDetailActivity.class.getSimpleName());

        // With an icon URL, Glide first loads the image at 200 × 200. On success the service gets
        // the icon URL, and on failure it starts without it. submit() runs the load off the
        // calling thread.
        if (!Utility.getInstance().isBlankString(icon)) {
            Glide.with(getApplicationContext()).asBitmap().load(icon).apply(new RequestOptions().override(200, 200)).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    startService(intent);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    intent.putExtra("icon", icon);
                    startService(intent);
                    // Returning true tells Glide the listener handled the result, so the target is
                    // not notified.
                    return true;
                }
            }).submit();
        } else {
            startService(intent);
        }
    }

    /**
     * Cancels every notification the app has posted, not only the player's, and stops the service.
     */
    private void hideAudioPlayerNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        stopService(new Intent(mContext, ForegroundService.class));
    }

    //endregion

    //region Video Setup

    private void playVideo(String url, long playbackPosition) {
        // Unlike playAudio, this does not release an existing player, so callers release first.
        // setHeaderUI and the rl_video click call releaseVideoPlayer; onResume builds one only when
        // none is left.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultLoadControl loadControl = new DefaultLoadControl();

        // A new player is bound to the view on each call.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, renderersFactory, trackSelector, loadControl);
        exoPlayerView.setPlayer(exoPlayer);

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
                // Uses the same state numbers as the audio player. Buffering shows the loading
                // overlay, ready starts the remaining-time updates, and ended rewinds to 0 and
                // pauses.
                switch (playbackState) {
                    case 1:
                        break;
                    case 2:
                        app_video_loading.setVisibility(View.VISIBLE);
                        time_remaining.setVisibility(View.GONE);
                        break;
                    case 3:
                        app_video_loading.setVisibility(View.GONE);
                        time_remaining.setVisibility(View.VISIBLE);
                        updateVideoDuration();
                        break;
                    case 4:
                        app_video_loading.setVisibility(View.GONE);
                        exoPlayer.seekTo(0);
                        exoPlayer.setPlayWhenReady(false);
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

        // True on first play. After a release it is false, so a rebuilt video waits paused at its
        // saved place.
        exoPlayer.setPlayWhenReady(setPlayWhenReady);
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        exoPlayer.prepare(mediaSource, true, false);
        // Uses the window index saved by the last release, which is 0 before any release.
        exoPlayer.seekTo(currentWindow, playbackPosition);
        setVideoPlaybackSpeed(currentPlaybackSpeed);
        // Starts with the controls hidden. The view shows them when touched.
        exoPlayerView.hideController();
    }

    /**
     * Replaces the shared run with a per-second remaining-time update for video, in the same hour,
     * minute and second format as audio. It is called on every ready state.
     */
    public void updateVideoDuration() {
        run = new Runnable() {
            @Override
            public void run() {
                if (exoPlayer != null) {
                    double timeRemaining = exoPlayer.getDuration() - exoPlayer.getCurrentPosition();
                    String hr = String.valueOf(TimeUnit.MILLISECONDS.toHours((long) timeRemaining));
                    String min = String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) timeRemaining)));
                    String sec = String.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) - (TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining) * 60));
                    if (!hr.equalsIgnoreCase("0")) {
                        time_remaining.setText(hr + " hr, " + min + " min " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    } else if (!min.equalsIgnoreCase("0")) {
                        time_remaining.setText(min + " min, " + sec + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    } else {
                        time_remaining.setText(sec + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    }
                }
                handler.postDelayed(run, 1000);
            }
        };
        handler.postDelayed(run, 1000);
    }

    /**
     * Any URL containing ".m3u8" is treated as HLS, and every other URL goes to the progressive
     * extractor. The app name is sent as the HTTP user agent.
     */
    private MediaSource buildMediaSource(Uri uri) {
        if (uri.toString().contains(".m3u8")) {
            return new HlsMediaSource.Factory(new DefaultDataSourceFactory(mContext, getString(R.string.app_name))).createMediaSource(uri);
        } else {
            return new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(mContext, getString(R.string.app_name))).createMediaSource(uri);
        }
    }

    /**
     * Used by the headset button. It pauses when set to play and plays otherwise, and does nothing
     * without a player.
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
            PlaybackParameters param = new PlaybackParameters(speed, exoPlayer.getPlaybackParameters().pitch);
            exoPlayer.setPlaybackParameters(param);
        }
    }

    /**
     * Requests the other orientation and sets the locks so the sensor listener does not undo it.
     * After switching to landscape, portrait readings are ignored until the device is actually
     * turned to landscape, which clears the lock. From then on, turning back to portrait rotates
     * as usual.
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
            orientationPortraitLocked = false;
            orientationLandscapeLocked = true;
        }
    }

    /**
     * Shows the shrink icon in landscape and the expand icon in portrait. onConfigurationChanged
     * calls it once the change has taken effect.
     */
    private void updateFullScreenButton() {
        if (!isPortrait) {
            app_video_fullscreen.setImageResource(R.drawable.ic_shrink_video);
        } else {
            app_video_fullscreen.setImageResource(R.drawable.ic_expand_video);
        }
    }

    /**
     * Saves the position, window and URL and clears autoplay before releasing. onResume or the
     * next playVideo can then resume paused at the same place. Does nothing when no player exists.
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

    /**
     * Switches from audio to video by releasing the audio and its notification and showing the
     * video box. The locks ignore landscape readings until a portrait reading clears the portrait
     * lock.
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
     * Switches from video to audio. Both locks are set, and the sensor listener acts only while
     * the video box is visible, so readings are ignored until video returns.
     */
    public void hideVideoPlayer() {
        releaseVideoPlayer();
        rl_video_player.setVisibility(View.GONE);
        rl_audio_player.setVisibility(View.VISIBLE);
        orientationPortraitLocked = true;
        orientationLandscapeLocked = true;
    }

    //endregion

    //region Lifecycle

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop. CONNECTIVITY_ACTION is sticky, so
        // registering delivers the current state at once, and the receiver skips that delivery.
        this.registerReceiver(this.networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A video released in onPause or onStop is rebuilt at the saved position, paused, while
        // the video player is showing.
        if (exoPlayer == null && rl_video_player.getVisibility() == View.VISIBLE && !Utility.getInstance().isBlankString(oldVideoURL)) {
            playVideo(oldVideoURL, (int) playbackPosition);
        }

        // Coming back from the help screen rebuilds the media receiver and session, since onStop
        // unregistered the receiver. The old session is released first.
        if (calledHelpActivity) {
            calledHelpActivity = false;
            mediaSessionCompat.release();
            registerBroadcastReceiver();
        } else {
            calledHelpActivity = false;
        }

        // While this screen is visible, a push message with a title appears as an alert posted to
        // the main thread. Messages without a title are ignored. The listener is registered again
        // on every resume.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(ArticleDetailActivity.this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                // Note that this is the Firebase RemoteMessage class
                final Map<String, String> data = remoteMessage.getData();
                // A local title, separate from the article's title field.
                String title = data.get("title");
                final String body = data.get("body");
                if (title != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(mContext);
                            dialog.setTitle(title);
                            dialog.setMessage(body);
                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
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
        // Up to API 23 the video is released here. On later versions onStop releases it, since the
        // screen can stay visible while paused.
        if (Util.SDK_INT <= 23) {
            releaseVideoPlayer();
        }

        // Written on every pause. onCreate clears it.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the registration in onStart.
        unregisterReceiver(networkChangeReceiver);

        if (Util.SDK_INT > 23) {
            releaseVideoPlayer();
        }

        // If the help screen was opened, audio that was playing is paused and the media receiver
        // is unregistered. onResume registers it again.
        if (calledHelpActivity) {
            if (audioPlayer != null && audioPlayer.getPlayWhenReady()) {
                audioPlayer.setPlayWhenReady(false);
                iv_play_pause.setImageResource(R.drawable.play_button_white);
                hideAudioPlayerNotification();
            }
            unregisterReceiver(articleMediaSession);
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the players, media receiver and shared flag first. It then clears every
        // pending callback on handler, disables the orientation listener and releases the media
        // session before the superclass runs.
        callOnDestroy();
        handler.removeCallbacksAndMessages(null);
        if (playerOrientationListener != null) {
            playerOrientationListener.disable();
        }
        mediaSessionCompat.release();
        super.onDestroy();
    }

    /**
     * Releases both players, resets DISABLE_SECURITY and unregisters the media receiver.
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, such
     * as after onStop unregistered it, so that exception is caught and logged.
     */
    private void callOnDestroy() {
        releaseVideoPlayer();
        releaseAudioPlayer();
        Constants.getInstance().DISABLE_SECURITY = false;
        try {
            unregisterReceiver(articleMediaSession);
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, the first back press only returns to portrait and resets the locks.
        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
            orientationPortraitLocked = true;
            orientationLandscapeLocked = false;
        } else {
            // While the payment-failure preference equals FLAG_TRUE, back does nothing in
            // portrait. Otherwise the screen finishes, both players are released and the exit
            // animation runs.
            if (!Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_PAYMENT_FAILURE).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {
                super.onBackPressed();
                releaseVideoPlayer();
                releaseAudioPlayer();
                overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, the window goes full screen and all chrome is hidden. Button visibility is
        // saved for the return, and the header and video box are enlarged. The old layout params
        // are kept so portrait can restore them exactly.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.GONE);
            webview.setVisibility(View.GONE);
            rl_bottom_bar.setVisibility(View.GONE);
            size_slider.setVisibility(View.GONE);
            help_bubble.setVisibility(View.GONE);
            btn_top_visiblity = btn_top.getVisibility() == View.VISIBLE;
            btn_bottom_visiblity = btn_bottom.getVisibility() == View.VISIBLE;
            btn_top.setVisibility(View.GONE);
            btn_bottom.setVisibility(View.GONE);
            paramsNotFullscreen = rl_video_player.getLayoutParams();
            paramsNotFullScreenL1_header = ll_header.getLayoutParams();

            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ll_header.getWidth(), ll_header.getHeight());
            linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // The header's height is set to rl_main's width as measured at this moment.
            linearParams.height = rl_main.getWidth();
            ll_header.setLayoutParams(linearParams);

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(rl_video_player.getWidth(), rl_video_player.getHeight());
            linearLayoutParams.setMargins(0, 0, 0, 0);
            linearLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            linearLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            rl_video_player.setLayoutParams(linearLayoutParams);
            updateFullScreenButton();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // setFlags changes only the bits in the mask, so this clears FLAG_FULLSCREEN.
            // FLAG_FORCE_NOT_FULLSCREEN lies outside the mask and is not set.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.VISIBLE);
            webview.setVisibility(View.VISIBLE);
            rl_bottom_bar.setVisibility(View.VISIBLE);
            size_slider.setVisibility(View.GONE);
            // The help bubble returns except for help and login launches, as in setUI.
            if (getIntent().getStringExtra("from").equalsIgnoreCase(getString(R.string.help)) || getIntent().getStringExtra("from").equalsIgnoreCase(getString(R.string.login))) {
                help_bubble.setVisibility(View.GONE);
            } else {
                help_bubble.setVisibility(View.VISIBLE);
            }
            // Buttons are restored from the flags saved on the way into landscape, or set by
            // setAPIData.
            if (btn_top_visiblity) {
                btn_top.setVisibility(View.VISIBLE);
            } else {
                btn_top.setVisibility(View.GONE);
            }
            if (btn_bottom_visiblity) {
                btn_bottom.setVisibility(View.VISIBLE);
            } else {
                btn_bottom.setVisibility(View.GONE);
            }
            if (paramsNotFullScreenL1_header != null) {
                ll_header.setLayoutParams(paramsNotFullScreenL1_header);
            }

            if (paramsNotFullscreen != null)
                rl_video_player.setLayoutParams(paramsNotFullscreen);

            updateFullScreenButton();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The headset button toggles the video when its box is shown, otherwise the audio. The key
        // is consumed either way, even when no player exists.
        if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
            if (rl_video_player.getVisibility() == View.VISIBLE && exoPlayer != null) {
                playPauseVideo();
            } else if (rl_audio_player.getVisibility() == View.VISIBLE && audioPlayer != null) {
                playPauseAudio();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //endregion

    //region Press Button

    public void showErrMsg(String message) {
        // Dismisses any progress dialog and shows the message in a snackbar on the root layout.
        ProgressDialog.dismissDialog(this);
        Utility.getInstance().showSnackBar(rl_main, message);
    }

    //endregion

    //region Network Change Receiver

    public class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Any connectivity change after registration, whether a gain or a loss, leaves this
         * screen. Both players are released and the media receiver is unregistered. A logged-in
         * user (stored user id not blank) goes to the dashboard; otherwise the data model and
         * login flag are removed and login opens. CLEAR_TOP with NEW_TASK lets the receiver's
         * context start it.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Without this check, the sticky broadcast delivered on registration in onStart would
            // send the user away as soon as the screen starts.
            if (!isInitialStickyBroadcast()) {
                callOnDestroy();
                if (!Utility.getInstance().isBlankString(Utility.getInstance().getPreference(context, Constants.getInstance().PREF_USER_ID))) {
                    Intent intent1 = new Intent(context, DashboardActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    Utility.getInstance().removePreference(mContext, Constants.getInstance().PREF_DATA_MODAL);
                    Utility.getInstance().removePreference(mContext, Constants.getInstance().PREF_IS_LOGIN);
                    Intent intent1 = new Intent(context, LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            }
        }
    }

    //endregion

    //region Audio Media Session

    public class ArticleMediaSession extends BroadcastReceiver {
        /**
         * Turns the notification's action strings and the audio-becoming-noisy broadcast into
         * codes 0 to 4, then acts on them. Unknown actions stay at −1 and do nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int actionName = -1;
            switch (intent.getAction()) {
                case "ACTION_PLAY_PAUSE":
                    actionName = 0;
                    break;
                case "ACTION_SKIP_FORWARD":
                    actionName = 1;
                    break;
                case "ACTION_SKIP_BACKWARD":
                    actionName = 2;
                    break;
                case "ACTION_REMOVE":
                    actionName = 3;
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    actionName = 4;
                    break;
            }
            switch (actionName) {
                case 0:
                    playPauseAudio();
                    break;
                case 1:
                    // Same 30-second skips as the on-screen buttons, and only while playing.
                    if (audioPlayer != null && audioPlayer.getPlayWhenReady()) {
                        audioPlayer.seekTo((audioPlayer.getCurrentPosition() + 30000));
                    }
                    break;
                case 2:
                    if (audioPlayer != null && audioPlayer.getPlayWhenReady()) {
                        audioPlayer.seekTo((audioPlayer.getCurrentPosition() - 30000));
                    }
                    break;
                case 3:
                    // Removal from the notification pauses playback and removes the notification
                    // but keeps the player. An audio player must exist.
                    audioPlayer.setPlayWhenReady(false);
                    iv_play_pause.setImageResource(R.drawable.play_button_white);
                    handler.removeCallbacks(run);
                    Constants.getInstance().DISABLE_SECURITY = false;
                    hideAudioPlayerNotification();
                    break;
                case 4:
                    // When headphones are unplugged, whichever player is shown is paused.
                    if (rl_video_player.getVisibility() == View.VISIBLE && exoPlayer != null) {
                        pausePlayer();
                    } else if (rl_audio_player.getVisibility() == View.VISIBLE && audioPlayer != null) {
                        pauseAudio();
                    }
                    break;
            }
        }
    }

    //endregion

    //region Player Orientation Listener

    class PlayerOrientationListener extends OrientationEventListener {

        /**
         * Rotates the screen from the device sensor for headers "5" and "6".
         */
        PlayerOrientationListener() {
            super(ArticleDetailActivity.this);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            // Readings within 4 degrees of a right angle snap to that angle. Anything else, such
            // as 45, matches no case below and is ignored, and so is the -1 that
            // OrientationEventListener reports when the device lies flat.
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
            // Acts only while the video box is shown. Otherwise every reading is ignored.
            if (rl_video_player.getVisibility() == View.VISIBLE) {
                switch (orientation) {
                    case 0: //Portrait

                        // A portrait reading applies unless landscape is locked, and it clears the
                        // portrait lock.
                        if (!orientationLandscapeLocked) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            isPortrait = true;
                            orientationPortraitLocked = false;
                        }
                        break;
                    case 90: //Landscape

                        if (!orientationPortraitLocked) {
                            // A sensor reading of 90 requests reverse landscape, and 270 requests
                            // landscape. Either one clears the landscape lock, unless portrait is
                            // locked.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            isPortrait = false;
                            orientationLandscapeLocked = false;
                        }
                        break;
                    case 180: //Reverse Portrait
                        if (!orientationLandscapeLocked) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            isPortrait = true;
                            orientationPortraitLocked = false;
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

    //endregion
}
