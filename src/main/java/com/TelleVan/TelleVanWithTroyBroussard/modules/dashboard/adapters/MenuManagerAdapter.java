/*
 * Binds dashboard menu entries from a list of HomeList beans into row_course rows. Each row shows
 * either a full-width image block (type "I") or a normal row with icon, title, HTML description,
 * progress bar, purchase marker and notification bubble. Colors and text styles come from the
 * Utility singleton's UI and general settings, so those must be loaded before any row is bound. A
 * tap on a normal row goes to the OnButtonClickListener as CELL_CLICK with the adapter position.
 * Every row uses the same view type, so each bind resets the views the other layout may have left
 * set on a recycled holder.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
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

public class MenuManagerAdapter extends RecyclerView.Adapter<MenuManagerAdapter.ViewHolder> {

    /**
     * Stored by plain assignment, so the adapter reads the caller's list directly, and callers
     * that change it must notify the adapter themselves.
     */
    private ArrayList<HomeListBean.HomeList> list;
    private Context mContext;
    private OnButtonClickListener click;

    public MenuManagerAdapter(Context context, ArrayList<HomeListBean.HomeList> list, OnButtonClickListener click) {
        mContext = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public MenuManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params for the inflated root.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_course, parent, false);
        return new MenuManagerAdapter.ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MenuManagerAdapter.ViewHolder holder, final int position) {

        // getType must not be null, or equalsIgnoreCase throws. "I" or "i" selects the image-only
        // layout, and any other value selects the normal row.
        if (list.get(position).getType().equalsIgnoreCase("I")) {
            // Needs at least one media item. If its image path is null, the placeholder is shown.
            holder.rl_main.setVisibility(View.GONE);
            holder.rl_fulfilment.setVisibility(View.VISIBLE);
            // Restores full width and wrapped height, undoing the 0x0 params that a normal-row
            // bind may have left on this recycled holder.
            holder.rl_fulfilment.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The load skips both the disk and the memory cache, so the image is fetched again
            // every time this row is bound.
            if (list.get(position).getMediaData().get(0).getImagePath() != null) {        //Set Image Height

                // Set Image url and loading

                Glide.with(mContext).load(list.get(position).getMediaData().get(0).getImagePath())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)).into(holder.iv_fulfilment_bg);

            } else {
                // Clearing first cancels any load still pending on this recycled view, so it
                // cannot later replace the placeholder.
                Glide.with(mContext).clear(holder.iv_fulfilment_bg);
                holder.iv_fulfilment_bg.setImageResource(R.drawable.placeholder);
            }
        } else {    // Normal Image and text
            holder.rl_fulfilment.setVisibility(View.GONE);
            // Zero-size params together with GONE keep the image block from taking space. The "I"
            // branch restores them.
            holder.rl_fulfilment.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            holder.rl_main.setVisibility(View.VISIBLE);
            // A null or blank icon shows the placeholder directly and does not start a load.
            if (list.get(position).getIcon() != null && !Utility.getInstance().isBlankString(list.get(position).getIcon())) {
                Glide.with(mContext).load(list.get(position).getIcon()).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).dontAnimate()).into(holder.iv_img);
            } else {
                holder.iv_img.setImageResource(R.drawable.placeholder);
            }
            holder.iv_img.setCornerRadius(35);

            // Only a value of exactly 1 shows the purchase overlay. Any other value hides it, so a
            // recycled row does not keep the overlay.
            if (list.get(position).getAlreadyPurchase() == 1) { //  Apply Image Purchase Color

                holder.rl_purchased.setVisibility(View.VISIBLE);
            } else {                                             //  Purchase Image Invisible
                holder.rl_purchased.setVisibility(View.GONE);
            }

            // The hex string from the lesson UI settings goes through Color.parseColor, which
            // throws if it is not a valid color string. The tint is applied even when the overlay
            // is hidden.
            holder.iv_lesson_purchased.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getDownload_complete_lesson_txtcolorHex()));

            // Set Complete lesson for course
            setProgressBar(holder, position);

            // Set Title
            setTitle(holder.tv_title, position);

            // Set Description
            setDescription(holder.tv_description, position);

            // Set Notification Count
            setNotificationCount(holder, position);

            //Set Back Ground Color
            setBackgroundColor(holder, position);

            // The listener captures the position given to this bind and passes it to the callback
            // as the tapped index.
            holder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onButtonClick(EnumClicks.CELL_CLICK, v, position);
                }
            });

        }
    }

    /**
     * Set the progress bar according to the episode status
     *
     * @param holder
     * @param position
     */
    private void setProgressBar(ViewHolder holder, int position) {
        // Only "T" rows with a non-blank completion value show progress. Float.valueOf throws
        // NumberFormatException on non-numeric text. For example, "42.7" becomes progress 42 after
        // the int cast.
        if (list.get(position).getType().equalsIgnoreCase("T") && list.get(position).getViewComlplete() != null && !Utility.getInstance().isBlankString(list.get(position).getViewComlplete())) {
            float percentage = Float.valueOf(list.get(position).getViewComlplete());
            holder.progressbar.setProgress((int) percentage);
            holder.progressbar.setVisibility(View.VISIBLE);
            // setProgressTintList exists only from API 21, so older devices keep the default
            // progress tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.progressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(Utility.getInstance().getGeneralSettings().getHighlight_status().getBgcolor())));
            }
        } else {
            // Setting the progress back to 0 clears progress that a recycled holder may still
            // show.
            holder.progressbar.setProgress(0);
            holder.progressbar.setVisibility(View.GONE);
        }
    }


    /**
     * Set the notification count ui
     *
     * @param holder
     * @param position
     */
    private void setNotificationCount(ViewHolder holder, int position) {
        // The bubble text and the count image are styled on every bind, whether or not the bubble
        // ends up visible.
        Utility.getInstance().setNotificationBubble(mContext, holder.notification_count_2, true, true, true);
        holder.img_count.setColorFilter(Color.parseColor(Utility.getInstance().getGeneralSettings().getNotification_bubble().getBgcolor()));

        // Null, blank or the exact string "0" hides the bubble. Any other text, including
        // non-numeric text, is shown as given. INVISIBLE keeps the bubble's space, so the row
        // layout does not shift.
        if (list.get(position).getNotificationcount() != null && !Utility.getInstance().isBlankString(list.get(position).getNotificationcount()) && !list.get(position).getNotificationcount().equalsIgnoreCase("0")) {
            holder.relNotification2.setVisibility(View.VISIBLE);
            holder.notification_count_2.setText(list.get(position).getNotificationcount());
        } else {
            holder.relNotification2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set the title ui
     *
     * @param titleLabel
     * @param position
     */
    private void setTitle(final TextView titleLabel, int position) {
        Utility.getInstance().setTitleUI(mContext, titleLabel, true, true, true);
        // A null title clears the text the recycled view already had.
        if (list.get(position).getTitle() != null) {
            titleLabel.setText(list.get(position).getTitle());
        } else {
            titleLabel.setText("");
        }
    }

    /**
     * Set the description ui
     *
     * @param tv_description
     * @param position
     */
    private void setDescription(final TextView tv_description, int position) {
        Utility.getInstance().setSubTitleUI(mContext, tv_description, true, true, true);
        if (list.get(position).getDescription() != null) {
            // Html.fromHtml renders markup in the description, so "<b>New</b>" shows a bold "New".
            tv_description.setText(Html.fromHtml(list.get(position).getDescription()));  // set description
        } else {
            tv_description.setText("");
        }
    }

    /**
     * Set the background color
     */

    private void setBackgroundColor(ViewHolder holder, int pos) {

        if (!Utility.getInstance().isBlankString(list.get(pos).getColorcode())) {
            // The stored code has no leading '#', so "FF8800" becomes "#FF8800". A code that
            // already starts with '#', or is not valid hex, makes Color.parseColor throw.
            holder.rl_main.setBackgroundColor(Color.parseColor("#" + list.get(pos).getColorcode()));
        } else {
            // The transparent fallback also clears a color left by an earlier item on this holder.
            holder.rl_main.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null.
        return list.size();
    }

    /**
     * Looks up the row_course views once per inflated row, so binds can set them without searching
     * the hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_description, notification_count_2;
        private RoundedImageView iv_img;
        private LinearLayout rl_main;
        private RelativeLayout rel_image, relNotification2, rl_fulfilment, rl_purchased;
        private ProgressBar progressbar;
        private ImageView iv_fulfilment_bg, iv_lesson_purchased, img_count;


        public ViewHolder(View itemView) {
            super(itemView);
            rel_image = itemView.findViewById(R.id.rel_image);
            rl_main = itemView.findViewById(R.id.rl_main);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_count = itemView.findViewById(R.id.img_count);
            progressbar = itemView.findViewById(R.id.progressbar);
            tv_description = itemView.findViewById(R.id.tv_description);
            notification_count_2 = itemView.findViewById(R.id.notification_count_2);
            relNotification2 = itemView.findViewById(R.id.rel_notification_2);
            iv_fulfilment_bg = itemView.findViewById(R.id.iv_fulfilment_bg);
            rl_fulfilment = itemView.findViewById(R.id.rl_fulfilment);
            iv_lesson_purchased = itemView.findViewById(R.id.iv_lesson_purchased);
            rl_purchased = itemView.findViewById(R.id.rl_purchased);
        }
    }
}
