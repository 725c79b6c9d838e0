/*
 * Renders a flat list of HelpBean rows in a RecyclerView, where each row is either a section
 * header or a content entry and both use the one inflated row_help layout. onBindViewHolder first
 * styles the label for the row's kind through setUISettings, then switches which half of the
 * layout is visible based on the bean's header flag. Font size, color and style come from the
 * quick settings held by the Constants singleton, so those settings must be loaded before the list
 * binds.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HelpBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import java.util.ArrayList;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {


    /**
     * Used to inflate rows and passed to the text styling helper.
     */
    private Context mContext;
    /**
     * Backing rows, read by position; the constructor keeps the caller's list itself, so changes
     * made by the owner need a notify call to reach the screen.
     */
    private ArrayList<HelpBean> list;
    private OnButtonClickListener click;

    public HelpAdapter(Context mContext, ArrayList<HelpBean> list, OnButtonClickListener click) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // and leaves attaching the view to the RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.row_help, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Styling runs before the visibility changes and formats only the label that matches the
        // row kind, so the other label keeps whatever styling it last had.
        setUISettings(holder, position);

        // Header rows show only the header strip; content, label and divider are hidden so a
        // recycled content row does not show through a header.
        if (list.get(position).isIsheader()) {
            holder.lbl_header.setText(list.get(position).getHelpTextviewNames());
            holder.rl_header.setVisibility(View.VISIBLE);
            holder.rl_content.setVisibility(View.GONE);
            holder.lbl_content.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else if (!list.get(position).isIsheader()) {
            // Content rows undo every visibility the header branch sets, which matters because a
            // holder can be reused for either kind.
            holder.rl_header.setVisibility(View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            holder.lbl_content.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);

            // A null label hides the arrow with INVISIBLE rather than GONE, so the arrow still
            // takes its space and the row layout does not shift.
            if (list.get(position).getHelpTextviewNames() == null) {
                holder.iv_arrow.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_arrow.setVisibility(View.VISIBLE);
            }

            holder.lbl_content.setText(list.get(position).getHelpTextviewNames());
        }
    }


    private void setUISettings(ViewHolder holder, int position) {

        if (list.get(position).isIsheader()) {

            Utility.getInstance().setTextViewUI(mContext,
                    holder.lbl_header,
                    Constants.getInstance().getQuickSettings().getFontMedium(),
                    Constants.getInstance().getQuickSettings().getGeneralFontColor(),
                    Constants.getInstance().getQuickSettings().getGeneralFontStyle());

            // Reapplies the current typeface with BOLD after setTextViewUI, so headers keep the
            // configured font but render bold on every bind.
            holder.lbl_header.setTypeface(holder.lbl_header.getTypeface(), Typeface.BOLD);


        } else if (!list.get(position).isIsheader()) {

            Utility.getInstance().setTextViewUI(mContext,
                    holder.lbl_content,
                    Constants.getInstance().getQuickSettings().getFontMedium(),
                    Constants.getInstance().getQuickSettings().getGeneralFontColor(),
                    Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so an empty list shows no rows.
        return list.size();
    }

    /**
     * Looks up the six views of row_help once per holder, so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_header;
        private TextView lbl_header;
        private RelativeLayout rl_content;
        private TextView lbl_content;
        private View divider;
        private ImageView iv_arrow;

        public ViewHolder(View view) {
            super(view);
            rl_header = (RelativeLayout) view.findViewById(R.id.rl_header);
            lbl_header = (TextView) view.findViewById(R.id.lbl_header);
            rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            lbl_content = (TextView) view.findViewById(R.id.lbl_content);
            divider = (View) view.findViewById(R.id.divider);
            iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        }
    }
}
