/*
 * Builds the screen shown when the app is working offline. onCreateView inflates the layout and
 * then runs four steps in a fixed order: bind views, wire taps, fill labels, then apply colours
 * and fonts. Labels, colours and sizes come from the shared Utility and Constants singletons.
 * Tapping the offline row opens OfflineMainActivity, and tapping the question image opens the help
 * screen through Utility.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.offline.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.activities.OfflineMainActivity;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.makeramen.roundedimageview.RoundedImageView;

public class OfflineHomeFragment extends Fragment {
    private View itemView;
    private Activity mContext;

    private RelativeLayout rl_main;

    private View error_view;
    private TextView txt_title, txt_label;
    private View help_bubble;
    private ImageView img_question_bg;
    private TextView text_question;

    private LinearLayout ll_offline;

    private RoundedImageView iv_img_offline;
    private TextView lbl_no_internet_access, lbl_my_downloaded_lessons, lbl_access_your_downloads;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is stored first because the click handlers and the Utility styling
        // calls later in this method use it as their context.
        mContext = getActivity();
        // attachToRoot is false because the fragment must return the view itself and must not add
        // it to container.
        itemView = inflater.inflate(R.layout.fragment_offline_home, container, false);
        // initUI must run before the other three steps, since they all use the view fields it
        // assigns and would hit null otherwise.
        initUI();
        setClickListener();
        setLabels();
        setUISetting();
        return itemView;
    }

    private void initUI() {
        rl_main = itemView.findViewById(R.id.rl_main);

        error_view = itemView.findViewById(R.id.error_view);
        // The title and label are looked up inside error_view rather than itemView, so they must
        // be children of that view.
        txt_title = error_view.findViewById(R.id.txt_title);
        txt_label = error_view.findViewById(R.id.txt_label);

        help_bubble = itemView.findViewById(R.id.help_bubble);
        img_question_bg = itemView.findViewById(R.id.img_question_bg);
        text_question = itemView.findViewById(R.id.text_question);
        // The help bubble starts hidden, and nothing in this fragment makes it visible again.
        help_bubble.setVisibility(View.GONE);

        ll_offline = itemView.findViewById(R.id.ll_offline);
        iv_img_offline = itemView.findViewById(R.id.iv_img_offline);
        // Rounds the offline image's corners in code with a fixed radius of 35.
        iv_img_offline.setCornerRadius(35f);
        lbl_no_internet_access = itemView.findViewById(R.id.lbl_no_internet_access);
        lbl_my_downloaded_lessons = itemView.findViewById(R.id.lbl_my_downloaded_lessons);
        lbl_access_your_downloads = itemView.findViewById(R.id.lbl_access_your_downloads);
    }

    private void setClickListener() {
        ll_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the stored host activity and started through the
                // fragment's own startActivity.
                Intent iOfflineMain = new Intent(mContext, OfflineMainActivity.class);
                startActivity(iOfflineMain);
            }
        });

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.getInstance().callHelpActivity(mContext);
            }
        });
    }

    private void setLabels() {
        // System labels and custom labels go through two different Utility lookups, each keyed by
        // the text of a string resource.
        lbl_no_internet_access.setText(Utility.getInstance().getSystemLabel(getString(R.string.working_offline_msg)));
        lbl_my_downloaded_lessons.setText(Utility.getInstance().getCustomLabel(getString(R.string.my_downloaded_lessons)));
        lbl_access_your_downloads.setText(Utility.getInstance().getSystemLabel(getString(R.string.access_downloads_msg)));
    }

    private void setUISetting() {
        // Color.parseColor throws IllegalArgumentException if a settings value is not a valid
        // colour string, so bad settings stop onCreateView here.
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getScreen_bg_color()));

        img_question_bg.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getBgcolor()));
        text_question.setTextColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getTxtcolorHex()));

        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));

        // Sets the no-internet label two points below the medium font. For a medium font of "16",
        // the size passed is "14.0", because the float is turned back into a string. A non-numeric
        // setting throws NumberFormatException.
        Utility.getInstance().setTextViewUI(mContext, lbl_no_internet_access, String.valueOf((Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 2)), "", Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // The downloaded-lessons heading and its subtitle use the shared title and subtitle
        // styling helpers rather than explicit sizes.
        Utility.getInstance().setTitleUI(mContext, lbl_my_downloaded_lessons, true, true, true);
        Utility.getInstance().setSubTitleUI(mContext, lbl_access_your_downloads, true, true, true);
    }
}
