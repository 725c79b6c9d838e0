/*
 * Renders a list of answers as rows from row_answers, each showing either the answer text or a
 * themed audio-response button, chosen by the item's type string. Every bind restyles the row from
 * the shared quick settings held by Constants, because holders are recycled and keep whatever the
 * last bind set. Clicks on the "more" label and on the audio button go to the
 * OnButtonClickListener with the fixed position given to the constructor, not the row's own
 * adapter position.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.AnswersBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import java.util.ArrayList;

public class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.ViewHolder> {
    private Context mContext;
    private OnButtonClickListener click;
    private ArrayList<AnswersBean.Answers> list;
    /**
     * Set once in the constructor and passed unchanged with every click, so all rows report the
     * same position to the listener.
     */
    private int globalPosition;
    /**
     * When true, only the last row shows the "more" label; every other row hides it either way.
     */
    private boolean showMore;

    public AnswersAdapter(Context mContext, ArrayList<AnswersBean.Answers> list, OnButtonClickListener click, boolean isMore, int pos) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
        this.showMore = isMore;
        globalPosition = pos;
    }

    @Override
    public AnswersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_answers, parent, false);

        AnswersAdapter.ViewHolder vh = new AnswersAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AnswersAdapter.ViewHolder holder, final int position) {
        // Labels are set on every bind, so a recycled holder always shows the current label text.
        setLabels(holder);

        // A type of "0" is shown as plain text; any other type value shows the audio panel
        // instead. Both views are set on each branch so a recycled row cannot show both.
        if (list.get(position).getType().equalsIgnoreCase("0")) {
            holder.tv_answer.setVisibility(View.VISIBLE);
            holder.ll_audio_response.setVisibility(View.GONE);
            holder.tv_answer.setText(list.get(position).getAnswer());
        } else {
            holder.tv_answer.setVisibility(View.GONE);
            holder.ll_audio_response.setVisibility(View.VISIBLE);
        }

        // The first row drops the top spacer so the list starts flush; the else branch is needed
        // to restore it on recycled holders.
        if (position == 0)
            holder.view_top_space.setVisibility(View.GONE);
        else
            holder.view_top_space.setVisibility(View.VISIBLE);

        // Example: with 3 items and showMore true, rows 0 and 1 hide the label and row 2 shows it;
        // with showMore false all three hide it.
        if (position == list.size() - 1) {
            if (showMore)
                holder.lbl_more.setVisibility(View.VISIBLE);
            else
                holder.lbl_more.setVisibility(View.GONE);
        } else
            holder.lbl_more.setVisibility(View.GONE);

        Utility.getInstance().setTextViewUI(mContext, holder.tv_answer, Constants.getInstance().getQuickSettings().getFontSmall(), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // mutate() gives this row its own drawable state, so setting the theme colour does not
        // change other views that share the same background resource.
        GradientDrawable drawable = (GradientDrawable) holder.ll_audio_response.getBackground();
        drawable.mutate();
        drawable.setColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        holder.iv_left.setColorFilter(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
        holder.lbl_audio_response.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
        holder.iv_right.setColorFilter(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));

        holder.lbl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends globalPosition rather than the row position, so the caller is told which
                // position the adapter was created for.
                click.onButtonClick(EnumClicks.MORE, view, globalPosition);
            }
        });

        holder.ll_audio_response.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives iv_right, the right-hand icon, not the clicked layout.
                click.onButtonClick(EnumClicks.PLAY, holder.iv_right, globalPosition);
            }
        });
    }

    private void setLabels(ViewHolder holder) {
        holder.lbl_audio_response.setText(Utility.getInstance().getSystemLabel(mContext.getString(R.string.audio_response)));
        holder.lbl_more.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.more)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_main;
        private TextView  tv_answer;
        private LinearLayout ll_audio_response;
        private ImageView iv_left;
        private TextView lbl_audio_response;
        private ImageView iv_right;
        private TextView lbl_more;
        private View view_top_space;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_main = itemView.findViewById(R.id.rl_main);
            tv_answer =  itemView.findViewById(R.id.tv_answer);
            ll_audio_response = itemView.findViewById(R.id.ll_audio_response);
            iv_left = itemView.findViewById(R.id.iv_left);
            lbl_audio_response = itemView.findViewById(R.id.lbl_audio_response);
            iv_right = itemView.findViewById(R.id.iv_right);
            lbl_more = itemView.findViewById(R.id.lbl_more);
            view_top_space = itemView.findViewById(R.id.view_top_space);
        }
    }
}
