/*
 * Shows and edits the signed-in user's profile: photo, name, cell phone, password and the Facebook
 * and Skype entries with their public switches. On create, the activity binds and styles its
 * views, then fetches the profile from the server and copies each value into both the fields and a
 * set of old* baseline fields. Text watchers and switch listeners compare each edit with its
 * baseline and raise per-field change flags; the Update button shows only while at least one flag
 * is set. Update runs validate(), optionally verifies the phone number, then sends a multipart
 * update and on success makes the current values the new baselines. Photo picking goes through
 * runtime permissions and activity results, and a separate dialog changes the password and
 * refetches the profile when it closes.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnCheckedChangedListener;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnTextChangedListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.ProfileBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.UpdateProfileBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.VerifyContactBean;
import com.TelleVan.TelleVanWithTroyBroussard.receivers.NetworkChangeReceiver;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.RealPathUtil;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Activity behind the profile screen; it keeps three parallel copies of the editable data (server
 * baselines, change flags, and the snapshot sent on update) that must stay in step through the
 * watchers, validate() and the update callbacks.
 */
public class MyProfileActivity extends AppCompatActivity implements OnCheckedChangedListener, OnTextChangedListener {

    /**
     * The activity itself, cast to Activity wherever Utility or ProgressDialog need one; it is set
     * first in onCreate, before any helper that reads it.
     */
    private Context mContext;
    private RelativeLayout rl_main, rl_toolbar;
    private ImageView iv_left, iv_right;
    private TextView tv_title;
    private View error_view, toolbar;
    private RelativeLayout rl_dim_layout;
    private PopupWindow popupWindow;
    private NestedScrollView scrollView;
    private FrameLayout fl_help_bubble;
    private ImageView img_question_bg;
    private TextView text_question;

    private RelativeLayout rl_customize_account;
    private TextView lbl_customize_account;

    private LinearLayout ll_section_photo;
    private TextView lbl_photo;
    private TextView lbl_select_profile_photo;
    private ImageView iv_profile;
    private LinearLayout ll_section_name;
    private TextView lbl_name;
    private EditText et_name;
    private LinearLayout ll_section_email;
    private TextView lbl_email;
    private EditText et_email;
    private TextView lbl_email_status;
    private TextView tv_email_status;
    private TextView lbl_email_resend_confirmation;
    private LinearLayout ll_section_cell_phone;
    private TextView lbl_cell_phone;
    private EditText et_cell_phone;
    private TextView lbl_cell_phone_status;
    private TextView tv_cell_phone_status;
    private TextView lbl_cell_resend_confirmation;
    private LinearLayout ll_section_password;
    private TextView lbl_password;
    private EditText et_password;
    private TextView lbl_change_password;
    private ImageView iv_password_visiblity;
    private LinearLayout ll_section_about_me;
    private TextView lbl_about_me;
    private TextView tv_about_me;
    private RelativeLayout rl_social_media;
    private TextView lbl_social_media;
    private TextView lbl_show_publicly;
    private LinearLayout ll_section_facebook;
    private TextView lbl_facebook;
    private EditText et_facebook_name;
    private TextView lbl_facebook_status;
    private TextView tv_facebook_status;
    private Switch sw_facebook;
    private LinearLayout ll_section_skype;
    private TextView lbl_skype;
    private EditText et_skype_name;
    private TextView lbl_skype_status;
    private TextView tv_skype_status;
    private Switch sw_skype;
    private Button btn_update;

    private TextView txt_title, txt_label;

    private String text;
    private int edit_length;

    /**
     * Target file the camera writes the captured photo into; it is saved and restored across
     * instance state so onActivityResult can still find it if the activity is recreated while the
     * camera is in front.
     */
    private File destination;
    /**
     * Absolute path of the chosen photo; it is empty until the camera or gallery returns
     * RESULT_OK, and while non-blank every update request attaches it as the image part.
     */
    private String imagePath = "";
    /**
     * Baselines from the last profile fetch or successful update; the text watchers compare the
     * live field text against these with equals, so any difference, including case or whitespace,
     * counts as a change.
     */
    private String oldName = "";
    private String oldCellPhone = "";
    private String oldNationalCellPhone = "";
    private String oldFacebookName = "";
    private String oldSkypeName = "";
    private boolean oldFacebookSW;
    private boolean oldSkypeSW;
    /**
     * Per-field dirty flags read by changeUpdateBtnVisiblity; each is recomputed on every
     * keystroke or toggle, so typing a value back to its baseline clears the flag again.
     */
    private boolean isImageChanged = false, isNameChanged = false, isPhoneChanged = false, isFacebookNameChanged = false;
    private boolean isSkypeNameChanged = false, isFacebookSwitchChanged = false, isSkypeSwitchChanged = false;
    private boolean isSocialNamesChanged = false;
    /**
     * Snapshot filled by validate() just before an update; callUpdateProfileAPI and
     * callVerifyContactNumberAPI read these rather than the views.
     */
    private String updatedName = "";
    private String updatedPhone = "";
    private String updatedFacebookName = "";
    private String updatedSkypeName = "";
    private String updatedFacebookSW = "";
    private String updatedSkypeSW = "";

    /**
     * True when setData showed that network's section; validate() applies the empty-name rules
     * only to sections that are visible.
     */
    private boolean setSocail_skype = false, setSocial_facebook = false;
    /**
     * International and national forms returned by the verify call; both are cleared to empty when
     * no phone is being sent, and they are what the update request carries.
     */
    private String phoneNumber = "";
    private String nationalPhoneNumber = "";

    /**
     * Fixed prefix the Facebook field always starts with; the field's watcher restores it whenever
     * an edit breaks it, so a field holding only the prefix means no name was entered.
     */
    private String facebook_string = "https://www.facebook.com/";

    /**
     * Connectivity receiver registered in onStart and unregistered in onStop.
     */
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();


