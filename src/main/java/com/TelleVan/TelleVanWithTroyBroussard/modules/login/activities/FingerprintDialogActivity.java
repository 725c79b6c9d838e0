/*
 * Shows a fingerprint prompt and routes the outcome by the "fromLogin" extra, read once in
 * onCreate. One CancellationSignal ties the authenticate call to both the cancel button and
 * onDestroy, so the sensor stops listening whenever the screen goes away.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.activities;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.models.MessageEvent;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the fingerprint. From the login screen a match posts the sticky touch_login event, on
 * which the login screen signs in with the stored touch-id email and password; otherwise (return
 * from background) a match answers RESULT_OK, and cancelling logs the user out.
 */
public class FingerprintDialogActivity extends AppCompatActivity {

    private CancellationSignal cancellationSignal;
    private boolean fromLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_dialog);
        // Touching outside the dialog-styled window does not finish it, which matches the blocked
        // back button.
        setFinishOnTouchOutside(false);

        // Defaults to false, so any launch without the extra takes the return-from-background
        // path.
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);

        TextView tv_title = findViewById(R.id.tv_title);
        final TextView tv_status = findViewById(R.id.tv_status);
        TextView txt_cancel = findViewById(R.id.txt_cancel);

        tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.fingerprint_access)));
        tv_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.touch_fingerprint_sensor)));
        txt_cancel.setText(Utility.getInstance().getCustomLabel(getString(R.string.cancel)));

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The signal is assigned further down in onCreate, but a click can only arrive
                // after onCreate returns, so it is set by then; cancelling first stops the sensor
                // before the screen closes or logout begins.
                cancellationSignal.cancel();
                if (fromLogin) {
                    finish();
                } else {
                    Utility.getInstance().logout(FingerprintDialogActivity.this);
                }
            }
        });

        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        cancellationSignal = new CancellationSignal();
        // A null crypto object means the match is bound to the enrolled prints, not to a key; with
        // flags 0 and a null handler, callbacks come on the main looper, so they can touch views
        // directly.
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (fromLogin) {
                    // Sticky, so the event is held for a subscriber that registers after this
                    // screen has finished and the login screen resumes.
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.TOUCH_LOGIN));
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                // A failed read only updates the status text; the prompt keeps listening for
                // another try.
                tv_status.setText(Utility.getInstance().getCustomLabel(getString(R.string.fingerprint_not_recognized)));
            }
        }, null);
    }

    @Override
    public void onBackPressed() {
        // The prompt is left only by a match or by cancel.
    }

    @Override
    protected void onDestroy() {
        // Stops listening if the screen is destroyed some other way; cancelling a signal that is
        // already cancelled does nothing.
        cancellationSignal.cancel();
        super.onDestroy();
    }
}
