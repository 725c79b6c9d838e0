/*
 * Lists the lessons kept on the device for offline use, grouped by course, and plays their
 * downloaded video or audio files. It uses two ExoPlayer instances: one shown in a video panel,
 * and one that drives an audio panel, a media session and a foreground-service notification.
 * onCreate wires up receivers, views and listeners, then setData turns the stored course JSON into
 * the shared list the adapter draws, marking which files exist and which lessons are completed. A
 * row tap goes through playMedia and videoUpdateOnClick, which first save the position of the
 * lesson that was running and then start the chosen file at its own saved position. When playback
 * ends, playNextMedia records the completion and picks the next downloaded lesson, while positions
 * and completions persist as JSON arrays in local files matched on user, course, module and lesson
 * IDs.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.offline.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnOfflineClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.CourseDataBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.LessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.adapters.OfflineAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineCompletedBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineDataBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineLessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.services.ForegroundService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.CustomSpinner;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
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
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"unchecked", "FieldCanBeLocal"})
public class OfflineMainActivity extends AppCompatActivity implements OnOfflineClickListener, View.OnTouchListener {
    // Scratch holder that setData fills for one course at a time before adding it to list; after
    // setData it still points at the last course built.
    private OfflineDataBean offlineDataBean;
    private TextView txt_title, txt_label;
    private RelativeLayout rl_main, rl_toolbar, rl_video_player, rl_audio_player;
    private ImageView img_question_bg;
    private TextView text_question;
    private View help_bubble, error_view, toolbar;
    private RelativeLayout rl_dim_layout, rl_dim_layout2;
    private CircleImageView iv_internet_status_bg;
    private ImageView iv_internet_status_fg;
    private RelativeLayout rl_internet_status;
    private ImageView iv_right, iv_left, app_video_fullscreen;
    private TextView tv_title;
    private ProgressBar app_video_progress,audio_buffer;
    private PlayerView exoPlayerView;
    private SimpleExoPlayer exoPlayer;
    // Window index and position captured by releaseVideoPlayer; playVideo seeks to currentWindow,
    // and onResume rebuilds the video at playbackPosition.
    private int currentWindow = 0;
    private long playbackPosition = 0;
    // URL of the video that was loaded when the video player was last released; onResume replays
    // it when the video panel is still visible and no player exists.
    private String oldVideoURL = "";
    // Passed to exoPlayer.setPlayWhenReady in playVideo. releaseVideoPlayer clears it, so a video
    // rebuilt by onResume starts paused, while paths that want autoplay set it back to true right
    // before calling playVideo.
    private boolean setPlayWhenReady = true;
    // Set in onStop and cleared in onResume; while true, playMedia with both URLs picks the audio
    // player instead of the video player.
    private boolean isApplicationInBackground = false;
    // Speed parsed from whichever spinner changed last; playVideo, playAudio and the audio resume
    // path reapply it to the new or resumed player.
    private float currentPlaybackSpeed = 1;
    // Orientation the activity last requested; toggleFullScreen, onBackPressed and the audio
    // switch flip it, and the sensor listener keeps it in step with what it requests.
    private boolean isPortrait = true;
    private RecyclerView recycler_offline;
    private OfflineAdapter adapter_offline;
    private ArrayList<OfflineDataBean> list;
    private OfflineLessonsBean offlineLessonsBean;
    private ImageView img_audio_music;
    private Context mContext;
    private TextView lbl_video_loading, no_messages;
    private RelativeLayout app_video_loading;
    private LinearLayout ll_main;
    private TextView tv_video, tv_audio_actions, tv_audio_speed, tv_audio, tv_actions, tv_speed;
    private LinearLayout rl_video, ll_video_action;
    private ImageView iv_video;
    private ImageView rl_backward, iv_play_pause, rl_forward;
    private RelativeLayout rl_speed, rl_play_pause;
    private CustomSpinner spinner_video, spinner_audio;
    private TextView time_remaining,audio_time_remaining;
    // When true, sensor readings near 0 or 180 are ignored; toggleFullScreen sets it when going
    // landscape and hideVideoPlayer sets it with the portrait lock.
    private boolean orientationLandscapeLocked;
    // When true, sensor readings near 90 or 270 are ignored. Back, leaving full screen, the audio
    // switch and both hide methods set it, and a portrait sensor reading clears it when no
    // landscape lock is set.
    private boolean orientationPortraitLocked;
    // Layout parameters of the video panel saved on entering landscape and put back on return to
    // portrait.
    private RelativeLayout.LayoutParams paramsNotFullscreen;
    private LinearLayout ll_audio_action, ll_audio;
    // URLs handed to the last playMedia call; the switch buttons use them to move the same lesson
    // from one player to the other.
    private String audioURL = "", videoURL = "";
    // Set to this activity in onCreate and given to the adapter, which reports row taps to
    // onOfflineClickListener.
    private OnOfflineClickListener click;
    // Running lesson number across every topic and course, pre-incremented in setData so the first
    // lecture row is numbered 1.
    private int lastIndex = 0;
    private int lastClickedPosition = -1;
    // Registered in onStart and unregistered in onStop; initUI replaces this object before the
    // first onStart, so the one registered is the one made there.
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    private TextView startTimeField, endTimeField;
    // Main-thread handler for the once-a-second tick. Both updateVideoDuration and
    // initializeProgressBar store their runnable in run, so removeCallbacks(run) cancels whichever
    // one was assigned last.
    private Handler handler;
    private Runnable run;
    // Lesson whose position videoUpdateOnClick saves; playMedia sets it only after that save, so
    // the save goes to the lesson being left.
    private String runningLessonId;
    private MediaSessionCompat mediaSessionCompat;
    // Second ExoPlayer instance used as the audio player; the notification, media-session and skip
    // actions act on it.
    private SimpleExoPlayer mediaPlayer;
    private RemoteViews remoteViews;
    private RemoteViews remoteViewsBig;
    private CourseMediaSession courseMediaSession;
    // Duration in milliseconds read from the audio player at each seek touch.
    private static int mediaFileLengthInMilliseconds;
    // Lesson ID of the current media, used to look up the notification titles and as the starting
    // point for playNextMedia.
    private String currentPlayingMediaID;
    private SeekBar progressBar; // SeekBar
    // Current position and total duration of the audio in milliseconds, formatted into
    // startTimeField and endTimeField.
    private double startTime = 0;
    private double finalTime = 0;
    // Static handle to the live activity, set in onCreate and cleared in onDestroy only if it
    // still refers to that instance.
    static OfflineMainActivity instance;
    // Separate handler that drives UpdateSongTime every 100 ms, independent of the tick posted on
    // handler.
    private Handler myHandler = new Handler();
    private String videoThumbnail;
    private OrientationEventListener orientationEventListener;


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_main);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        // mContext must be set before registerBroadcastReceiver, which builds the media session
        // from it, and before initUI, which builds adapters with it.
        mContext = this;
        instance = this;

        // click must be set before initUI, which hands it to the OfflineAdapter.
        click = this;

        // Enabled here so the sensor can rotate the video panel; its callbacks read views that
        // initUI assigns.
        orientationEventListener = new PlayerOrientationListener();
        orientationEventListener.enable();

        registerBroadcastReceiver();
        initUI();
        setClickListener();
        setNavigationBar();
        setLabels();
        setUISetting();
        // setData runs last because it fills the list and adapter created in initUI and may show
        // the no_messages view.
        setData();
    }

    // Returns the most recently created instance, or null before any onCreate or after its onDestroy.
    public static OfflineMainActivity getInstance() {
        return instance;
    }

    // Turns device tilt into requested orientations while the video panel is visible, honouring
    // the two lock flags so a choice made with a button is not undone by the sensor.
    class PlayerOrientationListener extends OrientationEventListener {
        PlayerOrientationListener() {
            super(OfflineMainActivity.this);
        }

        public void onOrientationChanged(int angle) {

            // Snaps readings within 4 degrees of a right angle. ORIENTATION_UNKNOWN (-1), reported
            // while the device lies flat, is ignored. Readings such as 45 or 357 match no case
            // below and leave the orientation as it is.
            if (angle == ORIENTATION_UNKNOWN) {
                return;
            }
            if (Math.abs(angle) < 5) {
                angle = 0;
            } else if (Math.abs(angle - 90) < 5) {
                angle = 90;
            } else if (Math.abs(angle - 180) < 5) {
                angle = 180;
            } else if (Math.abs(angle - 270) < 5) {
                angle = 270;
            }

            // Only the video panel rotates with the device; the audio panel stays as it is.
            // Example: after hideAudioPlayer sets the portrait lock, a reading of 272 snaps to 270
            // but is ignored until a reading near 0 or 180 clears that lock; the next 272 then
            // requests landscape.
            if(rl_video_player.getVisibility()==View.VISIBLE){
                switch (angle) {
                    // Portrait readings clear the portrait lock, so a later landscape reading is
                    // honoured.
                    case 0:
                        if(!orientationLandscapeLocked){
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            isPortrait = true;
                            orientationPortraitLocked = false;
                        }
                        break;
                    case 180:
                        if(!orientationLandscapeLocked) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            isPortrait = true;
                            orientationPortraitLocked = false;
                        }
                        break;
                    // Readings near 90 request reverse landscape and readings near 270 request
                    // normal landscape; either one clears the landscape lock.
                    case 90:
                        if(!orientationPortraitLocked) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            isPortrait = false;
                            orientationLandscapeLocked=false;
                        }
                        break;
                    case 270:
                        if(!orientationPortraitLocked) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            isPortrait = false;
                            orientationLandscapeLocked=false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // Kind of media the last playMedia call chose; it is passed back to videoUpdateOnClick with an
    // empty URL when only a position is being saved.
    boolean isVideo = false;
    // True while the screen is in use; onBackPressed clears it before finishing so onStop does not
    // save the position a second time.
    boolean isForeground = true;
    // Recomputed by getPlayerVisibility from which panel is showing; it decides which player
    // videoUpdateOnClick reads the position from.
    boolean isVideoRunning = false;

    // Sets up two remote-control paths for audio: a receiver for custom action strings and the
    // headphones-unplugged broadcast, and a media session whose button callback toggles playback.
    private void registerBroadcastReceiver() {

        courseMediaSession = new CourseMediaSession();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_PLAY_PAUSE");
        intentFilter.addAction("ACTION_SKIP_FORWARD");
        intentFilter.addAction("ACTION_SKIP_BACKWARD");
        intentFilter.addAction("ACTION_REMOVE");
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Unregistered in callOnDestroy, which can run twice when going back online, so that call
        // is wrapped in a try.
        registerReceiver(courseMediaSession, intentFilter);

        mediaSessionCompat = new MediaSessionCompat(mContext, "mediaSession");
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {

            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                String action = mediaButtonEvent.getAction();

                switch (action) {
                    case Intent.ACTION_MEDIA_BUTTON:
                        KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                        if (keyEvent != null) {
                            // Only ACTION_DOWN toggles, so a press-and-release pair toggles once;
                            // the event is then passed on to the default handling.
                            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                playPauseAudio();
                            }

                        }
                        break;
                    default:
                        break;
                }
                return super.onMediaButtonEvent(mediaButtonEvent);
            }

        });

        // Lets the session receive media buttons and transport controls; setActive then makes it
        // eligible to get them.
        mediaSessionCompat.setFlags(

                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |

                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        );

        mediaSessionCompat.setActive(true);

    }

    // Looks up every view, sets their labels through Utility, fills the speed spinners from string
    // arrays and attaches the adapter to the shared list; no playback starts here.
    private void initUI() {
        //Base Layout
        rl_main = findViewById(R.id.rl_main);
        rl_dim_layout = findViewById(R.id.rl_dim_layout1);
        rl_dim_layout2 = findViewById(R.id.rl_dim_layout2);

        //Toolbar Layout
        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);
        rl_internet_status = findViewById(R.id.rl_internet_status);
        iv_internet_status_bg = findViewById(R.id.iv_internet_status_bg);
        iv_internet_status_fg = findViewById(R.id.iv_internet_status_fg);
        iv_right.setVisibility(View.INVISIBLE);
        rl_internet_status.setVisibility(View.VISIBLE);
        tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.offline_mode)));

        //Error Layout
        error_view = findViewById(R.id.error_view);
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);


        //Help Bubble Layout
        help_bubble = findViewById(R.id.help_bubble);
        img_question_bg = findViewById(R.id.img_question_bg);
        text_question = findViewById(R.id.text_question);
        help_bubble.setVisibility(View.GONE);

        //Video Layout
        rl_video_player = findViewById(R.id.rl_video_player);
        app_video_fullscreen = findViewById(R.id.app_video_fullscreen);
        exoPlayerView = findViewById(R.id.video_view_exo);
        app_video_loading = findViewById(R.id.app_video_loading);
        app_video_progress = findViewById(R.id.app_video_progress);
        lbl_video_loading = findViewById(R.id.lbl_video_loading);
        img_audio_music = findViewById(R.id.img_music);
        spinner_video = findViewById(R.id.spinner_video);
        no_messages = findViewById(R.id.no_messages);
        time_remaining = findViewById(R.id.time_remaining);
        // Entries of playback_video_speed are parsed by the selection listener after replacing x
        // with f, so each entry must read as a number followed by x.
        ArrayAdapter<CharSequence> adapter_video = ArrayAdapter.createFromResource(mContext,
                R.array.playback_video_speed, R.layout.layout_video_spinner_item);
        adapter_video.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spinner_video.setAdapter(adapter_video);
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
        rl_audio_player = findViewById(R.id.rl_audio_player);

        //Audio Layout
        ll_main = findViewById(R.id.ll_main);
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
        progressBar = (SeekBar) findViewById(R.id.seek_progress); // the SeekBar
        ll_audio_action = findViewById(R.id.ll_audio_action);
        ll_video_action = findViewById(R.id.ll_video_action);
        ll_audio = findViewById(R.id.ll_audio);
        ll_audio_action.setVisibility(View.INVISIBLE);
        ll_video_action.setVisibility(View.INVISIBLE);

        progressBar.setMax(99); // 99 is an arbitrary number
        // Seeks are handled in onTouch rather than a change listener, so progress set by the tick
        // never triggers a seek.
        progressBar.setOnTouchListener(this);

        startTimeField = (TextView) findViewById(R.id.startTimeField);
        endTimeField = (TextView) findViewById(R.id.endTimeField);

        handler = new Handler();

        ArrayAdapter<CharSequence> adapter_audio = ArrayAdapter.createFromResource(mContext,
                R.array.playback_audio_speed, R.layout.layout_audio_spinner_item);
        adapter_audio.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spinner_audio.setAdapter(adapter_audio);


        //Offline Adapter
        recycler_offline = findViewById(R.id.recycler_offline);
        // The adapter keeps this same list object, so setData, playNextMedia and the click handler
        // edit it in place and then notify the adapter.
        list = new ArrayList<>();
        adapter_offline = new OfflineAdapter(mContext, list, click);
        recycler_offline.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_offline.setAdapter(adapter_offline);

        networkChangeReceiver = new NetworkChangeReceiver();

    }

    // Handles the four custom action strings registered in registerBroadcastReceiver and the
    // unplugged-headphones broadcast, forwarding them to the audio or video controls.
    public class CourseMediaSession extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "ACTION_PLAY_PAUSE":
                    playPauseAudio();
                    break;
                // 30000 ms is a 30-second jump, applied only while the audio player is set to
                // play; a paused player ignores both skips.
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
                // Stops audio from outside the screen: pauses, stops the tick, lowers the security
                // flag that audio playback raises, and removes the notification and service.
                case "ACTION_REMOVE":
                    mediaPlayer.setPlayWhenReady(false);
                    iv_play_pause.setImageResource(R.drawable.play_button_white);
                    handler.removeCallbacks(run);
                    Constants.getInstance().DISABLE_SECURITY = false;
                    hideAudioPlayerNotification();
                    break;
                // Pauses whichever panel is visible when audio output is about to move to the
                // speaker.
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

    private void setClickListener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rl_internet_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoBackOnlineDialog();
            }
        });

        // Tapping the dim overlay dismisses it; both spinners show it while their drop-down is
        // open.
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

        // Both speed spinners share one preference, the selected index. An entry of the form 1.5x
        // becomes 1.5f, which Float.parseFloat reads as 1.5.
        spinner_video.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED, String.valueOf(position));

                String newPlaybackSpeed = parent.getItemAtPosition(position).toString();
                newPlaybackSpeed= newPlaybackSpeed.replace("x","f");
                currentPlaybackSpeed = Float.parseFloat(newPlaybackSpeed);
                setVideoPlaybackSpeed(currentPlaybackSpeed);
                // Mirrors the index onto the audio spinner. Its own listener then sets the audio
                // player's speed and selects this same index back here, which changes nothing and
                // does not fire again.
                spinner_audio.setSelection(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Moves the current lesson to the audio player at the video's position. The position is
        // read before hideVideoPlayer releases the video player, which would leave exoPlayer null.
        ll_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // Moves the current lesson to the video player at the audio position. The video player is
        // released first and setPlayWhenReady is set so the new one plays; the audio position is
        // read before hideAudioPlayer releases that player.
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseVideoPlayer();
                setPlayWhenReady = true;
                playVideo(videoURL, mediaPlayer.getCurrentPosition());
                hideAudioPlayer();
            }
        });


        rl_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        spinner_audio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED, String.valueOf(position));
                String newPlaybackSpeed = parent.getItemAtPosition(position).toString();
                newPlaybackSpeed= newPlaybackSpeed.replace("x","f");
                currentPlaybackSpeed = Float.parseFloat(newPlaybackSpeed);
                setAudioPlaybackSpeed(currentPlaybackSpeed);
                spinner_video.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Jumps 30 seconds back only while playing; the forward button below and the notification
        // skip actions follow the same rule.
        rl_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - 30000);
                }
            }
        });

        rl_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
                    mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() + 30000);
                }
            }
        });

    }

    // Rebuilds list from offlineLessonsBean in three passes: build the rows for each course, mark
    // rows whose media file exists, then mark rows recorded as completed in the local completion
    // file. Each course gets one flat row list in which every topic contributes a header row
    // followed by one row per lecture.
    private void setData() {
        if (isOfflineDataStored()) {
            ArrayList<CourseDataBean.CourseDetails> courseDetails = offlineLessonsBean.getCourseDetails();

            for (int i = 0; i < courseDetails.size(); i++) {
                offlineDataBean = new OfflineDataBean();
                offlineDataBean.setCourse_id(courseDetails.get(i).getCourse_id());
                offlineDataBean.setCourse_name(courseDetails.get(i).getName());

                ArrayList<LessonsBean> lessonsList = new ArrayList<>();

                int index = i;
                CourseDataBean.CourseDetails courseDetails1 = courseDetails.get(index);

                if (courseDetails1.getTopics() != null && courseDetails1.getTopics().size() > 0) {

                    for (int j = 0; j < courseDetails1.getTopics().size(); j++) {

                        ArrayList<CourseDataBean.CourseDetails.CourseTopics> courseTopics = courseDetails1.getTopics();


                        LessonsBean moduleListBean = new LessonsBean();
                        String message = "";
                        // The plural label is used when the count exceeds 1, so "1" takes the
                        // singular. For topic counts of 3 videos, 1 audio, 0 hours and 45 minutes,
                        // the message reads 3, videos label, 1, audio label, 45, min label, and
                        // the stats line appends the of_Training label.
                        String areGivenMultipleValues = Integer.parseInt(courseTopics.get(j).getTotalVideos()) > 1 ?
                                " " + Utility.getInstance().getCustomLabel(getString(R.string.videos)) + ", " :
                                " " + Utility.getInstance().getCustomLabel(getString(R.string.video)) + ", ";
                        String areGivenMultipleAudioValues = Integer.parseInt(courseTopics.get(j).getTotalAudios()) > 1 ?
                                " " + Utility.getInstance().getCustomLabel(getString(R.string.audios)) + ", " :
                                " " + Utility.getInstance().getCustomLabel(getString(R.string.audio)) + ", ";


                        // Counts written as "0" or "00" are left out of the summary.
                        if (!courseTopics.get(j).getTotalVideos().equalsIgnoreCase("0") &&
                                !courseTopics.get(j).getTotalVideos().equalsIgnoreCase("00")) {

                            message += courseTopics.get(j).getTotalVideos() + areGivenMultipleValues;
                        }
                        if (!courseTopics.get(j).getTotalAudios().equalsIgnoreCase("0") &&
                                !courseTopics.get(j).getTotalAudios().equalsIgnoreCase("00")) {

                            message += courseTopics.get(j).getTotalAudios() + areGivenMultipleAudioValues;
                        }
                        if (!courseTopics.get(j).getVideototalhours().equalsIgnoreCase("0") &&
                                !courseTopics.get(j).getVideototalhours().equalsIgnoreCase("00")) {

                            message += courseTopics.get(j).getVideototalhours() + " " + Utility.getInstance().getCustomLabel(getString(R.string.hours)) + " ";
                        }
                        if (!courseTopics.get(j).getVideototalMinutes().equalsIgnoreCase("0") &&
                                !courseTopics.get(j).getVideototalMinutes().equalsIgnoreCase("00")) {

                            message += courseTopics.get(j).getVideototalMinutes() + " " + Utility.getInstance().getCustomLabel(getString(R.string.min));
                        }

                        moduleListBean.setModuleID(courseTopics.get(j).getTopic_id());
                        moduleListBean.setModuleTitle(courseTopics.get(j).getName());
                        moduleListBean.setModuleStats(message + " " + Utility.getInstance().getCustomLabel(getString(R.string.of_Training)));
                        // The header row carries only topic fields; isShowHeader is how every
                        // later loop tells it apart from a lecture row.
                        moduleListBean.setShowHeader(true);

                        lessonsList.add(moduleListBean);

                        if (courseTopics.get(j).getLectures() != null && courseTopics.get(j).getLectures().size() > 0) {

                            for (int k = 0; k < courseTopics.get(j).getLectures().size(); k++) {
                                CourseDataBean.CourseDetails.CourseTopics.Lectures lectures = courseTopics.get(j).getLectures().get(k);
                                LessonsBean lessonsListBean = new LessonsBean();
                                lessonsListBean.setModuleID(courseTopics.get(j).getTopic_id());
                                lessonsListBean.setModuleTitle(courseTopics.get(j).getName());
                                // Example: a first course with two lectures and a second with
                                // three are numbered 1 to 5, since lastIndex is not reset between
                                // courses.
                                lessonsListBean.setLessonNumber("" + (++lastIndex));
                                lessonsListBean.setLessonID(lectures.getLecture_id());
                                lessonsListBean.setLessonTitle(lectures.getTitle());
                                lessonsListBean.setVideoExistFlag(lectures.getVideoExistFlag());
                                lessonsListBean.setAudioExistFlag(lectures.getAudioExistFlag());

                                // Only the first entry of the video and audio lists is used. With
                                // both flags set, stats and completion come from the video entry;
                                // a lecture with neither flag set gets no media fields and is not
                                // downloadable.
                                if (lectures.getVideoExistFlag().equalsIgnoreCase("1") && lectures.getAudioExistFlag().equalsIgnoreCase("1")) {
                                    lessonsListBean.setVideoID(lectures.getVideoData().get(0).getCourse_topics_lectures_media_id());
                                    lessonsListBean.setVideoURL(lectures.getVideoData().get(0).getUrl());
                                    lessonsListBean.setVideoDowloadURL(lectures.getVideoData().get(0).getDownloadurl());
                                    lessonsListBean.setVideoThumbnail(lectures.getVideoData().get(0).getThumbnail());
                                    lessonsListBean.setAudioID(lectures.getAudioData().get(0).getCourse_topics_lectures_media_id());
                                    lessonsListBean.setAudioURL(lectures.getAudioData().get(0).getUrl());
                                    lessonsListBean.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.video_audio)) + " - " + lectures.getVideoData().get(0).getDuration());
                                    lessonsListBean.setLessonCompleted(lectures.getVideoData().get(0).getVideoComeplete().equalsIgnoreCase("1"));

                                } else if (lectures.getVideoExistFlag().equalsIgnoreCase("1") && lectures.getAudioExistFlag().equalsIgnoreCase("0")) {
                                    lessonsListBean.setVideoID(lectures.getVideoData().get(0).getCourse_topics_lectures_media_id());
                                    lessonsListBean.setVideoURL(lectures.getVideoData().get(0).getUrl());
                                    lessonsListBean.setVideoDowloadURL(lectures.getVideoData().get(0).getDownloadurl());
                                    lessonsListBean.setVideoThumbnail(lectures.getVideoData().get(0).getThumbnail());
                                    lessonsListBean.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.video_audio)) + " - " + lectures.getVideoData().get(0).getDuration());
                                    lessonsListBean.setLessonCompleted(lectures.getVideoData().get(0).getVideoComeplete().equalsIgnoreCase("1"));

                                } else if (lectures.getVideoExistFlag().equalsIgnoreCase("0") && lectures.getAudioExistFlag().equalsIgnoreCase("1")) {
                                    lessonsListBean.setAudioID(lectures.getAudioData().get(0).getCourse_topics_lectures_media_id());
                                    lessonsListBean.setAudioURL(lectures.getAudioData().get(0).getUrl());
                                    lessonsListBean.setLessonStats(Utility.getInstance().getCustomLabel(getString(R.string.audio)) + " - " + lectures.getAudioData().get(0).getDuration());
                                    lessonsListBean.setLessonCompleted(lectures.getAudioData().get(0).getAudioComeplete().equalsIgnoreCase("1"));

                                }

                                lessonsListBean.setShowHeader(false);
                                lessonsListBean.setVideoPlaying(false);
                                lessonsListBean.setLessonDownloaded(false);
                                if (lectures.getVideoExistFlag().equalsIgnoreCase("1") || lectures.getAudioExistFlag().equalsIgnoreCase("1")) {
                                    lessonsListBean.setDownloadable(true);
                                } else {
                                    lessonsListBean.setDownloadable(false);
                                }
                                lessonsList.add(lessonsListBean);

                            }

                        }

                    }
                }

                offlineDataBean.setLessonsList(lessonsList);
                list.add(offlineDataBean);
            }

            // A lesson counts as downloaded when its file exists under the app's external files
            // directory. When both flags are set, only the .mp4 name is checked, so an audio file
            // alone does not mark such a lesson.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ArrayList<LessonsBean> lessonsList = list.get(i).getLessonsList();

                    for (int j = 0; j < lessonsList.size(); j++) {

                        if (!lessonsList.get(j).isShowHeader()) {

                            File file = null;
                            if(lessonsList.get(j).getVideoExistFlag().equalsIgnoreCase("1")){
                                String videoFileName = generateVideoFileName(i, j);
                                file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + videoFileName);
                            }else if(lessonsList.get(j).getAudioExistFlag().equalsIgnoreCase("1")){
                                String audioFileName = generateAudioFileName(i, j);
                                file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + audioFileName);
                            }


                            // Lessons without any media have no file to look for
                            if (file != null && file.exists())
                                lessonsList.get(j).setLessonDownloaded(true);
                            else
                                lessonsList.get(j).setLessonDownloaded(false);

                        }
                    }
                }

                // Completions saved on this device are merged in: a row is marked completed when
                // the user, course, module and lesson IDs all match a record, compared without
                // case. This only sets the flag; it never clears one set from the lecture data.
                if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED)) {
                    String responseJSON = Utility.getInstance().retrieveFileContent(mContext,
                            Constants.getInstance().FILE_OFFLINE_COMPLETED);
                    Type type = new TypeToken<ArrayList<OfflineCompletedBean>>() {
                    }.getType();
                    ArrayList<OfflineCompletedBean> offlineCompletedBeans = new Gson().fromJson(responseJSON, type);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ArrayList<LessonsBean> lessonsList = list.get(i).getLessonsList();

                            for (int j = 0; j < lessonsList.size(); j++) {
                                if (!lessonsList.get(j).isShowHeader()) {
                                    for (int k = 0; k < offlineCompletedBeans.size(); k++) {
                                        if (Constants.getInstance().getUserID().equalsIgnoreCase(offlineCompletedBeans.get(k).getUserID()) &&
                                                list.get(i).getCourse_id().equalsIgnoreCase(offlineCompletedBeans.get(k).getCourseID()) &&
                                                lessonsList.get(j).getModuleID().equalsIgnoreCase(offlineCompletedBeans.get(k).getModuleID()) &&
                                                lessonsList.get(j).getLessonID().equalsIgnoreCase(offlineCompletedBeans.get(k).getLessonID())) {
                                            lessonsList.get(j).setLessonCompleted(true);
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
                // The adapter is notified only when at least one course was built.
                adapter_offline.notifyDataSetChanged();
            }
        } else {
            // When no lesson data is stored at all, the empty-state message is shown instead.
            showErrorMsg();
        }
    }

    // Reads the offline lesson JSON from its file and falls back to a preference under the same
    // key when the file content is empty. It parses the result into offlineLessonsBean, which
    // setData reads next, and returns true when parsing yields a bean.
    private boolean isOfflineDataStored() {
        String fileContent = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS);
        if (fileContent.equalsIgnoreCase("")) {
            fileContent = Utility.getInstance().getPreference(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS);
        }
        Gson gson = new Gson();
        offlineLessonsBean = gson.fromJson(fileContent, OfflineLessonsBean.class);
        if (offlineLessonsBean != null) {
            return true;
        }
        return false;
    }

    // Builds the name of a lesson's video file from its course, module, lesson and video IDs.
    // Example: course 12, module 3, lesson 45 and video 7 give /12_3_45_7.mp4, appended to
    // MEDIA_DIRECTORY_PATH. i and j index list and that course's row list, header rows included.
    private String generateVideoFileName(int i, int j) {
        return "/" + list.get(i).getCourse_id() + "_" +
                list.get(i).getLessonsList().get(j).getModuleID() + "_" +
                list.get(i).getLessonsList().get(j).getLessonID() + "_" +
                list.get(i).getLessonsList().get(j).getVideoID()+ ".mp4";
    }

    // Same naming as the video file but with the audio ID and .mp3, for example /12_3_45_9.mp3.
    private String generateAudioFileName(int i, int j) {
        return "/" + list.get(i).getCourse_id() + "_" +
                list.get(i).getLessonsList().get(j).getModuleID() + "_" +
                list.get(i).getLessonsList().get(j).getLessonID() + "_" +
                list.get(i).getLessonsList().get(j).getAudioID()+ ".mp3";
    }

    public void hideErrorMsg() {
        no_messages.setVisibility(View.GONE);
    }

    public void showErrorMsg() {
        no_messages.setVisibility(View.VISIBLE);
        no_messages.setText(Utility.getInstance().getCustomLabel(getString(R.string.no_audio_video)));
    }

    // Colors the status dot for the current connection: online shows the online color with a
    // blinking foreground, offline the offline color with the animation stopped. Runs at start and
    // on each connectivity broadcast after the initial sticky one.
    private void setNavigationBar() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            iv_internet_status_bg.setImageResource(R.color.online_bg);
            iv_internet_status_fg.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.animation_blink));
        } else {
            iv_internet_status_bg.setImageResource(R.color.offline_bg);
            iv_internet_status_fg.clearAnimation();
        }
    }

    private void setLabels() {
        lbl_video_loading.setText(Utility.getInstance().getCustomLabel(getString(R.string.video_buffering)));
    }

    // Applies themed colors from the stored settings; setIndeterminateTintList and
    // setStatusBarColor need API 21, hence the version checks.
    @SuppressLint("SourceLockedOrientationActivity")
    private void setUISetting() {
        Utility.getInstance().setNavigationBar(((Activity) mContext), rl_main, rl_toolbar,
                iv_left, iv_right, tv_title, img_question_bg, text_question);
        rl_toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            app_video_progress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getVideo_progressbar_color())));
            audio_buffer.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getVideo_progressbar_color())));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.black));
        }


    }

    // Builds a fresh video player for a URL or file path and starts it at currentPos. Callers
    // release any earlier video player first or, as in onResume, call only when none exists. The
    // audio notification is removed first because video playback has none.
    private void playVideo(final String videoURL, long currentPos) {

        hideAudioPlayerNotification();

        exoPlayer = ExoPlayerFactory.newSimpleInstance(
                mContext,
                new DefaultRenderersFactory(mContext),
                new DefaultTrackSelector(),
                new DefaultLoadControl());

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

                // Buffering shows the loading overlay and hides the remaining-time label; READY
                // hides the overlay and starts the remaining-time tick; ENDED moves on to the next
                // lesson.
                switch (playbackState) {

                    case Player.STATE_BUFFERING:
                        //buffering...
                        app_video_loading.setVisibility(View.VISIBLE);
                        time_remaining.setVisibility(View.GONE);
                        break;

                    case Player.STATE_ENDED:
                        //end of video
                        app_video_loading.setVisibility(View.GONE);
                        playNextMedia(currentPlayingMediaID);

                        break;

                    case Player.STATE_IDLE:
                        break;

                    case Player.STATE_READY:
                        //ready to play
                        app_video_loading.setVisibility(View.GONE);
                        time_remaining.setVisibility(View.VISIBLE);
                        updateVideoDuration();

                        break;

                    default:
                        break;
                }

                // Any state change reported while not set to play, such as a pause from the
                // controller, saves the running lesson's position; the empty URL means nothing new
                // is started.
                if(!playWhenReady){
                    videoUpdateOnClick("", "", isVideo, "");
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

        // prepare resets the position to the start, so the seek after it restores the wanted
        // window and position. Playback begins once the player is ready only when setPlayWhenReady
        // is true.
        exoPlayer.setPlayWhenReady(setPlayWhenReady);
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoURL));
        exoPlayer.prepare(mediaSource, true, false);
        exoPlayer.seekTo(currentWindow, currentPos);
        setVideoPlaybackSpeed(currentPlaybackSpeed);
        exoPlayerView.hideController();

    }

    // Starts a tick that writes the video time left every second. Example: 3,725,000 ms left gives
    // 1 hr, 2 min; 95,000 ms gives 1 min, 35 sec; 40,000 ms gives 40 sec. The runnable reposts
    // itself even when no player exists and stops only when removed from handler.
    public void updateVideoDuration() {
        run = new Runnable() {
            public void run() {
                if (exoPlayer != null) {
                    double timeLeft = exoPlayer.getDuration() - exoPlayer.getCurrentPosition();

                    String hours = String.valueOf(TimeUnit.MILLISECONDS.toHours((long) timeLeft));
                    String min = String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) timeLeft) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) timeLeft)));
                    String sec = String.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) timeLeft) - TimeUnit.MILLISECONDS.toMinutes((long) timeLeft) * 60);

                    if (!hours.equalsIgnoreCase("0")) {
                        time_remaining.setText(hours + " hr, " + min + " min " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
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

    // Builds an extractor-based source. DefaultDataSourceFactory reads plain paths without a
    // scheme from local files, which is how the offline file paths passed here are played; the app
    // name serves as the user agent.
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(
                new DefaultDataSourceFactory(mContext, getString(R.string.app_name))).
                createMediaSource(uri);
    }

    // Toggles the video player using its play-when-ready flag; does nothing when no video player
    // exists.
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

    // Changes speed while keeping the current pitch; with no player it does nothing, and playVideo
    // applies the speed later.
    private void setVideoPlaybackSpeed(float speed) {
        if (exoPlayer != null) {
            PlaybackParameters parameters = new PlaybackParameters(speed, exoPlayer.getPlaybackParameters().pitch);
            exoPlayer.setPlaybackParameters(parameters);
        }
    }

    // Requests the opposite orientation and locks it so the sensor listener cannot undo it; the
    // layout itself changes in onConfigurationChanged.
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

    // Shows the shrink icon in landscape and the expand icon in portrait; called after each
    // orientation change.
    private void updateFullScreenButton() {
        if (!isPortrait) {
            app_video_fullscreen.setImageResource(R.drawable.ic_shrink_video);
        } else {
            app_video_fullscreen.setImageResource(R.drawable.ic_expand_video);

        }
    }

    // Keeps what is needed to rebuild the video later: position, window, URL, and a paused start
    // flag. With no player it does nothing, so repeated release calls have no effect.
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

    // Replaces any audio player with a new one that plays the URL or path from currentPos in
    // window 0. Unlike playVideo, it starts playing as soon as it is ready.
    private void playAudio(String audioURL, long currentPos) {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = ExoPlayerFactory.newSimpleInstance(
                mContext,
                new DefaultRenderersFactory(mContext),
                new DefaultTrackSelector(),
                new DefaultLoadControl());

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

                    // The play/pause button is disabled while buffering and re-enabled once the
                    // player is ready.
                    case Player.STATE_BUFFERING:
                        //buffering...
                        audio_buffer.setVisibility(View.VISIBLE);
                        rl_play_pause.setEnabled(false);
                        break;

                    // At the end the controls reset and the notification is refreshed before
                    // playNextMedia starts the next lesson.
                    case Player.STATE_ENDED:
                        //end of audio
                        audio_buffer.setVisibility(View.GONE);
                        iv_play_pause.setImageResource(R.drawable.play_button_white);
                        progressBar.setProgress(0);
                        handler.removeCallbacks(run);
                        showAudioPlayerNotification();
                        playNextMedia(currentPlayingMediaID);
                        break;

                    case Player.STATE_IDLE:
                        break;

                    // READY follows each prepare and seek, so the progress tick and time fields
                    // restart here. The security flag is raised, and pause and stop paths lower it
                    // again; the icon follows playWhenReady.
                    case Player.STATE_READY:
                        //ready to play
                         audio_buffer.setVisibility(View.GONE);
                         rl_play_pause.setEnabled(true);
                         initializeProgressBar();
                         setMediaDurations();
                         Constants.getInstance().DISABLE_SECURITY = true;
                        if(playWhenReady)
                            iv_play_pause.setImageResource(R.drawable.pause_white);
                        else
                            iv_play_pause.setImageResource(R.drawable.play_button_white);

                        showAudioPlayerNotification();

                        break;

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

        mediaPlayer.setPlayWhenReady(true);
        MediaSource mediaSource = buildMediaSource(Uri.parse(audioURL));
        mediaPlayer.prepare(mediaSource, true, false);
        mediaPlayer.seekTo(0, currentPos);
        setAudioPlaybackSpeed(currentPlaybackSpeed);


    }

    // Writes the total and current audio times once, then starts UpdateSongTime. Audio of an hour
    // or more uses hh:mm:ss, so 3,725,000 ms shows 01:02:05; shorter audio uses mm:ss, so 185,000
    // ms shows 03:05.
    public void setMediaDurations() {

        finalTime = mediaPlayer.getDuration();
        startTime = mediaPlayer.getCurrentPosition();
        if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
            endTimeField.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours((long) finalTime),
                    TimeUnit.MILLISECONDS.toMinutes((long) finalTime) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) finalTime)),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));

            startTimeField.setText(String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours((long) startTime),
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime) -
                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) startTime)),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime) * 60));
        } else {
            endTimeField.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));

            startTimeField.setText(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));


        }

        myHandler.postDelayed(UpdateSongTime, 100);

    }

    // Updates the current-time field every 100 ms in the same format as the total, chosen by
    // finalTime. Once the audio player is released, reading its position throws; the exception is
    // caught before the repost, so the chain stops.
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {

            try {
                startTime = mediaPlayer.getCurrentPosition();

                if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
                    startTimeField.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours((long) startTime),
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) startTime)),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                } else {
                    startTimeField.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));

                }

                myHandler.postDelayed(this, 100);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Seeks only while the audio is set to play. Example: a 200,000 ms track at progress 40 seeks
    // to 2,000 × 40 = 80,000 ms, and integer division drops the remainder, so 199,999 ms gives
    // 79,960. Returning false lets the SeekBar move its thumb as usual.
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.seek_progress) {
            /** Seekbar onTouch event handler. Method which seeks
             * MediaPlayer to seekBar position */
            try {
                if (mediaPlayer.getPlayWhenReady()) {
                    SeekBar seekBar = (SeekBar) v;
                    mediaFileLengthInMilliseconds = (int) mediaPlayer.getDuration(); // gets the media length in milliseconds

                    // The listener runs before the SeekBar handles the event, so the progress used
                    // is the value left by the previous touch event.
                    int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress();

                    mediaPlayer.seekTo(playPositionInMillisecconds);

                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    // Pausing stops the tick, lowers the security flag and saves the running lesson's position;
    // resuming reapplies the speed and restarts the tick and time fields. With no audio player
    // nothing happens.
    private void playPauseAudio() {
        if (mediaPlayer != null && mediaPlayer.getPlayWhenReady()) {
            mediaPlayer.setPlayWhenReady(false);
            iv_play_pause.setImageResource(R.drawable.play_button_white);
            handler.removeCallbacks(run);
            Constants.getInstance().DISABLE_SECURITY = false;
            videoUpdateOnClick("", "", isVideo, "");

        } else if (mediaPlayer != null && !mediaPlayer.getPlayWhenReady()) {
            mediaPlayer.setPlayWhenReady(true);
            setAudioPlaybackSpeed(currentPlaybackSpeed);
            iv_play_pause.setImageResource(R.drawable.pause_white);
            initializeProgressBar();
            setMediaDurations();
            Constants.getInstance().DISABLE_SECURITY = true;

        }

        if (mediaPlayer != null) {
            showAudioPlayerNotification();
        }

    }

    // Pauses without saving the position, unlike playPauseAudio; the unplugged-headphones handler
    // checks for a player before calling it.
    public void pauseAudio() {
        mediaPlayer.setPlayWhenReady(false);
        iv_play_pause.setImageResource(R.drawable.play_button_white);
        handler.removeCallbacks(run);
        Constants.getInstance().DISABLE_SECURITY = false;

        showAudioPlayerNotification();

    }

    // Cancels the previous tick and starts one that sets the seek-bar percentage and the time left
    // every second. Example: 30,000 ms into a 120,000 ms track gives 25, and the 90,000 ms left
    // reads 1 min, 30 sec.
    private void initializeProgressBar() {

        //Make sure you update Seekbar on UI thread
        handler.removeCallbacks(run);
        run = new Runnable() {
            public void run() {
                if (mediaPlayer != null) {
                    progressBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / (int) mediaPlayer.getDuration()) * 100)); // This math construction give a percentage of "was playing"/"song length"

                    double timeLeft = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
                    String min, hours, sec;

                    hours = String.valueOf(TimeUnit.MILLISECONDS.toHours((long) timeLeft));
                    min = String.valueOf(TimeUnit.MILLISECONDS.toMinutes((long) timeLeft) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) timeLeft)));
                    sec = String.valueOf(TimeUnit.MILLISECONDS.toSeconds((long) timeLeft) - (TimeUnit.MILLISECONDS.toMinutes((long) timeLeft) * 60));

                    if (!hours.equalsIgnoreCase("0")) {
                        audio_time_remaining.setText(hours + " hr, " + min + " min " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    } else if (!min.equalsIgnoreCase("0")) {
                        audio_time_remaining.setText(min + " min, " + sec + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    } else {
                        audio_time_remaining.setText(sec + " sec " + Utility.getInstance().getSystemLabel(getString(R.string.remaining)));
                    }

                }
                handler.postDelayed(run, 1000);
            }
        };
        handler.postDelayed(run, 1000);
    }

    public void setAudioPlaybackSpeed(float speed) {
        if (mediaPlayer != null) {
            PlaybackParameters parameters = new PlaybackParameters(speed, mediaPlayer.getPlaybackParameters().pitch);
            mediaPlayer.setPlaybackParameters(parameters);
        }
    }

    // Releases and forgets the audio player, resets the icon and removes the notification; does
    // nothing when there is no player.
    private void releaseAudioPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            iv_play_pause.setImageResource(R.drawable.play_button_white);
            hideAudioPlayerNotification();

        }
    }

    // Looks up the running lesson's titles, publishes a playing or stopped state to the media
    // session and starts ForegroundService with the titles and the play flag. When no row matches
    // currentPlayingMediaID, the titles stay empty strings. The audio player must exist when this
    // runs.
    private void showAudioPlayerNotification() {
        String mediaTitle = "";
        String moduleTitle = "";

        loop:
        for (int i = 0; i < list.size(); i++) {
            ArrayList<LessonsBean> lessonsList = list.get(i).getLessonsList();
            for (int j = 0; j < lessonsList.size(); j++) {

                if (!lessonsList.get(j).isShowHeader() && lessonsList.get(j).getLessonID() != null &&
                        lessonsList.get(j).getLessonID().equalsIgnoreCase(currentPlayingMediaID)) {
                    mediaTitle = lessonsList.get(j).getLessonTitle();
                    moduleTitle = lessonsList.get(j).getModuleTitle();
                    break loop;
                }
            }
        }

        // When not playing, the state reports STOPPED rather than paused, with position 0 and
        // speed 1, and it offers only the play-pause action.
        PlaybackStateCompat stateCompat = new PlaybackStateCompat.Builder()


                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)

                .setState(mediaPlayer.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_STOPPED, 0, 1f, 0)

                .build();

        mediaSessionCompat.setPlaybackState(stateCompat);


        Intent mService = new Intent(mContext, ForegroundService.class);
        mService.putExtra("playWhenReady", mediaPlayer.getPlayWhenReady());
        mService.putExtra("title", mediaTitle);
        mService.putExtra("description", moduleTitle);
        mService.putExtra("name", OfflineMainActivity.class.getSimpleName());

        startService(mService);


    }

    // cancelAll removes every notification this app has posted, then the service is stopped.
    private void hideAudioPlayerNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Intent notificationIntent = new Intent(mContext, ForegroundService.class);
        stopService(notificationIntent);
    }

    // If neither panel is visible, the previous value is kept.
    public void getPlayerVisibility() {
        if (rl_audio_player.getVisibility() == View.VISIBLE) {
            isVideoRunning = false;
        }
        if (rl_video_player.getVisibility() == View.VISIBLE) {
            isVideoRunning = true;
        }
    }

    // Both locks are set so the sensor cannot rotate the screen while the audio panel shows.
    public void hideVideoPlayer() {
        releaseVideoPlayer();
        rl_video_player.setVisibility(View.GONE);
        rl_audio_player.setVisibility(View.VISIBLE);
        orientationPortraitLocked = true;
        orientationLandscapeLocked =true;

    }

    // Only the portrait lock is set, so the video panel starts upright and follows the sensor
    // after a first portrait reading clears the lock.
    public void hideAudioPlayer() {
        releaseAudioPlayer();
        rl_audio_player.setVisibility(View.GONE);
        rl_video_player.setVisibility(View.VISIBLE);
        hideAudioPlayerNotification();
        orientationPortraitLocked = true;
        orientationLandscapeLocked =false;

    }

    // Restores the saved speed index on both spinners, or selects index 0 and saves "0" when none
    // is stored, then picks the player. Callers in this file pass the same file path as both URLs
    // for a video lesson, so the audio player can play the sound of the .mp4 file.
    public void playMedia(final String videoURL, final String audioURL, String currentPlayingMediaID, String videoThumbnail) {

        this.audioURL = audioURL;
        this.videoURL = videoURL;
        this.currentPlayingMediaID = currentPlayingMediaID;
        this.videoThumbnail=videoThumbnail;

        if (Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED))) {
            spinner_video.setSelection(0);
            spinner_audio.setSelection(0);
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED, "0");
        } else {
            spinner_video.setSelection(Integer.parseInt(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED)));
            spinner_audio.setSelection(Integer.parseInt(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_DEFAULT_PLAYBACK_SPEED)));


        }

        // With both URLs the switch buttons are shown. Audio is chosen when the audio panel is
        // already visible or the app is in the background, otherwise video. getPlayerVisibility
        // runs before the panels swap, so the position saved for the previous lesson comes from
        // the player that was showing.
        if (videoURL != null & audioURL != null) {
            ll_audio.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.VISIBLE);
            iv_video.setImageResource(R.drawable.video_white);
            iv_video.setColorFilter(ContextCompat.getColor(mContext, R.color.black));
            rl_video.setEnabled(true);
            if (!isApplicationInBackground) {
               if(rl_audio_player.getVisibility()==View.VISIBLE){
                   isVideo = false;
                   getPlayerVisibility();
                   videoUpdateOnClick(audioURL, currentPlayingMediaID, isVideo,videoThumbnail);
                   hideVideoPlayer();
               }else{
                   isVideo = true;
                   getPlayerVisibility();
                   videoUpdateOnClick(videoURL, currentPlayingMediaID, isVideo,videoThumbnail);
                   hideAudioPlayer();
               }

            } else {
                isVideo = false;
                getPlayerVisibility();
                videoUpdateOnClick(audioURL, currentPlayingMediaID, isVideo,videoThumbnail);
                hideVideoPlayer();
            }


        } else if (videoURL != null && audioURL == null) {
            ll_audio.setVisibility(View.INVISIBLE);
            rl_video.setVisibility(View.INVISIBLE);
            isVideo = true;
            getPlayerVisibility();
            videoUpdateOnClick(videoURL, currentPlayingMediaID, isVideo,videoThumbnail);
            hideAudioPlayer();

        } else if (videoURL == null && audioURL != null) {
            rl_video.setVisibility(View.INVISIBLE);
            ll_audio.setVisibility(View.INVISIBLE);
            rl_video.setEnabled(false);
            isVideo = false;
            getPlayerVisibility();
            videoUpdateOnClick(audioURL, currentPlayingMediaID, isVideo,videoThumbnail);
            hideVideoPlayer();
        }
        // Set last, so the save inside videoUpdateOnClick applied to the previous lesson.
        runningLessonId = currentPlayingMediaID;

    }

    // Saves first, then optionally starts. When a lesson is running, its position is read from the
    // player of the visible panel and stored, with 0 stored once the position has reached the
    // duration, so a finished lesson reopens at the start. Example: audio at 45,000 of 300,000 ms
    // stores 45,000. A non-blank mediaUrl then starts currentPlayingMediaID at its stored
    // position; an empty URL only saves.
    private void videoUpdateOnClick(String mediaUrl, String currentPlayingMediaID, boolean isVideo, String videoThumbnail) {
        if (!Utility.getInstance().isBlankString(runningLessonId)) {
            long duration = 0;
            getPlayerVisibility();

            if (mediaPlayer != null && !isVideoRunning) {
                if (mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration()) {
                    duration = mediaPlayer.getCurrentPosition();
                }
            }

            if (exoPlayer != null && isVideoRunning) {
                if (exoPlayer.getCurrentPosition() < exoPlayer.getDuration()) {
                    duration = exoPlayer.getCurrentPosition();
                }
            }

            saveLastPlayedDuration(runningLessonId, duration);
        }
        if (!Utility.getInstance().isBlankString(mediaUrl)) {
            if (isVideo) {
                // The old video player is released and autoplay is requested before playVideo
                // builds a new one.
                releaseVideoPlayer();
                setPlayWhenReady = true;
                playVideo(mediaUrl, getLastPlayedDuration(currentPlayingMediaID));
            } else {
                playAudio(mediaUrl, getLastPlayedDuration(currentPlayingMediaID));
            }
        }
    }

    // Updates or adds one record per user, course, module and lesson in the last-viewed file,
    // matched without case as in the completion file, and rewrites the whole array. Nothing is
    // written when no lecture row has lessonId; a lesson ID found under two courses gets a record
    // for each.
    private void saveLastPlayedDuration(String lessonId, long duration) {
        ArrayList<OfflineCompletedBean> offlineCompletedBeans;
        if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_LAST_VIEWED_DURATION)) {
            String responseJSON = Utility.getInstance().retrieveFileContent(mContext,
                    Constants.getInstance().FILE_LAST_VIEWED_DURATION);
            Type type = new TypeToken<ArrayList<OfflineCompletedBean>>() {
            }.getType();
            offlineCompletedBeans = new Gson().fromJson(responseJSON, type);
        } else {
            offlineCompletedBeans = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ArrayList<LessonsBean> lessonsList = list.get(i).getLessonsList();

                for (int j = 0; j < lessonsList.size(); j++) {
                    if (!lessonsList.get(j).isShowHeader() && lessonsList.get(j).getLessonID() != null &&
                            lessonsList.get(j).getLessonID().equalsIgnoreCase(lessonId)) {
                        // -1 means no existing record; a match has its duration updated in place.
                        int matched = -1;
                        for (int k = 0; k < offlineCompletedBeans.size(); k++) {
                            if (offlineCompletedBeans.get(k).getUserID().equalsIgnoreCase(Constants.getInstance().getUserID()) &&
                                    offlineCompletedBeans.get(k).getCourseID().equalsIgnoreCase(list.get(i).getCourse_id()) &&
                                    offlineCompletedBeans.get(k).getModuleID().equalsIgnoreCase(lessonsList.get(j).getModuleID()) &&
                                    offlineCompletedBeans.get(k).getLessonID().equalsIgnoreCase(lessonsList.get(j).getLessonID())) {
                                matched = k;
                                break;
                            }
                        }
                        if (matched == -1) {
                            OfflineCompletedBean offlineCompletedBean = new OfflineCompletedBean();
                            offlineCompletedBean.setUserID(Constants.getInstance().getUserID());
                            offlineCompletedBean.setCourseID(list.get(i).getCourse_id());
                            offlineCompletedBean.setModuleID(lessonsList.get(j).getModuleID());
                            offlineCompletedBean.setLessonID(lessonsList.get(j).getLessonID());
                            offlineCompletedBean.setDuration(duration);
                            offlineCompletedBeans.add(offlineCompletedBean);
                        } else {
                            offlineCompletedBeans.get(matched).setUserID(Constants.getInstance().getUserID());
                            offlineCompletedBeans.get(matched).setCourseID(list.get(i).getCourse_id());
                            offlineCompletedBeans.get(matched).setModuleID(lessonsList.get(j).getModuleID());
                            offlineCompletedBeans.get(matched).setLessonID(lessonsList.get(j).getLessonID());
                            offlineCompletedBeans.get(matched).setDuration(duration);
                        }
                        Utility.getInstance().saveFileInStorage(mContext,
                                Constants.getInstance().FILE_LAST_VIEWED_DURATION,
                                new Gson().toJsonTree(offlineCompletedBeans).getAsJsonArray());

                    }
                }
            }
        }
    }

    // Returns the stored position in milliseconds from the first record that matches the lesson,
    // user, course and module. It returns 0 when the file or record is missing, so a new lesson
    // starts at the beginning.
    private long getLastPlayedDuration(String currentPlayingMediaID) {
        ArrayList<OfflineCompletedBean> offlineCompletedBeans;
        if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_LAST_VIEWED_DURATION)) {
            String responseJSON = Utility.getInstance().retrieveFileContent(mContext,
                    Constants.getInstance().FILE_LAST_VIEWED_DURATION);
            Type type = new TypeToken<ArrayList<OfflineCompletedBean>>() {
            }.getType();
            offlineCompletedBeans = new Gson().fromJson(responseJSON, type);
        } else {
            offlineCompletedBeans = new ArrayList<>();
        }

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ArrayList<LessonsBean> lessonsList = list.get(i).getLessonsList();

                for (int j = 0; j < lessonsList.size(); j++) {
                    if (!lessonsList.get(j).isShowHeader() && lessonsList.get(j).getLessonID() != null &&
                            lessonsList.get(j).getLessonID().equalsIgnoreCase(currentPlayingMediaID)) {
                        for (int k = 0; k < offlineCompletedBeans.size(); k++) {
                            if (offlineCompletedBeans.get(k).getUserID().equalsIgnoreCase(Constants.getInstance().getUserID()) &&
                                    offlineCompletedBeans.get(k).getCourseID().equalsIgnoreCase(list.get(i).getCourse_id()) &&
                                    offlineCompletedBeans.get(k).getModuleID().equalsIgnoreCase(lessonsList.get(j).getModuleID()) &&
                                    offlineCompletedBeans.get(k).getLessonID().equalsIgnoreCase(lessonsList.get(j).getLessonID())) {
                                return offlineCompletedBeans.get(k).getDuration();
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    // Marks the finished lesson completed and saves that, then searches the rows in up to three
    // passes for the next downloaded lesson to play. The first pass goes forward from the row
    // after the finished one, and the second covers the courses before the start point. If neither
    // finds an uncompleted downloaded lesson, the third repeats the forward range while ignoring
    // completion; when all three find nothing, playback stays stopped.
    public void playNextMedia(String currentPlayingMediaID) {


        int index = 0;
        int nextIndex = 0;
        loop1:
        for (int i = 0; i < list.size(); i++) {
            ArrayList<LessonsBean> lessonsList = list.get(i).getLessonsList();

            for (int j = 0; j < lessonsList.size(); j++) {
                if (!lessonsList.get(j).isShowHeader() && lessonsList.get(j).getLessonID() != null &&
                        lessonsList.get(j).getLessonID().equalsIgnoreCase(currentPlayingMediaID)) {
                    changeOfflineCompletedBeanContents(i, j);
                    lessonsList.get(j).setLessonCompleted(true);

                    index = i;
                    nextIndex = j;
                    break loop1;
                }
            }
        }

        int startFrom = index;
        int startFrom2 = nextIndex;
        // Example: with two courses and the finished row last in course 0, the search starts at
        // course 1 row 0. If it was last in the last course, the search wraps to course 0 row 0;
        // otherwise it starts at the next row of the same course. When the ID is not found and
        // course 0 has more than one row, the search starts at row 1 of course 0.
        if (nextIndex == (list.get(index).getLessonsList().size() - 1)) {
            if (index == (list.size() - 1)) {
                startFrom = 0;
                startFrom2 = 0;
            } else {
                startFrom = index + 1;
                startFrom2 = 0;
            }
        } else {
            startFrom2 = nextIndex + 1;
        }

        boolean isPlayNext = false;
        loop2:
        for (int i = startFrom; i < list.size(); i++) {
            for (int j = (i != startFrom ? 0 : startFrom2); j < list.get(i).getLessonsList().size(); j++) {
                if (!list.get(i).getLessonsList().get(j).isShowHeader() && list.get(i).getLessonsList().get(j).getLessonID() != null &&
                        !list.get(i).getLessonsList().get(j).isLessonCompleted() &&
                        list.get(i).getLessonsList().get(j).isLessonDownloaded()) {
                    // The highlight moves to the chosen row before playback. A video lesson plays
                    // its .mp4 path as both URLs, and an audio-only lesson plays its .mp3 path.
                    resetMediaPlaying();
                    list.get(i).getLessonsList().get(j).setVideoPlaying(true);
                    if(list.get(i).getLessonsList().get(j).getVideoExistFlag().equalsIgnoreCase("1")){
                        String videoFileName = generateVideoFileName(i, j);
                        File file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + videoFileName);
                        playMedia(file.getAbsolutePath(), file.getAbsolutePath(), list.get(i).getLessonsList().get(j).getLessonID(), list.get(i).getLessonsList().get(j).getVideoThumbnail());
                    }else if(list.get(i).getLessonsList().get(j).getAudioExistFlag().equalsIgnoreCase("1")){
                        String audioFileName = generateAudioFileName(i, j);
                        File file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + audioFileName);
                        playMedia(null, file.getAbsolutePath(), list.get(i).getLessonsList().get(j).getLessonID(), null);
                    }
                    isPlayNext = true;

                    break loop2;
                }
            }
        }

        if (!isPlayNext) {
            // This pass covers courses 0 through startFrom - 1.
            loop3:
            for (int i = 0; i < startFrom; i++) {
                for (int j = 0; j < list.get(i).getLessonsList().size(); j++) {
                    if (!list.get(i).getLessonsList().get(j).isShowHeader() && list.get(i).getLessonsList().get(j).getLessonID() != null &&
                            !list.get(i).getLessonsList().get(j).isLessonCompleted() &&
                            list.get(i).getLessonsList().get(j).isLessonDownloaded()) {
                        resetMediaPlaying();
                        list.get(i).getLessonsList().get(j).setVideoPlaying(true);
                        if(list.get(i).getLessonsList().get(j).getVideoExistFlag().equalsIgnoreCase("1")){
                            String videoFileName = generateVideoFileName(i, j);
                            File file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + videoFileName);
                            playMedia(file.getAbsolutePath(), file.getAbsolutePath(), list.get(i).getLessonsList().get(j).getLessonID(), list.get(i).getLessonsList().get(j).getVideoThumbnail());
                        }else if(list.get(i).getLessonsList().get(j).getAudioExistFlag().equalsIgnoreCase("1")){
                            String audioFileName = generateAudioFileName(i, j);
                            File file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + audioFileName);
                            playMedia(null, file.getAbsolutePath(), list.get(i).getLessonsList().get(j).getLessonID(), null);
                        }

                        isPlayNext = true;

                        break loop3;
                    }
                }
            }
        }

        if (!isPlayNext) {
            // Replay fallback: the same range as the first pass, but completed lessons count, so
            // once everything ahead is finished the next downloaded row plays again.
            loop4:
            for (int i = startFrom; i < list.size(); i++) {
                for (int j = (i != startFrom ? 0 : startFrom2); j < list.get(i).getLessonsList().size(); j++) {
                    if (!list.get(i).getLessonsList().get(j).isShowHeader() && list.get(i).getLessonsList().get(j).getLessonID() != null &&
                            list.get(i).getLessonsList().get(j).isLessonDownloaded()) {
                        resetMediaPlaying();
                        list.get(i).getLessonsList().get(j).setVideoPlaying(true);
                        if(list.get(i).getLessonsList().get(j).getVideoExistFlag().equalsIgnoreCase("1")){
                            String videoFileName = generateVideoFileName(i, j);
                            File file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + videoFileName);
                            playMedia(file.getAbsolutePath(), file.getAbsolutePath(), list.get(i).getLessonsList().get(j).getLessonID(), list.get(i).getLessonsList().get(j).getVideoThumbnail());
                        }else if(list.get(i).getLessonsList().get(j).getAudioExistFlag().equalsIgnoreCase("1")){
                            String audioFileName = generateAudioFileName(i, j);
                            File file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + audioFileName);
                            playMedia(null, file.getAbsolutePath(), list.get(i).getLessonsList().get(j).getLessonID(), null);
                        }
                        break loop4;

                    }
                }
            }
        }

        // Notified in every case so the completion and highlight changes show even when nothing
        // new plays.
        adapter_offline.notifyDataSetChanged();

    }

    // Clears the playing flag on every row of every course, header rows included.
    private void resetMediaPlaying() {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ArrayList<LessonsBean> lessonsList = list.get(i).getLessonsList();

                for (int j = 0; j < lessonsList.size(); j++) {
                    lessonsList.get(j).setVideoPlaying(false);
                }
            }
        }
    }

    // Appends a completion record for row j of course i and rewrites the file, but only when the
    // row is not yet completed. playNextMedia calls this before setting the completed flag, and
    // swapping that order would skip the write. Because setData loads these records at start, a
    // lesson completed in an earlier session is not appended again.
    private void changeOfflineCompletedBeanContents(int i, int j) {
        if (!list.get(i).getLessonsList().get(j).isLessonCompleted()) {

            ArrayList<OfflineCompletedBean> offlineCompletedBeans;
            if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED)) {
                String responseJSON = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED);
                Type type = new TypeToken<ArrayList<OfflineCompletedBean>>() {
                }.getType();
                offlineCompletedBeans = new Gson().fromJson(responseJSON, type);
            } else {
                offlineCompletedBeans = new ArrayList<>();
            }
            OfflineCompletedBean offlineCompletedBean = new OfflineCompletedBean();
            offlineCompletedBean.setUserID(Constants.getInstance().getUserID());
            offlineCompletedBean.setCourseID(list.get(i).getCourse_id());
            offlineCompletedBean.setModuleID(list.get(i).getLessonsList().get(j).getModuleID());
            offlineCompletedBean.setLessonID(list.get(i).getLessonsList().get(j).getLessonID());
            offlineCompletedBeans.add(offlineCompletedBean);
            Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED, new Gson().toJsonTree(offlineCompletedBeans).getAsJsonArray());

        }
    }

    // Asks whether to leave offline mode; the dialog cannot be cancelled with back or an outside
    // tap, only with its buttons.
    private void showGoBackOnlineDialog() {
        final Dialog deleteDialog = new Dialog(mContext);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        deleteDialog.setCancelable(false);
        deleteDialog.setContentView(R.layout.alert_request_touchid);


        TextView dialog_title = deleteDialog.findViewById(R.id.dialog_title);
        TextView desc = deleteDialog.findViewById(R.id.desc);
        TextView txt_yes = deleteDialog.findViewById(R.id.txt_yes);
        TextView txt_no = deleteDialog.findViewById(R.id.txt_no);

        dialog_title.setText(Utility.getInstance().getSystemLabel(getString(R.string.go_back_online)));
        desc.setText(Utility.getInstance().getSystemLabel(getString(R.string.do_you_want_to_try_and_go_back_online_and_see_all_available_content)));
        txt_yes.setText(Utility.getInstance().getCustomLabel(getString(R.string.yes)));
        txt_no.setText(Utility.getInstance().getCustomLabel(getString(R.string.no)));

        Utility.getInstance().setTextViewUI(mContext, dialog_title,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, desc,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, txt_no,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, txt_yes,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // Going online needs a connection; otherwise a snackbar explains, and the dialog
                // is already closed. Before leaving, callOnDestroy releases players and receivers.
                // Dashboard then opens if the login preference equals FLAG_TRUE, Login otherwise,
                // and finishAffinity closes this task's activities.
                if (Utility.getInstance().isNetworkAvailable(mContext)) {
                    callOnDestroy();
                    Intent intent;
                    if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_IS_LOGIN).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE))
                        intent = new Intent(mContext, DashboardActivity.class);
                    else
                        intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finishAffinity();
                } else {
                    Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
                }

            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    // Landscape hides the toolbar and list and stretches the video panel over the screen, keeping
    // its old layout parameters; portrait restores them and shows the toolbar and list again.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // full-screen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Change visibility of your UI elements now
            toolbar.setVisibility(View.GONE);
            recycler_offline.setVisibility(View.GONE);
            // Make video fullscreen by setting the following parameters
            paramsNotFullscreen = (RelativeLayout.LayoutParams) rl_video_player.getLayoutParams();

            // The size given here is replaced by MATCH_PARENT below.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rl_video_player.getWidth(), rl_video_player.getHeight());

            params.setMargins(0, 0, 0, 0);

            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            rl_video_player.setLayoutParams(params);

            updateFullScreenButton();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // remove full-screen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Change visibility of your UI elements now
            toolbar.setVisibility(View.VISIBLE);
            recycler_offline.setVisibility(View.VISIBLE);

            if (paramsNotFullscreen != null) {
                rl_video_player.setLayoutParams(paramsNotFullscreen);
            }

            updateFullScreenButton();

        }
    }

    // In landscape, the first back press only returns to portrait and locks it. In portrait the
    // screen closes: isForeground is cleared so onStop does not save again, the position is saved
    // while the players still exist, and both players are then released.
    @Override
    public void onBackPressed() {
        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
            orientationPortraitLocked = true;
            orientationLandscapeLocked = false;

        } else {
            setResult(RESULT_OK, getIntent());
            finish();
            isForeground = false;
            videoUpdateOnClick("", "", isVideo, "");
            releaseVideoPlayer();
            releaseAudioPlayer();
            overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
        }
    }

    // Paired with the unregister in onStop.
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        isApplicationInBackground = false;
        // A video released in onPause or onStop is rebuilt here at its saved position; because
        // release cleared setPlayWhenReady, it comes back paused.
        if (exoPlayer == null && !Utility.getInstance().isBlankString(oldVideoURL) && rl_video_player.getVisibility() == View.VISIBLE) {
            playVideo(oldVideoURL, (int) playbackPosition);
        }

        // Push messages that arrive while this screen is visible and carry a title are shown as a
        // dialog built on the main looper; both buttons only close it.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this,
                new PushNotificationReceivedListener() {
                    @Override
                    public void onMessageReceived(final RemoteMessage remoteMessage) {
                            Map<String, String> data = remoteMessage.getData();

                            final String titleStr = data.get("title");
                            final String bodyStr = data.get("body");

                            if(titleStr != null){

                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                                builder.setTitle(titleStr);
                                                builder.setMessage(bodyStr);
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

    // Refreshes the status dot on connectivity broadcasts, skipping the sticky one delivered at
    // each registration in onStart.
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!isInitialStickyBroadcast()) {
                setNavigationBar();
            }
        }
    }

    // Video is released in onPause up to API 23 and in onStop above it, where a paused activity
    // can still be visible in multi-window mode.
    @Override
    protected void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releaseVideoPlayer();
        }
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");

    }

    // The audio player is left running here, so audio and its notification continue after the
    // screen is hidden. The position is saved once unless back already did it, and
    // isApplicationInBackground makes the next playMedia choose audio.
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);
        if (Util.SDK_INT > 23) {
            releaseVideoPlayer();
        }
        if (isForeground) {
            isForeground = false;
            videoUpdateOnClick("", "", isVideo, "");
        }
        isApplicationInBackground = true;
    }

    // instance is cleared only when it still refers to this object, since a newer instance may
    // already have replaced it.
    @Override
    protected void onDestroy() {
        callOnDestroy();
        orientationEventListener.disable();
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    // Can run twice, first from the go-online dialog and then from onDestroy. On the second run
    // the release methods and the session check do nothing, and the second unregister throws and
    // is logged. removeCallbacksAndMessages(null) stops every tick posted on handler, and
    // UpdateSongTime on myHandler stops by itself once the player is gone.
    private void callOnDestroy() {
        releaseVideoPlayer();
        releaseAudioPlayer();
        Constants.getInstance().DISABLE_SECURITY = false;
        handler.removeCallbacksAndMessages(null);

        try {
            unregisterReceiver(courseMediaSession);
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        if (mediaSessionCompat != null) {
            mediaSessionCompat.release();
            mediaSessionCompat = null;
        }
    }


    // Handles row taps from the adapter; ParentPosition indexes list and ChildPosition indexes
    // that course's row list.
    @Override
    public void onOfflineClickListener(EnumClicks responseClick, View v, int ParentPosition, int ChildPosition) {
        switch (responseClick) {
            case MODULES_DROPDOWN: {

                // Toggles whether the course's rows are expanded and redraws only that course.
                if (list.get(ParentPosition).isDropdownVisible()) {
                    list.get(ParentPosition).setDropdownVisible(false);
                } else {
                    list.get(ParentPosition).setDropdownVisible(true);
                }
                adapter_offline.notifyItemChanged(ParentPosition);
            }
            break;

            case CELL_CLICK: {

                // Header rows and the row already playing are ignored. The highlight moves before
                // the download check, so a lesson whose file is missing is highlighted but nothing
                // starts.
                if (!list.get(ParentPosition).getLessonsList().get(ChildPosition).isShowHeader() && !list.get(ParentPosition).getLessonsList().get(ChildPosition).isVideoPlaying()) {
                    for (int i = 0; i < list.size(); i++) {
                        ArrayList<LessonsBean> lessonsList = list.get(i).getLessonsList();

                        for (int j = 0; j < lessonsList.size(); j++) {
                            lessonsList.get(j).setVideoPlaying(false);
                        }
                    }
                    list.get(ParentPosition).getLessonsList().get(ChildPosition).setVideoPlaying(true);
                    adapter_offline.notifyDataSetChanged();

                    // A video lesson plays its .mp4 path as both URLs; an audio-only lesson plays
                    // its .mp3 path.
                    if(list.get(ParentPosition).getLessonsList().get(ChildPosition).getVideoExistFlag().equalsIgnoreCase("1")){
                        if (list.get(ParentPosition).getLessonsList().get(ChildPosition).isLessonDownloaded()) {
                            String currentPlayingMediaID = list.get(ParentPosition).getLessonsList().get(ChildPosition).getLessonID();
                            String videoFileName = generateVideoFileName(ParentPosition, ChildPosition);
                            File file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + videoFileName);
                            playMedia(file.getAbsolutePath(),file.getAbsolutePath(), currentPlayingMediaID,
                                    list.get(ParentPosition).getLessonsList().get(ChildPosition).getVideoThumbnail());
                        }
                    }else if(list.get(ParentPosition).getLessonsList().get(ChildPosition).getAudioExistFlag().equalsIgnoreCase("1")){
                        if (list.get(ParentPosition).getLessonsList().get(ChildPosition).isLessonDownloaded()) {
                            String currentPlayingMediaID = list.get(ParentPosition).getLessonsList().get(ChildPosition).getLessonID();
                            String audioFileName = generateAudioFileName(ParentPosition, ChildPosition);
                            File file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + audioFileName);
                            playMedia(null,file.getAbsolutePath(), currentPlayingMediaID,null);
                        }
                    }

                }
            }
            break;
        }

    }

    // The headset hook toggles the player of the visible panel and is consumed even when no player
    // exists; other keys go to the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

}
