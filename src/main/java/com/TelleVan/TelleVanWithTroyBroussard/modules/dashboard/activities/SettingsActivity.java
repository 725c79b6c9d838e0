/*
 * Builds a settings screen whose rows cover video and audio playback, downloads, per-topic
 * notification channels, default font sizes and fingerprint login, and styles every row from
 * shared settings singletons. onCreate runs a fixed chain: it looks up each view into a field,
 * attaches the header listeners, builds the header popup, fills the labels from string resources,
 * and then applies colors and font sizes. The header's right icon toggles that popup together with
 * a dim overlay, and the back icon leaves through onBackPressed so the exit animation is applied.
 * While the activity is started it keeps a connectivity receiver registered. While it is resumed
 * it shows incoming push messages as dialogs. It also writes a LastActivityState preference, which
 * is cleared on creation and set again on every pause.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.receivers.NetworkChangeReceiver;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.Map;

/**
 * Every row view is kept as a field so that the setup methods called from onCreate can share them.
 * The switches are only looked up: no listener is attached and no checked state is set in this
 * class, so each shows whatever the layout declares.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Always this activity, assigned in onCreate before any setup step that needs it. The casts to
     * Activity in the listeners and helpers depend on this, and the field is null until onCreate
     * assigns it.
     */
    private Context mContext;

    /**
     * Root container of the screen; it receives the background color in setUISetting and is also
     * handed to setNavigationBar.
     */
    private RelativeLayout rl_main;

    /*Header View*/
    private RelativeLayout rl_toolbar;
    /**
     * Included header view; its children are looked up through this view rather than through the
     * whole activity, so only the header's copies of those ids are matched.
     */
    private View toolbar;
    /**
     * Back icon; its click goes through onBackPressed so the closing animation override is
     * applied.
     */
    private ImageView iv_left;
    private TextView tv_title;
    /**
     * Right header icon; it toggles the popup and is also the anchor the popup drops down from.
     */
    private ImageView iv_right;

    /*Help*/
    private ImageView img_question_bg;
    /**
     * Passed with img_question_bg to setNavigationBar for styling; only the image has a click
     * handler, which opens help.
     */
    private TextView text_question;

    /*Error View*/
    private View error_view;
    /**
     * The two error-view texts are only recolored with the theme color in setUISetting; their text
     * is not set here.
     */
    private TextView txt_title;
    private TextView txt_label;

    /*Popup UI*/
    private PopupWindow popupWindow;

    /**
     * rl_dim_layout is the overlay shown behind the header popup. It is made visible just before
     * the popup opens and hidden on a second tap of iv_right or a tap on the overlay itself.
     */
    private RelativeLayout rl_dim_layout, rl_video_playback, rl_video_quality, rl_video_caption, rl_audio_playback,
            rl_audio_quality, rl_downloads_video_quality, rl_downloads_delete_storage, rl_downloads, rl_downloads_audio_quality;
    private NestedScrollView scrollView;

    /*Video Playback*/
    private TextView lbl_video_playback, lbl_video_quality, tv_video_quality, lbl_video_caption;
    private ImageView iv_video_arrow;
    private Switch sw_facebook;

    /*Audio Playback, Notifications, Font Size and Finger Print*/
    private RelativeLayout rl_courses, rl_courses_push_notification, rl_courses_email_notification, rl_courses_text_notification,
            rl_blog, rl_blog_push_notification, rl_blog_email_notification, rl_blog_text_notification,
            rl_updates, rl_updates_push_notification, rl_updates_email_notification, rl_updates_text_notification,
            rl_billing, rl_billing_push_notification, rl_billing_email_notification, rl_billing_text_notification,
            rl_messages, rl_messages_push_notification, rl_messages_email_notification, rl_messages_text_notification,
            rl_font, rl_font_title, rl_font_sub_title, rl_font_paragraph, rl_finger_print, rl_finger_print_login;
    /**
     * Quality labels follow one pattern: a lbl_ caption from setLabels, a tv_ value drawn one size
     * unit smaller, and an arrow image beside it.
     */
    private TextView lbl_audio_playback, lbl_audio_quality, tv_audio_quality;
    /**
     * lbl_ views get fixed captions, tv_ views show a current value in a size one unit below the
     * captions, and the _desc views use a smaller size derived from the small font setting.
     */
    private TextView lbl_courses,lbl_blog, lbl_blog_desc, lbl_updates, lbl_updates_desc, lbl_billing,lbl_billing_desc, lbl_messages, lbl_messages_desc,
            lbl_font, lbl_font_title, tv_font_title, lbl_font_sub_title, tv_font_sub_title, lbl_font_paragraph, tv_font_paragraph,
            lbl_finger_print,lbl_courses_desc, lbl_courses_push_notification, lbl_courses_email_notification, lbl_courses_text_notification,
            lbl_blog_push_notification, lbl_blog_email_notification, lbl_blog_text_notification, lbl_updates_push_notification,
            lbl_updates_email_notification, lbl_updates_text_notification, lbl_billing_push_notification, lbl_billing_email_notification,
            lbl_billing_text_notification, lbl_messages_push_notification, lbl_messages_email_notification, lbl_messages_text_notification,
            lbl_finger_print_login;
    /**
     * One switch for each channel of each topic (push, email and text) plus one for fingerprint
     * login; all are looked up in initUI and nothing else in this class touches them.
     */
    private Switch sw_courses_push_notification, sw_courses_email_notification, sw_courses_text_notification, sw_blog_push_notification,
            sw_blog_email_notification, sw_blog_text_notification, sw_updates_push_notification, sw_updates_email_notification,
            sw_updates_text_notification, sw_billing_push_notification, sw_billing_email_notification, sw_billing_text_notification,
            sw_messages_push_notification, sw_messages_email_notification, sw_messages_text_notification, sw_finger_print_login;
    private ImageView iv_audio_arrow, iv_font_title_arrow, iv_font_sub_title_arrow, iv_font_paragraph_arrow;

    /*Download*/
    private TextView lbl_downloads, lbl_downloads_video_quality, tv_downloads_video_quality, lbl_downloads_audio_quality,
            tv_downloads_audio_quality, lbl_downloads_delete_storage, lbl_downloads_delete;
    private ImageView iv_downloads_video_arrow, iv_downloads_audio_arrow;

    /**
     * A single receiver instance for the lifetime of the activity, so onStart and onStop register
     * and unregister the same object. unregisterReceiver throws IllegalArgumentException for an
     * instance that is not registered, and the start and stop pairing keeps exactly one
     * registration open between them.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Sets the opening transition for this screen; onBackPressed sets the closing one with the
        // two animation roles swapped.
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        // Must be set before setClickListener, populatePopupView and setUISetting, which all pass
        // mContext on to Utility or cast it to Activity.
        mContext = this;
        // initUI has to run first, because every later step reads the fields it fills; calling any
        // of them earlier would throw NullPointerException on an unset view.
        initUI();
        // These listeners read popupWindow only when a click arrives, so it does not matter that
        // populatePopupView assigns it on the next line. No click can be delivered before onCreate
        // returns.
        setClickListener();
        populatePopupView();
        setLabels();
        // Styling runs after the labels are filled, so each text view already has its final
        // caption when its size, color and style are applied.
        setUISetting();
        // Clears the LastActivityState preference on each creation; onPause writes it again, so a
        // fresh launch starts with an empty value.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    /**
     * Resolves each view once and caches it in a field. An id missing from activity_settings would
     * leave a null field, which then fails in setLabels or setUISetting rather than here.
     */
    private void initUI() {
        rl_main = findViewById(R.id.rl_main);
        toolbar = findViewById(R.id.toolbar);
        // The header children are found through toolbar, so only the ids inside the included
        // header are matched, even if the same ids appear elsewhere in the layout.
        rl_toolbar = (RelativeLayout) toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        iv_right = (ImageView) toolbar.findViewById(R.id.iv_right);
        // The title is a literal here, unlike the row labels, which come from string resources in
        // setLabels.
        tv_title.setText("Settings");

        img_question_bg = (ImageView) findViewById(R.id.img_question_bg);
        text_question = (TextView) findViewById(R.id.text_question);

        error_view = (View) findViewById(R.id.error_view);
        // Looked up through error_view so the title and label inside that included view are the
        // ones resolved.
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        // Dim overlay shared by the popup toggle, its own tap listener and the popup builder in
        // populatePopupView.
        rl_dim_layout = (RelativeLayout) findViewById(R.id.rl_dim_layout);

        /*Scroll View*/
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        /*Video Playback*/
        rl_video_playback = (RelativeLayout) findViewById(R.id.rl_video_playback);
        lbl_video_playback = (TextView) findViewById(R.id.lbl_video_playback);

        rl_video_quality = (RelativeLayout) findViewById(R.id.rl_video_quality);
        lbl_video_quality = (TextView) findViewById(R.id.lbl_video_quality);
        tv_video_quality = (TextView) findViewById(R.id.tv_video_quality);
        iv_video_arrow = (ImageView) findViewById(R.id.iv_video_arrow);

        rl_video_caption = (RelativeLayout) findViewById(R.id.rl_video_caption);
        lbl_video_caption = (TextView) findViewById(R.id.lbl_video_caption);
        sw_facebook = (Switch) findViewById(R.id.sw_facebook);

        /*Audio Playback*/
        rl_audio_playback = (RelativeLayout) findViewById(R.id.rl_audio_playback);
        lbl_audio_playback = (TextView) findViewById(R.id.lbl_audio_playback);

        rl_audio_quality = (RelativeLayout) findViewById(R.id.rl_audio_quality);
        lbl_audio_quality = (TextView) findViewById(R.id.lbl_audio_quality);
        tv_audio_quality = (TextView) findViewById(R.id.tv_audio_quality);
        iv_audio_arrow = (ImageView) findViewById(R.id.iv_audio_arrow);

        /*Downloads*/
        rl_downloads = (RelativeLayout) findViewById(R.id.rl_downloads);
        lbl_downloads = (TextView) findViewById(R.id.lbl_downloads);

        rl_downloads_video_quality = (RelativeLayout) findViewById(R.id.rl_downloads_video_quality);
        lbl_downloads_video_quality = (TextView) findViewById(R.id.lbl_downloads_video_quality);
        tv_downloads_video_quality = (TextView) findViewById(R.id.tv_downloads_video_quality);
        iv_downloads_video_arrow = (ImageView) findViewById(R.id.iv_downloads_video_arrow);

        rl_downloads_audio_quality = (RelativeLayout) findViewById(R.id.rl_downloads_audio_quality);
        lbl_downloads_audio_quality = (TextView) findViewById(R.id.lbl_downloads_audio_quality);
        tv_downloads_audio_quality = (TextView) findViewById(R.id.tv_downloads_audio_quality);
        iv_downloads_audio_arrow = (ImageView) findViewById(R.id.iv_downloads_audio_arrow);

        rl_downloads_delete_storage = (RelativeLayout) findViewById(R.id.rl_downloads_delete_storage);
        lbl_downloads_delete_storage = (TextView) findViewById(R.id.lbl_downloads_delete_storage);
        lbl_downloads_delete = (TextView) findViewById(R.id.lbl_downloads_delete);

        /*Notifications*/
        rl_courses = (RelativeLayout) findViewById(R.id.rl_courses);

        // Each notification topic (courses, blog, updates, billing and messages) repeats one
        // pattern: a header label, a description line, then push, email and text rows, each with
        // its own container, label and switch.
        lbl_courses = (TextView) findViewById(R.id.lbl_courses);
        lbl_courses_desc = (TextView) findViewById(R.id.lbl_courses_desc);
        rl_courses_push_notification = (RelativeLayout) findViewById(R.id.rl_courses_push_notification);
        lbl_courses_push_notification = (TextView) findViewById(R.id.lbl_courses_push_notification);
        sw_courses_push_notification = (Switch) findViewById(R.id.sw_courses_push_notification);

        rl_courses_email_notification = (RelativeLayout) findViewById(R.id.rl_courses_email_notification);
        lbl_courses_email_notification = (TextView) findViewById(R.id.lbl_courses_email_notification);
        sw_courses_email_notification = (Switch) findViewById(R.id.sw_courses_email_notification);

        rl_courses_text_notification = (RelativeLayout) findViewById(R.id.rl_courses_text_notification);
        lbl_courses_text_notification = (TextView) findViewById(R.id.lbl_courses_text_notification);
        sw_courses_text_notification = (Switch) findViewById(R.id.sw_courses_text_notification);

        rl_blog = (RelativeLayout) findViewById(R.id.rl_blog);
        lbl_blog = (TextView) findViewById(R.id.lbl_blog);
        lbl_blog_desc = (TextView) findViewById(R.id.lbl_blog_desc);
        rl_blog_push_notification = (RelativeLayout) findViewById(R.id.rl_blog_push_notification);
        lbl_blog_push_notification = (TextView) findViewById(R.id.lbl_blog_push_notification);
        sw_blog_push_notification = (Switch) findViewById(R.id.sw_blog_push_notification);

        rl_blog_email_notification = (RelativeLayout) findViewById(R.id.rl_blog_email_notification);
        lbl_blog_email_notification = (TextView) findViewById(R.id.lbl_blog_email_notification);
        sw_blog_email_notification = (Switch) findViewById(R.id.sw_blog_email_notification);

        rl_blog_text_notification = (RelativeLayout) findViewById(R.id.rl_blog_text_notification);
        lbl_blog_text_notification = (TextView) findViewById(R.id.lbl_blog_text_notification);
        sw_blog_text_notification = (Switch) findViewById(R.id.sw_blog_text_notification);

        rl_updates = (RelativeLayout) findViewById(R.id.rl_updates);
        lbl_updates = (TextView) findViewById(R.id.lbl_updates);
        lbl_updates_desc = (TextView) findViewById(R.id.lbl_updates_desc);
        rl_updates_push_notification = (RelativeLayout) findViewById(R.id.rl_updates_push_notification);
        lbl_updates_push_notification = (TextView) findViewById(R.id.lbl_updates_push_notification);
        sw_updates_push_notification = (Switch) findViewById(R.id.sw_updates_push_notification);

        rl_updates_email_notification = (RelativeLayout) findViewById(R.id.rl_updates_email_notification);
        lbl_updates_email_notification = (TextView) findViewById(R.id.lbl_updates_email_notification);
        sw_updates_email_notification = (Switch) findViewById(R.id.sw_updates_email_notification);

        rl_updates_text_notification = (RelativeLayout) findViewById(R.id.rl_updates_text_notification);
        lbl_updates_text_notification = (TextView) findViewById(R.id.lbl_updates_text_notification);
        sw_updates_text_notification = (Switch) findViewById(R.id.sw_updates_text_notification);

        rl_billing = (RelativeLayout) findViewById(R.id.rl_billing);
        lbl_billing = (TextView) findViewById(R.id.lbl_billing);
        lbl_billing_desc = (TextView) findViewById(R.id.lbl_billing_desc);
        rl_billing_push_notification = (RelativeLayout) findViewById(R.id.rl_billing_push_notification);
        lbl_billing_push_notification = (TextView) findViewById(R.id.lbl_billing_push_notification);
        sw_billing_push_notification = (Switch) findViewById(R.id.sw_billing_push_notification);

        rl_billing_email_notification = (RelativeLayout) findViewById(R.id.rl_billing_email_notification);
        lbl_billing_email_notification = (TextView) findViewById(R.id.lbl_billing_email_notification);
        sw_billing_email_notification = (Switch) findViewById(R.id.sw_billing_email_notification);

        rl_billing_text_notification = (RelativeLayout) findViewById(R.id.rl_billing_text_notification);
        lbl_billing_text_notification = (TextView) findViewById(R.id.lbl_billing_text_notification);
        sw_billing_text_notification = (Switch) findViewById(R.id.sw_billing_text_notification);

        rl_messages = (RelativeLayout) findViewById(R.id.rl_messages);
        lbl_messages = (TextView) findViewById(R.id.lbl_messages);
        lbl_messages_desc = (TextView) findViewById(R.id.lbl_messages_desc);
        rl_messages_push_notification = (RelativeLayout) findViewById(R.id.rl_messages_push_notification);
        lbl_messages_push_notification = (TextView) findViewById(R.id.lbl_messages_push_notification);
        sw_messages_push_notification = (Switch) findViewById(R.id.sw_messages_push_notification);

        rl_messages_email_notification = (RelativeLayout) findViewById(R.id.rl_messages_email_notification);
        lbl_messages_email_notification = (TextView) findViewById(R.id.lbl_messages_email_notification);
        sw_messages_email_notification = (Switch) findViewById(R.id.sw_messages_email_notification);

        rl_messages_text_notification = (RelativeLayout) findViewById(R.id.rl_messages_text_notification);
        lbl_messages_text_notification = (TextView) findViewById(R.id.lbl_messages_text_notification);
        sw_messages_text_notification = (Switch) findViewById(R.id.sw_messages_text_notification);

        /*Font Size*/
        rl_font = (RelativeLayout) findViewById(R.id.rl_font);
        // Font rows pair a caption with a tv_ value and an arrow image, the same shape as the
        // quality rows above.
        lbl_font = (TextView) findViewById(R.id.lbl_font);
        rl_font_title = (RelativeLayout) findViewById(R.id.rl_font_title);
        lbl_font_title = (TextView) findViewById(R.id.lbl_font_title);
        tv_font_title = (TextView) findViewById(R.id.tv_font_title);
        iv_font_title_arrow = (ImageView) findViewById(R.id.iv_font_title_arrow);

        rl_font_sub_title = (RelativeLayout) findViewById(R.id.rl_font_sub_title);
        lbl_font_sub_title = (TextView) findViewById(R.id.lbl_font_sub_title);
        tv_font_sub_title = (TextView) findViewById(R.id.tv_font_sub_title);
        iv_font_sub_title_arrow = (ImageView) findViewById(R.id.iv_font_sub_title_arrow);

        rl_font_paragraph = (RelativeLayout) findViewById(R.id.rl_font_paragraph);
        lbl_font_paragraph = (TextView) findViewById(R.id.lbl_font_paragraph);
        tv_font_paragraph = (TextView) findViewById(R.id.tv_font_paragraph);
        iv_font_paragraph_arrow = (ImageView) findViewById(R.id.iv_font_paragraph_arrow);

        /*Finger Print*/
        rl_finger_print = (RelativeLayout) findViewById(R.id.rl_finger_print);
        // The fingerprint section has a header label and one login row; its switch is looked up
        // separately at the end of this method.
        lbl_finger_print = (TextView) findViewById(R.id.lbl_finger_print);
        rl_finger_print_login = (RelativeLayout) findViewById(R.id.rl_finger_print_login);
        lbl_finger_print_login = (TextView) findViewById(R.id.lbl_finger_print_login);

        /*Switch*/
        sw_finger_print_login = (Switch) findViewById(R.id.sw_finger_print_login);
    }

    /**
     * Wires only the header and help controls. The settings rows themselves get no click handling
     * in this method.
     */
    private void setClickListener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed instead of finish so that the overridden closing
                // animation runs.
                onBackPressed();
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This works as a toggle. On the first tap the popup is not showing, so the
                // overlay appears and the popup opens under iv_right. On the next tap isShowing is
                // true, so the popup is dismissed and the overlay hidden.
                if (!popupWindow.isShowing()) {
                    // The overlay is made visible before the popup opens so it is already behind
                    // the popup when it appears.
                    rl_dim_layout.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(iv_right);
                } else {
                    // The popup is dismissed first and then the overlay hidden, reversing the
                    // opening order.
                    popupWindow.dismiss();
                    rl_dim_layout.setVisibility(View.GONE);
                }
            }
        });

        rl_dim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the overlay hides only the overlay; this listener does not touch
                // popupWindow.
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast always succeeds because mContext is this activity.
                Utility.getInstance().callHelpActivity((Activity) mContext);
            }
        });

    }

    /**
     * Builds the header popup through Utility and passes the dim overlay along with it. This must
     * run before the first tap on iv_right, since that listener calls isShowing on popupWindow and
     * would throw NullPointerException while the field is still null.
     */
    private void populatePopupView() {
        popupWindow = Utility.getInstance().getPopulatePopupView((Activity) mContext, rl_dim_layout);
    }

    /**
     * Captions come from string resources, so they follow the app's localized strings. One string
     * serves every row of the same kind: R.string.quality names both the video and audio quality
     * rows, and push_notification, email_notification and text_notification label the three
     * channel rows of all five topics. Views not set here, such as lbl_downloads_audio_quality,
     * lbl_downloads_delete_storage, lbl_downloads_delete, lbl_finger_print_login and the tv_
     * values, keep whatever text the layout gives them.
     */
    private void setLabels() {
        lbl_video_playback.setText(getString(R.string.video_playback));
        lbl_video_quality.setText(getString(R.string.quality));
        lbl_video_caption.setText(getString(R.string.closed_caption));

        lbl_audio_playback.setText(getString(R.string.audio_playback));
        lbl_audio_quality.setText(getString(R.string.quality));

        lbl_downloads.setText(getString(R.string.downloads));
        lbl_downloads_video_quality.setText(getString(R.string.video_quality));

        lbl_courses.setText(getString(R.string.courses));
        lbl_courses_desc.setText(getString(R.string.we_ll_update_you_if_any_updates_are_made_to_your_courses));
        lbl_courses_push_notification.setText(getString(R.string.push_notification));
        lbl_courses_email_notification.setText(getString(R.string.email_notification));
        lbl_courses_text_notification.setText(getString(R.string.text_notification));

        lbl_blog.setText(getString(R.string.blog_posts));
        lbl_blog_desc.setText(getString(R.string.when_we_update_the_blog_we_ll_send_you_the_latest_post));
        lbl_blog_push_notification.setText(getString(R.string.push_notification));
        lbl_blog_email_notification.setText(getString(R.string.email_notification));
        lbl_blog_text_notification.setText(getString(R.string.text_notification));

        lbl_updates.setText(getString(R.string.new_updates));
        lbl_updates_desc.setText(getString(R.string.announcements_will_be_sent_as_notifications_to_you));
        lbl_updates_push_notification.setText(getString(R.string.push_notification));
        lbl_updates_email_notification.setText(getString(R.string.email_notification));
        lbl_updates_text_notification.setText(getString(R.string.text_notification));

        lbl_billing.setText(getString(R.string.billing));
        lbl_billing_desc.setText(getString(R.string.billing_success_failure_cc_expire_invoices));
        lbl_billing_push_notification.setText(getString(R.string.push_notification));
        lbl_billing_email_notification.setText(getString(R.string.email_notification));
        lbl_billing_text_notification.setText(getString(R.string.text_notification));

        lbl_messages.setText(getString(R.string.messages));
        lbl_messages_desc.setText(getString(R.string.private_messages_q_a_comment_reply));
        lbl_messages_push_notification.setText(getString(R.string.push_notification));
        lbl_messages_email_notification.setText(getString(R.string.email_notification));
        lbl_messages_text_notification.setText(getString(R.string.text_notification));

        lbl_font.setText(getString(R.string.default_font_size));
        lbl_font_title.setText(getString(R.string.title_caps));
        lbl_font_sub_title.setText(getString(R.string.sub_title));
        lbl_font_paragraph.setText(getString(R.string.paragraph));

        lbl_finger_print.setText(getString(R.string.finger_print_login));
    }

    /**
     * Applies colors and sizes read from the quick settings in Constants and the UI settings in
     * Utility. Every size reaches setTextViewUI as a string, so a size that is adjusted here is
     * parsed with Float.parseFloat, changed, and turned back into a string by appending an empty
     * string.
     */
    private void setUISetting() {
        // The header, the help image and the help text are styled together by Utility before the
        // body rows.
        Utility.getInstance().setNavigationBar(((Activity) mContext), rl_main, rl_toolbar, iv_left, iv_right, tv_title,
                img_question_bg, text_question);
        // Color.parseColor throws IllegalArgumentException for a color string it does not
        // recognise, and a null anywhere in the getter chain throws NullPointerException, so the
        // UI settings must be loaded before this screen opens.
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));

        Utility.getInstance().setTextViewUI(mContext, lbl_video_playback, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Bold is added after setTextViewUI and reuses the view's current typeface as the base, so
        // the family applied there is kept and only the style changes. The same step marks each
        // section header below.
        lbl_video_playback.setTypeface(lbl_video_playback.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_video_quality, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // The value text is one unit smaller than its caption. For example, a medium size of "16"
        // parses to 16.0f, minus 1 gives 15.0f, and the string "15.0" is passed on. A non-numeric
        // size makes Float.parseFloat throw NumberFormatException.
        Utility.getInstance().setTextViewUI(mContext, tv_video_quality, (Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1) + "",
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_video_caption, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_audio_playback, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_audio_playback.setTypeface(lbl_audio_playback.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_audio_quality, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Same one-unit reduction as tv_video_quality, so the audio value matches the video value
        // in size.
        Utility.getInstance().setTextViewUI(mContext, tv_audio_quality, (Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1) + "",
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_downloads, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_downloads.setTypeface(lbl_downloads.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_downloads_video_quality, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Both download quality values use the same one-unit reduction as the playback quality
        // values.
        Utility.getInstance().setTextViewUI(mContext, tv_downloads_video_quality, (Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1) + "",
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_downloads_audio_quality, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_downloads_audio_quality, (Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1) + "",
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_downloads_delete_storage, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Unlike the other rows, this text uses the theme text color instead of the general font
        // color, and it is made bold on the next line.
        Utility.getInstance().setTextViewUI(mContext, lbl_downloads_delete, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_downloads_delete.setTypeface(lbl_downloads_delete.getTypeface(), Typeface.BOLD);

        Utility.getInstance().setTextViewUI(mContext, lbl_courses, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_courses.setTypeface(lbl_courses.getTypeface(), Typeface.BOLD);
        // Description lines are built from the small size rather than the medium one. The float is
        // widened to double before 3.2 is subtracted, so a small size of "14" becomes about 10.8
        // and is passed as a decimal string. All five topic descriptions use this same formula.
        Utility.getInstance().setTextViewUI(mContext, lbl_courses_desc, ((Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 3.2) + ""),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // The three channel captions of each topic use the plain medium size with no adjustment.
        Utility.getInstance().setTextViewUI(mContext, lbl_courses_push_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_courses_email_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_courses_text_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_blog, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_blog.setTypeface(lbl_blog.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_blog_desc, ((Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 3.2) + ""),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_blog_push_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_blog_email_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_blog_text_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_updates, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_updates.setTypeface(lbl_updates.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_updates_desc, ((Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 3.2) + ""),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_updates_push_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_updates_email_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_updates_text_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_billing, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_billing.setTypeface(lbl_billing.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_billing_desc, ((Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 3.2) + ""),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_billing_push_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_billing_email_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_billing_text_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_messages, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_messages.setTypeface(lbl_messages.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_messages_desc, ((Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 3.2) + ""),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_messages_push_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_messages_email_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_messages_text_notification, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_font, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_font.setTypeface(lbl_font.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_font_title, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // The three font value texts use the one-unit reduction of the medium size, like the
        // quality values.
        Utility.getInstance().setTextViewUI(mContext, tv_font_title, (Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1) + "",
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_font_sub_title, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_font_sub_title, (Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1) + "",
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_font_paragraph, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_font_paragraph, (Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1) + "",
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_finger_print, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_finger_print.setTypeface(lbl_finger_print.getTypeface(), Typeface.BOLD);
        // The fingerprint login caption uses the plain medium size, with no bold and no reduction.
        Utility.getInstance().setTextViewUI(mContext, lbl_finger_print_login, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // Both error-view texts take the theme color; Color.parseColor has the same failure rule
        // here as for the background color.
        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    /**
     * The closing transition mirrors the one set in onCreate: the animation that was the exit of
     * the previous screen now serves as the enter, and the sliding one is used for leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }


    /**
     * Registered for the connectivity broadcast only while the activity is started; onStop removes
     * the same instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Unregistering in onStop pairs with the registration in onStart, so each start and stop cycle
     * registers and removes the receiver once.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkChangeReceiver);
    }

    /**
     * The push listener is installed on every resume and applies only while this activity is
     * visible, so messages arriving while another screen is in front are not shown here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                // Reads the title and body from the message's data payload; either key may be
                // absent, in which case get returns null.
                Map<String, String> data = remoteMessage.getData();
                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");

                // Messages without a title are ignored. A message with a title but no body still
                // produces a dialog, with a null message.
                if (titleStr != null) {
                    // Build and show the notification dialog on the main thread
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The dialog is built inside the posted Runnable on the main looper, and
                    // mContext supplies the activity as the dialog's context.
                    handler.post(new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                            builder1.setTitle(titleStr);
                            builder1.setMessage(bodyStr);

                            // Both buttons only cancel the dialog, so Ok and Cancel have the same
                            // effect.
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

                            // One dialog is created and shown for each titled message, so messages
                            // arriving quickly each open their own dialog.
                            builder1.create().show();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Written on every pause. onResume does not reset it, so after a pause and resume it still
        // holds this value, and only a new onCreate clears it again.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }
}
