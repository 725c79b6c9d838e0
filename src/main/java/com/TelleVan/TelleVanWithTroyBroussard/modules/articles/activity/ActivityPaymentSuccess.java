/*
 * Shows a screen confirming a completed purchase. onCreate inflates the layout, then initUI finds
 * the root layout and the toolbar's back icon and title, setUISettings paints the root background
 * from the shared UI settings, and setClickListener wires the back icon. That order is required
 * because the last two steps use fields that only initUI assigns.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

public class ActivityPaymentSuccess extends AppCompatActivity {

    public TextView tv_title;
    private ImageView iv_left;
    private RelativeLayout rl_main;
    private View toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        initUI();
        setUISettings();
        setClickListener();
    }

    private void initUI() {
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);

        // Both ids are looked up inside the toolbar view, so the back icon and title found are the
        // toolbar's own.
        toolbar = (View) findViewById(R.id.toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("Purchase Successful!");
    }

    private void setUISettings() {
        // Color.parseColor throws IllegalArgumentException when the configured string is not a
        // color it can parse, which would stop onCreate.
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));

    }


    private void setClickListener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
