/*
 * Shows a list of HomeList items as tappable rows, each with an icon loaded by Glide and a title
 * styled from the app's font settings. The caller supplies the Activity and the list. The adapter
 * keeps the list by reference, so later changes to it show up only after the caller notifies the
 * adapter. Tapping an enabled row opens DashboardActivity with the chosen item and finishes the
 * current activity together with those below it in its task. Rows are disabled whenever the stored
 * payment-failure preference equals the true flag.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.DashboardActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * adapter for showing the popup menu list
 */
public class PopupListAdapter extends RecyclerView.Adapter<PopupListAdapter.ViewHolder> {

    /**
     * An Activity rather than a plain Context, because the click handler calls finishAffinity on
     * it.
     */
    private Activity mContext;
    private ArrayList<HomeListBean.HomeList> list;

    public PopupListAdapter(Activity mContext, ArrayList<HomeListBean.HomeList> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_popup_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Utility.getInstance().setTextViewUI(mContext, holder.txt_name, Constants.getInstance().getQuickSettings().getFontSmall(),
                Utility.getInstance().getGeneralSettings().getGeneral_font().getTxtcolorHex(),
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // A null or blank icon skips Glide and shows the placeholder directly; Glide also shows
        // the placeholder while loading and on error.
        if (list.get(position).getIcon() != null && !Utility.getInstance().isBlankString(list.get(position).getIcon())) {
            Glide.with(mContext).load(list.get(position).getIcon())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                            .dontAnimate()).into(holder.iv_img);
        } else {
            holder.iv_img.setImageResource(R.drawable.placeholder);
        }
        holder.iv_img.setCornerRadius(35);
        holder.txt_name.setText(list.get(position).getTitle());


        // Both branches set the state because a recycled holder keeps the enabled flag from its
        // previous row; a disabled row does not run its click listener on a tap.
        if (Utility.getInstance().getPreference(mContext, Constants.getInstance().PREF_PAYMENT_FAILURE).equalsIgnoreCase(Constants.getInstance().FLAG_TRUE)) {
            holder.ll_main.setEnabled(false);
        } else {
            holder.ll_main.setEnabled(true);
        }


        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen item travels as the "itemType" extra, so HomeList must implement
                // Serializable.
                Intent i = new Intent(mContext, DashboardActivity.class);
                i.putExtra("itemType" , list.get(position));
                mContext.startActivity(i);

                // Runs after startActivity, so the dashboard is already requested before this
                // activity and those below it with the same affinity are finished.
                mContext.finishAffinity();

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView iv_img;
        private TextView txt_name;
        private LinearLayout ll_main;

        public ViewHolder(View itemView) {
            super(itemView);

            ll_main = itemView.findViewById(R.id.ll_main);
            iv_img = itemView.findViewById(R.id.iv_img);
            txt_name = itemView.findViewById(R.id.txt_name);


        }
    }
}
