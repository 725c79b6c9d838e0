/*
 * Holds the app's shared preference key names, cache file names, server flag and error code
 * values, and a few helpers that read or write stored values. One instance is created on the first
 * getInstance call and reused. Each getter looks up a preference key through Utility with the
 * application context, and the object getters turn the stored JSON back into beans with Gson.
 * setDataModal and getDataModel form a pair: the first stores a DataModel as JSON under
 * PREF_DATA_MODAL, and the second reads it back.
 */
package com.TelleVan.TelleVanWithTroyBroussard.utils;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.DataModel;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.application.ApplicationDetails;
import com.TelleVan.TelleVanWithTroyBroussard.modules.commonBean.QuickSettingsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.LoginBean;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.UISetting;
import com.google.gson.Gson;

import java.text.DecimalFormat;

public class Constants {

    public static String VIDEO_DETAIL = "video_detail";
    public static final String REFRESH_DATA = "refresh_data";
    public static final String CHECK_APP_VERSION = "check_app_version";
    public static final String FORCE_LOGOUT = "force_logout";
    public static final String UPDATE_NOTIFICATIONS = "update_notifications";
    public static final String TOUCH_LOGIN = "touch_login";
    /**
     * Error codes are compared as strings, so a server value must match "99", "0" or "1" exactly,
     * text included.
     */
    public String ERROR_CODE_LOGOUT = "99", ERROR_CODE_SUBSCRIPTION = "0", ERROR_CODE_NO_POST = "1";
    public boolean DISABLE_SECURITY = false;
    private static Constants constants;
    /**
     * Built when the single instance is created, so the application context from
     * ApplicationDetails must already be available at the first getInstance call, or this field's
     * initializer fails.
     */
    public String MEDIA_DIRECTORY_PATH = ApplicationDetails.getInstance().getContext().getString(R.string.app_name) + "/" + "Media";
    public String PREF_USER_ID = "UserID";
    public String PREF_APP_ID = "AppID", PREF_EMAIL = "email", PREF_PASSWORD = "password", PREF_AUTO_FILL = "autoFill", PREF_IS_FINGERPRINT_ENABLE = "FingerPrintEnable";
    public String PREF_PRIVATE_KEY = "PrivateKey", PREF_USER_INFO = "UserInfo", PREF_APP_CLIENTS_ID = "appclientsId", PREF_LANGUAGE_ID = "LanguageID";

    public String PREF_PAYMENT_FAILURE = "PaymentFailure", PREF_DEVICE_ID = "device_id", PREF_DEFAULT_WEB_VIEW_SIZE = "WebViewSize",
            PREF_DEFAULT_PLAYBACK_SPEED = "DefaultPlaybackSpeed", PREF_FINGERPRINT_FLAG = "fingerPrint_flag", PREF_QUICK_SETTINGS = "QuickSettings";
    public String PREF_DATA_MODAL = "DataModal", PREF_IS_MULTI_LANGUAGE = "IsMultiLang", PREF_COURSE_TOPIC_LIMIT = "CourseTopicLimit", PREF_SELECTED_LANGUAGE = "SelectedLanguage",
            PREF_FAVOURITE_DATA = "FavData", PREF_IS_LOGIN = "isLogin", PREF_BASE_URL = "baseURL", PREF_HAS_NOTIFICATION = "hasNotification";
    public String PREF_CONTACT_ID = "contact_id", PREF_TOUCH_ID_EMAIL = "touch_id_email", PREF_TOUCH_ID_PASSWORD = "touch_id_password", GOOGLE_IAP_LIST = "google_iap_list";

    public UISetting.Data UI_SETTINGS;
    /**
     * Flags are the strings "1" and "0" rather than booleans, so callers must compare them with
     * equals and not as numbers.
     */
    public String OS_TYPE = "1", FLAG_TEXT = "0", FLAG_AUDIO = "1", FLAG_ADMIN = "1", FLAG_USER = "0";
    public String FLAG_MY_QUESTIONS = "1", FLAG_ALL_QUESTIONS = "0", FLAG_READ = "1", FLAG_UNREAD = "0";
    public String FLAG_ADMIN_RESPONDED = "1", FLAG_VIEWED_FLAG = "1", FLAG_TRUE = "1";


