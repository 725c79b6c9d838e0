/*
 * Builds a course's lesson list in which each LessonsBean is drawn either as a module header or as
 * a lesson row. Both kinds come from the same row layout, and isShowHeader decides which half is
 * visible. Each bind sets every view from the item's flags: playing state, download state,
 * downloadable flag and completion. Bind therefore never depends on what a recycled holder showed
 * before. Taps, long presses and download taps go to the OnButtonClickListener with the bound
 * position, and the adapter never changes the items itself.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.LessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import java.util.ArrayList;

public class LessonsAdapter extends RecyclerView.Adapter<LessonsAdapter.ViewHolder> {

    private Activity mContext;
    /**
     * The caller's list is kept by reference, so changes to it take effect only after the adapter
     * is notified and the rows are rebound.
     */
    private ArrayList<LessonsBean> list;
    private OnButtonClickListener click;
    boolean isSecond;

    public LessonsAdapter(Activity mContext, ArrayList<LessonsBean> list, OnButtonClickListener click) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_course_lessons, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Header rows hide the lesson block and lesson rows hide the header. Both are set
        // explicitly because the holder may last have shown the other kind.
        if (list.get(position).isShowHeader()) {
            // The separator line is hidden only for a header at position 0, so it appears above
            // every later header and divides it from the previous module's lessons.
            if (position == 0) {
                holder.ll_header.setVisibility(View.VISIBLE);
                holder.rl_lessons.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            } else {
                holder.ll_header.setVisibility(View.VISIBLE);
                holder.rl_lessons.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ll_header.setVisibility(View.GONE);
            holder.rl_lessons.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);

        }
        // Header and lesson texts are set for every row, even the half that is hidden, so a
        // recycled holder never keeps another item's text in a view that later becomes visible.
        holder.tv_module_name.setText(list.get(position).getModuleTitle());
        holder.tv_module_stats.setText(list.get(position).getModuleStats());
        holder.tv_lesson_count.setText(list.get(position).getLessonNumber());
        holder.tv_lesson_name.setText(list.get(position).getLessonTitle());
        holder.tv_lesson_stats.setText(list.get(position).getLessonStats());


        // A downloaded lesson shows the filled icon in the download-complete colour. Otherwise the
        // outline icon takes the active tab background colour.
        if (list.get(position).isLessonDownloaded()) {
            holder.iv_download.setImageResource(R.drawable.ic_download_filled);
            holder.iv_download.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getDownload_complete_lesson_txtcolorHex()));
        } else {
            holder.iv_download.setImageResource(R.drawable.ic_download);
            holder.iv_download.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getTabbar().getActive().getBgcolor()));
        }

        // The playing lesson's number, name and stats use the active-lesson text colour. Every
        // other lesson uses the other-lesson colour, with the same fonts in both cases.
        if (list.get(position).isVideoPlaying()) {
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_count, Constants.getInstance().getQuickSettings().getFontMedium(), Utility.getInstance().getUISettings().getCourse().getLesson().getActive_lesson().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_name, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getUISettings().getCourse().getLesson().getActive_lesson().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_stats, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getUISettings().getCourse().getLesson().getActive_lesson().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        } else {
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_count, Constants.getInstance().getQuickSettings().getFontMedium(), Utility.getInstance().getUISettings().getCourse().getLesson().getOther_lesson_txtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_name, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getUISettings().getCourse().getLesson().getOther_lesson_txtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
            Utility.getInstance().setTextViewUI(mContext, holder.tv_lesson_stats, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getUISettings().getCourse().getLesson().getOther_lesson_txtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        }

        // The spinner shows only while downloading and downloadable. Otherwise a downloadable
        // lesson shows the icon, and a lesson that cannot be downloaded shows neither, even if its
        // downloading flag is set.
        if (list.get(position).isVideoDownloading() && list.get(position).isDownloadable()) {
            holder.download_progress.setVisibility(View.VISIBLE);
            holder.iv_download.setVisibility(View.GONE);
        } else {
            holder.download_progress.setVisibility(View.GONE);
            if (list.get(position).isDownloadable())
                holder.iv_download.setVisibility(View.VISIBLE);
            else
                holder.iv_download.setVisibility(View.GONE);
        }

        // The completed mark is set in both states so that a recycled holder does not carry it
        // over.
        if (list.get(position).isLessonCompleted()) {
            holder.iv_lesson_completed.setVisibility(View.VISIBLE);
        } else {
            holder.iv_lesson_completed.setVisibility(View.GONE);
        }

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onButtonClick(EnumClicks.CELL_CLICK, view, position);

            }
        });
        // Returning true consumes the long press, so the ordinary click listener does not also
        // fire when the finger lifts.
        holder.rl_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                click.onButtonClick(EnumClicks.CELL_LONG_PRESS, view, position);
                return true;
            }
        });

        // DOWNLOAD can be sent only while the icon is visible, which means the lesson is
        // downloadable and not currently downloading.
        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onButtonClick(EnumClicks.DOWNLOAD, view, position);

            }
        });

        // The size passed next is applied after setTitleUI, so it is the last size set on the
        // module name. With a title size of "18" that size is "16.0".
        Utility.getInstance().setTitleUI(mContext, holder.tv_module_name, true, true, true);
        Utility.getInstance().setTextViewUI(mContext, holder.tv_module_name, String.valueOf(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()) - 2), "", "");
        Utility.getInstance().setSubTitleUI(mContext, holder.tv_module_stats, true, true, true);
        // TextView.setTextSize(float) uses scaled pixels, so a title size of "18" gives 18sp. The
        // lesson number, unlike the module name, is not reduced.
        holder.tv_lesson_count.setTextSize(Float.parseFloat(Utility.getInstance().getGeneralSettings().getTitle().getSize()));
        // The completed mark uses the same colour as a downloaded icon.
        holder.iv_lesson_completed.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getDownload_complete_lesson_txtcolorHex()));
        // setIndeterminateTintList exists only from API 21, so on older devices the spinner keeps
        // its default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.download_progress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor())));
        }
        // Color.parseColor throws IllegalArgumentException on an unparseable theme colour, as do
        // all the parseColor calls above.
        holder.line.setBackgroundColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_main;
        private LinearLayout ll_header;
        private ImageView iv_lesson_completed;
        private TextView tv_module_name;
        private TextView tv_module_stats;
        private RelativeLayout rl_lessons;
        private TextView tv_lesson_count;
        private ImageView iv_download;
        private TextView tv_lesson_name;
        private TextView tv_lesson_stats;
        private ProgressBar download_progress;
        private View line;

        /**
         * Each view is found once when the row is inflated, then reused for every item the holder
         * is bound to.
         */
        public ViewHolder(View view) {
            super(view);
            rl_main = view.findViewById(R.id.rl_main);
            ll_header = view.findViewById(R.id.ll_header);
            iv_lesson_completed = view.findViewById(R.id.iv_lesson_completed);
            tv_module_name = view.findViewById(R.id.tv_module_name);
            tv_module_stats = view.findViewById(R.id.tv_module_stats);
            rl_lessons = view.findViewById(R.id.rl_lessons);
            tv_lesson_count = view.findViewById(R.id.tv_lesson_count);
            iv_download = view.findViewById(R.id.iv_download);
            tv_lesson_name = view.findViewById(R.id.tv_lesson_name);
            tv_lesson_stats = view.findViewById(R.id.tv_lesson_stats);
            download_progress = view.findViewById(R.id.download_progress);
            line = view.findViewById(R.id.line);
        }
    }


}
