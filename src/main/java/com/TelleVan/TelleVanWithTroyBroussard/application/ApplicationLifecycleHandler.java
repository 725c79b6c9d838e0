/*
 * Forces a security check when the user comes back to the app after all of its UI was hidden.
 * onTrimMemory sets the shared isInBackground flag at the UI-hidden trim level, and
 * onActivityResumed reads and clears that flag on the next resume. The check runs only for a
 * resumed activity outside a fixed set of login, splash, profile, article, password-reset and
 * language screens, and only when Constants.DISABLE_SECURITY is off. It opens the fingerprint
 * dialog when that preference is on; otherwise it sends the user to the splash screen when
 * offline, or logs out when online. Only onTrimMemory sets the flag, so the handler needs
 * component callbacks as well as activity callbacks; the other callbacks do nothing.
 */
package com.TelleVan.TelleVanWithTroyBroussard.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MyProfileActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.SelectLanguageActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.FingerprintDialogActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.ForgetPassword1Activity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.ForgetPassword2Activity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.ForgetPassword3Activity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.ForgetPassword4Activity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.SplashActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

public class ApplicationLifecycleHandler  implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Set only by onTrimMemory and cleared by the first onActivityResumed after it, whichever
     * activity that is.
     */
    private boolean isInBackground = false;

    @Override
    public void onTrimMemory(int level) {
        // Other trim levels, which come from memory pressure rather than the UI being hidden,
        // leave the flag unchanged.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            isInBackground = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isInBackground) {
            // Matches on simple class name, ignoring case; resuming any listed screen, for example
            // LoginActivity, skips the check but still clears the flag below.
            if(!activity.getClass().getSimpleName().equalsIgnoreCase(LoginActivity.class.getSimpleName()) && !activity.getClass().getSimpleName().equalsIgnoreCase(SplashActivity.class.getSimpleName()) && !activity.getClass().getSimpleName().equalsIgnoreCase(MyProfileActivity.class.getSimpleName())  && !activity.getClass().getSimpleName().equalsIgnoreCase(ArticleDetailActivity.class.getSimpleName())  && !activity.getClass().getSimpleName().equalsIgnoreCase(ForgetPassword1Activity.class.getSimpleName())  && !activity.getClass().getSimpleName().equalsIgnoreCase(ForgetPassword2Activity.class.getSimpleName())  && !activity.getClass().getSimpleName().equalsIgnoreCase(ForgetPassword3Activity.class.getSimpleName())  && !activity.getClass().getSimpleName().equalsIgnoreCase(ForgetPassword4Activity.class.getSimpleName())   && !activity.getClass().getSimpleName().equalsIgnoreCase(SelectLanguageActivity.class.getSimpleName())){
                if(!Constants.getInstance().DISABLE_SECURITY) {
                    String isFinger = Utility.getInstance().getPreference(activity, Constants.getInstance().PREF_IS_FINGERPRINT_ENABLE);
                    // Only the value "1" turns on fingerprint; a blank or missing preference, or
                    // any other value, takes the else branch.
                    if (!Utility.getInstance().isBlankString(isFinger) && isFinger.equalsIgnoreCase("1")) {
                        Intent intent = new Intent(activity, FingerprintDialogActivity.class);
                        // The result comes back to the resumed activity's onActivityResult under
                        // request code 456.
                        activity.startActivityForResult(intent, 456);
                    } else {
                        // Offline, the user goes back to the splash screen instead of being logged
                        // out; online, logout runs.
                        if (!Utility.getInstance().isNetworkAvailable(activity)) {
                            activity.startActivity(new Intent(activity, SplashActivity.class));
                        } else {
                            Utility.getInstance().logout(activity);
                        }
                    }
                }
            }
            // Cleared even when the check was skipped, so one trip to the background triggers at
            // most one check.
            isInBackground = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
