/*
 * Binds each course module topic to an expandable row that shows its number, name, training stats,
 * HTML description and a Start or Continue button. The adapter only reads the topic list and
 * reports taps to the OnButtonClickListener with the row position. It never changes an item's
 * dropdown flag itself, so a row opens or closes only when the caller updates that item and the
 * row is bound again. Sizes and colours come from the Utility and Constants settings singletons on
 * every bind, so those settings must be loaded before the list is shown.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.adapters;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.ModuleListBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import java.util.ArrayList;

public class CourseTopicAdapter extends RecyclerView.Adapter<CourseTopicAdapter.ViewHolder> {
    private Activity mContext;
    /**
     * The caller's list is kept by reference. getItemCount reads its size on every call, so after
     * the caller changes the list it must notify the adapter as RecyclerView requires.
     */
    private ArrayList<ModuleListBean.Data.Topics> list;
    /**
     * Receives an EnumClicks kind, the tapped view and the bound position for every tap this
     * adapter handles.
     */
    private OnButtonClickListener click;

    public CourseTopicAdapter(Activity mContext, ArrayList<ModuleListBean.Data.Topics> list, OnButtonClickListener click) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_course_modules, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String lessonLabel;
        // Integer.parseInt throws NumberFormatException on a null or non-numeric count. Only
        // counts above 1 take the plural label, so "3" gives " lessons" while "1" and "0" both
        // give " lesson".
        if (Integer.parseInt(list.get(position).getTotalLession()) > 1)
            lessonLabel = " " + Utility.getInstance().getCustomLabel(mContext.getString(R.string.lessons));
        else
            lessonLabel = " " + Utility.getInstance().getCustomLabel(mContext.getString(R.string.lesson));


        // The shown number is one-based, so position 0 displays "1".
        holder.tv_module_count.setText("" + (position + 1));
        holder.tv_module_name.setText(list.get(position).getName());
        // For hours "2" and lessons "3" this reads "2 <of-training label>, 3 <lessons label>".
        holder.tv_module_stats.setText(list.get(position).getTotalHours() + " " + Utility.getInstance().getCustomLabel(mContext.getString(R.string.of_training)) + ", " + list.get(position).getTotalLession() + lessonLabel);
        // Html.fromHtml turns markup in the description into styled text rather than showing the
        // tags.
        holder.tv_module_description.setText(Html.fromHtml(list.get(position).getDescription()));

        // The null check comes first so equalsIgnoreCase is never called on null. A null flag or
        // any other value shows the Start label.
        if (list.get(position).getViewedFlag() != null && list.get(position).getViewedFlag().equalsIgnoreCase(Constants.getInstance().FLAG_VIEWED_FLAG))
            holder.btn_start_continue.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.continue_lbl)));
        else
            holder.btn_start_continue.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.start)));

        holder.tv_module_stats.setVisibility(View.GONE);
        holder.rl_description.setVisibility(View.GONE);

        // Holders are recycled, so both branches reset the stats and description visibility.
        // Otherwise a collapsed topic could keep the expanded state of the row the holder showed
        // before.
        if (list.get(position).isDropdownVisible()) {
            // A new rotation runs on every bind, including rebinds for other reasons. The collapse
            // animation ends at 360 degrees, which looks the same as 0.
            ObjectAnimator anim = ObjectAnimator.ofFloat(holder.iv_dropdown, "rotation", 0f, 180f);
            anim.setDuration(250);
            anim.start();
            holder.tv_module_stats.setVisibility(View.VISIBLE);
            holder.rl_description.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator anim = ObjectAnimator.ofFloat(holder.iv_dropdown, "rotation", 180f, 360f);
            anim.setDuration(250);
            anim.start();
            holder.tv_module_stats.setVisibility(View.GONE);
            holder.rl_description.setVisibility(View.GONE);
        }

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so the listener must find the topic
                // by that index in the same list.
                click.onButtonClick(EnumClicks.MODULES_DROPDOWN, view, position);

            }
        });

        holder.btn_start_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button and the arrow container both report CELL_CLICK, so the receiver can
                // tell them apart only by the view passed in.
                click.onButtonClick(EnumClicks.CELL_CLICK, view, position);

            }
        });

        holder.rl_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onButtonClick(EnumClicks.CELL_CLICK, view, position);

            }
        });


        // The title size is parsed as a float and reduced by 2, so "16" is passed as "14.0".
        // Float.parseFloat throws on a non-numeric size.
        Utility.getInstance().setTextViewUI(mContext, holder.tv_module_name, String.valueOf(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()) - 2), Utility.getInstance().getUISettings().getCourse().getModule().getModule_text_txtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        holder.tv_module_name.setTypeface(holder.tv_module_name.getTypeface(), Typeface.BOLD);
        // The same size is parsed as a float here and increased by 8: "16" becomes "24.0" and
        // "16.5" becomes "24.5".
        Utility.getInstance().setTextViewUI(mContext, holder.tv_module_count, String.valueOf(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()) + 8), Utility.getInstance().getUISettings().getCourse().getModule().getModule_text_txtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Color.parseColor throws IllegalArgumentException for any string it cannot parse, and
        // this applies to every colour set below.
        holder.rl_description.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getModule().getModule_description_bgcolor()));
        Utility.getInstance().setDescriptionUI(mContext, holder.tv_module_description, true, false, true);
        holder.tv_module_description.setTextColor(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getModule().getModule_description_txtcolorHex()));
        holder.iv_dropdown.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getModule().getModule_arrow_txtcolorHex()));

        // The button and the arrow container share one background colour, and the button text and
        // arrow icon share the theme text colour, so the two look like one control.
        holder.btn_start_continue.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getModule().getContinue_btn_bgcolor()));
        holder.btn_start_continue.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
        holder.rl_right_arrow.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getModule().getContinue_btn_bgcolor()));
        holder.img_arrow.setColorFilter(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));



        Utility.getInstance().setTextViewUI(mContext, holder.tv_module_stats, Constants.getInstance().getQuickSettings().getFontSmall(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_main;
        private RelativeLayout rl_module_title;
        private TextView tv_module_count;
        private ImageView iv_dropdown;
        private TextView tv_module_name;
        private TextView tv_module_stats;
        private RelativeLayout rl_description;
        private View grey_line;
        private TextView tv_module_description;
        private RelativeLayout rl_right_arrow;
        private Button btn_start_continue;
        private ImageView img_arrow;

        /**
         * Views are looked up once per inflated row and reused each time the holder is recycled to
         * a new position.
         */
        public ViewHolder(View view) {
            super(view);
            rl_main = view.findViewById(R.id.rl_main);
            rl_module_title = view.findViewById(R.id.rl_module_title);
            tv_module_count = view.findViewById(R.id.tv_module_count);
            iv_dropdown = view.findViewById(R.id.iv_dropdown);
            tv_module_name = view.findViewById(R.id.tv_module_name);
            tv_module_stats = view.findViewById(R.id.tv_module_stats);
            rl_description = view.findViewById(R.id.rl_description);
            grey_line = view.findViewById(R.id.grey_line);
            tv_module_description = view.findViewById(R.id.tv_module_description);
            rl_right_arrow = view.findViewById(R.id.rl_right_arrow);
            btn_start_continue = view.findViewById(R.id.btn_start_continue);
            img_arrow = view.findViewById(R.id.img_arrow);
        }
    }


}
