/*
 * Lists languages as rows with a flag image and a name, and marks each row selected when its bean
 * reports isSelected. The adapter never changes selection itself. A tap only reports CELL_CLICK
 * with the row position to the supplied OnButtonClickListener, so the listener must update the
 * beans and refresh the adapter for the highlight to move. The list is held by reference, not
 * copied.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LanguageBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Adapter to switch language
 */
public class SelectLanguageAdapter extends RecyclerView.Adapter<SelectLanguageAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<LanguageBean.Response> list;
    /**
     * Receives every row tap and is called without a null check, so the caller must pass one.
     */
    private OnButtonClickListener click;

    public SelectLanguageAdapter(Context mContext, ArrayList<LanguageBean.Response> list, OnButtonClickListener click) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_select_language, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Set in both cases because a recycled row would otherwise keep the selected state of the
        // row it showed before.
        if (list.get(position).isSelected()) {
            holder.rl_main.setSelected(true);
        } else
            holder.rl_main.setSelected(false);

        // The placeholder shows while loading and stays if the image fails to load.
        Glide.with(mContext).load(list.get(position).getLanguageImage())
                .apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .dontAnimate()).into(holder.iv_flag);

        holder.tv_language.setText(list.get(position).getLanguageName());

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is the one captured when this row was bound, so the listener should
                // read the list by that index.
                click.onButtonClick(EnumClicks.CELL_CLICK, v, position);

            }
        });

        // Uses the medium font size together with the quick-settings font color and style.
        Utility.getInstance().setTextViewUI(mContext, holder.tv_language, Constants.getInstance().getQuickSettings().getFontMedium(),
                Constants.getInstance().getQuickSettings().getGeneralFontColor(),
                Constants.getInstance().getQuickSettings().getGeneralFontStyle());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_main;
        private ImageView iv_flag;
        private TextView tv_language;

        public ViewHolder(View itemView) {
            super(itemView);

            rl_main = itemView.findViewById(R.id.rl_main);
            iv_flag = itemView.findViewById(R.id.iv_flag);
            tv_language = itemView.findViewById(R.id.tv_language);

        }
    }
}
