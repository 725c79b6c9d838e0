/*
 * Shows one shared, non-cancellable loading dialog with a white spinning indicator over a
 * transparent background. The static field keeps at most one dialog: showDialog creates and shows
 * one only when none is held, and dismissDialog closes it and always clears the reference.
 */
package com.TelleVan.TelleVanWithTroyBroussard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProgressDialog extends Dialog {
    /**
     * Non-null while a dialog from showDialog has not yet been passed to dismissDialog.
     */
    private static ProgressDialog progressDialog = null;
    private AVLoadingIndicatorView indicator = null;

    public ProgressDialog(Context context) {
        super(context, R.style.MyDialogTheme);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_layout);
        // The back button and outside taps do not close it, so dismissDialog must be called.
        setCancelable(false);
        indicator = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        indicator.setIndicatorColor(ContextCompat.getColor(context, R.color.white));
        indicator.setIndicator("BallClipRotatePulseIndicator");
    }

    public static void showDialog(Activity activity) {
        if (progressDialog == null) {
            // Skips showing for a finishing activity and leaves the field null.
            if (!activity.isFinishing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.show();
            }
        }
    }

    public static void dismissDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!activity.isFinishing()) {
                progressDialog.dismiss();
            }
        }
        // Cleared even when dismiss was skipped, so the next showDialog builds a new dialog.
        progressDialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
