/*
 * Renders the offline screen's list of courses, each with a collapsible title bar and a nested
 * list of that course's downloaded lessons drawn by ModuleAdapter. On each bind it gives every
 * lesson its index in the course, keeps only the downloaded ones, and tells the
 * OfflineMainActivity instance to hide or show its error message. Tapping a title bar sends a
 * dropdown event with the course index to the shared listener. The bean's dropdown flag alone
 * decides whether the nested list is expanded.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.offline.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnOfflineClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.LessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.activities.OfflineMainActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineDataBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import java.util.ArrayList;

public class OfflineAdapter extends RecyclerView.Adapter<OfflineAdapter.ViewHolder> {

    /**
     * Becomes true once any bound course has a downloaded lesson and is never cleared here, so it
     * carries over across all rows this adapter binds.
     */
    boolean isDataAvailable;
    private Context mContext;
    private ArrayList<OfflineDataBean> list;
    private OnOfflineClickListener click;

    public OfflineAdapter(Context mContext, ArrayList<OfflineDataBean> list, OnOfflineClickListener click) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_offline_courses, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The course title is shown only if at least one of its lessons is downloaded; the loop
        // stops at the first one it finds.
        boolean isCourseDownloaded = false;
        for (int i = 0; i < list.get(position).getLessonsList().size(); i++) {
            if (list.get(position).getLessonsList().get(i).isLessonDownloaded()) {
                isCourseDownloaded = true;
                break;
            }
        }

        if (isCourseDownloaded) {
            holder.rl_module_title.setVisibility(View.VISIBLE);
            holder.tv_module_name.setText(list.get(position).getCourse_name());
        } else {
            holder.rl_module_title.setVisibility(View.GONE);
        }
        holder.recycler_module.setLayoutManager(new LinearLayoutManager(mContext));
        if (list.get(position).getLessonsList().size() > 0){
            ArrayList<LessonsBean> data = new ArrayList<>();
            for (int i = 0; i < list.get(position).getLessonsList().size(); i++){
                // Each lesson is numbered in the full list before filtering, so ModuleAdapter can
                // report the real lesson even though it sees a shorter list. For lessons [not
                // downloaded, downloaded, downloaded], the nested list holds two items with
                // indices 1 and 2.
                list.get(position).getLessonsList().get(i).setActualPosition(i);
                if (list.get(position).getLessonsList().get(i).isLessonDownloaded()){
                    data.add(list.get(position).getLessonsList().get(i));
                    isDataAvailable = true;
                }
            }
            // The error message appears only when this course has no downloaded lessons and no
            // course bound earlier had any.
            if (data.size() > 0){
                OfflineMainActivity.getInstance().hideErrorMsg();
                // The course's row position is handed down so that cell clicks name this course.
                holder.recycler_module.setAdapter(new ModuleAdapter(mContext, data, click, position));
            } else {
                if (!isDataAvailable)
                    OfflineMainActivity.getInstance().showErrorMsg();
            }
        }

        // Expanded courses show the nested list and turn the arrow 180 degrees; collapsed ones
        // hide the list and reset the arrow.
        if (list.get(position).isDropdownVisible()) {
            holder.recycler_module.setVisibility(View.VISIBLE);
            holder.iv_dropdown.setRotation(180f);
        } else {
            holder.recycler_module.setVisibility(View.GONE);
            holder.iv_dropdown.setRotation(0f);
        }

        holder.rl_module_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lesson argument is fixed at 0 for dropdown events.
                click.onOfflineClickListener(EnumClicks.MODULES_DROPDOWN, view, position, 0);
            }
        });

        // Title text uses the configured title size minus two, in the theme text color; the bar
        // background and the arrow tint use the theme colors, parsed by Color.parseColor.
        Utility.getInstance().setTextViewUI(mContext, holder.tv_module_name, String.valueOf(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()) - 2f), Constants.getInstance().getQuickSettings().getThemeTextColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        holder.rl_module_title.setBackgroundColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        holder.iv_dropdown.setColorFilter(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_main;
        private RelativeLayout rl_module_title;
        private TextView tv_module_name;
        private ImageView iv_dropdown;
        private RecyclerView recycler_module;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rl_main = itemView.findViewById(R.id.rl_main);
            rl_module_title = itemView.findViewById(R.id.rl_module_title);
            tv_module_name = itemView.findViewById(R.id.tv_module_name);
            iv_dropdown = itemView.findViewById(R.id.iv_dropdown);
            recycler_module = itemView.findViewById(R.id.recycler_module);
        }
    }
}
