/*
 * Shared helper methods for the app's activities. They store and read string preferences and JSON
 * files in internal storage, show styled alerts, snackbars and a favourites popup, and apply
 * server-driven text and colour settings to views. They also request runtime permissions, log the
 * user out and keep a Socket.IO connection that triggers data refreshes. Styling reads the UI
 * settings JSON once through getGeneralSettings or getUISettings and caches it in
 * Constants.UI_SETTINGS, while label lookups reread the labels file on every call and fall back to
 * "xxx". The popup's logout path and showLogoutAlert both end in logout, which clears the stored
 * session and restarts at the login screen.
 */
package com.TelleVan.TelleVanWithTroyBroussard.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.application.ApplicationDetails;
import com.TelleVan.TelleVanWithTroyBroussard.models.MessageEvent;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters.PopupListAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.AllMenuItemListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LabelsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.CacheJsonBean;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.UISetting;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.CommonElement;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pusher.pushnotifications.PushNotificationReceivedListener;
import com.pusher.pushnotifications.PushNotifications;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through getInstance. The class holds no instance fields, so all state lives in shared
 * preferences, internal files, Constants and the static socket.
 */
public class Utility {
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static Utility utility;

    /**
     * Returns the instance created on the first call; every later call reuses it.
     */
    public static Utility getInstance() {
        if (utility == null) {
            utility = new Utility();
        }
        return utility;
    }

