/*
 * Fills the navigation drawer list: each LeftDrawerBean becomes either a header strip or a
 * tappable menu item, both in one row_left_drawer layout. Size, text color and background for
 * headers and items come from the NavigationMenu passed in, and the font style comes from the
 * Constants quick settings. When an item has its own color, it is set on the item label once more
 * after the menu styling. Taps on item rows reach the listener as CELL_CLICK with the row
 * position.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LeftDrawerBean;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.NavigationMenu;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import java.util.ArrayList;

public class LeftDrawerAdapter extends RecyclerView.Adapter<LeftDrawerAdapter.ViewHolder> {

    private Activity mContext;
    private ArrayList<LeftDrawerBean> list;
    private OnButtonClickListener click;
    /**
     * Drawer style settings; list_header and list_item must both be present, since the bind
     * branches read them.
     */
    private NavigationMenu uibean;

    public LeftDrawerAdapter(Activity mContext, ArrayList<LeftDrawerBean> list, OnButtonClickListener click, NavigationMenu uibean) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
        this.uibean = uibean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new ViewHolder(inflater.inflate(R.layout.row_left_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each branch sets the visibility of both containers, so a recycled holder switches
        // cleanly between header and item.
        if (list.get(position).isHeader()) {
            holder.ll_header.setVisibility(View.VISIBLE);
            holder.ll_main.setVisibility(View.GONE);

            holder.txt_header.setText(list.get(position).getName());
            Utility.getInstance().setTextViewUI(mContext, holder.txt_header, uibean.getList_header().getSize(), uibean.getList_header().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            // Background colors are parsed from strings, and an invalid color string makes
            // Color.parseColor throw.
            holder.ll_header.setBackgroundColor(Color.parseColor(uibean.getList_header().getBgcolor()));

        } else {
            holder.ll_header.setVisibility(View.GONE);
            holder.ll_main.setVisibility(View.VISIBLE);

            holder.txt_name.setText(list.get(position).getName());
            if (list.get(position).getColor() != null) {
                holder.txt_name.setTextColor(Color.parseColor(list.get(position).getColor()));
            }

            Utility.getInstance().setTextViewUI(mContext, holder.txt_name, uibean.getList_item().getSize(), uibean.getList_item().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            holder.ll_main.setBackgroundColor(Color.parseColor(uibean.getList_item().getBgcolor()));
        }

        // This runs for both row kinds, so header rows also write their name and color into the
        // hidden item label; for items it makes the per-item color the last color set on txt_name.
        holder.txt_name.setText(list.get(position).getName());
        if (list.get(position).getColor() != null) {
            holder.txt_name.setTextColor(Color.parseColor(list.get(position).getColor()));
        }

        // The listener is attached to ll_main on every row, but on header rows that container is
        // GONE, so only item rows can be tapped through it.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onButtonClick(EnumClicks.CELL_CLICK, v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so an empty list shows an empty drawer.
        return list.size();
    }

    /**
     * Caches the header and item containers and their labels from row_left_drawer.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_header;
        private TextView txt_header;
        private LinearLayout ll_main;
        private TextView txt_name;

        public ViewHolder(View view) {
            super(view);

            this.ll_header = (LinearLayout) view.findViewById(R.id.ll_header);
            this.txt_header = (TextView) view.findViewById(R.id.txt_header);
            this.ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
            this.txt_name = (TextView) view.findViewById(R.id.txt_name);
        }
    }
}
