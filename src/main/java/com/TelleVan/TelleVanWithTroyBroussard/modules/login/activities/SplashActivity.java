/*
 * Decides where the app starts by loading the UI settings and then the text labels, and choosing
 * language selection, login or the dashboard. When the network is up it requests the settings from
 * the server. Each success is cached to a file and preferences, then the labels are fetched.
 * Without a network it falls back to the cached settings file. A Handler-posted timeout can cancel
 * the pending settings call and offer an offline mode. The `call` field and the
 * `handler`/`runnable` pair link the request, its callbacks and that timeout, so `initUI` must run
 * before any request is made.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.modules.commonBean.QuickSettingsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SelectLanguageActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LabelsBean;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.UISetting;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.rollbar.android.Rollbar;

import retrofit2.Call;

@SuppressWarnings("Convert2Lambda")
public class SplashActivity extends AppCompatActivity {

    /**
     * Written to preferences in onCreate before any request; a successful settings response later
     * replaces that preference with the server's own client id.
     */
    private final String APP_CLIENT_ID = "22";
    /**
     * Kept as a field so the timeout runnable can cancel the request and `onFailure` can ask
     * whether it was cancelled.
     */
    private Call<UISetting> call = null;
    private Context mContext = null;
    private ProgressBar progressBar = null;
    private CoordinatorLayout coordinator_layout;

    /**
     * Timeout pair created in `initUI`; posted only from `getUISettingAPI` and removed on every
     * response, failure and in `onDestroy`.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the navigation bar in sticky immersive mode, so it only reappears briefly when the
        // user swipes from the edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.splash_screen);

        Rollbar.init(this);

        overridePendingTransition(R.anim.animation_slide_bottom_center, R.anim.animation_stable);

        mContext = this;
        // Stored before `initUI` and the first request, so the fixed client id is in preferences
        // by the time the settings call is built.
        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_APP_CLIENTS_ID, APP_CLIENT_ID);


        // Must come before `getUISetting`, which uses `progressBar`, `coordinator_layout`,
        // `handler` and `runnable`; these are null until here.
        initUI();

        // Saves the base URL from resources into preferences before any API call is created.
        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_BASE_URL, getString(R.string.base_url));

        getUISetting();
    }

    @Override
    protected void onDestroy() {
        // Without this, a timeout still queued on the main thread could fire after the activity is
        // gone, cancel the call and try to show a dialog.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initUI() {

        coordinator_layout = findViewById(R.id.coordinator_layout);
        progressBar = findViewById(R.id.progressBar);

        handler = new Handler();
        // Fired when the UI settings request is too slow: cancel it and offer offline mode
        runnable = new Runnable() {
            @Override
            public void run() {
                // `call` is set here because it is assigned in the same main-thread method that
                // posted this runnable. Cancelling it reaches `onFailure`, which then skips its
                // retry dialog because the call reports itself cancelled.
                call.cancel();
                progressBar.setVisibility(View.GONE);
                showSlowInternetDialog();
            }
        };
    }

    /**
     * Online, it always goes to the server. Offline, it uses the cached settings file when there
     * is one, and without that file it only shows a retry snackbar.
     */
    private void getUISetting() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            getUISettingAPI();
        } else {
            // The cached settings are applied first so that app id, globals and quick settings are
            // ready for whichever screen opens next.
            if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_UI_SETTINGS)) {
                String strFileContent = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_UI_SETTINGS);
                UISetting uiSetting = new Gson().fromJson(strFileContent, UISetting.class);
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_APP_ID, uiSetting.getAppId());
                setUISettingElement(uiSetting);

                // With no saved user id there is nowhere useful to go offline, so the user stays
                // on the splash with a retry snackbar.
                if (Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_USER_ID))) {
                    progressBar.setVisibility(View.GONE);
                    showSnackBarAlert(coordinator_layout, "Please check your internet connection.");
                } else {
                    // Logged-in state is a preference whose value must equal its own key,
                    // "IsLoggedIn", compared without case; any other value leads to login.
                    if (Utility.getInstance().getPreference(mContext, "IsLoggedIn").equalsIgnoreCase("IsLoggedIn")) {
                        Intent intent = new Intent(mContext, DashboardActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                // No network and no cache leaves nothing to load, so the spinner stops and the
                // snackbar offers a retry.
                progressBar.setVisibility(View.GONE);
                showSnackBarAlert(coordinator_layout, "Please check your internet connection.");
            }
        }
    }

    private void getUISettingAPI() {

        progressBar.setVisibility(View.VISIBLE);

        // Offer offline mode after 5s if cached settings exist for a known user
        if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_UI_SETTINGS) && !Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_USER_ID))) {
            // Armed only when the offline path has cached settings and a known user. The Yes
            // button of the slow-network dialog then has a file to read and the dashboard has a
            // user.
            handler.postDelayed(runnable, 5000);
        }

        // Clears the shared Retrofit instance held by APIService before `getBaseUrl()` is called
        // for this request.
        APIService.getInstance().retrofit = null;

        call = APIService.getInstance().getBaseUrl().getUiSettings(Constants.getInstance().OS_TYPE, Constants.getInstance().getAppClientsId());
        call.enqueue(new APICallBack<UISetting>() {
            @Override
            protected void success(final UISetting uiSetting) {
                // A response came back, so the offline prompt must not appear on top of the next
                // screen.
                handler.removeCallbacks(runnable);
                // A status of "1" means success. Any other status shows the server's title and
                // description in a dialog that cannot be cancelled, and its OK only dismisses it,
                // so the user stays on the splash.
                if (uiSetting.getStatus().equalsIgnoreCase("1")) {

                    // This file is what `getUISetting` and the slow-network dialog read back on
                    // later offline launches.
                    Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_UI_SETTINGS, uiSetting);
                    Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_APP_ID, uiSetting.getAppId());
                    Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_APP_CLIENTS_ID, uiSetting.getAppclientsId());

                    setUISettingElement(uiSetting);

                    // Multi-language apps use the language chosen before, or send the user to pick
                    // one when none is saved. Single-language apps fetch labels in the server's
                    // language.
                    if (uiSetting.getIsMultiLang().equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {

                        if (Utility.getInstance().isBlankString(Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_LANGUAGE_ID))) {
                            Intent intent = new Intent(mContext, SelectLanguageActivity.class);
                            // Tells the language screen it was opened from the splash.
                            intent.putExtra("from", SplashActivity.class.getSimpleName());
                            startActivity(intent);
                            finish();
                        } else {
                            String languageId = Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_LANGUAGE_ID);
                            callGetLabelsAPI(languageId);
                        }
                    } else {
                        callGetLabelsAPI(uiSetting.getLanguageId());
                    }

                } else {
                    progressBar.setVisibility(View.GONE);

                    AlertDialog.Builder build = new AlertDialog.Builder(mContext);
                    build.setIcon(R.mipmap.ic_launcher);
                    build.setTitle(uiSetting.getTitle());
                    // The server's error code is appended on its own line, in square brackets
                    // after "Error code = ".
                    build.setMessage(uiSetting.getDescription() + "\nError code = [" + uiSetting.getSystemErrorCode() + "]");
                    build.setCancelable(false);
                    build.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    build.show();
                }
            }

            @Override
            protected void failure(String message) {
                progressBar.setVisibility(View.GONE);
                handler.removeCallbacks(runnable);
                showAlertDialog();
            }

            @Override
            protected void onFailure(String message) {
                // A call cancelled by the timeout also ends up here. The check stops a retry
                // dialog from stacking on the slow-network dialog already shown.
                if (!call.isCanceled()) {
                    progressBar.setVisibility(View.GONE);
                    handler.removeCallbacks(runnable);
                    showAlertDialog();
                }
            }
        });
    }

    /**
     * Publishes the settings data to the `Constants` global first; the Utility getters below are
     * only called after that assignment. It then stores fonts and theme colours as a JSON
     * `QuickSettingsBean` preference, together with the multi-language flag.
     */
    private void setUISettingElement(UISetting uiSetting) {

        Constants.getInstance().UI_SETTINGS = uiSetting.getData();

        QuickSettingsBean quickSettingsBean = new QuickSettingsBean();

        quickSettingsBean.setFontSmall(Utility.getInstance().getGeneralSettings().getGeneral_fontsize().getSmall());
        quickSettingsBean.setFontMedium(Utility.getInstance().getGeneralSettings().getGeneral_fontsize().getMedium());
        quickSettingsBean.setFontLarge(Utility.getInstance().getGeneralSettings().getGeneral_fontsize().getLarge());

        quickSettingsBean.setGeneralFontStyle(Utility.getInstance().getGeneralSettings().getGeneral_font().getFontstyle());
        quickSettingsBean.setGeneralFontColor(Utility.getInstance().getGeneralSettings().getGeneral_font().getTxtcolorHex());
        quickSettingsBean.setGeneralFontSize(Utility.getInstance().getGeneralSettings().getGeneral_font().getSize());

        quickSettingsBean.setThemeColor(Utility.getInstance().getUISettings().getCommon_element().getNavigation_bar().getBgcolor());
        quickSettingsBean.setThemeTextColor(Utility.getInstance().getUISettings().getCommon_element().getNavigation_bar().getTxtcolorHex());
        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_QUICK_SETTINGS, new Gson().toJson(quickSettingsBean));

        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_IS_MULTI_LANGUAGE, uiSetting.getIsMultiLang());

    }

    /**
     * Final step before leaving the splash: it caches the labels for the chosen language and then
     * opens the dashboard or login screen.
     */
    private void callGetLabelsAPI(final String languageId) {

        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().getLabels(Constants.getInstance().getAppClientsId(), "", "", Constants.getInstance().getAppID(), Constants.getInstance().OS_TYPE, languageId).enqueue(new APICallBack<LabelsBean>() {
                @Override
                protected void success(LabelsBean labels) {
                    if (labels.getStatus().equalsIgnoreCase("1")) {
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_LABELS, labels);

                        // The language id is saved only once its labels were cached with status
                        // "1", so a stored id always has labels on file.
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_LANGUAGE_ID, languageId);

                        if (Utility.getInstance().getPreference(mContext, "IsLoggedIn").equalsIgnoreCase("IsLoggedIn")) {
                            Intent intent = new Intent(mContext, DashboardActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // The snackbar's retry restarts the whole flow from `getUISetting`, not
                        // just the labels request.
                        showSnackBarAlert(coordinator_layout, labels.getMessage());
                    }

                }

                @Override
                protected void failure(String message) {
                    // Both failure paths offer a retry dialog that restarts from the settings
                    // request.
                    showAlertDialog();
                }

                @Override
                protected void onFailure(String message) {
                    showAlertDialog();
                }
            });
        } else {
            showSnackBarAlert(coordinator_layout, "Please check your internet connection.");
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button, Retry, runs `getUISetting`
     * again. Any exception while building, showing or vibrating is caught and dropped, so no
     * dialog appears in that case.
     */
    private void showAlertDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle(R.string.app_name);
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.setting_app_msg));
            builder.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUISetting();
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Utility.getInstance().vibrate(mContext);
        } catch (Exception ignored) {
        }
    }

    public void showSnackBarAlert(View view, final String message) {
        // The message is parsed as HTML and stays on screen until Retry is tapped, which reruns
        // `getUISetting`.
        final Snackbar snackbar = Snackbar.make(view, Html.fromHtml(message), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.retry), new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getUISetting();
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
        snackbar.show();
        // Vibrates along with the snackbar, as the retry dialog does.
        Utility.getInstance().vibrate(mContext);
    }

    /**
     * Offers offline mode after the timeout has cancelled the settings call. Yes opens the
     * dashboard from cached settings, and No starts the request again.
     */
    private void showSlowInternetDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setCancelable(false);
        // Uses a custom dialog layout whose title, description, Yes and No views are filled and
        // styled below.
        dialog.setContentView(R.layout.alert_request_touchid);

        final TextView tvTitle = dialog.findViewById(R.id.dialog_title);
        final TextView tvDescription = dialog.findViewById(R.id.desc);
        final TextView yesTxt = dialog.findViewById(R.id.txt_yes);
        final TextView noTxt = dialog.findViewById(R.id.txt_no);

        // The dialog texts go through the Utility label lookups, and their styles come from the
        // general settings' alert fields.
        tvTitle.setText(Utility.getInstance().getSystemLabel(getString(R.string.your_internet_is_very_slow)));
        tvDescription.setText(Utility.getInstance().getSystemLabel(getString(R.string.do_you_want_to_go_to_offline_mode_and_view_your_downloaded_content)));
        yesTxt.setText(Utility.getInstance().getCustomLabel(getString(R.string.yes)));
        noTxt.setText(Utility.getInstance().getCustomLabel(getString(R.string.no)));

        Utility.getInstance().setTextViewUI(mContext, tvTitle, Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, tvDescription, Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, noTxt, Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
        Utility.getInstance().setTextViewUI(mContext, yesTxt, Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(), Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());


        yesTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The file was there when the timeout was armed, because `getUISettingAPI` only
                // posts the runnable if it exists.
                String strFileContent = Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_UI_SETTINGS);
                UISetting uiSetting = new Gson().fromJson(strFileContent, UISetting.class);
                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_APP_ID, uiSetting.getAppId());

                setUISettingElement(uiSetting);

                Intent intent = new Intent(mContext, DashboardActivity.class);
                // Marks this launch as offline for the dashboard; the login-state check used on
                // other paths is skipped here.
                intent.putExtra("forcedOffline", true);
                startActivity(intent);
                finish();
            }
        });

        noTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retrying issues a fresh settings request, which arms a new timeout if the cache
                // and user id are still present.
                getUISetting();
            }
        });

        dialog.show();

    }
}
