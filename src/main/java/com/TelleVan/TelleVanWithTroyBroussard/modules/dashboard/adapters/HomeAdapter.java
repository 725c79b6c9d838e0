/*
 * Binds the home screen's course list and picks one of two looks per item, both in one inflated
 * row_course layout: a full-width fulfilment image for type "I", and a course card for every other
 * type. The card path loads the icon with Glide, then hands progress, title, description,
 * notification bubble and background color to private helpers. Each helper overwrites or resets
 * its views on every bind, because holders are recycled. Colors and fonts come from the UI and
 * general settings of the Utility singleton, which must be filled before binding. Taps on a card
 * go to the listener as CELL_CLICK with the adapter position.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * Held as an Activity and used as the Glide scope, for inflation and for the styling helpers.
     */
    private Activity mContext;
    /**
     * Items supplied by the caller and read by position; its size drives getItemCount.
     */
    private ArrayList<HomeListBean.HomeList> list;
    /**
     * Receives CELL_CLICK only from course cards, since fulfilment rows get no click listener
     * here.
     */
    private OnButtonClickListener click;

    public HomeAdapter(Activity mContext, ArrayList<HomeListBean.HomeList> list, OnButtonClickListener click) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new ViewHolder(inflater.inflate(R.layout.row_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The type test ignores case, so "i" also selects the fulfilment row; getType must not
        // return null or equalsIgnoreCase throws.
        if (list.get(position).getType().equalsIgnoreCase("I")) {
            // Only the first media item is used, and the list must hold at least one item or
            // get(0) throws. If its image path is null, the placeholder is shown.
            holder.rl_main.setVisibility(View.GONE);
            // Setting MATCH_PARENT by WRAP_CONTENT undoes the 0x0 size that the card branch gives
            // a recycled holder.
            holder.rl_fulfilment.setVisibility(View.VISIBLE);
            holder.rl_fulfilment.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            if (list.get(position).getMediaData().get(0).getImagePath() != null) {
                // Disk and memory caching are both off, so each bind fetches the image again
                // instead of reusing a cached copy.
                Glide.with(mContext)
                        .load(list.get(position).getMediaData().get(0).getImagePath())
                        .apply(new
                                RequestOptions()
                                .diskCacheStrategy
                                        (DiskCacheStrategy.NONE).
                                        skipMemoryCache(true)
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder))
                        .into(holder.iv_fulfilment_bg);
            } else {
                // Clearing cancels any Glide load still aimed at this recycled view, so a late
                // result cannot overwrite the placeholder set next.
                Glide.with(mContext).clear(holder.iv_fulfilment_bg);
                holder.iv_fulfilment_bg.setImageResource(R.drawable.placeholder);
            }
        } else {
            holder.rl_fulfilment.setVisibility(View.GONE);
            // Besides being hidden, the fulfilment block is shrunk to 0x0 so it takes no space in
            // the card row.
            holder.rl_fulfilment.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            holder.rl_main.setVisibility(View.VISIBLE);

            // A null or blank icon string falls back to the placeholder without calling Glide.
            if (list.get(position).getIcon() != null && !Utility.getInstance().isBlankString(list.get(position).getIcon())) {

                Glide.with(mContext)
                        .load(list.get(position).getIcon())
                        .apply(new
                                RequestOptions()
                                .placeholder(R.drawable.placeholder)
                                .error(R.drawable.placeholder)
                                .dontAnimate())
                        .into(holder.iv_img);
            } else {
                holder.iv_img.setImageResource(R.drawable.placeholder);
            }
            holder.iv_img.setCornerRadius(35);

            // Only a value of exactly 1 shows the purchased badge; any other value hides it.
            if (list.get(position).getAlreadyPurchase() == 1) {
                holder.rl_purchased.setVisibility(View.VISIBLE);
            } else {
                holder.rl_purchased.setVisibility(View.GONE);
            }

            setProgressBar(holder, position);
            setTitle(holder.tv_title, position);
            setDescription(holder.tv_description, position);
            setNotificationCount(holder, position);
            setBackgroundColor(holder, position);

            // The purchased icon's tint is parsed on each bind from the lesson download-complete
            // text color; Color.parseColor throws IllegalArgumentException if the string is not a
            // valid color.
            holder.iv_lesson_purchased.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getDownload_complete_lesson_txtcolorHex()));

            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so if items move without a rebind the
                    // listener gets the index from that bind.
                    click.onButtonClick(EnumClicks.CELL_CLICK, v, position);
                }
            });
        }
    }

    /**
     * Shows the bar only for type "T" items with a non-blank completion value; every other item
     * gets progress 0 and GONE, so a recycled holder drops its old bar.
     */
    private void setProgressBar(ViewHolder holder, int position) {

        if (list.get(position).getType().equalsIgnoreCase("T") && list.get(position).getViewComlplete() != null && !Utility.getInstance().isBlankString(list.get(position).getViewComlplete())) {
            // The string is parsed as a float and truncated by the cast, so "67.9" shows as 67; a
            // non-numeric string makes Float.valueOf throw NumberFormatException.
            float percentage = Float.valueOf(list.get(position).getViewComlplete());
            holder.progressbar.setProgress((int) percentage);
            holder.progressbar.setVisibility(View.VISIBLE);

            // setProgressTintList exists only from API 21, so older devices keep the default bar
            // color.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                holder.progressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(Utility.getInstance().getGeneralSettings().getHighlight_status().getBgcolor())));
            }
        } else {
            holder.progressbar.setProgress(0);
            holder.progressbar.setVisibility(View.GONE);
        }
    }

    private void setNotificationCount(ViewHolder holder, int position) {

        // The bubble text is styled on every bind, before its visibility is decided.
        Utility.getInstance().setNotificationBubble(mContext, holder.notification_count_2, true, true, true);
        holder.img_count.setColorFilter(Color.parseColor(Utility.getInstance().getGeneralSettings().getNotification_bubble().getBgcolor()));

        // The bubble shows only for a non-null, non-blank count that is not the exact string "0";
        // for example "3" and "00" both show it, while "0" hides it.
        if (list.get(position).getNotificationcount() != null && !Utility.getInstance().isBlankString(list.get(position).getNotificationcount()) && !list.get(position).getNotificationcount().equalsIgnoreCase("0")) {
            holder.relNotification2.setVisibility(View.VISIBLE);
            holder.notification_count_2.setText(list.get(position).getNotificationcount());
        } else {
            // INVISIBLE keeps the bubble's space, so card content does not shift between rows with
            // and without a count.
            holder.relNotification2.setVisibility(View.INVISIBLE);
        }
    }

    private void setTitle(TextView tv_title, int position) {
        Utility.getInstance().setTitleUI(mContext, tv_title, true, true, true);
        tv_title.setText(list.get(position).getTitle());
    }

    private void setDescription(TextView tv_description, int position) {
        Utility.getInstance().setSubTitleUI(mContext, tv_description, true, true, true);
        if (list.get(position).getDescription() != null) {
            // The description is parsed as HTML, so its tags are rendered rather than shown; a
            // null description clears old text from a reused view.
            tv_description.setText(Html.fromHtml(list.get(position).getDescription()));
        } else {
            tv_description.setText("");
        }
    }

    private void setBackgroundColor(ViewHolder holder, int position) {

        // The color code is stored without a leading hash, which is added here, so "FF5722"
        // becomes "#FF5722"; a blank value gives a transparent background.
        if (!Utility.getInstance().isBlankString(list.get(position).getColorcode())) {
            holder.rl_main.setBackgroundColor(Color.parseColor("#" + list.get(position).getColorcode()));
        } else {
            holder.rl_main.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up all twelve views of row_course once, and both row kinds share these references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rl_main;
        private RoundedImageView iv_img;
        private TextView tv_title;
        private RelativeLayout relNotification2;
        private TextView tv_description;
        private TextView notification_count_2;
        private ImageView img_count;
        private ProgressBar progressbar;
        private ImageView iv_fulfilment_bg;
        private RelativeLayout rl_fulfilment;
        private ImageView iv_lesson_purchased;
        private RelativeLayout rl_purchased;

        public ViewHolder(View view) {
            super(view);

            rl_main = (LinearLayout) view.findViewById(R.id.rl_main);
            iv_img = (RoundedImageView) view.findViewById(R.id.iv_img);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            relNotification2 = (RelativeLayout) view.findViewById(R.id.rel_notification_2);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            notification_count_2 = (TextView) view.findViewById(R.id.notification_count_2);
            img_count = (ImageView) view.findViewById(R.id.img_count);
            progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
            iv_fulfilment_bg = (ImageView) view.findViewById(R.id.iv_fulfilment_bg);
            rl_fulfilment = (RelativeLayout) view.findViewById(R.id.rl_fulfilment);
            iv_lesson_purchased = (ImageView) view.findViewById(R.id.iv_lesson_purchased);
            rl_purchased = (RelativeLayout) view.findViewById(R.id.rl_purchased);
        }
    }
}
