package com.TelleVan.TelleVanWithTroyBroussard.application;

import android.app.Application;
import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * The application: keeps the one instance whose context the singletons use, sets up the Prefs
 * store and registers the lifecycle handler that re-checks the user on return from background.
 */
public class ApplicationDetails extends Application {

    private static ApplicationDetails applicationDetails;

    public static ApplicationDetails getInstance() {
        return applicationDetails;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationDetails = this;

        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        ApplicationLifecycleHandler handler = new ApplicationLifecycleHandler();
        registerActivityLifecycleCallbacks(handler);
        registerComponentCallbacks(handler);
    }
}