    /**
     * Registers a listener that the push library calls for messages arriving while mContext is the
     * visible activity. The message's "title" and "body" data entries become the dialog's title
     * and message.
     */
    public void PushNotificationAlertDialog(Activity mContext) {
        PushNotifications.setOnMessageReceivedListenerForVisibleActivity(
                mContext,
                new PushNotificationReceivedListener() {
                    // data is the message's key-value payload; only the title and body entries are
                    // read from it.
                    public void onMessageReceived(RemoteMessage inMessage) {
                        Map<String, String> data = inMessage.getData();
                        final String titleStr = data.get("title");
                        final String bodyStr = data.get("body");
                        // A message without a "title" entry shows nothing. A missing "body" still
                        // shows the dialog, just with no message.
                        if (titleStr != null) {
                            // The dialog is built inside a Runnable posted to the main looper,
                            // because Android dialogs must be created on the UI thread. Posting
                            // makes this hold whichever thread delivers the message.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    // Initialize a new instance of AlertDialog builder
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                                    // Set the alert dialog title
                                    builder.setTitle(titleStr);

                                    // Display a message on alert dialog
                                    builder.setMessage(bodyStr);

                                    // Set a positive button and its click listener on alert dialog
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        // Both buttons only close the dialog; neither acts on the
                                        // message content.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });


                                    // Display a negative button on alert dialog
                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                                    // Finally, make the alert dialog using builder and show it
                                    builder.create().show();

                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network, or any exception while asking the ConnectivityManager, leaves the result false.
     */
    public boolean isNetworkAvailable(Context mContext) {
        boolean isNetworkAvail = false;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isNetworkAvail = activeNetwork != null && activeNetwork
                    .isConnected();
        } catch (Exception e) {
        }
        return isNetworkAvail;
    }

    public void hideKeyBoard(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window
        // token from it.
        View thisView = mActivity.getCurrentFocus();
        // If no view currently has focus, there is nothing to hide
        if (thisView != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(thisView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Stores value under key in one preference file named after the app_name string. That name is
     * resolved through the application context, so every caller shares the same file whatever
     * context it passes. Any earlier value for key is replaced.
     */
    public void setPreference(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(ApplicationDetails.getInstance().getContext().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply() updates the in-memory map at once, so a getPreference right after this call
        // already sees the new value.
        editor.apply();
        editor.commit();
    }

    /**
     * Deletes key from the same shared preference file. Removing a key that is absent changes
     * nothing.
     */
    public void removePreference(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(ApplicationDetails.getInstance().getContext().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns "" rather than null when key was never stored. Callers therefore test the result
     * with isBlankString or a string comparison, as getPopulatePopupView does.
     */
    public String getPreference(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(ApplicationDetails.getInstance().getContext().getString(R.string.app_name), Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * True for null, empty or whitespace-only text. TextUtils.isEmpty runs first and
     * short-circuits, so trim() is never reached for null. Example: "  " trims to length 0 and
     * counts as blank.
     */
    public boolean isBlankString(String string) {
        return (TextUtils.isEmpty(string) || string.trim().length() == 0);
    }

    /**
     * Delegates to TextUtils.isDigitsOnly, which checks each character and so returns true for an
     * empty string. Pair it with isBlankString when a value is required.
     */
    public boolean isDigitOnly(String string) {
        return TextUtils.isDigitsOnly(string);
    }

    /**
     * Matches the whole string against Android's built-in email pattern, so leading or trailing
     * spaces make it fail; trim input first when needed.
     */
    public boolean isValidEmail(String string) {
        return Patterns.EMAIL_ADDRESS.matcher(string).matches();
    }

    /**
     * Whole-string match against Patterns.WEB_URL, whose scheme part is optional, so a bare host
     * name is also accepted.
     */
    public boolean isValidURL(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Checks each permission and requests only the denied ones, in a single batch under
     * requestCode. It returns true when all were already granted, which includes an empty array. A
     * false result means a system prompt was started, and the answer arrives in the activity's
     * onRequestPermissionsResult with the same requestCode.
     */
    public boolean checkPermissions(Activity activity, String permissions[],
                                    int requestCode) {
        List<String> PermissionList = new ArrayList<String>();
        boolean status = true;
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED) {
                PermissionList.add(per);
            }
        }
        if (!PermissionList.isEmpty()) {
            status = false;
            ActivityCompat.requestPermissions(activity,
                    PermissionList.toArray(new String[PermissionList.size()]),
                    requestCode);
        }
        return status;
    }

    /**
     * Shows an indefinite snackbar with the permission text rendered white through fromHtml. Its
     * Settings action opens this app's system details screen, where permissions can be changed. It
     * vibrates once when shown.
     */
    public void grantPermission(final Context context, View view, String permission) {
        final Snackbar snackBar = Snackbar.make(view, fromHtml(permission), Snackbar.LENGTH_INDEFINITE);
        snackBar.setActionTextColor(Color.WHITE);
        snackBar.getView().
                setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null));
        // The action label comes from the custom labels file keyed by the settings string, so it
        // reads "xxx" when the labels file lacks that key.
        snackBar.setAction(getInstance().getCustomLabel(context.getString(R.string.settings)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent getDeviceSettings = new Intent();
                        getDeviceSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI carrying this app's package name selects which app's
                        // details screen opens.
                        getDeviceSettings.setData(Uri.fromParts("package",
                                context.getPackageName(), null));
                        context.startActivity(getDeviceSettings);
                    }
                });
        snackBar.show();
        vibrate(context);
    }

    /**
     * Unlike showSnackBar, this snackbar stays until the user taps OK. It uses the fixed
     * colorPrimary background instead of the quick-settings theme colour.
     */
    public void showSnackBarAlert(View view, String message) {
        final Snackbar snackbar = Snackbar.make(view, fromHtml(message), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
        snackbar.show();
        vibrate(ApplicationDetails.getInstance().getContext());
    }

    /**
     * Shows a LENGTH_LONG snackbar with no action, its background taken from the quick-settings
     * theme colour. Color.parseColor throws IllegalArgumentException if that value is not a colour
     * string such as "#1A2B3C".
     */
    public void showSnackBar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, fromHtml(message), Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        snackbar.show();
        vibrate(ApplicationDetails.getInstance().getContext());
    }

    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String html) {
        // Wraps the text in a white font tag so snackbar messages render white; markup inside html
        // is interpreted, not escaped. Android N and later use the overload with
        // FROM_HTML_MODE_LEGACY, and earlier versions use the deprecated one-argument form, hence
        // the suppressed warning.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml("<font color=\"#FFFFFF\">" + html + "</font>", Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml("<font color=\"#FFFFFF\">" + html + "</font>");
        }
    }

    @SuppressWarnings("deprecation")
    public Spanned fromHtmlSmall(String html) {
        // Same version split as fromHtml, but wraps the text in a small tag and leaves its colour
        // alone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml("<small>" + html + "</small>", Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml("<small>" + html + "</small>");
        }
    }

    /**
     * Formats the current moment in the device's default time zone as yyyy-MM-dd HH:mm:ss on a
     * 24-hour clock. Locale.US keeps the digits ASCII whatever the device language.
     */
    public String getDateTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return df.format(c.getTime());
    }

    public String getTimeStamp() {
        // Whole seconds since the Unix epoch as a string, truncated rather than rounded. Example:
        // 5,999 ms after the epoch gives "5".
        return "" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    public void showLog(String message) {
        Log.i("", "AppBuilder :: " + " " + message);
    }

    public void showToast(Context context, String message) {
        Toast mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        mToast.show();
    }

    /**
     * Shows a non-cancelable dialog whose only button runs the local logout, so back presses and
     * outside taps cannot dismiss it. The message text comes from the system labels and the button
     * text from the custom labels.
     */
    public void showLogoutAlert(final Activity mContext) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setCancelable(false);
        builder.setMessage(getInstance().getSystemLabel(mContext.getString(R.string.force_logout_msg)));
        builder.setPositiveButton(getInstance().getCustomLabel(mContext.getString(R.string.logout)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout(mContext);
            }
        });
        // Skips the dialog when the activity is finishing, because showing a window for an
        // activity that is going away can fail with a bad window token.
        if (!mContext.isFinishing()) {
            android.app.AlertDialog dialog = builder.create();
            dialog.show();
            // Styling runs after show(), because before it getButton returns null and the title
            // and message views are not yet inflated.
            if (dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE) != null) {
                Utility.getInstance().setButtonUI(mContext, dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE),
                        Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                        Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(),
                        Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());
            }
            // The title view has no public R constant, so it is looked up by resource name. If
            // getIdentifier finds nothing it returns 0, findViewById returns null, and the null
            // check skips styling.
            TextView alertTitle = dialog.findViewById(dialog.getContext().getResources()
                    .getIdentifier("android:id/alertTitle", null, null));
            if (alertTitle != null) {
                Utility.getInstance().setTextViewUI(mContext, alertTitle,
                        Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                        Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                        Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
            }
            // android.R.id.message is the public id of the dialog's message text view.
            TextView alertSubtitle = dialog.findViewById(android.R.id.message);
            if (alertSubtitle != null) {
                Utility.getInstance().setTextViewUI(mContext, alertSubtitle,
                        Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                        Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                        Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
            }
            vibrate(mContext);
        }
    }

    /**
     * Vibrates for 150 ms using the single-argument overload. The app needs the VIBRATE permission
     * for this call, otherwise the system throws a SecurityException.
     */
    public void vibrate(Context context) {
        //Vibrator
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(150);
    }

    /**
     * Font codes: "2" selects Roboto Bold, while "1" and every other value select Roboto Regular.
     * A null fontStyle throws NullPointerException at the string switch, which is why the set*UI
     * helpers skip blank values. Button and EditText also extend TextView, so Java picks their own
     * overload whenever the static argument type is Button or EditText.
     */
    public void setFontStyle(Context context, CheckBox checkBox, String fontStyle) {
        switch (fontStyle) {
            case "1":
                checkBox.setTypeface(ResourcesCompat.getFont(context, R.font.roboto));
                break;
            case "2":
                checkBox.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
                break;
            default:
                checkBox.setTypeface(ResourcesCompat.getFont(context, R.font.roboto));
        }
    }

    /**
     * Same code-to-font mapping as the CheckBox overload. It also serves any TextView subclass
     * that has no overload of its own.
     */
    public void setFontStyle(Context context, TextView textView, String fontStyle) {
        switch (fontStyle) {
            case "1":
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto));
                break;
            case "2":
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
                break;
            default:
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto));
        }
    }

    /**
     * Same mapping, chosen when the argument is statically typed as Button, as in the dialog
     * button styling.
     */
    public void setFontStyle(Context context, Button button, String fontStyle) {
        switch (fontStyle) {
            case "1":
                button.setTypeface(ResourcesCompat.getFont(context, R.font.roboto));
                break;
            case "2":
                button.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
                break;
            default:
                button.setTypeface(ResourcesCompat.getFont(context, R.font.roboto));
        }
    }

    /**
     * Same mapping for EditText fields, used by setFormTextField and setEditTextUI.
     */
    public void setFontStyle(Context context, EditText textView, String fontStyle) {
        switch (fontStyle) {
            case "1":
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto));
                break;
            case "2":
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
                break;
            default:
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto));
        }
    }

    /**
     * Single-permission variant. Below Android M, permissionCheck stays 0, which equals
     * PERMISSION_GRANTED, so the method returns true; those versions grant permissions at install
     * time. From M on, a denied permission triggers requestPermissions with requestCode and the
     * method returns false.
     */
    public boolean checkPermissions(Activity context, String permission,
                                    int requestCode) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        int permissionCheck = 0;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
            permissionCheck = context.checkSelfPermission(permission);
        }
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
                context.requestPermissions(new String[]{permission},
                        requestCode);
            }
            return false;
        }
    }

    //general FONT SETTINGS
    public void setGeneralStyle(Context context, TextView textView, boolean isSetSize, boolean isSetColor, boolean isSetFont) {
        // Each flag applies one attribute of the general_font settings independently, so a false
        // flag leaves that attribute as the layout set it. Size is parsed as a float and applied
        // in sp, and a non-numeric size throws NumberFormatException. Colour goes through
        // Color.parseColor, so "#FF0000" works and a malformed value throws
        // IllegalArgumentException.
        if (isSetSize)
            textView.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getGeneral_font().getSize()));
        if (isSetColor)
            textView.setTextColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getGeneral_font().getTxtcolorHex()));
        if (isSetFont)
            Utility.getInstance().setFontStyle(context, textView, Utility.getInstance().getGeneralSettings().getGeneral_font().getFontstyle());
    }

    //General TITLE
    public void setTitleUI(Context context, TextView textView, boolean isSetSize, boolean isSetColor, boolean isSetFont) {
        // Same three independent flags as setGeneralStyle, reading the title entry of the general
        // settings.
        if (isSetSize)
            textView.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()));
        if (isSetColor)
            textView.setTextColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getTitle().getTxtcolorHex()));
        if (isSetFont)
            Utility.getInstance().setFontStyle(context, textView, Utility.getInstance().getGeneralSettings().getTitle().getFontstyle());
    }

    //Notification Bubble
    public void setNotificationBubble(Context context, TextView textView, boolean isSetSize, boolean isSetColor, boolean isSetFont) {
        // Same pattern, reading the notification_bubble entry of the general settings.
        if (isSetSize)
            textView.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getNotification_bubble().getSize()));
        if (isSetColor)
            textView.setTextColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getNotification_bubble().getTxtcolorHex()));
        if (isSetFont)
            Utility.getInstance().setFontStyle(context, textView, Utility.getInstance().getGeneralSettings().getNotification_bubble().getFontstyle());
    }

    //General Subtitle
    public void setSubTitleUI(Context context, TextView textView, boolean isSetSize, boolean isSetColor, boolean isSetFont) {
        // Same pattern, reading the subtitle entry of the general settings.
        if (isSetSize)
            textView.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getSubtitle().getSize()));
        if (isSetColor)
            textView.setTextColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getSubtitle().getTxtcolorHex()));
        if (isSetFont)
            Utility.getInstance().setFontStyle(context, textView, Utility.getInstance().getGeneralSettings().getSubtitle().getFontstyle());
    }

    //Description
    public void setDescriptionUI(Context context, TextView textView, boolean isSetSize, boolean isSetColor, boolean isSetFont) {
        // Same pattern, reading the description entry of the general settings.
        if (isSetSize)
            textView.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getDescription().getSize()));
        if (isSetColor)
            textView.setTextColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getDescription().getTxtcolorHex()));
        if (isSetFont)
            Utility.getInstance().setFontStyle(context, textView, Utility.getInstance().getGeneralSettings().getDescription().getFontstyle());
    }

    //Form Text Field
    public void setFormTextField(Context context, EditText editText, boolean isSetSize, boolean isSetColor, boolean isSetFont) {
        // Same pattern for input fields, reading form_elements.textfield. The EditText argument
        // selects the EditText font overload.
        if (isSetSize)
            editText.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getForm_elements().getTextfield().getSize()));
        if (isSetColor)
            editText.setTextColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getForm_elements().getTextfield().getTxtcolorHex()));
        if (isSetFont)
            Utility.getInstance().setFontStyle(context, editText, Utility.getInstance().getGeneralSettings().getForm_elements().getTextfield().getFontstyle());
    }

    //Form Button Field
    public void setFormButton(Context context, Button textView, boolean isSetSize, boolean isSetColor, boolean isSetFont) {
        // Reads form_elements.button. Unlike the flags above, the background colour is applied on
        // every call, even when all three flags are false.
        if (isSetSize)
            textView.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getForm_elements().getButton().getSize()));
        if (isSetColor)
            textView.setTextColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getForm_elements().getButton().getTxtcolorHex()));
        if (isSetFont)
            Utility.getInstance().setFontStyle(context, textView, Utility.getInstance().getGeneralSettings().getForm_elements().getButton().getFontstyle());
        // setBackgroundColor replaces the button's background drawable with a plain colour, so any
        // default shape or ripple drawn by that drawable is no longer shown.
        textView.setBackgroundColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getForm_elements().getButton().getBgcolor()));
    }

    /**
     * Applies only the values that are not blank. A settings entry with an empty colour keeps the
     * view's current colour while its size and font still change. Example: ("18", "", "2") sets 18
     * sp and bold, and leaves the colour untouched.
     */
    public void setTextViewUI(Context context, TextView textview, String txtSize, String txtColor, String fontStyle) {
        //set size
        if (!Utility.getInstance().isBlankString(txtSize))
            textview.setTextSize(Float.parseFloat(txtSize));
        //set color
        if (!Utility.getInstance().isBlankString(txtColor))
            textview.setTextColor(Color.parseColor(txtColor));
        //set Typeface
        if (!Utility.getInstance().isBlankString(fontStyle))
            Utility.getInstance().setFontStyle(context, textview, fontStyle);
    }

    /**
     * Same blank-skipping rules as setTextViewUI, for EditText.
     */
    public void setEditTextUI(Context context, EditText textview, String txtSize, String txtColor, String fontStyle) {
        //set size
        if (!Utility.getInstance().isBlankString(txtSize))
            textview.setTextSize(Float.parseFloat(txtSize));
        //set color
        if (!Utility.getInstance().isBlankString(txtColor))
            textview.setTextColor(Color.parseColor(txtColor));
        //set Typeface
        if (!Utility.getInstance().isBlankString(fontStyle))
            Utility.getInstance().setFontStyle(context, textview, fontStyle);
    }

    /**
     * Same rules for Button. The alert dialogs in this class use it to style their positive and
     * negative buttons.
     */
    public void setButtonUI(Context context, Button textview, String txtSize, String txtColor, String fontStyle) {
        //set size
        if (!Utility.getInstance().isBlankString(txtSize))
            textview.setTextSize(Float.parseFloat(txtSize));
        //set color
        if (!Utility.getInstance().isBlankString(txtColor))
            textview.setTextColor(Color.parseColor(txtColor));
        //set Typeface
        if (!Utility.getInstance().isBlankString(fontStyle))
            Utility.getInstance().setFontStyle(context, textview, fontStyle);
    }

    /**
     * Styles the navigation bar, the screen background, the optional help icon and label, and the
     * status bar, all from the cached UI settings. When those settings or their common element are
     * not loaded, nothing changes, not even the status bar. Pass null for helpIcon or helpLabel on
     * screens without them.
     */
    public void setNavigationBar(Activity context, RelativeLayout mainLayout, RelativeLayout navBarLay, ImageView navLeft, ImageView navRight, TextView navTitle, ImageView helpIcon, TextView helpLabel) {
        if (getUISettings() != null && getUISettings().getCommon_element() != null) {
            navBarLay.setBackgroundColor(Color.parseColor(getUISettings().getCommon_element().getNavigation_bar().getBgcolor()));
            navRight.setColorFilter(Color.parseColor(getUISettings().getCommon_element().getNavigation_bar().getMenu_icon_color()));
            navLeft.setColorFilter(Color.parseColor(getUISettings().getCommon_element().getNavigation_bar().getMenu_icon_color()));
            navTitle.setTextColor(Color.parseColor(getUISettings().getCommon_element().getNavigation_bar().getTxtcolorHex()));
            navTitle.setTextSize(Float.parseFloat(getUISettings().getCommon_element().getNavigation_bar().getSize()));
            // The title font comes from the quick-settings general font style, not from the
            // navigation bar entry that supplies the title's size and colour.
            Utility.getInstance().setFontStyle(context, navTitle, Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            mainLayout.setBackgroundColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getScreen_bg_color()));
            if (helpIcon != null)
                helpIcon.setColorFilter(Color.parseColor(getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getBgcolor()));
            if (helpLabel != null)
                helpLabel.setTextColor(Color.parseColor(getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getTxtcolorHex()));
            changeStatusBarColor(context);
        }
    }

    /**
     * Gives the popup the screen background colour and applies all three general-font attributes
     * to its Home and Logout labels.
     */
    public void setPopupView(Activity context, RelativeLayout popupView, TextView tv_home, TextView tv_logout) {
        popupView.setBackgroundColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getScreen_bg_color()));
        Utility.getInstance().setGeneralStyle(context, tv_home, true, true, true);
        Utility.getInstance().setGeneralStyle(context, tv_logout, true, true, true);
    }

    /**
     * Builds the favourites popup but does not show it: a three-column grid of favourite items
     * plus Home and Logout rows. The caller decides where and when to show the returned window.
     */
    public PopupWindow getPopulatePopupView(final Activity activity, RelativeLayout rl_dim_layout) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.recycler_popup_window, null);
        // customView is inflated with no parent; its size comes from the wrap-content values
        // passed to the PopupWindow below.
        RelativeLayout rl_main = customView.findViewById(R.id.rl_main);

        // Initialize a new instance of popup window
        PopupWindow mPopupWindow = new PopupWindow(
                customView,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // A transparent background drawable lets the layout's own background show through.
        // Focusable lets the popup take key events, including back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        // onDismiss runs however the popup closes, so the dim layout is hidden each time.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        RecyclerView mRecyclerView = customView.findViewById(R.id.recycler_popup);

        // The number of Columns
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3);

        // Favourites come first from the cached JSON file. When that yields none, the list saved
        // as JSON under PREF_FAVOURITE_DATA is used instead. If that preference is blank, the
        // adapter gets the empty list.
        ArrayList<HomeListBean.HomeList> responseFav = getFavouriteData(activity);

        if (!(responseFav.size() > 0)) {
            if (!isBlankString(getPreference(activity, Constants.getInstance().PREF_FAVOURITE_DATA)))
                responseFav = new Gson().fromJson(getPreference(activity, Constants.getInstance().PREF_FAVOURITE_DATA), new TypeToken<ArrayList<HomeListBean.HomeList>>() {
                }.getType());
        }

        PopupListAdapter mAdapter = new PopupListAdapter(activity, responseFav);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        RelativeLayout rl_home = customView.findViewById(R.id.rl_home);
        RelativeLayout rl_logout = customView.findViewById(R.id.rl_logout);

        TextView tv_home = customView.findViewById(R.id.lbl_home);
        TextView tv_logout = customView.findViewById(R.id.lbl_logout);

        // Labels come from the custom labels file, so a missing key shows "xxx".
        tv_home.setText(getCustomLabel(activity.getString(R.string.home)));
        tv_logout.setText(getCustomLabel(activity.getString(R.string.logout)));

        Utility.getInstance().setPopupView(activity, rl_main, tv_home, tv_logout);

        // When the payment-failure preference equals FLAG_TRUE, ignoring case, the grid is greyed
        // with the disabled colour and the Home row is hidden. Any other value shows the normal
        // state, including "" for an unset preference.
        if (getPreference(activity, Constants.getInstance().PREF_PAYMENT_FAILURE).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.disabled));
            rl_home.setVisibility(View.GONE);
        } else {
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            rl_home.setVisibility(View.VISIBLE);
        }

        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and those below it with the same affinity,
                // so the dashboard starts a clean stack.
                Intent intent = new Intent(activity, DashboardActivity.class);
                activity.startActivity(intent);
                activity.finishAffinity();
            }
        });
        rl_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout asks for confirmation first. The dialog is not cancelable, so the user
                // must choose Yes or No.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);

                // Set the alert dialog title
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(Utility.getInstance().getCustomLabel(activity.getString(R.string.logout)));
                builder.setMessage(Utility.getInstance().getSystemLabel(activity.getString(R.string.logout_msg)));
                builder.setCancelable(false);

                // Positive button click listener
                builder.setPositiveButton(Utility.getInstance().getCustomLabel(activity.getString(R.string.yes)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When online, the server logout is called with the app client id, user
                        // id, private key, Firebase instance token, stored device id and app id.
                        // Each of the three callbacks dismisses the progress dialog and logs out
                        // locally, so a failed request still signs the user out. When offline, the
                        // local logout happens at once.
                        if (Utility.getInstance().isNetworkAvailable(activity)) {
                            ProgressDialog.showDialog(activity);
                            APIService.getInstance().getBaseUrl().logout(Constants.getInstance().getAppClientsId(), Constants.getInstance().getUserID(), Constants.getInstance().getPrivateKey(), FirebaseInstanceId.getInstance().getToken(), Utility.getInstance().getPreference(activity, Constants.getInstance().PREF_DEVICE_ID), Constants.getInstance().getAppID()).enqueue(
                                    new APICallBack<SuccessBean>() {
                                        protected void success(SuccessBean successBean) {
                                            ProgressDialog.dismissDialog(activity);
                                            logout(activity);
                                        }

                                        @Override
                                        protected void failure(String message) {
                                            ProgressDialog.dismissDialog(activity);
                                            logout(activity);
                                        }

                                        protected void onFailure(String message) {
                                            ProgressDialog.dismissDialog(activity);
                                            logout(activity);
                                        }
                                    }
                            );
                        } else {
                            ProgressDialog.dismissDialog(activity);
                            logout(activity);
                        }
                    }
                });

                // Negative button click listener
                builder.setNegativeButton(Utility.getInstance().getCustomLabel(activity.getString(R.string.no)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                // Finally, make the alert dialog using builder
                android.app.AlertDialog dialog = builder.create();

                // Display the alert dialog on app interface
                dialog.show();
                // The buttons and texts are styled only after show(), when they exist. Each button
                // uses its own alert_msg entry.
                if (dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE) != null) {
                    Utility.getInstance().setButtonUI(activity, dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getSize(),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getTxtcolorHex(),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getNegative().getFontstyle());
                }
                if (dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE) != null) {
                    Utility.getInstance().setButtonUI(activity, dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());
                }

                TextView alertTitle = dialog.findViewById(dialog.getContext().getResources()
                        .getIdentifier("android:id/alertTitle", null, null));
                if (alertTitle != null) {
                    Utility.getInstance().setTextViewUI(activity, alertTitle,
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
                }
                TextView alertSubtitle = dialog.findViewById(android.R.id.message);
                if (alertSubtitle != null) {
                    Utility.getInstance().setTextViewUI(activity, alertSubtitle,
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                            Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
                }
                vibrate(activity);
            }
        });
        return mPopupWindow;
    }

    //convert millis to time string
    public String convertMillisToTime(long millis) {
        // Splits a duration into hours, minutes and seconds, dropping milliseconds. Example:
        // 3,723,000 ms gives 1 hour, the remainder 123,000 ms gives 2 minutes, and the remainder
        // 3,000 ms gives 3 seconds, so "01:02:03". Hours do not wrap at 24: 90,000,000 ms gives
        // "25:00:00".
        StringBuffer sb = new StringBuffer();
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        sb.append(String.format("%02d", hours)).
                append(":").append(String.format("%02d", minutes)).
                append(":").append(String.format("%02d", seconds));
        return sb.toString();
    }

    public long convertTimeToMillis(String strTime) {
        long millis = 0;
        // Parses HH:mm:ss in UTC, so the date part is the epoch day and getTime gives the
        // duration. Example: "01:02:03" gives 3,723,000 ms, the inverse of convertMillisToTime for
        // durations under 24 hours. Unparseable text prints the stack trace and returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdf.parse(strTime);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Clears the stored session: the user id, the data model, both login flags, and the offline
     * lessons, meaning both the preference of that name and the internal file. It then starts the
     * login screen, and finishAffinity closes the screens below, so back cannot return to
     * signed-in screens. Label, UI settings and menu files stay in place.
     */
    public void logout(Activity activity) {
        Utility.getInstance().removePreference(activity, Constants.getInstance().PREF_USER_ID);
        Utility.getInstance().removePreference(activity, Constants.getInstance().PREF_DATA_MODAL);
        Utility.getInstance().removePreference(activity, Constants.getInstance().PREF_IS_LOGIN);
        Utility.getInstance().removePreference(activity, Constants.getInstance().FILE_OFFLINE_LESSONS);
        Utility.getInstance().deleteFile(activity, Constants.getInstance().FILE_OFFLINE_LESSONS);
        Utility.getInstance().removePreference(activity, "IsLoggedIn");

        //REDIRECT TO LOGIN
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finishAffinity();
    }

    /**
     * Runs only on Lollipop and later, where Window.setStatusBarColor exists.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for the
     * colour to be drawn. The colour is the quick-settings theme colour.
     */
    public void changeStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        }
    }

    /**
     * Opens the first help article from the menu file in ArticleDetailActivity, passing its fields
     * as extras. The media, button1 and button2 lists must each hold at least one element, because
     * index 0 is read without a size check. With no help article, a toast shows the system label
     * instead.
     */
    public void callHelpActivity(Activity activity) {
        HomeListBean.Help bean = getHelpData(activity);
        if (bean != null) {
            Intent intent = new Intent(activity, ArticleDetailActivity.class);
            intent.putExtra("from", activity.getString(R.string.help));
            intent.putExtra("id", bean.getArticle_templates_id());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("description", bean.getDescription());
            intent.putExtra("date", bean.getDate());
            intent.putExtra("author", bean.getAuthor());
            intent.putExtra("contenturl", bean.getContenturl());
            intent.putExtra("imageURL", bean.getMediaData().get(0).getImage());
            intent.putExtra("videoURL", bean.getMediaData().get(0).getVideo());
            intent.putExtra("audioURL", bean.getMediaData().get(0).getAudio());
            intent.putExtra("button1Type", bean.getButton1().get(0).getType());
            intent.putExtra("button1Name", bean.getButton1().get(0).getName());
            intent.putExtra("button1Link", bean.getButton1().get(0).getLink());
            intent.putExtra("button2Type", bean.getButton2().get(0).getType());
            intent.putExtra("button2Name", bean.getButton2().get(0).getName());
            intent.putExtra("button2Link", bean.getButton2().get(0).getLink());
            intent.putExtra("icon", bean.getIcon());
            intent.putExtra("conditionID", bean.getConditionId());
            activity.startActivity(intent);
        } else {
            Utility.getInstance().showToast(activity, getSystemLabel(activity.getString(R.string.no_help_article_msg)));
        }
    }

    /**
     * True only for MEDIA_MOUNTED. A read-only mount reports MEDIA_MOUNTED_READ_ONLY and so
     * returns false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * True only when the file exists in internal storage and holds at least one byte, so an empty
     * file counts as not created.
     */
    public boolean isFileCreated(Context context, String path) {
        File file = new File(context.getFilesDir(), path);
        boolean status = false;
        if (file.exists())
            if (file.length() > 0)
                status = true;
        return status;
    }

    /**
     * Serialises object to JSON with Gson and writes it to internal storage, replacing any earlier
     * content because MODE_PRIVATE overwrites. Only the last name component of path reaches
     * openFileOutput. An IOException is printed and the method returns.
     */
    public void saveFileInStorage(Context context, String path, Object object) {
        File file = new File(context.getFilesDir(), path);
        FileOutputStream fos;
        try {
            fos = context.openFileOutput(file.getName(), Context.MODE_PRIVATE);
            String saveData = new Gson().toJson(object);
            // getBytes uses the platform default charset, and retrieveFileContent decodes with the
            // same default.
            fos.write(saveData.getBytes());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into a buffer sized by file.length(). A missing file has length 0, so
     * after printing the FileNotFoundException the method returns "". Gson parses "" to null, and
     * the readers in this class check for or catch that null.
     */
    public String retrieveFileContent(Context context, String path) {
        File file = new File(context.getFilesDir(), path);
        //init array with file length
        byte[] bytesArray = new byte[(int) file.length()];
        try {
            FileInputStream fis = new FileInputStream(file);
            fis.read(bytesArray); //read file into bytes[]
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(bytesArray);
    }

    /**
     * Deletes the file from internal storage if it exists. A missing file is left alone, and the
     * delete result is not checked.
     */
    public void deleteFile(Context context, String filePath) {
        File file = new File(context.getFilesDir(), filePath);
        if (file.exists())
            file.delete();
    }

    /**
     * Applies the language id saved under PREF_LANGUAGE_ID as both the JVM default locale and the
     * locale of context's resources. Strings loaded afterwards through that context use the new
     * locale; text already set on views stays until reloaded.
     */
    public void localisation(Context context) {
        String id = Utility.getInstance().getPreference(context, Constants.getInstance().PREF_LANGUAGE_ID);
        final Locale locale = new Locale(id);
        Locale.setDefault(locale);
        final Configuration configuration = new Configuration();
        configuration.setLocale(new Locale(id));
        context.getResources().updateConfiguration(
                configuration,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Rereads and reparses the labels file on each call and looks key up in the system map. A
     * missing key, a missing file or any parse error returns the marker "xxx", so a broken labels
     * file shows "xxx" in the UI instead of throwing.
     */
    public String getSystemLabel(String key) {
        try {
            String jsonString = Utility.getInstance().retrieveFileContent(ApplicationDetails.getInstance().getContext(), Constants.getInstance().FILE_LABELS);
            Gson gson = new Gson();
            LabelsBean labels = gson.fromJson(jsonString, LabelsBean.class);

            HashMap<String, String> responseSystem = labels.getResponseSystem();

            if (responseSystem.containsKey(key)) {
                return responseSystem.get(key);
            } else {
                return "xxx";
            }
        } catch (Exception e) {
            return "xxx";
        }
    }

    /**
     * Same lookup as getSystemLabel, but in the custom map; its code matches getCustomLabel.
     */
    public String getSystemLabelCustom(String key) {
        try {
            String jsonString = Utility.getInstance().retrieveFileContent(ApplicationDetails.getInstance().getContext(), Constants.getInstance().FILE_LABELS);
            Gson gson = new Gson();
            LabelsBean labels = gson.fromJson(jsonString, LabelsBean.class);

            HashMap<String, String> responseCustom = labels.getResponseCustom();

            if (responseCustom.containsKey(key)) {
                return responseCustom.get(key);
            } else {
                return "xxx";
            }
        } catch (Exception e) {
            return "xxx";
        }
    }

    /**
     * Supplies button and title text throughout this class. Like the other label lookups, it
     * returns "xxx" when the key or the file is missing.
     */
    public String getCustomLabel(String key) {
        try {
            String jsonString = Utility.getInstance().retrieveFileContent(ApplicationDetails.getInstance().getContext(), Constants.getInstance().FILE_LABELS);
            Gson gson = new Gson();
            LabelsBean labels = gson.fromJson(jsonString, LabelsBean.class);

            HashMap<String, String> responseCustom = labels.getResponseCustom();

            if (responseCustom.containsKey(key)) {
                return responseCustom.get(key);
            } else {
                return "xxx";
            }
        } catch (Exception e) {
            return "xxx";
        }
    }

    /**
     * Returns the first help entry from the menu file. It returns null when the file is missing or
     * empty, when Gson yields null, or when the help list is null or empty.
     */
    public HomeListBean.Help getHelpData(Context context) {
        HomeListBean.Help bean = null;
        String jsonString = getInstance().retrieveFileContent(context, Constants.getInstance().FILE_MENU_LIST);
        Gson gson = new Gson();
        AllMenuItemListBean menuItemListBean = gson.fromJson(jsonString, AllMenuItemListBean.class);
        if (menuItemListBean != null && menuItemListBean.getHelp() != null && !menuItemListBean.getHelp().isEmpty())
            bean = menuItemListBean.getHelp().get(0);
        return bean;
    }

    /**
     * Always returns a list, never null. The list is empty when the cache file is missing or holds
     * no favourites; otherwise it is a new list holding the cached items.
     */
    public ArrayList<HomeListBean.HomeList> getFavouriteData(Context context) {
        ArrayList<HomeListBean.HomeList> responseFav = new ArrayList<>();
        String jsonString = getInstance().retrieveFileContent(context, Constants.getInstance().FILE_CACHE_JSON);
        Gson gson = new Gson();
        CacheJsonBean jsonBean = gson.fromJson(jsonString, CacheJsonBean.class);
        if (jsonBean != null && jsonBean.getResponse() != null && jsonBean.getResponse().getResponseFav() != null)
            responseFav.addAll(jsonBean.getResponse().getResponseFav());
        return responseFav;
    }

    /**
     * Parses the UI settings file only while Constants.UI_SETTINGS is still null, then caches the
     * data object there, where getUISettings shares it. Later calls skip file access, and file
     * changes are not seen until UI_SETTINGS is reset.
     */
    public CommonElement.GeneraSettings getGeneralSettings() {
        if (Constants.getInstance().UI_SETTINGS == null)
            Constants.getInstance().UI_SETTINGS = new Gson().fromJson(retrieveFileContent(ApplicationDetails.getInstance().getContext(), Constants.getInstance().FILE_UI_SETTINGS), UISetting.class).getData();
        return Constants.getInstance().UI_SETTINGS.getCommon_element().getGeneral_settings();
    }

    /**
     * Unlike getGeneralSettings, this leaves the cache null when the file is missing or
     * unparseable. Callers such as setNavigationBar then get null, and the next call tries the
     * file again.
     */
    public UISetting.Data getUISettings() {
        if (Constants.getInstance().UI_SETTINGS == null) {
            UISetting setting = new Gson().fromJson(retrieveFileContent(ApplicationDetails.getInstance().getContext(), Constants.getInstance().FILE_UI_SETTINGS), UISetting.class);
            if (setting != null)
                Constants.getInstance().UI_SETTINGS = setting.getData();
        }
        return Constants.getInstance().UI_SETTINGS;
    }

    /**
     * Shows a non-cancelable error dialog whose message ends with the error code, styled like the
     * other alerts after show(), and vibrates. The OK button only dismisses it.
     */
    public void showErrorMessage(Context context, String code, String title, String description) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(title);
        builder.setMessage(getFormattedDescription(description, code));
        builder.setCancelable(false);
        // Positive button click listener
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        android.app.AlertDialog dialog = builder.create();

        // Display the alert dialog on app interface
        dialog.show();
        if (dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE) != null) {
            Utility.getInstance().setButtonUI(context, dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getPositive().getFontstyle());
        }

        TextView alertTitle = dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier("android:id/alertTitle", null, null));
        if (alertTitle != null) {
            Utility.getInstance().setTextViewUI(context, alertTitle,
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getTitle().getFontstyle());
        }
        TextView alertSubtitle = dialog.findViewById(android.R.id.message);
        if (alertSubtitle != null) {
            Utility.getInstance().setTextViewUI(context, alertSubtitle,
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getSize(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getTxtcolorHex(),
                    Utility.getInstance().getGeneralSettings().getAlert_msg().getSubtitle().getFontstyle());
        }
        vibrate(context);
    }

    /**
     * Appends the error code on a new line after the custom error_code label. Example: message
     * "Failed" and code "500" give "Failed", a line break, then the label text followed by " =
     * [500]".
     */
    public String getFormattedDescription(String message, String code) {
        message = message + "\n" + getCustomLabel(ApplicationDetails.getInstance().getContext().getString(R.string.error_code)) + " = [" + code + "]";
        return message;
    }

    /**
     * True only when the package manager names one of the two listed installer packages as this
     * app's installer. A null installer, as for apps installed over adb or from a file, gives
     * false.
     */
    public boolean isAppVerified(Context context) {
        List validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null && validInstallers.contains(installer);
    }

    public int generateUniqueID() {
        Calendar c = Calendar.getInstance();
        // Minutes, seconds and three millisecond digits, so the value depends only on the
        // position within the current hour. At mm:ss.SSS 34:56.789 the text is "3456789". At
        // 00:05.123 the text is "0005123", and parseInt turns it into 5123. The largest value,
        // 5,959,999, fits an int.
        SimpleDateFormat df = new SimpleDateFormat("mmssSSS", Locale.US);
        String id = df.format(c.getTime());
        return Integer.parseInt(id);
    }


    //SOCKET IO STARTS
    private static Socket socket;

    /**
     * Creates the shared static socket once from the socket_url string and reuses it on later
     * calls. It connects only when the socket is not already connected.
     */
    public void connectToSocket() {
        if (socket == null) {
            try {
                // A malformed socket_url makes IO.socket throw URISyntaxException, which is
                // printed here.
                socket = IO.socket(ApplicationDetails.getInstance().getContext().getString(R.string.socket_url));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // off() by event name removes every listener for that event, including those added by an
        // earlier call. Repeated calls therefore never stack duplicate handlers.
        socket.off(Socket.EVENT_CONNECT).off("refreshapp").off(Socket.EVENT_DISCONNECT);
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // On connect, joins the room named appID.userID, the same id that disconnectSocket
                // sends when leaving.
                socket.emit("joinroom", Constants.getInstance().getAppID() + "." + Constants.getInstance().getUserID());
            }

        })
                .on("refreshapp", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        // A refreshapp event whose first argument equals "52", ignoring case,
                        // posts a sticky refresh_data MessageEvent. Because it is sticky,
                        // subscribers that register later still receive it. Other values are
                        // ignored.
                        String type = (String) args[0];
                        if (type.equalsIgnoreCase("52")) {
                            EventBus.getDefault().postSticky(new MessageEvent("refresh_data"));
                        }
                    }
                }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        });
        if (socket != null) {
            if (!socket.connected())
                socket.connect();
        }
    }

    /**
     * Does nothing unless the socket is connected. It sends the appID.userID id to the server,
     * drops the refreshapp handler and disconnects, keeping the socket object so connectToSocket
     * can reuse it.
     */
    public void disconnectSocket() {
        if (socket != null && socket.connected()) {
            socket.emit("disconnect_socket", Constants.getInstance().getAppID() + "." + Constants.getInstance().getUserID());
            socket.off("refreshapp");
            socket.disconnect();
        }
    }
}
