/*
 * Runs the sign-in screen. It restores saved credentials and server-driven styling, checks the
 * typed email and password, and posts them to the login endpoint. A status of "1" saves the
 * returned user fields to preferences, starts three background downloads, and then routes on to
 * the dashboard, the fingerprint flow or an article screen for payment failure. A status of "10"
 * asks whether to retry with login flag "1". A fingerprint login comes back as an EventBus
 * "touch_login" message, which reloads stored credentials and re-enters loginAPI with
 * isLoginFromTouch set. On creation the screen also checks the app version, fetches push keys to
 * start Pusher, and skips straight to the dashboard when the "IsLoggedIn" marker is stored.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.CompoundButtonCompat;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.firebase.NotificationsMessagingService;
import com.TelleVan.TelleVanWithTroyBroussard.models.MessageEvent;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SelectLanguageActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.AllMenuItemListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LanguageBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.CacheJsonBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.LoginBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.SaveTokenBeans;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.UpdateVersionBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineLessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.LoginUISetting;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.NotificationKeys;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields hold view references bound in initUI, the current email and password pair, and flags
 * that loginAPI reads to choose where a successful login goes. Every callback here runs against
 * this single activity instance through mContext.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private EditText et_emailID, et_password;
    private Button btn_login;
    /**
     * checkValidation and onEventMainThread write these, and checkAutoFill and loginAPI read them.
     * loginAPI sends whatever they hold when it is called, so they must be set before each call.
     * The retry from the status-"10" dialog reuses the same pair.
     */
    private String email = "", password = "";
    /**
     * Filled in onCreate from Settings.Secure.ANDROID_ID and also written to the PREF_DEVICE_ID
     * preference.
     */
    String device_id;
    private RelativeLayout rl_parent;
    private TextView lbl_forgotPass, lbl_powered_by, tv_language, lbl_select_language;
    private WebView webview;
    private ImageView iv_banner, iv_fingerprint, iv_flag;
    private CheckBox cb_remember_me;
    private FingerprintManager fingerprintManager;
    /**
     * This flag becomes true only inside setUISetting, on API 23 or later, when
     * checkDeviceHasFingerPrint passes and the login UI setting's allow-fingerprint value is "1".
     * loginAPI checks it to decide whether to offer or run the fingerprint flow after a successful
     * login.
     */
    private boolean enableFingerprint;

    private LinearLayout ll_select_language;
    private LoginUISetting loginUISetting;
    /**
     * onEventMainThread sets this before a fingerprint-driven login. When that login succeeds with
     * fingerprint already enabled, loginAPI clears the flag and goes straight to the dashboard
     * instead of reopening FingerprintDialogActivity.
     */
    boolean isLoginFromTouch;
    /**
     * Holds this activity. It serves as the Context for preferences, dialogs, Glide and the API
     * callbacks, so dialogs from late callbacks attach to this screen.
     */
    private Activity mContext;

    static {
        // Runs once per class load, before any instance exists, so AppCompat can inflate vector
        // drawable resources for every view this screen creates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * These are rebound each time showInformationDialog or showEnableFingerprintDialog inflates
     * its layout. They only point at views of the most recently shown dialog.
     */
    private TextView txt_cancel, txt_no, txt_yes, dialog_title, dialog_desc, txt_desc, touch_id_title;
    private TextView txt_touch_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the calls below matters. initUI binds every view field that the later setup
        // methods use. setUISetting sets enableFingerprint, which loginAPI reads later.
        // setAutoFillData runs last so the stored credentials land in fields that are already
        // styled.
        setContentView(R.layout.activity_login);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_slide_center_left);
        mContext = this;

        initUI();
        setClickListener();
        setLabels();
        setUISetting();
        setAutoFillData();

        // The token returned here is discarded; loginAPI and initializePusher each call getToken
        // again when they need it.
        FirebaseInstanceId.getInstance().getToken();

        // Fetches the instance ID asynchronously. A failed task is logged as a warning and ends
        // the callback. A successful one only logs the token, so nothing below waits on this
        // result.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        Log.d(TAG, token);

                    }
                });

        // The version check runs on every creation, before the logged-in shortcut below decides
        // whether this screen stays open.
        checkAppVersion();

        // The Android ID is stored under PREF_DEVICE_ID so that code reading that preference can
        // use it later.
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_DEVICE_ID, device_id);

        String app_id = Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_APP_ID);
        String clientId = Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_APP_CLIENTS_ID);
        // The app and client IDs come from preferences rather than the Constants getters used by
        // the other requests. A status-"1" reply starts Pusher with the returned instance ID.
        getNotificationKeys(app_id, clientId);
        // Clears the last-activity marker on each creation. onPause writes this class's name back
        // into it whenever the screen loses focus.
        Utility.getInstance().setPreference(mContext, "LastActivityState", "");

        // loginAPI writes the literal value "IsLoggedIn" under this key after a successful login.
        // Any other stored value, an empty one included, keeps the user on the login form.
        String islogin = Utility.getInstance().getPreference(this, "IsLoggedIn");
        Log.d("tag",islogin);
        if(islogin.equalsIgnoreCase("IsLoggedIn"))
        {
            // The shared notification list is cleared in both branches. The logged-in branch then
            // opens the dashboard and finishes this activity, so Back does not return to the form.
            NotificationsMessagingService.notifications.clear();
           startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
           finish();
        }
        else
        {
            NotificationsMessagingService.notifications.clear();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Registers a Pusher listener that fires only while this activity is visible. It is set
        // again on each resume, so returning from another screen restores it.
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(this, new PushNotificationReceivedListener() {
            @Override
            public void onMessageReceived(RemoteMessage remoteMessage) {
                // Title and body are read from the message's data map, not from a notification
                // payload. A message without a "title" entry is ignored, while a missing body
                // still shows the dialog with only a title.
                Map<String, String> data = remoteMessage.getData();
                final String titleStr = data.get("title");
                final String bodyStr = data.get("body");
                if (titleStr != null) {
                    // Posting through a Handler bound to the main looper puts the dialog on the UI
                    // thread, whichever thread delivers the message.
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(titleStr);
                            builder.setMessage(bodyStr);
                            // Both buttons only cancel the dialog; the message triggers no other
                            // action.
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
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

    /**
     * Binds every view used by the other methods. fingerprintManager is only requested on API 23
     * (M) or later; on older devices it stays null, and checkDeviceHasFingerPrint returns false
     * for that case.
     */
    private void initUI() {

        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        btn_login = (Button) findViewById(R.id.btn_login);
        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        et_emailID = (EditText) findViewById(R.id.et_emailID);
        et_password = (EditText) findViewById(R.id.et_password);
        iv_fingerprint = (ImageView) findViewById(R.id.iv_fingerprint);
        cb_remember_me = (CheckBox) findViewById(R.id.cb_remember_me);
        lbl_forgotPass = (TextView) findViewById(R.id.lbl_forgotPass);
        lbl_powered_by = (TextView) findViewById(R.id.lbl_powered_by);
        webview = (WebView) findViewById(R.id.webview);
        ll_select_language = (LinearLayout) findViewById(R.id.ll_select_language);
        iv_flag = (ImageView) findViewById(R.id.iv_flag);
        tv_language = (TextView) findViewById(R.id.tv_language);
        lbl_select_language = (TextView) findViewById(R.id.lbl_select_language);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * Wires the screen's controls: the fingerprint icon, the login button, forgot-password, the
     * language picker, and keyboard dismissal from the password action or a background touch.
     */
    private void setClickListener() {

        cb_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });

        iv_fingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FingerprintDialogActivity opens only when both the auto-fill and
                // fingerprint-enable preferences are "1", the same pair that setUISetting requires
                // to show this icon. In any other case an information dialog is shown instead. The
                // extras tell the dialog it came from login and should refresh the private key.
                if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_AUTO_FILL).equalsIgnoreCase("1")
                        && Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_IS_FINGERPRINT_ENABLE).equalsIgnoreCase("1")) {

                    Intent intent = new Intent(mContext, FingerprintDialogActivity.class);
                    intent.putExtra("fromLogin", true);
                    intent.putExtra("refreshPrivateKey", true);
                    startActivity(intent);
                } else {
                    showInformationDialog();
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is never sent straight from the button; checkValidation decides whether
                // loginAPI runs.
                checkValidation();
            }
        });

        lbl_forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ForgetPassword1Activity.class);
                startActivity(intent);
            }
        });

        ll_select_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SelectLanguageActivity.class);
                intent.putExtra("from", LoginActivity.class.getSimpleName());
                // Request code 101 is matched in onActivityResult, which reruns setLabels on
                // RESULT_OK so the labels, flag and language name reflect the newly chosen
                // language.
                startActivityForResult(intent, 101);
            }
        });

        // Any editor action on the password field drops focus and hides the keyboard. Returning
        // false leaves the action unconsumed, so the system's default handling still runs.
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                et_password.clearFocus();
                Utility.getInstance().hideKeyBoard(mContext);
                return false;
            }
        });

        // A touch anywhere on the root layout hides the keyboard. Returning false keeps the touch
        // unconsumed so child views and scrolling behave normally.
        rl_parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                et_password.clearFocus();
                Utility.getInstance().hideKeyBoard(mContext);
                return false;
            }
        });
    }

    /**
     * Each label is a string resource passed through getCustomLabel, which may replace it with
     * server text. onActivityResult calls this again after a language change, so everything here
     * must be safe to repeat.
     */
    private void setLabels() {

        et_emailID.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_username)));
        et_password.setHint(Utility.getInstance().getCustomLabel(getString(R.string.enter_password)));
        cb_remember_me.setText(Utility.getInstance().getCustomLabel(getString(R.string.remember_me)));
        btn_login.setText(Utility.getInstance().getCustomLabel(getString(R.string.login)));
        lbl_forgotPass.setText(Utility.getInstance().getCustomLabel(getString(R.string.forgot_username_password)));
        lbl_powered_by.setText(Utility.getInstance().getCustomLabel(getString(R.string.powered_by)));

        // The language row appears only when PREF_IS_MULTI_LANGUAGE equals FLAG_TRUE. Otherwise it
        // is made INVISIBLE rather than GONE, so it still takes up its space in the layout.
        if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_IS_MULTI_LANGUAGE).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {
            // The selected language is stored as JSON. Gson returns null for an empty or null
            // string, and that case leaves the flag and name views unchanged while still showing
            // the row.
            LanguageBean.Response languageResponse = new Gson().fromJson(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_SELECTED_LANGUAGE), LanguageBean.Response.class);
            if (languageResponse != null) {
                Glide.with(mContext).load(languageResponse.getLanguageImage()).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).dontAnimate()).into(iv_flag);
                tv_language.setText(languageResponse.getLanguageName());
            }

            // Html.fromHtml turns the markup into an underlined label wrapped in parentheses, for
            // example "(Select Language)" with the words underlined.
            lbl_select_language.setText(Html.fromHtml("(<u>" + Utility.getInstance().getCustomLabel(getString(R.string.select_language)) + "</u>)"));

            ll_select_language.setVisibility(View.VISIBLE);
        } else {
            ll_select_language.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Styles the screen from the server-provided login settings. Color.parseColor throws
     * IllegalArgumentException and Float.valueOf throws NumberFormatException on values they
     * cannot parse, so malformed settings fail during onCreate.
     */
    private void setUISetting() {
        loginUISetting = Utility.getInstance().getUISettings().getLogin();

        rl_parent.setBackgroundColor(Color.parseColor(loginUISetting.getScreen_bg_color()));

        // A non-blank URL is loaded through Glide, which shows the placeholder while loading and
        // on error. A null or blank URL shows the placeholder directly without a request.
        if (loginUISetting.getBgimageurl() != null && !Utility.getInstance().isBlankString(loginUISetting.getBgimageurl())) {
            Glide.with(mContext).load(loginUISetting.getBgimageurl()).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).dontAnimate()).into(iv_banner);
        } else {
            iv_banner.setImageResource(R.drawable.placeholder);
        }

        lbl_forgotPass.setTextSize(Float.valueOf(loginUISetting.getForgetpassword().getSize()));
        lbl_forgotPass.setTextColor(Color.parseColor(loginUISetting.getForgetpassword().getTxtcolorHex()));
        Utility.getInstance().setFontStyle(mContext, lbl_forgotPass, loginUISetting.getForgetpassword().getFontstyle());

        Utility.getInstance().setFormTextField(mContext, et_emailID, true, true, true);
        Utility.getInstance().setFormTextField(mContext, et_password, true, true, true);

        Utility.getInstance().setButtonUI(mContext, btn_login, loginUISetting.getLogin_button().getSize(), loginUISetting.getLogin_button().getTxtcolorHex(), loginUISetting.getLogin_button().getFontstyle());
        btn_login.setBackgroundColor(Color.parseColor(loginUISetting.getLogin_button().getBgcolor()));

        Utility.getInstance().setTextViewUI(mContext, lbl_powered_by, Utility.getInstance().getGeneralSettings().getGeneral_fontsize().getMedium(), getString(R.color.grey), Utility.getInstance().getGeneralSettings().getGeneral_font().getFontstyle());

        cb_remember_me.setTextSize(Float.valueOf(Utility.getInstance().getGeneralSettings().getGeneral_fontsize().getSmall()));
        Utility.getInstance().setFontStyle(mContext, cb_remember_me, Utility.getInstance().getGeneralSettings().getGeneral_font().getFontstyle());

        // The fingerprint icon is visible only when all of these hold: API 23 or later, enrolled
        // fingerprint hardware, the allow-fingerprint setting is "1", and both the
        // fingerprint-enable and auto-fill preferences are "1". Every other combination hides it
        // with GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkDeviceHasFingerPrint()) {
                // enableFingerprint is assigned only inside this branch, so it keeps its default
                // false on devices that fail the hardware or version check.
                enableFingerprint = loginUISetting.getAllow_fingerprint_visible().equalsIgnoreCase("1");

                if (enableFingerprint && Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_IS_FINGERPRINT_ENABLE).equalsIgnoreCase("1")
                        && Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_AUTO_FILL).equalsIgnoreCase("1")) {
                    iv_fingerprint.setVisibility(View.VISIBLE);
                } else {
                    iv_fingerprint.setVisibility(View.GONE);
                }
            } else {
                iv_fingerprint.setVisibility(View.GONE);
            }
        } else {
            iv_fingerprint.setVisibility(View.GONE);
        }
        // Tints the remember-me checkbox through CompoundButtonCompat, which also works on
        // versions without native button tint support.
        CompoundButtonCompat.setButtonTintList(cb_remember_me, ColorStateList.valueOf(Color.parseColor(loginUISetting.getRemember_me_chkbox_bgcolor())));

        Utility.getInstance().setTextViewUI(mContext, tv_language, Constants.getInstance().getQuickSettings().getFontSmall(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().setTextViewUI(mContext, lbl_select_language, Constants.getInstance().getQuickSettings().getFontSmall(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        Utility.getInstance().changeStatusBarColor(mContext);

    }

    /**
     * The checkbox starts unchecked. When PREF_AUTO_FILL is "1", which checkAutoFill writes only
     * when remember-me was checked, the saved email and password are filled back in and the box is
     * checked.
     */
    private void setAutoFillData() {
        cb_remember_me.setChecked(false);
        if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_AUTO_FILL).equalsIgnoreCase("1")) {
            cb_remember_me.setChecked(true);
            et_emailID.setText(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_EMAIL));
            et_password.setText(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_PASSWORD));
        }
    }

    /**
     * The checks run in order and only the first failure shows a snackbar. The email is trimmed
     * but the password is not, so spaces count toward the six-character minimum. For example,
     * "abc12" gets the valid-password message, while "abc123" goes on to checkAutoFill and
     * loginAPI with flag "0".
     */
    private void checkValidation() {

        email = et_emailID.getText().toString().trim();
        password = et_password.getText().toString();

        if (Utility.getInstance().isBlankString(email)) {
            Utility.getInstance().showSnackBar(rl_parent, Utility.getInstance().getSystemLabel(getString(R.string.enter_email_msg)));
        } else if (!Utility.getInstance().isValidEmail(email)) {
            Utility.getInstance().showSnackBar(rl_parent, Utility.getInstance().getSystemLabel(getString(R.string.enter_valid_email_msg)));
        } else if (Utility.getInstance().isBlankString(password)) {
            Utility.getInstance().showSnackBar(rl_parent, Utility.getInstance().getSystemLabel(getString(R.string.enter_password_msg)));
        } else if (password.length() < 6) {
            Utility.getInstance().showSnackBar(rl_parent, Utility.getInstance().getSystemLabel(getString(R.string.enter_valid_password_msg)));
        } else {
            // Preferences are written before the request is sent, so the remember-me choice and
            // email are stored even if the login later fails.
            checkAutoFill();
            loginAPI(true, "0");
        }
    }

    /**
     * The email is saved every time. The password and an auto-fill flag of "1" are saved only when
     * remember-me is checked; otherwise the password is set to "" and the flag to "0", which
     * setAutoFillData reads on the next launch.
     */
    private void checkAutoFill() {
        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_EMAIL, email);

        if (cb_remember_me.isChecked()) {
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_PASSWORD, password);
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_AUTO_FILL, "1");
        } else {
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_PASSWORD, "");
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_AUTO_FILL, "0");
        }
    }

    /**
     * Resets PREF_IS_FINGERPRINT_ENABLE to "0" before opening the dashboard, so the fingerprint
     * icon is hidden on the next visit to this screen. The flow then finishes this activity.
     */
    private void redirectMainDrawerActivity() {
        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_IS_FINGERPRINT_ENABLE, "0");

        Intent intent = new Intent(mContext, DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * login_flag is "0" for normal and fingerprint logins, and "1" only when the user accepts the
     * status-"10" dialog. Without a network connection, nothing is sent and the internet error
     * message is shown as a snackbar.
     */
    public void loginAPI(boolean showProgress, String login_flag) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            if (showProgress)
                ProgressDialog.showDialog(mContext);

            // The request carries the current email and password fields, the current FCM token and
            // the stored language ID, so those must be set before this call.
            APIService.getInstance().getBaseUrl().userLogin(Constants.getInstance().getAppClientsId(), password, Constants.getInstance().OS_TYPE, FirebaseInstanceId.getInstance().getToken(), Constants.getInstance().getAppID(), email, login_flag, Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_LANGUAGE_ID)).enqueue(new APICallBack<LoginBean>() {
                @Override
                protected void success(LoginBean bean) {
                    ProgressDialog.dismissDialog(mContext);
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        // This marker is what onCreate checks to skip the login screen on later
                        // launches.
                        Utility.getInstance().setPreference(mContext, "IsLoggedIn", "IsLoggedIn");
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_IS_LOGIN, "1");

                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_USER_ID, bean.getApp_user_id());
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_PRIVATE_KEY, bean.getPrivate_key());
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_PAYMENT_FAILURE, bean.getPaymentFlag());
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_HAS_NOTIFICATION, bean.getHas_notification());
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_CONTACT_ID, bean.getContactId());

                        // Passing true also deletes the WebView's disk-cached files, not just its
                        // memory cache, so web content from an earlier session is fetched again.
                        webview.clearCache(true);

                        // These three downloads start right after the user ID and private key are
                        // saved above, without waiting for each other or for the routing below.
                        // Each one deletes its old file first.
                        getAllMenuItemAPI();
                        getCacheJsonAPI();
                        callOfflineLessonsAPI();

                        // A payment flag equal to FLAG_TRUE sends the user to the payment-failure
                        // article instead of the dashboard. On this path PREF_USER_INFO is not
                        // written.
                        if (bean.getPaymentFlag().equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {
                            // Only the first payment-failure entry is passed on. Its media and
                            // button lists contribute just their first element, and only when they
                            // are non-empty. An empty or null list shows "Payment Failure." and
                            // leaves the user on this screen.
                            if (bean.getPaymentFailure() != null && bean.getPaymentFailure().size() > 0) {
                                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                                intent.putExtra("from", getString(R.string.login));
                                intent.putExtra("id", bean.getPaymentFailure().get(0).getId());
                                intent.putExtra("title", bean.getPaymentFailure().get(0).getTitle());
                                intent.putExtra("description", bean.getPaymentFailure().get(0).getDescription());
                                intent.putExtra("date", bean.getPaymentFailure().get(0).getDate());
                                intent.putExtra("author", bean.getPaymentFailure().get(0).getAuthor());
                                intent.putExtra("contenturl", bean.getPaymentFailure().get(0).getContenturl());
                                if (bean.getPaymentFailure().get(0).getMediaData().size() > 0) {
                                    intent.putExtra("imageURL", bean.getPaymentFailure().get(0).getMediaData().get(0).getImage());
                                    intent.putExtra("videoURL", bean.getPaymentFailure().get(0).getMediaData().get(0).getVideo());
                                    intent.putExtra("audioURL", bean.getPaymentFailure().get(0).getMediaData().get(0).getAudio());
                                }
                                if (bean.getPaymentFailure().get(0).getButton1().size() > 0) {
                                    intent.putExtra("button1Type", bean.getPaymentFailure().get(0).getButton1().get(0).getType());
                                    intent.putExtra("button1Name", bean.getPaymentFailure().get(0).getButton1().get(0).getName());
                                    intent.putExtra("button1Link", bean.getPaymentFailure().get(0).getButton1().get(0).getLink());
                                }
                                if (bean.getPaymentFailure().get(0).getButton2().size() > 0) {
                                    intent.putExtra("button2Type", bean.getPaymentFailure().get(0).getButton2().get(0).getType());
                                    intent.putExtra("button2Name", bean.getPaymentFailure().get(0).getButton2().get(0).getName());
                                    intent.putExtra("button2Link", bean.getPaymentFailure().get(0).getButton2().get(0).getLink());
                                }
                                intent.putExtra("icon", bean.getPaymentFailure().get(0).getIcon());
                                intent.putExtra("conditionID", bean.getPaymentFailure().get(0).getConditionId());
                                startActivity(intent);
                                finish();
                            } else {
                                Utility.getInstance().showSnackBar(rl_parent, "Payment Failure.");
                            }
                        } else {

                            // The whole login response is stored as JSON under PREF_USER_INFO
                            // before any of the routing below.
                            String jsonInString = new Gson().toJson(bean);
                            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_USER_INFO, jsonInString);

                            // Routing depends on these conditions. Without fingerprint support, go
                            // to the dashboard. If the user has never been asked (flag not "1"),
                            // show the enable prompt. If fingerprint is enabled, go to the
                            // dashboard for a fingerprint-driven login, or open
                            // FingerprintDialogActivity without finishing this screen for any
                            // other login. If the user was asked but fingerprint is disabled, go
                            // to the dashboard.
                            if (enableFingerprint && checkDeviceHasFingerPrint()) {
                                if (!Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_FINGERPRINT_FLAG).equalsIgnoreCase("1")) {
                                    showEnableFingerprintDialog();
                                } else {
                                    if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_IS_FINGERPRINT_ENABLE).equalsIgnoreCase("1")) {
                                        if (isLoginFromTouch) {
                                            isLoginFromTouch = false;
                                            Intent intent = new Intent(mContext, DashboardActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(mContext, FingerprintDialogActivity.class);
                                            intent.putExtra("fromLogin", true);
                                            startActivity(intent);
                                        }
                                    } else {
                                        redirectMainDrawerActivity();
                                    }
                                }
                            } else {
                                redirectMainDrawerActivity();
                            }
                        }
                    } else if (bean.getStatus().equalsIgnoreCase("10")) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog);
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setTitle(R.string.app_name);
                        builder.setCancelable(false);
                        builder.setMessage(bean.getMessage());
                        builder.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.yes)),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        loginAPI(true, "1");
                                    }
                                });

                        builder.setNegativeButton(Utility.getInstance().getCustomLabel(getString(R.string.no)),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        android.app.AlertDialog dialog = builder.create();
                        dialog.show();

                        // The buttons and text views are styled after show() so that the dialog's
                        // views exist. Each lookup is null-checked before styling.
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

                        // The title view is found through the framework's "android:id/alertTitle"
                        // identifier. getIdentifier returns 0 when no such ID exists, and the null
                        // check below then skips title styling.
                        int alertTitle = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
                        TextView tvTitle = (TextView) dialog.findViewById(alertTitle);
                        if (tvTitle != null) {
                            Utility.getInstance().setTextViewUI(mContext, tvTitle,
                                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
                        }

                        TextView tvMessage = dialog.findViewById(android.R.id.message);
                        if (tvMessage != null) {
                            Utility.getInstance().setTextViewUI(mContext, tvMessage,
                                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
                        }
                        // The device vibrates when the prompt appears.
                        Utility.getInstance().vibrate(mContext);
                    } else {

                        // Any status other than "1" or "10" is handed to showErrorMessage with the
                        // server's error code, title and description.
                        Utility.getInstance().showErrorMessage(mContext, bean.getSystemErrorCode(), bean.getTitle(), bean.getDescription());
                    }
                }

                @Override
                protected void failure(String errorMsg) {
                    // Both failure callbacks go through showErrMsg, so the progress dialog from
                    // showProgress is dismissed before the snackbar appears.
                    showErrMsg(errorMsg);
                }

                @Override
                protected void onFailure(String message) {
                    showErrMsg(message);
                }
            });
        } else {
            showErrMsg(Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * Dismisses the progress dialog first and then shows the message as a snackbar on the root
     * layout. It is the shared exit point for network, server and connectivity failures in
     * loginAPI.
     */
    public void showErrMsg(String message) {
        ProgressDialog.dismissDialog(mContext);
        Utility.getInstance().showSnackBar(rl_parent, message);
    }

    /**
     * The old cache file is deleted before the connectivity check, so when offline no cache file
     * is left behind. A status of "1" saves the response. The logout error code shows the logout
     * alert, and request errors are only logged.
     */
    private void getCacheJsonAPI() {
        Utility.getInstance().deleteFile(mContext, Constants.getInstance().FILE_CACHE_JSON);
        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            APIService.getInstance().getBaseUrl().getJson(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(),
                    "1", Utility.getInstance().getDateTime()).enqueue(new APICallBack<CacheJsonBean>() {
                @Override
                protected void success(CacheJsonBean bean) {
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_CACHE_JSON, bean);
                    } else {
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        }
                    }
                }

                @Override
                protected void failure(String errorMsg) {
                    Log.d("errorMsg", errorMsg);

                }

                @Override
                protected void onFailure(String message) {
                    Log.d("errorMsg", message);
                }
            });
        }
    }

    private void saveToken() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().saveToken(Constants.getInstance().getAppClientsId(), Constants.getInstance().OS_TYPE, FirebaseInstanceId.getInstance().getToken(), Constants.getInstance().getAppID(), Constants.getInstance().getUserID(), device_id, Constants.getInstance().getPrivateKey(), Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_LANGUAGE_ID)).enqueue(new APICallBack<SaveTokenBeans>() {
                @Override
                protected void success(SaveTokenBeans bean) {
                }

                @Override
                protected void failure(String errorMsg) {
                    Log.d("errorMsg", errorMsg);
                }

                @Override
                protected void onFailure(String message) {
                    Log.d("errorMsg", message);
                }
            });
        }
    }

    /**
     * Works like getCacheJsonAPI but sends "0" instead of "1" and skips a null response. On status
     * "1" it stores the course topic limit preference and saves the menu file. Request errors are
     * ignored.
     */
    private void getAllMenuItemAPI() {
        Utility.getInstance().deleteFile(mContext, Constants.getInstance().FILE_MENU_LIST);
        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            APIService.getInstance().getBaseUrl().getallmenuitemList(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(), "0", Utility.getInstance().getDateTime()).enqueue(new APICallBack<AllMenuItemListBean>() {
                @Override
                protected void success(AllMenuItemListBean bean) {
                    if (bean != null) {
                        if (bean.getStatus().equalsIgnoreCase("1")) {
                            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT, bean.getCourse_topic_limit());
                            Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_MENU_LIST, bean);
                        } else {
                            if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                                Utility.getInstance().showLogoutAlert(mContext);
                            }
                        }
                    }
                }

                @Override
                protected void failure(String errorMsg) {

                }

                @Override
                protected void onFailure(String message) {

                }
            });
        }
    }

    /**
     * On status "1" the offline lessons are saved both as a file and as a JSON preference, using
     * FILE_OFFLINE_LESSONS as the key for both. The logout error code shows the logout alert, and
     * request errors are ignored.
     */
    private void callOfflineLessonsAPI() {
        Utility.getInstance().deleteFile(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS);
        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            APIService.getInstance().getBaseUrl().getOfflineLesson(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), Constants.getInstance().getAppID(),
                    Utility.getInstance().getDateTime()).enqueue(new APICallBack<OfflineLessonsBean>() {
                @Override
                protected void success(OfflineLessonsBean bean) {
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS, bean);
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS, new Gson().toJson(bean));
                    } else {
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        }
                    }
                }

                @Override
                protected void failure(String errorMsg) {

                }

                @Override
                protected void onFailure(String message) {

                }
            });
        }
    }

    /**
     * Returns true only on API 23 or later with a non-null manager, detected hardware and at least
     * one enrolled fingerprint. Every other case returns false.
     */
    private boolean checkDeviceHasFingerPrint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shown when the fingerprint icon is tapped before fingerprint login has been set up. The
     * dialog has no title bar, a transparent window background so the layout's own shape shows,
     * and cannot be cancelled by Back or an outside tap; only Cancel closes it.
     */
    private void showInformationDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_touchid);

        txt_touch_msg = (TextView) dialog.findViewById(R.id.errorText);
        txt_desc = (TextView) dialog.findViewById(R.id.desc);
        touch_id_title = (TextView) dialog.findViewById(R.id.touch_id_title);
        txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);

        txt_desc.setText(Utility.getInstance().getCustomLabel(getString(R.string.set_fingerprint_access)));
        touch_id_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.fingerprint_access)));

        Utility.getInstance().setTextViewUI(mContext, touch_id_title,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());

        Utility.getInstance().setTextViewUI(mContext, txt_desc,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());

        Utility.getInstance().setTextViewUI(mContext, txt_cancel,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks once after a successful login whether to enable fingerprint login. Both answers set
     * PREF_FINGERPRINT_FLAG to "1", so loginAPI does not ask again. The dialog cannot be dismissed
     * without choosing.
     */
    private void showEnableFingerprintDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_request_touchid);

        dialog_title = (TextView) dialog.findViewById(R.id.dialog_title);
        dialog_desc = (TextView) dialog.findViewById(R.id.desc);
        txt_yes = (TextView) dialog.findViewById(R.id.txt_yes);
        txt_no = (TextView) dialog.findViewById(R.id.txt_no);

        dialog_title.setText(Utility.getInstance().getSystemLabel(getString(R.string.enable_fingerprint_title)));
        dialog_desc.setText(Utility.getInstance().getSystemLabel(getString(R.string.enable_fingerprint_msg)));
        txt_yes.setText(Utility.getInstance().getCustomLabel(getString(R.string.yes)));
        txt_no.setText(Utility.getInstance().getCustomLabel(getString(R.string.no)));

        Utility.getInstance().setTextViewUI(mContext, dialog_title,
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, dialog_desc,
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
            public void onClick(View view) {
                dialog.dismiss();
                // Yes enables fingerprint login and copies the current form values into the
                // touch-ID credentials that onEventMainThread reads later. It then opens
                // FingerprintDialogActivity while this screen stays alive to receive the result
                // event.
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_IS_FINGERPRINT_ENABLE, "1");
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_FINGERPRINT_FLAG, "1");

                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_TOUCH_ID_EMAIL, et_emailID.getText().toString());
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_TOUCH_ID_PASSWORD, et_password.getText().toString());

                Intent intent = new Intent(mContext, FingerprintDialogActivity.class);
                intent.putExtra("fromLogin", true);
                startActivity(intent);
            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // No clears the touch-ID credentials. redirectMainDrawerActivity then also sets
                // fingerprint-enable to "0" before opening the dashboard.
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_TOUCH_ID_EMAIL, "");
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_TOUCH_ID_PASSWORD, "");
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_FINGERPRINT_FLAG, "1");
                redirectMainDrawerActivity();
            }
        });
        dialog.show();
    }

    /**
     * Sends a fixed app version string with the app ID, client ID and OS type. A status of "1"
     * combined with version "1" shows a non-cancelable dialog whose only button starts an update,
     * so the user cannot dismiss it and continue.
     */
    public void checkAppVersion() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().checkappVersion(Constants.getInstance().getAppClientsId(), Constants.getInstance().getAppID(), "3.4.1", Constants.getInstance().OS_TYPE).enqueue(new APICallBack<UpdateVersionBean>() {
                @Override
                protected void success(UpdateVersionBean bean) {
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        if (bean.getVersion().equalsIgnoreCase("1")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog);
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setTitle(R.string.app_name);
                            builder.setCancelable(false);
                            builder.setMessage(Utility.getInstance().getSystemLabel(getString(R.string.new_version_released_msg)));
                            builder.setPositiveButton(Utility.getInstance().getCustomLabel(getString(R.string.update)),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Verified installs open the store page through the
                                            // market URI, and fall back to the web store URL when
                                            // no app handles that URI. Other installs open the
                                            // server's APK download link. Both paths call
                                            // finishAffinity, which closes every activity in this
                                            // task.
                                            if (Utility.getInstance().isAppVerified(mContext)) {
                                                final String appPackageName = mContext.getPackageName(); // getPackageName() from Context or Activity object
                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                } finally {
                                                    finishAffinity();
                                                }
                                            } else {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.getInstance().getBaseUrl() + "downloadApk/" + Constants.getInstance().getAppID())));
                                                finishAffinity();
                                            }
                                        }
                                    });

                            AlertDialog dialog = builder.create();
                            dialog.show();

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

                            // As in loginAPI, the title view is looked up by the framework
                            // identifier, and styling is skipped when it cannot be found.
                            int alertTitle = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
                            TextView tvTitle = (TextView) dialog.findViewById(alertTitle);
                            if (tvTitle != null) {
                                Utility.getInstance().setTextViewUI(mContext, tvTitle,
                                        Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                                        Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                                        Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
                            }

                            TextView tvMessage = dialog.findViewById(android.R.id.message);
                            if (tvMessage != null) {
                                Utility.getInstance().setTextViewUI(mContext, tvMessage,
                                        Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                                        Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                                        Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
                            }
                            Utility.getInstance().vibrate(mContext);
                        }
                    }
                }

                @Override
                protected void failure(String errorMsg) {

                }

                @Override
                protected void onFailure(String message) {

                }
            });
        }
    }

    /**
     * Request code 101 comes from the language picker. Only RESULT_OK refreshes the labels; a
     * cancelled pick leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                setLabels();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts Pusher with the server-provided instance ID and subscribes to an interest named after
     * the first 11 characters of the FCM token, in lower case. Any exception, such as a null token
     * or one shorter than 11 characters, is caught and its message shown as a long toast.
     */
    private void initializePusher(String instanceId) {
        try {
            PushNotifications.start(getApplicationContext(), instanceId);
            String devicetoken = FirebaseInstanceId.getInstance().getToken().substring(0, 11).toLowerCase();
            PushNotifications.addDeviceInterest(devicetoken);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the progress dialog and fetches the push notification keys for the given app and
     * client. Every outcome, success or failure, dismisses the progress dialog.
     */
    private void getNotificationKeys(String app_id, String client_id) {

        ProgressDialog.showDialog(mContext);
        APIService.getInstance().retrofit = null;
        APIService.getInstance().getBaseUrl().getNotificationKeys(app_id, client_id).enqueue(new APICallBack<NotificationKeys>() {
            @Override
            protected void success(NotificationKeys bean) {
                ProgressDialog.dismissDialog(mContext);
                // Status "1" starts Pusher with the returned instance ID. Any other status shows a
                // toast and skips Pusher setup.
                if (bean.getStatus().equalsIgnoreCase("1")) {
                    initializePusher(bean.getResponse().getNotificationInstanceId());
                } else {
                    Toast.makeText(mContext, "Notification key is not available", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void failure(String errorMsg) {
                ProgressDialog.dismissDialog(mContext);
            }

            @Override
            protected void onFailure(String message) {
                ProgressDialog.dismissDialog(mContext);
            }
        });
    }
    /**
     * Records this class's name as the last activity state each time the screen pauses. onCreate
     * clears the value again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utility.getInstance().setPreference(mContext, "LastActivityState", getClass().getName());
    }
    @Override
    protected void onStart() {
        super.onStart();

        // Registration is checked first because EventBus throws if the same subscriber registers
        // twice, and onStart runs again after every stop. Unregistering happens only in onDestroy,
        // so "touch_login" events still arrive while FingerprintDialogActivity covers this screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }

    }
    /**
     * Runs on the main thread and handles only messages containing "touch_login". The sticky copy
     * is removed so it is not redelivered on the next registration. Credentials come from the
     * touch-ID preferences, falling back to the form fields when either is empty. If either is
     * still empty, no login is attempted. This path does not call checkAutoFill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.message.contains("touch_login")) {
            EventBus.getDefault().removeStickyEvent(event);
            email = Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_TOUCH_ID_EMAIL);
            password = Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_TOUCH_ID_PASSWORD);
            if (email.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
                email = et_emailID.getText().toString().trim();
                password = et_password.getText().toString();
            }
            if (!email.equalsIgnoreCase("") && !password.equalsIgnoreCase("")) {
                isLoginFromTouch = true;
                loginAPI(true, "0");
            }

        }
    }
}
