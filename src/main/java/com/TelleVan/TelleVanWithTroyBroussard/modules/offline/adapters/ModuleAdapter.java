/*
 * Renders the lesson rows of one course inside the offline screen's nested list. Each row shows
 * either a module header or a lesson line. A lesson line stays visible and clickable only when it
 * is not a header and has been downloaded; otherwise a missing-file label takes its place. Styling
 * is read from the Utility and Constants singletons on every bind, so their settings must be
 * loaded before the list is shown. A tap reports two indices to the shared click listener: the
 * enclosing course row, and the lesson's place in that course's full lesson list.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.offline.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnOfflineClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.LessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import java.util.ArrayList;

public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept as is, so its size and order drive getItemCount and binding.
     */
    private ArrayList<LessonsBean> list ;
    private OnOfflineClickListener click;
    /**
     * Index of the enclosing course row in the outer list, passed through unchanged with every
     * cell click.
     */
    private int oldPosition;

    public ModuleAdapter(Context mContext, ArrayList<LessonsBean> list, OnOfflineClickListener click, int oldPosition) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
        this.oldPosition = oldPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_offline_modules, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The missing-file text is set again on every bind because a recycled holder may come from
        // any row.
        setLabels(holder);
        // Header rows hide the lesson block and show only the module title; lesson rows do the
        // reverse.
        if(list.get(position).isShowHeader()){
            holder.ll_header.setVisibility(View.VISIBLE);
            holder.rl_lessons.setVisibility(View.GONE);
        }else{
            holder.ll_header.setVisibility(View.GONE);
            holder.rl_lessons.setVisibility(View.VISIBLE);
        }
        holder.tv_module_name.setText(list.get(position).getModuleTitle());

        // The number is the row's place in this list, not in the whole course: the third row shows
        // 3 even if it is the fifth lesson of the course.
        holder.tv_lesson_count.setText(position + 1 + "");
        holder.tv_lesson_name.setText(list.get(position).getLessonTitle());
        holder.tv_lesson_stats.setText(list.get(position).getLessonStats());

        // The lesson now playing uses the active-lesson text color and every other lesson uses the
        // shared other-lesson color; in both cases the count uses the medium font and the name and
        // stats use the small font.
        if(list.get(position).isVideoPlaying()) {
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_count, Constants.getInstance().getQuickSettings().getFontMedium(), Utility.getInstance().getUISettings().getCourse().getLesson().getActive_lesson().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_name, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getUISettings().getCourse().getLesson().getActive_lesson().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_stats, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getUISettings().getCourse().getLesson().getActive_lesson().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        }else {
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_count, Constants.getInstance().getQuickSettings().getFontMedium(), Utility.getInstance().getUISettings().getCourse().getLesson().getOther_lesson_txtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_name, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getUISettings().getCourse().getLesson().getOther_lesson_txtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_stats, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getUISettings().getCourse().getLesson().getOther_lesson_txtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        }

        if(list.get(position).isLessonCompleted()){
            holder.iv_lesson_completed.setVisibility(View.VISIBLE);
        }else{
            holder.iv_lesson_completed.setVisibility(View.GONE);
        }

        // A row is tappable only when it is a downloaded lesson and not a header. Otherwise the
        // clickable block is disabled, hidden and shrunk to zero size so it takes no space, and
        // the missing-file label is shown.
        if(!list.get(position).isShowHeader() && list.get(position).isLessonDownloaded()) {
            holder.rl_main.setEnabled(true);
            holder.lbl_download_missing.setVisibility(View.GONE);
            holder.rl_main.setVisibility(View.VISIBLE);
        }else{
            holder.rl_main.setEnabled(false);
            holder.rl_main.setVisibility(View.GONE);
            holder.rl_main.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            holder.lbl_download_missing.setVisibility(View.VISIBLE);
        }

        // oldPosition picks the course, and getActualPosition picks the lesson in that course's
        // unfiltered list.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onOfflineClickListener(EnumClicks.CELL_CLICK, v, oldPosition, list.get(position).getActualPosition());
            }
        });

        Utility.getInstance().setTitleUI(mContext, holder.tv_module_name, true, true, true);
        // The module title is drawn two units smaller than the configured title size, so a size of
        // "18" gives "16.0"; Float.parseFloat throws NumberFormatException if the size is not
        // numeric.
        Utility.getInstance().setTextViewUI(mContext, holder.tv_module_name, String.valueOf(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()) - 2f), "", "");
        holder.tv_lesson_count.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()));
        // Color.parseColor throws IllegalArgumentException if the configured string is not a color
        // it recognises.
        holder.iv_lesson_completed.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getDownload_complete_lesson_txtcolorHex()));

    }

    private void setLabels(@NonNull ModuleAdapter.ViewHolder holder) {
        holder.lbl_download_missing.setText(Utility.getInstance().getSystemLabel(mContext.getString(R.string.file_not_found_msg)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so that binding needs no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_main;
        private LinearLayout ll_header;
        private ImageView iv_lesson_completed;
        private TextView tv_module_name;
        private RelativeLayout rl_lessons;
        private TextView tv_lesson_count;
        private TextView tv_lesson_name;
        private TextView tv_lesson_stats;
        private TextView lbl_download_missing;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rl_main = itemView.findViewById(R.id.rl_main);
            ll_header = itemView.findViewById(R.id.ll_header);
            iv_lesson_completed = itemView.findViewById(R.id.iv_lesson_completed);
            tv_module_name = itemView.findViewById(R.id.tv_module_name);
            rl_lessons = itemView.findViewById(R.id.rl_lessons);
            tv_lesson_count = itemView.findViewById(R.id.tv_lesson_count);
            tv_lesson_name = itemView.findViewById(R.id.tv_lesson_name);
            tv_lesson_stats = itemView.findViewById(R.id.tv_lesson_stats);
            lbl_download_missing = itemView.findViewById(R.id.lbl_download_missing);
        }
    }
}
