package com.TelleVan.TelleVanWithTroyBroussard;

import android.app.Activity;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in from its seed data for each test, and clears the app's singletons,
 * which would otherwise carry one test's state into the next.
 */
public class BackendRule extends ExternalResource {

    static {
        // Robolectric runs on a desktop JVM. Retrofit and OkHttp choose their Android behaviour
        // (answers delivered on the main thread, as on a device) from this property.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public Backend backend;

    @Override
    protected void before() throws Throwable {
        for (Class<?> type : new Class<?>[]{Constants.class, Utility.class, APIService.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        backend = Backend.start(Backend.PORT);
    }

    @Override
    protected void after() {
        // Screens that a test leaves open end with it, as when the app closes: their players load
        // from the backend on their own threads and would otherwise play on into the next test.
        List<Activity> open = new ArrayList<>();
        for (Stage stage : Stage.values()) {
            if (stage != Stage.DESTROYED) {
                open.addAll(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage));
            }
        }
        for (Activity activity : open) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
        // Calls still under way would answer into the next test: end them with this one.
        if (APIService.getInstance().retrofit != null) {
            Dispatcher calls = ((OkHttpClient) APIService.getInstance().retrofit.callFactory()).dispatcher();
            calls.cancelAll();
            long end = System.currentTimeMillis() + 5000;
            while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        backend.stop();
    }

    /** The backend's record of the seed account at this index in seed.json (0 is the learner). */
    public JsonObject user(int index) {
        return backend.data.getAsJsonArray("users").get(index).getAsJsonObject();
    }

    /**
     * Runs the main looper, where Retrofit answers, until the condition holds. The device's clock
     * moves on as the test waits, so timed work such as the players' runs too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