    public String FILE_UI_SETTINGS = "UISettings.txt", FILE_MENU_LIST = "MenuList.txt", FILE_CACHE_JSON = "CacheJson.txt", FILE_OFFLINE_LESSONS = "OfflineLessons.txt";
    public String FILE_OFFLINE_COMPLETED = "OfflineCompleted.txt", FILE_LAST_VIEWED_DATA = "LastViewedData.txt", FILE_LAST_VIEWED_DURATION = "LastViewedDuration.txt", FILE_LABELS = "Labels.txt";
    public String PUSHER_ID = "YOUR_PUSHER_INSTANCE_ID";

    /**
     * Creates the instance the first time it is asked for; each later call returns the same object
     * and the same field values.
     */
    public static Constants getInstance() {
        if (constants == null) {
            constants = new Constants();
        }
        return constants;
    }

    public String getBaseUrl() {
        return Utility.getInstance().getPreference(ApplicationDetails.getInstance().getContext(), PREF_BASE_URL);
    }

    public String getUserID() {
        return Utility.getInstance().getPreference(ApplicationDetails.getInstance().getContext(), PREF_USER_ID);
    }

    /**
     * Returns whatever Gson produces from the stored string under PREF_USER_INFO; it yields null
     * when Gson gets a null string.
     */
    public LoginBean getUserInfo() {
        Gson gson = new Gson();
        String json = Utility.getInstance().getPreference(ApplicationDetails.getInstance().getContext(), PREF_USER_INFO);
        return gson.fromJson(json, LoginBean.class);
    }

    public String getAppID() {
        return Utility.getInstance().getPreference(ApplicationDetails.getInstance().getContext(), PREF_APP_ID);
    }

    public String getAppClientsId() {
        return Utility.getInstance().getPreference(ApplicationDetails.getInstance().getContext(), PREF_APP_CLIENTS_ID);
    }

    public String getPrivateKey() {
        return Utility.getInstance().getPreference(ApplicationDetails.getInstance().getContext(), PREF_PRIVATE_KEY);
    }

    /**
     * Parses the stored user JSON again on each call and returns its admin flag, which callers can
     * compare with FLAG_ADMIN ("1") or FLAG_USER ("0").
     */
    public String getUserType() {
        Gson gson = new Gson();
        LoginBean loginBean = gson.fromJson(Utility.getInstance().getPreference(ApplicationDetails.getInstance().getContext(), PREF_USER_INFO), LoginBean.class);
        return loginBean.getAdminFlag();
    }

    public QuickSettingsBean getQuickSettings() {
        Gson gson = new Gson();
        String json = Utility.getInstance().getPreference(ApplicationDetails.getInstance().getContext(), PREF_QUICK_SETTINGS);
        return gson.fromJson(json, QuickSettingsBean.class);
    }

    /**
     * Picks the unit from the base-1024 logarithm, rounded down. For 1536 bytes,
     * log10(1536)/log10(1024) is about 1.06, giving 1, so 1536/1024 = 1.5 prints as "1.5 KB". For
     * 1023 it gives 0 and "1,023 B". Zero and negative sizes return "0" with no unit.
     */
    public String getFileSize(long bytes) {
        if (bytes <= 0)
            return "0";
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        // The "#,##0.#" pattern adds thousands grouping and keeps at most one decimal digit, which
        // it drops when it is zero.
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Reads back the JSON stored by setDataModal under the same PREF_DATA_MODAL key.
     */
    public DataModel getDataModel() {
        Gson gson = new Gson();
        return gson.fromJson(Utility.getInstance().getPreference(ApplicationDetails.getInstance().getContext(), PREF_DATA_MODAL), DataModel.class);
    }

    /**
     * Replaces any stored DataModel with a new one that holds only this title, id and parent id.
     */
    public void setDataModal(String title, String id, String parentId) {
        DataModel dataModel = new DataModel();
        dataModel.setTitle(title);
        dataModel.setId(id);
        dataModel.setParentID(parentId);
        Utility.getInstance().setPreference(ApplicationDetails.getInstance().getContext(), PREF_DATA_MODAL, new Gson().toJson(dataModel));
    }
}
