package com.TelleVan.TelleVanWithTroyBroussard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.SplashActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.TelleVan.TelleVanWithTroyBroussard.BackendRule.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app the way a user does: from the launcher to the screens under test.
 */
public class Screens {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Waits for the activity to start one of the given type, then opens that one. The device keeps
     * one queue of started activities, so other starts (a permission request, say) are passed over.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        T activity = Robolectric.buildActivity(type, found[0]).setup().get();
        waitFor(() -> true);
        return activity;
    }

    /** Starts the app with a language already chosen and arrives at the login screen. */
    public static LoginActivity openLogin() {
        Utility.getInstance().setPreference(context(), Constants.getInstance().PREF_LANGUAGE_ID, "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next(splash, LoginActivity.class);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String pref(String key) {
        return Utility.getInstance().getPreference(context(), key);
    }

    public static void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.et_emailID, email);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs the user in from the start and arrives at the dashboard. */
    public static DashboardActivity signIn(String email, String password) {
        LoginActivity login = openLogin();
        logIn(login, email, password);
        return next(login, DashboardActivity.class);
    }

    public static DashboardActivity signIn() {
        return signIn("learner@tellevan.example", "secret1");
    }

    /** Switches the device's network on or off, telling the app as the system would. */
    public static void setOnline(boolean online) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
    }

    /** The text of the snackbar shown last in the activity, once one shows. */
    public static String snackbar(Activity activity) {
        waitFor(() -> true);
        // A snackbar that replaces another is added only once the other has gone.
        List<TextView> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            collect(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
            return !found.isEmpty();
        });
        return found.get(found.size() - 1).getText().toString();
    }

    private static void collect(View view, int id, List<TextView> found) {
        if (view.getId() == id) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Lays a list out so that its rows exist, and returns the row at a position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the drawer's rows. */
    public static List<String> drawerRows(Activity dashboard) {
        RecyclerView rows = dashboard.findViewById(R.id.recycler_left_drawer);
        List<String> texts = new ArrayList<>();
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            texts.add(((TextView) row(rows, position).findViewById(R.id.txt_name)).getText().toString());
        }
        return texts;
    }

    /** Opens the drawer row whose text starts with the label. */
    public static void clickDrawerRow(Activity dashboard, String label) {
        List<String> texts = drawerRows(dashboard);
        for (int position = 0; position < texts.size(); position++) {
            if (texts.get(position).startsWith(label)) {
                row(dashboard.findViewById(R.id.recycler_left_drawer), position).findViewById(R.id.ll_main).performClick();
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    /** The view of the window shown last, such as an open popup. */
    public static View topWindow(Activity activity) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return windows.get(windows.size() - 1);
    }

    /** Pulls the list down to refresh, as the user's swipe does. */
    public static void pullToRefresh(SwipeRefreshLayout refresh) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        waitFor(() -> !refresh.isRefreshing());
    }

    /** The row of a list whose text view shows the given text. */
    public static View rowWithText(RecyclerView list, int textId, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The label text the app shows for a string resource in the chosen language. */
    public static String label(int stringId) {
        return Utility.getInstance().getCustomLabel(context().getString(stringId));
    }
}