    /**
     * Order matters here: initUI must bind every view before the listener, label and styling steps
     * touch them, and the profile fetch comes last so its results land on fully prepared fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_profile);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);

        mContext = MyProfileActivity.this;
        // Restores the camera output path when the activity is rebuilt, so a photo taken before
        // recreation can still be loaded in onActivityResult instead of dereferencing a null file.
        if (savedInstanceState != null && savedInstanceState.getString("destination") != null) {
            destination = new File(savedInstanceState.getString("destination"));
        }

        initUI();
        setClickListener();
        populatePopupView();
        setLabels();
        setUISetting();

        // The form stays hidden until this request succeeds. Afterwards the stored
        // "LastActivityState" preference is cleared to an empty string; onPause sets it to
        // "DashboardActivity" again.
        callGetProfileAPI();

        // set last activity name
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");
    }

    /**
     * Binds every view reference, keeps the form hidden, fixes the Facebook prefix and locks the
     * email and password fields; all other setup methods depend on these references being
     * non-null.
     */
    private void initUI() {

        // Installs a VM policy with no detections, which replaces the process-wide policy and so
        // lifts the file-URI exposure check that would otherwise reject the Uri.fromFile passed to
        // the camera in openCamera.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // root layout
        rl_main = findViewById(R.id.rl_main);

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);

        tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.my_profile)));

        fl_help_bubble = findViewById(R.id.fl_help_bubble);
        img_question_bg = findViewById(R.id.img_question_bg);
        text_question = findViewById(R.id.text_question);
        // error layout
        error_view = findViewById(R.id.error_view);
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        // dim layout
        rl_dim_layout = findViewById(R.id.rl_dim_layout);

        // sv layout
        scrollView = findViewById(R.id.scrollView);
        // Hidden until hideErrorMsg runs on a successful profile response, so the user never edits
        // fields that have not been filled from the server.
        scrollView.setVisibility(View.GONE);

        // customize account layout
        rl_customize_account = findViewById(R.id.rl_customize_account);
        lbl_customize_account = findViewById(R.id.lbl_customize_account);

        // photo layout
        ll_section_photo = findViewById(R.id.ll_section_photo);
        lbl_photo = findViewById(R.id.lbl_photo);
        iv_profile = findViewById(R.id.iv_profile);
        lbl_select_profile_photo = findViewById(R.id.lbl_select_profile_photo);
        // ORs in the underline flag so the existing paint flags, such as antialiasing, are kept;
        // the same pattern is used for the other link-like labels.
        lbl_select_profile_photo.setPaintFlags(lbl_select_profile_photo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // name layout
        ll_section_name = findViewById(R.id.ll_section_name);
        lbl_name = findViewById(R.id.lbl_name);
        et_name = findViewById(R.id.et_name);

        // email layout
        ll_section_email = findViewById(R.id.ll_section_email);
        lbl_email = findViewById(R.id.lbl_email);
        et_email = findViewById(R.id.et_email);
        lbl_email_status = findViewById(R.id.lbl_email_status);
        tv_email_status = findViewById(R.id.tv_email_status);
        lbl_email_resend_confirmation = findViewById(R.id.lbl_email_resend_confirmation);
        lbl_email_resend_confirmation.setPaintFlags(lbl_email_resend_confirmation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // cell phone layout
        ll_section_cell_phone = findViewById(R.id.ll_section_cell_phone);
        lbl_cell_phone = findViewById(R.id.lbl_cell_phone);
        et_cell_phone = findViewById(R.id.et_cell_phone);
        lbl_cell_phone_status = findViewById(R.id.lbl_cell_phone_status);
        tv_cell_phone_status = findViewById(R.id.tv_cell_phone_status);
        lbl_cell_resend_confirmation = findViewById(R.id.lbl_cell_resend_confirmation);
        lbl_cell_resend_confirmation.setPaintFlags(lbl_cell_resend_confirmation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // password layout
        ll_section_password = findViewById(R.id.ll_section_password);
        lbl_password = findViewById(R.id.lbl_password);
        et_password = findViewById(R.id.et_password);
        lbl_change_password = findViewById(R.id.lbl_change_password);
        lbl_change_password.setPaintFlags(lbl_change_password.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        iv_password_visiblity = findViewById(R.id.iv_password_visiblity);

        // about me layout
        ll_section_about_me = findViewById(R.id.ll_section_about_me);
        lbl_about_me = findViewById(R.id.lbl_about_me);
        tv_about_me = findViewById(R.id.tv_about_me);


        // social media layout
        rl_social_media = findViewById(R.id.rl_social_media);
        lbl_social_media = findViewById(R.id.lbl_social_media);
        lbl_show_publicly = findViewById(R.id.lbl_show_publicly);
        ll_section_facebook = findViewById(R.id.ll_section_facebook);
        lbl_facebook = findViewById(R.id.lbl_facebook);
        et_facebook_name = findViewById(R.id.et_facebook_name);
        // Seeds the field with the prefix and puts the cursor after it, so typing appends the
        // profile name rather than inserting before the prefix.
        et_facebook_name.setText(facebook_string);
        Selection.setSelection(et_facebook_name.getText(), et_facebook_name.getText().length());

        lbl_facebook_status = findViewById(R.id.lbl_facebook_status);
        tv_facebook_status = findViewById(R.id.tv_facebook_status);
        sw_facebook = findViewById(R.id.sw_facebook);
        ll_section_skype = findViewById(R.id.ll_section_skype);
        lbl_skype = findViewById(R.id.lbl_skype);
        et_skype_name = findViewById(R.id.et_skype_name);
        lbl_skype_status = findViewById(R.id.lbl_skype_status);
        tv_skype_status = findViewById(R.id.tv_skype_status);
        sw_skype = findViewById(R.id.sw_skype);

        // update btn
        btn_update = findViewById(R.id.btn_update);

        // Email and password are display-only here; the password changes only through the
        // change-password dialog.
        et_password.setEnabled(false);
        et_email.setEnabled(false);

        // update button is GONE by default
        btn_update.setVisibility(View.GONE);
    }

    /**
     * Wires every interactive view; the anonymous listeners only read fields such as popupWindow
     * when they fire, so it is fine that populatePopupView runs after this method.
     */
    private void setClickListener() {

        // toolbar click events
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the menu popup together with the dim overlay, so the overlay is shown
                // only while the popup is anchored under the right toolbar icon.
                if (!popupWindow.isShowing()) {
                    rl_dim_layout.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(iv_right);
                } else {
                    popupWindow.dismiss();
                    rl_dim_layout.setVisibility(View.GONE);
                }
            }
        });

        rl_dim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the overlay hides only the overlay itself; this listener does not touch
                // the popup.
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.getInstance().callHelpActivity((Activity) mContext);
            }
        });

        // nested scrollview
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the help bubble out on downward scroll and back in on upward scroll over
                // 250 ms; equal positions do nothing. When fading in, the view becomes VISIBLE
                // only once the animation ends.
                if (scrollY > oldScrollY) {
                    fl_help_bubble.animate().alpha(0.0f).setDuration(250L)
                            .setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            fl_help_bubble.setVisibility(View.GONE);
                        }
                    });
                } else if (scrollY < oldScrollY) {
                    fl_help_bubble.animate().alpha(1.0f).setDuration(250L)
                            .setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            fl_help_bubble.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

        lbl_select_profile_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Item indexes map to the array order: 0 launches the camera and 1 opens the
                // gallery, which is why the click handler tests i == 0 and i == 1.
                final CharSequence[] options = {Utility.getInstance().getCustomLabel(getString(R.string.camera)),
                        Utility.getInstance().getCustomLabel(getString(R.string.gallery))};
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(Utility.getInstance().getCustomLabel(getString(R.string.select_an_option)));
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            openCamera();
                        } else if (i == 1) {
                            openGallery();
                        }
                    }
                });
                builder.show();
            }
        });

        iv_password_visiblity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the shared singleton instance: if the field currently shows
                // plain text it switches back to masked dots and the visible icon, otherwise it
                // reveals the text and shows the visibility-off icon.
                if (et_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    iv_password_visiblity.setImageResource(R.drawable.ic_visibility);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv_password_visiblity.setImageResource(R.drawable.ic_visibility_off);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        lbl_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePasswordDialog();
            }
        });


        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Raw comparison with the server name, so adding a trailing space marks the name
                // changed even though validate() later trims it before sending.
                isNameChanged = !s.toString().equals(oldName);
                changeUpdateBtnVisiblity();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_cell_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compared with the national form without spaces, which is what setData put in the
                // field; comparing with the full international number would mark the phone changed
                // immediately after loading.
                isPhoneChanged = !s.toString().equals(oldNationalCellPhone);
                changeUpdateBtnVisiblity();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_facebook_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Forces the cursor to the end before each edit, which keeps typing after the
                // prefix instead of inside it.
                edit_length = et_facebook_name.getText().toString().length();
                et_facebook_name.setSelection(edit_length, edit_length);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Flag compared against the baseline, which setData forces to the bare prefix when
                // the server has no name, so an untouched field holding only the prefix is not
                // counted as a change.
                isFacebookNameChanged = !s.toString().equals(oldFacebookName);
                changeUpdateBtnVisiblity();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If an edit removed part of the prefix, the whole field is reset to the bare
                // prefix and any typed name is dropped. The setText re-enters this watcher, but
                // the new text starts with the prefix, so the recursion stops after one pass.
                if (!s.toString().startsWith(facebook_string)) {
                    et_facebook_name.setText(facebook_string);
                    Selection.setSelection(et_facebook_name.getText(), et_facebook_name.getText().length());
                }
            }
        });

        et_skype_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same baseline comparison as the name field, with no prefix handling; an empty
                // Skype name is allowed here and only rejected in validate() when its switch is
                // on.
                isSkypeNameChanged = !s.toString().equals(oldSkypeName);
                changeUpdateBtnVisiblity();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sw_facebook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Flag is set only when the switch differs from the loaded publicity, so toggling
                // twice returns the button to hidden if nothing else changed.
                isFacebookSwitchChanged = oldFacebookSW != isChecked;
                changeUpdateBtnVisiblity();
            }
        });

        sw_skype.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isSkypeSwitchChanged = oldSkypeSW != isChecked;
                changeUpdateBtnVisiblity();
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate() also fills the updated* snapshot, so it must run before either API
                // call reads those fields.
                if (validate()) {
                    Utility.getInstance().hideKeyBoard((Activity) mContext);
                    // With no phone to send, the verify step is skipped and both phone fields are
                    // cleared so the update request carries empty phone parts; otherwise the
                    // update is started from the verify success callback.
                    if (Utility.getInstance().isBlankString(updatedPhone)) {
                        phoneNumber = "";
                        nationalPhoneNumber = "";
                        callUpdateProfileAPI();
                    } else {
                        callVerifyContactNumberAPI();
                    }
                }
            }
        });
    }

    private void populatePopupView() {
        // Builds the toolbar menu popup once; the right-icon click handler assumes it is non-null.
        popupWindow = Utility.getInstance().getPopulatePopupView((Activity) mContext, rl_dim_layout);
    }

    /**
     * Every visible string passes through getCustomLabel with its resource string, so on-screen
     * wording comes from that lookup, not straight from the resource.
     */
    private void setLabels() {

        lbl_customize_account.setText(Utility.getInstance().getCustomLabel(getString(R.string.customize_account)));

        lbl_photo.setText(Utility.getInstance().getCustomLabel(getString(R.string.photo)));
        lbl_select_profile_photo.setText(Utility.getInstance().getCustomLabel(getString(R.string.select_profile_photo)));
        lbl_name.setText(Utility.getInstance().getCustomLabel(getString(R.string.name)));
        et_name.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_name)));
        lbl_email.setText(Utility.getInstance().getCustomLabel(getString(R.string.email)));
        et_email.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_email)));
        lbl_email_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.status)));
        tv_email_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.confirmed)));
        lbl_email_resend_confirmation.setText(Utility.getInstance().getCustomLabel(getString(R.string.resend_confirmation_link)));

        lbl_cell_phone.setText(Utility.getInstance().getCustomLabel(getString(R.string.cell_phone)));
        et_cell_phone.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_cell_phone)));
        lbl_cell_phone_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.status)));
        tv_cell_phone_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.pending)));
        lbl_cell_resend_confirmation.setText(Utility.getInstance().getCustomLabel(getString(R.string.resend_confirmation_link)));

        lbl_password.setText(Utility.getInstance().getCustomLabel(getString(R.string.password)));
        et_password.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_password_profile)));
        lbl_change_password.setText(Utility.getInstance().getCustomLabel(getString(R.string.change_password)));

        lbl_about_me.setText(Utility.getInstance().getCustomLabel(getString(R.string.about_me)));

        lbl_social_media.setText(Utility.getInstance().getCustomLabel(getString(R.string.social_media_accounts)));
        lbl_show_publicly.setText(Utility.getInstance().getCustomLabel(getString(R.string.show_publicly)));
        lbl_facebook.setText(Utility.getInstance().getCustomLabel(getString(R.string.facebook)));
        et_facebook_name.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_facebook_name)));
        lbl_facebook_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.status)));
        tv_facebook_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.connected)));
        lbl_skype.setText(Utility.getInstance().getCustomLabel(getString(R.string.skype)));
        et_skype_name.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_skype_name)));
        lbl_skype_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.status)));
        tv_skype_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.connected)));

        btn_update.setText(Utility.getInstance().getCustomLabel(getString(R.string.update)));

    }

    //region call Get Profile API
    private void callGetProfileAPI() {

        // Offline, no request is sent and the error view replaces the form. Online, a progress
        // dialog covers the request and every callback path dismisses it through hideErrorMsg or
        // showErrorMsg.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog((Activity) mContext);
            Call<ProfileBean> call = APIService.getInstance().getBaseUrl().getProfile(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID());
            call.enqueue(new APICallBack<ProfileBean>() {
                @Override
                protected void success(ProfileBean body) {
                    // Runs before checking the status, so the form becomes visible and the
                    // progress dialog closes on any parsed response, including the error branches
                    // below that then replace it with the error view.
                    hideErrorMsg();
                    // Status "1" is success; a logout error code triggers the logout prompt;
                    // anything else shows the server title and a description built from the
                    // description plus system error code.
                    if (body.getStatus().equalsIgnoreCase("1")) {

                        setData(body.getResponse());

                    } else if (body.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                        Utility.getInstance().showLogoutAlert((Activity) mContext);
                    } else {
                        showErrorMsg(body.getTitle(), Utility.getInstance().getFormattedDescription(body.getDescription(), body.getSystemErrorCode()));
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
    }

    /**
     * Copies the fetched profile into the baselines first and the fields second. Entry 0 of the
     * social list is read as Facebook and entry 1 as Skype, so the list must hold at least two
     * entries.
     */
    private void setData(ProfileBean.Response response) {

        Glide.with(mContext).load(response.getImage()).apply(new RequestOptions().placeholder(R.drawable.placeholder).
                error(R.drawable.placeholder).dontAnimate()).into(iv_profile);
        // Baselines are assigned before any setText or setChecked below, because those calls fire
        // the watchers and listeners; with the baselines already in place each comparison matches
        // and every change flag comes out false after a load.
        oldName = response.getName();
        oldCellPhone = response.getPhone();
        // Spaces are removed so the baseline matches the text placed in et_cell_phone; for example
        // a national form of "12 34 56" becomes "123456" in both.
        oldNationalCellPhone = response.getNationalFormat().replace(" ", "");
        // A blank server name maps to the bare prefix. The later setText with the blank name first
        // flags a change, then the prefix watcher restores the prefix and the second comparison
        // clears the flag again.
        if (Utility.getInstance().isBlankString(response.getSocial().get(0).getName())) {
            oldFacebookName = "https://www.facebook.com/";
        } else {
            oldFacebookName = response.getSocial().get(0).getName();
        }
        oldSkypeName = response.getSocial().get(1).getName();
        // Publicity "1", compared case-insensitively, means shown publicly; any other value,
        // including "0", loads as false.
        oldFacebookSW = response.getSocial().get(0).getPublicity().equalsIgnoreCase("1") ? true : false;
        oldSkypeSW = response.getSocial().get(1).getPublicity().equalsIgnoreCase("1") ? true : false;

        // The password is loaded into a disabled field, masked or revealed only through the
        // visibility toggle.
        et_name.setText(response.getName());
        et_email.setText(response.getEmail());
        et_cell_phone.setText(response.getNationalFormat().replace(" ", ""));
        et_password.setText(response.getPassword());
        //for social icon

        if (response.getSocial().get(0).getFb_visible().equalsIgnoreCase("0") && response.getSocial().get(1).getSk_visible().equalsIgnoreCase("0")) {

            // When both networks are marked not visible, the header and both sections are hidden
            // and both setSocial flags keep their previous values, which start out false.
            rl_social_media.setVisibility(View.GONE);
            ll_section_facebook.setVisibility(View.GONE);
            ll_section_skype.setVisibility(View.GONE);

        } else {

            // Only a visible section gets its text and switch filled; a hidden Facebook section
            // keeps the prefix set in initUI, which still matches the prefix baseline.
            if (response.getSocial().get(0).getFb_visible().equalsIgnoreCase("1")) {

                ll_section_facebook.setVisibility(View.VISIBLE);
                setSocial_facebook = true;
                et_facebook_name.setText(response.getSocial().get(0).getName());
                if (response.getSocial().get(0).getPublicity().equalsIgnoreCase("1")) {
                    sw_facebook.setChecked(true);
                } else {
                    sw_facebook.setChecked(false);
                }

            } else {
                setSocial_facebook = false;
                ll_section_facebook.setVisibility(View.GONE);
            }

            // Same treatment for Skype from entry 1, using its own visibility value.
            if (response.getSocial().get(1).getSk_visible().equalsIgnoreCase("1")) {

                ll_section_skype.setVisibility(View.VISIBLE);

                setSocail_skype = true;

                et_skype_name.setText(response.getSocial().get(1).getName());

                if (response.getSocial().get(1).getPublicity().equalsIgnoreCase("1")) {
                    sw_skype.setChecked(true);
                } else {
                    sw_skype.setChecked(false);
                }

            } else {

                setSocail_skype = false;
                ll_section_skype.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Shows the error panel in place of the form and closes any progress dialog; it is used for
     * both server errors and transport failures of the profile fetch.
     */
    private void showErrorMsg(String title, String message) {
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(message);
        ProgressDialog.dismissDialog((Activity) mContext);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Reverse of showErrorMsg: hides the error panel, closes the progress dialog and reveals the
     * form.
     */
    private void hideErrorMsg() {
        error_view.setVisibility(View.GONE);
        ProgressDialog.dismissDialog((Activity) mContext);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a title-less, transparent-background dialog styled from the general alert settings;
     * it collects a new password twice and calls callChangePasswordAPI only when all local checks
     * pass.
     */
    private void showChangePasswordDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps cannot close it; only Cancel or a successful change dismisses it,
        // and both paths trigger the dismiss listener below.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.alert_change_password);

        //find id's
        final TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        final EditText et_new_password = dialog.findViewById(R.id.et_new_password);
        final EditText et_confirm_password = dialog.findViewById(R.id.et_confirm_password);
        final TextView lblUpdate = dialog.findViewById(R.id.lbl_update);
        final TextView lblCancel = dialog.findViewById(R.id.lbl_cancel);

        //set labels
        dialogTitle.setText(Utility.getInstance().getCustomLabel(getString(R.string.change_password)));
        et_new_password.setHint(Utility.getInstance().getCustomLabel(getString(R.string.new_password)));
        et_confirm_password.setHint(Utility.getInstance().getCustomLabel(getString(R.string.confirm_password)));
        lblUpdate.setText(Utility.getInstance().getCustomLabel(getString(R.string.update)));
        lblCancel.setText(Utility.getInstance().getCustomLabel(getString(R.string.cancel)));

        //set UI
        Utility.getInstance().setTextViewUI(mContext, dialogTitle,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());

        Utility.getInstance().setFormTextField(mContext, et_new_password, true, true, true);
        Utility.getInstance().setFormTextField(mContext, et_confirm_password, true, true, true);

        Utility.getInstance().setTextViewUI(mContext, lblUpdate,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());

        Utility.getInstance().setTextViewUI(mContext, lblCancel,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());

        Utility.getInstance().setTextViewUI(mContext, lblCancel,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());

        //set Click listener
        lblCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lblUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: blank, shorter than 6
                // characters, then mismatch with the confirmation. For example "abc12" fails the
                // length check before the match is tested, while "abc123" with confirmation
                // "abc124" fails only the last one.
                if (Utility.getInstance().isBlankString(et_new_password.getText().toString())) {
                    Utility.getInstance().showToast(mContext, Utility.getInstance().getSystemLabel(getString(R.string.enter_new_pass_msg)));
                } else if (et_new_password.getText().toString().length() < 6) {
                    Utility.getInstance().showToast(mContext, Utility.getInstance().getSystemLabel(getString(R.string.enter_valid_password_msg)));
                } else if (!et_new_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                    Utility.getInstance().showToast(mContext, Utility.getInstance().getSystemLabel(getString(R.string.pass_not_match_msg)));
                } else {
                    callChangePasswordAPI(dialog, et_new_password.getText().toString());
                }
            }
        });

        // Any dismissal, Cancel or success, refetches the whole profile, which reloads the
        // password field and resets every baseline and change flag from the server.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callGetProfileAPI();
            }
        });

        dialog.show();
    }


    //region Call Change Password API
    private void callChangePasswordAPI(final Dialog dialog, String new_password) {

        // Sends the app ID, user ID, private key and the new password. The dialog stays open on
        // failure so the user can retry; only status "1" dismisses it.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog((Activity) mContext);

            Call<SuccessBean> call = APIService.getInstance().getBaseUrl().changePassword(Constants.getInstance().getAppID(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), new_password);
            call.enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean body) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    // Dismissing here also fires the dialog's dismiss listener, which starts a
                    // fresh profile fetch after the success toast.
                    if (body.getStatus().equalsIgnoreCase("1")) {

                        dialog.dismiss();
                        Utility.getInstance().showToast(mContext, body.getMessage());
                    } else {
                        Utility.getInstance().showErrorMessage(mContext, body.getSystemErrorCode(), body.getTitle(), body.getDescription());
                    }
                }

                @Override
                protected void failure(String message) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().showToast(mContext, message);
                }

                @Override
                protected void onFailure(String message) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().showToast(mContext, message);
                }
            });

        } else {
            // No request was made and no progress dialog was shown on this path; the dismiss call
            // covers that case and the dialog remains open.
            ProgressDialog.dismissDialog((Activity) mContext);
            Utility.getInstance().showToast(mContext, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    //endregion

    //region call Verify Contact Number API
    private void callVerifyContactNumberAPI() {

        // Sends the number held in updatedPhone to the server for verification; the update itself
        // is chained from the success branch, so a failed verification leaves the profile
        // unchanged.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog((Activity) mContext);

            Call<VerifyContactBean> call = APIService.getInstance().getBaseUrl().verifyContactno(Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), updatedPhone);

            call.enqueue(new APICallBack<VerifyContactBean>() {
                @Override
                protected void success(VerifyContactBean body) {
                    if (body.getStatus().equalsIgnoreCase("1")) {

                        // The server returns both the international and national forms; these, not
                        // the typed text, are what the update request sends.
                        phoneNumber = body.getPhoneNumber();
                        nationalPhoneNumber = body.getNationalNumber().replace(" ", "");
                        // Writing the normalized number back fires the phone watcher, which
                        // compares it with the old baseline; the update success handler then
                        // rebases that baseline and clears the flag.
                        et_cell_phone.setText(nationalPhoneNumber);
                        callUpdateProfileAPI();

                    } else if (body.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                        Utility.getInstance().showLogoutAlert((Activity) mContext);
                    } else {
                        ProgressDialog.dismissDialog((Activity) mContext);
                        Utility.getInstance().showErrorMessage(mContext, body.getSystemErrorCode(), body.getTitle(), body.getDescription());

                    }
                }

                @Override
                protected void failure(String message) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().showSnackBar(rl_main, message);
                }

                @Override
                protected void onFailure(String message) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().showSnackBar(rl_main, message);
                }
            });

        } else {
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }
    //endregion


    //region validate data
    private boolean validate() {
        // Snapshots the form into the updated* fields and then applies the rules; it returns false
        // at the first failing rule after showing its snackbar, leaving the snapshot filled.
        updatedName = et_name.getText().toString().trim();
        // When the user has not touched the phone field, the stored international number is resent
        // instead, so an unchanged phone still goes through verification before the update unless
        // it is blank.
        if (isPhoneChanged) {
            updatedPhone = et_cell_phone.getText().toString().trim();
        } else {
            updatedPhone = oldCellPhone;
        }
        updatedFacebookName = et_facebook_name.getText().toString().trim();
        updatedSkypeName = et_skype_name.getText().toString().trim();
        // Switch states become "1" or "0" strings because the update request sends them as text
        // form fields.
        if (sw_facebook.isChecked()) {
            updatedFacebookSW = "1";
        } else {
            updatedFacebookSW = "0";
        }
        if (sw_skype.isChecked()) {
            updatedSkypeSW = "1";
        } else {
            updatedSkypeSW = "0";
        }
        // The trimmed name must be non-blank; for example "   " trims to empty and is rejected.
        if (Utility.getInstance().isBlankString(updatedName)) {
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.enter_name_msg)));
            return false;
        }
        // A shown, public Facebook entry must hold more than the prefix; the field holding exactly
        // the prefix, compared case-insensitively, means no name was entered.
        if (setSocial_facebook && updatedFacebookSW.equalsIgnoreCase("1") && updatedFacebookName.equalsIgnoreCase("https://www.facebook.com/")) {
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.enter_fb_name_msg)));
            return false;
        }
        // A shown, public Skype entry needs a non-blank trimmed name; a hidden section or a
        // private switch accepts an empty name.
        if (setSocail_skype && updatedSkypeSW.equalsIgnoreCase("1") && Utility.getInstance().isBlankString(updatedSkypeName)) {
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.enter_skype_name_msg)));
            return false;
        }
        return true;
    }
    //endregion

    //region call Update Profile API
    private void callUpdateProfileAPI() {
        // Builds one multipart request holding the credentials, the snapshot fields and an
        // optional image; offline it only hides the keyboard and shows the connection snackbar.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog((Activity) mContext);
            MultipartBody.Part final_image = null;
            // The image part stays null when no photo was picked, so no image is built; the whole
            // file at imagePath is sent otherwise, under the form name "image" with its own file
            // name.
            if (!Utility.getInstance().isBlankString(imagePath)) {
                File file = new File(imagePath);
                RequestBody image = RequestBody.create(MultipartBody.FORM, file);
                final_image = MultipartBody.Part.createFormData("image", file.getName(), image);
            }

            // Each text value becomes its own part with the form media type; the argument order
            // below must match the parameter order of updateProfileImage.
            RequestBody s_app_cliend_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppClientsId());
            RequestBody s_user_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserID());
            RequestBody s_private_key = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getPrivateKey());
            RequestBody s_app_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppID());
            RequestBody s_name = RequestBody.create(MultipartBody.FORM, updatedName);
            RequestBody s_phone_number = RequestBody.create(MultipartBody.FORM, phoneNumber);
            RequestBody s_national_number = RequestBody.create(MultipartBody.FORM, nationalPhoneNumber);
            RequestBody s_social_link_facebook = RequestBody.create(MultipartBody.FORM, updatedFacebookName);
            RequestBody s_social_link_skype = RequestBody.create(MultipartBody.FORM, updatedSkypeName);
            RequestBody s_social_link_facebook_status = RequestBody.create(MultipartBody.FORM, updatedFacebookSW);
            RequestBody s_social_link_skype_status = RequestBody.create(MultipartBody.FORM, updatedSkypeSW);


            // Phone parts come from phoneNumber and nationalPhoneNumber, which are either the
            // verify response or empty, never the raw field text.
            Call<UpdateProfileBean> call = APIService.getInstance().getBaseUrl().updateProfileImage(s_app_cliend_id, s_user_id, s_private_key,
                    s_app_id, s_name, s_phone_number, s_national_number, s_social_link_facebook, s_social_link_skype, s_social_link_facebook_status, s_social_link_skype_status, final_image);

            call.enqueue(new APICallBack<UpdateProfileBean>() {
                @Override
                protected void success(UpdateProfileBean body) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    // On success all change flags are cleared, then the baselines below are
                    // rebased to what is on screen, so the Update button hides until the next
                    // edit.
                    if (body.getStatus().equalsIgnoreCase("1")) {
                        isImageChanged = false;
                        isNameChanged = false;
                        isPhoneChanged = false;
                        isFacebookNameChanged = false;
                        isSkypeNameChanged = false;
                        isFacebookSwitchChanged = false;
                        isSkypeSwitchChanged = false;
                        // The international baseline takes the verified phoneNumber, while the
                        // national baseline takes the field text that the verify step normalized.
                        oldName = et_name.getText().toString();
                        oldCellPhone = phoneNumber;
                        oldNationalCellPhone = et_cell_phone.getText().toString();
                        oldSkypeName = et_skype_name.getText().toString();
                        oldSkypeSW = sw_skype.isChecked() ? true : false;

                        // The server reports separately whether the Facebook link passed its
                        // check; "1" keeps the entered name and switch as the new baseline and
                        // shows the server message.
                        if (body.getFblinkValidate().equalsIgnoreCase("1")) {
                            oldFacebookName = et_facebook_name.getText().toString();
                            oldFacebookSW = sw_facebook.isChecked() ? true : false;
                            Utility.getInstance().showSnackBar(rl_main, body.getMessage());
                        } else {
                            // setText and setChecked fire the watcher and listener against the old
                            // baselines and may raise both flags, so the flags are cleared again
                            // here and only then are the baselines rebased to the reset values.
                            et_facebook_name.setText("https://www.facebook.com/");
                            sw_facebook.setChecked(false);
                            isFacebookNameChanged = false;
                            isFacebookSwitchChanged = false;
                            oldFacebookName = et_facebook_name.getText().toString();
                            oldFacebookSW = sw_facebook.isChecked() ? true : false;
                            showAlertDialog(Utility.getInstance().getCustomLabel(getString(R.string.profile_updated)), Utility.getInstance().getSystemLabel(getString(R.string.invalid_fb_url_msg)));
                        }

                        // Recomputes visibility from the cleared flags; with all of them false the
                        // button hides.
                        changeUpdateBtnVisiblity();

                    } else if (body.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                        Utility.getInstance().showLogoutAlert((Activity) mContext);
                    } else {
                        Utility.getInstance().showErrorMessage(mContext, body.getSystemErrorCode(), body.getTitle(), body.getDescription());
                    }
                }

                @Override
                protected void failure(String message) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().hideKeyBoard((Activity) mContext);
                    Utility.getInstance().showSnackBar(rl_main, message);
                }

                @Override
                protected void onFailure(String message) {
                    ProgressDialog.dismissDialog((Activity) mContext);
                    Utility.getInstance().hideKeyBoard((Activity) mContext);
                    Utility.getInstance().showSnackBar(rl_main, message);
                }
            });

        } else {
            Utility.getInstance().hideKeyBoard((Activity) mContext);
            Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }

    }
    //endregion

    //region Show Alert Dialog
    private void showAlertDialog(String title, String message) {
        // Shows a non-cancelable alert with the launcher icon and one OK button, restyles its
        // parts from the general alert settings and vibrates the device.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();

        // Shown before styling because the dialog's buttons and text views exist only once it has
        // been shown; getButton would return null earlier.
        alert.show();

        //cancel button
        if (alert.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            // Only a positive button is set above, so the negative button is normally absent; the
            // null checks keep the styling from failing on missing buttons.
            Utility.getInstance().setButtonUI(mContext, alert.getButton(DialogInterface.BUTTON_NEGATIVE),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
        }
        // positive button
        if (alert.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            Utility.getInstance().setButtonUI(mContext, alert.getButton(DialogInterface.BUTTON_POSITIVE),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());
        }
        // alert title
        TextView alertTitle = alert.findViewById(alert.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        // The title view is looked up by its framework resource name and may be absent in some
        // dialog layouts, hence the null check.
        if (alertTitle != null) {
            Utility.getInstance().setTextViewUI(mContext, alertTitle,
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        }

        // alert message
        TextView alertMessage = alert.findViewById(android.R.id.message);
        if (alertMessage != null) {
            Utility.getInstance().setTextViewUI(mContext, alertMessage,
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        }

        // Vibrates on every alert shown through this method, after styling is done.
        Utility.getInstance().vibrate(mContext);
    }
    //endregion

    private void changeUpdateBtnVisiblity() {
        // Single place that decides the button's visibility: any raised flag shows it, and all
        // flags false hide it; every watcher, listener and result handler calls it after changing
        // a flag.
        if (isImageChanged || isNameChanged || isPhoneChanged || isFacebookNameChanged || isSkypeNameChanged || isFacebookSwitchChanged || isSkypeSwitchChanged || isSocialNamesChanged) {
            btn_update.setVisibility(View.VISIBLE);
        } else {
            btn_update.setVisibility(View.GONE);
        }
    }

    //region Set UI according to the settings
    private void setUISetting() {
        // set navigation
        Utility.getInstance().setNavigationBar((Activity) mContext, rl_main, rl_toolbar, iv_left, iv_right, tv_title, img_question_bg, text_question);

        // background
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));

        // set labels
        // customize account
        Utility.getInstance().setTextViewUI(mContext, lbl_customize_account, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Styling comes from the quick settings: section headers use the medium font plus bold,
        // and derived sizes subtract a fixed amount from a base size string, so those settings
        // must parse as floats or onCreate fails with a NumberFormatException.
        lbl_customize_account.setTypeface(lbl_customize_account.getTypeface(), Typeface.BOLD);

        // photo
        Utility.getInstance().setTextViewUI(mContext, lbl_photo, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // A secondary line is one point below the medium size; for example a medium size of "16"
        // yields "15.0", since String.valueOf of a float keeps the decimal.
        Utility.getInstance().setTextViewUI(mContext, lbl_select_profile_photo, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // name
        Utility.getInstance().setTextViewUI(mContext, lbl_name, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setEditTextUI(mContext, et_name, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // email
        Utility.getInstance().setTextViewUI(mContext, lbl_email, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setEditTextUI(mContext, et_email, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_email_status, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Status values subtract a double, so a small size of "12" becomes 12.0 - 1.2 = 10.8 and
        // is passed as "10.8"; the label beside it uses 12 - 1 = "11.0".
        Utility.getInstance().setTextViewUI(mContext, tv_email_status, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1.2), "", Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        tv_email_status.setTypeface(tv_email_status.getTypeface(), Typeface.BOLD);

        // Resend links are two points below the small size, for example "12" gives "10.0", keeping
        // them visually lighter than the status lines.
        Utility.getInstance().setTextViewUI(mContext, lbl_email_resend_confirmation, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 2), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // cell phone
        Utility.getInstance().setTextViewUI(mContext, lbl_cell_phone, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setEditTextUI(mContext, et_cell_phone, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_cell_phone_status, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_cell_phone_status, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1.2), "", Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        tv_cell_phone_status.setTypeface(tv_cell_phone_status.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_cell_resend_confirmation, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 2), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // password
        Utility.getInstance().setTextViewUI(mContext, lbl_password, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setEditTextUI(mContext, et_password, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_change_password, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // about me
        Utility.getInstance().setTextViewUI(mContext, lbl_about_me, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_about_me, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // social media
        Utility.getInstance().setTextViewUI(mContext, lbl_social_media, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        lbl_social_media.setTypeface(lbl_social_media.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, lbl_show_publicly, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // facebook
        Utility.getInstance().setTextViewUI(mContext, lbl_facebook, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setEditTextUI(mContext, et_facebook_name, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_facebook_status, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_facebook_status, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1.2), "", Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        tv_facebook_status.setTypeface(tv_facebook_status.getTypeface(), Typeface.BOLD);

        // skype
        Utility.getInstance().setTextViewUI(mContext, lbl_skype, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setEditTextUI(mContext, et_skype_name, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, lbl_skype_status, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, tv_skype_status, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 1.2), "", Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        tv_skype_status.setTypeface(tv_skype_status.getTypeface(), Typeface.BOLD);

        //btn_update
        Utility.getInstance().setButtonUI(mContext, btn_update, Constants.getInstance().getQuickSettings().getFontMedium(), Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // Color.parseColor throws IllegalArgumentException on a malformed color string, so the
        // theme color must be a valid hex value such as "#RRGGBB".
        btn_update.setBackgroundColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));

        // header color
        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));

    }
    //endregion


    private void openCamera() {

        // Both checks use request code 101, so onRequestPermissionsResult cannot tell them apart
        // and retries openCamera on a grant, which re-checks both permissions. The camera starts
        // only when both report true.
        if (Utility.getInstance().checkPermissions((Activity) mContext, Manifest.permission.CAMERA, 101)
                && Utility.getInstance().checkPermissions((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101)) {

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A new timestamp-named JPEG in the external storage root per capture, so earlier
            // captures are not overwritten.
            destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
            // Request code 1 is the camera case in onActivityResult, which reads the photo from
            // destination, since the camera writes into that file.
            startActivityForResult(cameraIntent, 1);
        }


    }

    private void openGallery() {
        // Request code 102 pairs with the storage case in onRequestPermissionsResult, and result
        // code 2 with the gallery case in onActivityResult.
        if (Utility.getInstance().checkPermissions((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
            Intent galleryInnet = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryInnet, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array comes back when the request is interrupted; returning early
        // avoids reading grantResults[0] on it.
        if (grantResults.length == 0) {
            return;
        }

        switch (requestCode) {
            // camera permission
            case 101:
                // Only the first result is checked; on a grant the same open method runs again and
                // repeats its own permission checks before launching.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // The rationale call exists only from API 23. When it returns false after a
                    // denial, the system will not prompt again, so the user is sent to enable the
                    // permission through Utility's prompt instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean permissionFlag = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!permissionFlag) {
                            Utility.getInstance().grantPermission(mContext, rl_main, Utility.getInstance().getSystemLabel(getString(R.string.enable_camera_permission)));
                        }
                    }
                }
                break;

            // storage permission
            case 102:
                // Same handling as the camera case but reopens the gallery and uses the storage
                // permission message.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean permissionFlag = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!permissionFlag) {
                            Utility.getInstance().grantPermission(mContext, rl_main, Utility.getInstance().getSystemLabel(getString(R.string.enable_storage_permission)));
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the previous photo and flags stay as they
        // were.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The camera returns no URI here because it wrote into destination, so the
                    // path comes from that file; this relies on destination surviving recreation
                    // through the saved state.
                    imagePath = destination.getAbsolutePath();
                    Glide.with(mContext).load(imagePath).into(iv_profile);
                    isImageChanged = true;
                    changeUpdateBtnVisiblity();
                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    // The gallery gives a content URI; RealPathUtil turns it into a file path so
                    // callUpdateProfileAPI can build a File from it.
                    imagePath = RealPathUtil.getPath(getApplicationContext(), selectedImage);
                    Glide.with(mContext).load(imagePath).into(iv_profile);
                    isImageChanged = true;
                    changeUpdateBtnVisiblity();
                }
                break;
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a capture is pending, matching the null-guarded restore in onCreate.
        if (destination != null) {
            outState.putString("destination", destination.getAbsolutePath());
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the exit animation, the mirror of the slide-in applied in onCreate.
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_stable, R.anim.animation_slide_center_right);
    }


    @Override
    public void onCheckedChanged(EnumClicks enumClicks, View view, int index, boolean isChecked) {
        switch (enumClicks) {
            case ON_CHECKED_CHANGED:
                break;
        }
    }

    @Override
    public void onTextChangedListener(EnumClicks enumClicks, View view, int index, CharSequence text) {
        switch (enumClicks) {
            case ON_TEXT_CHANGED:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for connectivity changes only while the activity is visible; it must stay paired
        // with the unregister in onStop, because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Balances the onStart registration so the receiver does not leak once the activity is
        // stopped.
        unregisterReceiver(networkChangeReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so pushes that arrive while this screen is visible are shown
        // as an in-app dialog built from the message's "title" and "body" data.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                Map<String, String> data = remoteMessage.getData();
                String titleStr = data.get("title");
                String bodyStr = data.get("body");
                // Messages without a title are dropped; the body may be null and is passed to
                // setMessage as is.
                if (titleStr != null) {
                    // The dialog is posted to the main looper because building and showing it must
                    // happen on the UI thread, while this callback may run on another thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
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
    protected void onPause() {
        // Each pause stores "DashboardActivity" as the last activity state, replacing the empty
        // value written in onCreate.
        super.onPause();
        // save current activity name
        Utility.getInstance().setPreference(mContext, "LastActivityState", "DashboardActivity");
    }
}
