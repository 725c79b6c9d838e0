/*
 * Sends the user to a fresh screen when it receives a broadcast. If a user ID is stored, it opens
 * the dashboard. If not, it clears the stored data model and login flag and opens the login
 * screen.
 */
package com.TelleVan.TelleVanWithTroyBroussard.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities.LoginActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A sticky broadcast is replayed once when the receiver is registered; skipping that
        // replay means only later broadcasts cause navigation.
        if (!isInitialStickyBroadcast()) {
            if (!Utility.getInstance().isBlankString(Utility.getInstance().getPreference(context, Constants.getInstance().PREF_USER_ID))) {
                Intent iNetworkDashboard = new Intent(context, DashboardActivity.class);
                iNetworkDashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP
                // removes any screens above an existing copy of the target.
                iNetworkDashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iNetworkDashboard);
            } else {
                // With no user ID, the cached data model and login flag are cleared first, so the
                // login screen starts without the earlier session's state.
                Utility.getInstance().removePreference(context, Constants.getInstance().PREF_DATA_MODAL);
                Utility.getInstance().removePreference(context, Constants.getInstance().PREF_IS_LOGIN);

                Intent iNetworkLogin = new Intent(context, LoginActivity.class);
                iNetworkLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                iNetworkLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(iNetworkLogin);
            }
        }
    }
}
