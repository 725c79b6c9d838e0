/*
 * Shows a message thread as swipeable rows: messages whose user id matches the current user from
 * Constants use the left block, all others the right block, each with text or an audio button by
 * message type. Each bind restyles the row from the quick and general settings, loads the avatar
 * through Glide, and decides which swipe action is visible: trash on the left edge, edit on the
 * right. That choice depends on row position, on ownership of the message and on the isUser flag.
 * Audio, trash and edit clicks reach the OnButtonClickListener with the row position. mItemManger
 * tracks swipe state per position and is bound last, after the row's swipe layout has been closed.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChatDetailsAdapter extends RecyclerSwipeAdapter<ChatDetailsAdapter.ViewHolder> {
    private Activity mContext;
    private ArrayList<AnswersBean.Answers> list;
    private OnButtonClickListener click;
    /**
     * When true, trash shows only on the current user's own last message; when false, it shows on
     * every row except the first.
     */
    private boolean isUser;
    /**
     * Built with this adapter; onBindViewHolder calls bindView on it at the end of each bind so
     * the swipe library can track each row by position.
     */
    private SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    public ChatDetailsAdapter(Activity mContext, ArrayList<AnswersBean.Answers> list, OnButtonClickListener click, boolean isUser) {
        this.mContext = mContext;
        this.list = list;
        this.click = click;
        this.isUser = isUser;
    }

    @Override
    public ChatDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_chat_details, parent, false);

        ChatDetailsAdapter.ViewHolder vh = new ChatDetailsAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ChatDetailsAdapter.ViewHolder holder, final int position) {
        // Labels and styling are reapplied on every bind because recycled holders keep the state
        // of their previous item.
        setLabels(holder);
        setUISetting(holder);

        // User ids are compared ignoring case. A match fills the left block and hides the right
        // one, and the else branch does the reverse, so exactly one block is visible per row.
        if (list.get(position).getUser_id().equalsIgnoreCase(Constants.getInstance().getUserID())) {
            holder.rl_right.setVisibility(View.GONE);
            holder.rl_left.setVisibility(View.VISIBLE);

            // A FLAG_TEXT message shows its text; any other type shows the audio panel with the
            // play/pause icon.
            if (list.get(position).getType().equalsIgnoreCase(Constants.getInstance().FLAG_TEXT)) {
                holder.tv_question.setVisibility(View.VISIBLE);
                holder.ll_question_audio.setVisibility(View.GONE);
                holder.tv_question.setText(list.get(position).getAnswer());
            } else {
                holder.tv_question.setVisibility(View.GONE);
                holder.ll_question_audio.setVisibility(View.VISIBLE);
            }

            // The placeholder is shown while loading and again if the load fails; dontAnimate
            // skips the transition when the image arrives.
            Glide.with(mContext)
                    .load(list.get(position).getUser_profile())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .dontAnimate())
                    .into(holder.iv_left_image);

            holder.tv_left_name.setText(list.get(position).getUser_name());
            holder.tv_left_time.setText(list.get(position).getDate());

            // The icon follows the item's isAudioPlaying flag, so a change to that flag appears
            // only after this row is bound again.
            if (list.get(position).isAudioPlaying())
                holder.iv_question_play_pause.setImageResource(R.drawable.ic_stop);
            else
                holder.iv_question_play_pause.setImageResource(R.drawable.ic_play);

        } else {
            holder.rl_left.setVisibility(View.GONE);
            holder.rl_right.setVisibility(View.VISIBLE);

            if (list.get(position).getType().equalsIgnoreCase(Constants.getInstance().FLAG_TEXT)) {
                holder.tv_answer.setVisibility(View.VISIBLE);
                holder.ll_answer_audio.setVisibility(View.GONE);
                holder.tv_answer.setText(list.get(position).getAnswer());
            } else {
                holder.tv_answer.setVisibility(View.GONE);
                holder.ll_answer_audio.setVisibility(View.VISIBLE);
            }

            Glide.with(mContext)
                    .load(list.get(position).getUser_profile())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .dontAnimate())
                    .into(holder.iv_right_image);

            holder.tv_right_name.setText(list.get(position).getUser_name());
            holder.tv_right_time.setText(list.get(position).getDate());

            if (list.get(position).isAudioPlaying())
                holder.iv_answer_play_pause.setImageResource(R.drawable.ic_stop);
            else
                holder.iv_answer_play_pause.setImageResource(R.drawable.ic_play);
        }

        // The divider is hidden only under the last row.
        if (position == list.size() - 1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);

        // Both audio panels get listeners even though only one is visible; position is the value
        // captured at this bind.
        holder.ll_question_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onButtonClick(EnumClicks.PLAY, view, position);
            }
        });

        holder.ll_answer_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onButtonClick(EnumClicks.PLAY, view, position);
            }
        });

        // The first row never offers trash or edit. Example: with one item, position 0 is also the
        // last row, yet both actions stay hidden.
        if (position == 0) {
            holder.ll_left_wrapper_trash.setVisibility(View.GONE);
            holder.ll_right_wrapper_edit.setVisibility(View.GONE);
        } else {
            // With isUser true the trash action needs both conditions: the message belongs to the
            // current user and it is the last row.
            if (isUser) {
                if (list.get(position).getUser_id().equalsIgnoreCase(Constants.getInstance().getUserID()) && position == list.size() - 1)
                    holder.ll_left_wrapper_trash.setVisibility(View.VISIBLE);
                else
                    holder.ll_left_wrapper_trash.setVisibility(View.GONE);
            } else
                holder.ll_left_wrapper_trash.setVisibility(View.VISIBLE);

            // Edit appears only for the current user's own text message at the last position.
            // Example: with 4 items, an own text message at row 3 shows edit; an own audio message
            // at row 3, or an own text message at row 2, does not.
            if (list.get(position).getUser_id().equalsIgnoreCase(Constants.getInstance().getUserID()) && list.get(position).getType().equalsIgnoreCase(Constants.getInstance().FLAG_TEXT) && position == list.size() - 1)
                holder.ll_right_wrapper_edit.setVisibility(View.VISIBLE);
            else
                holder.ll_right_wrapper_edit.setVisibility(View.GONE);
        }

        // LayDown show mode and tap-to-close are set on every bind so each recycled row behaves
        // the same way.
        holder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipe.setClickToClose(true);

        // Dragging from the left edge reveals the trash wrapper and dragging from the right
        // reveals the edit wrapper.
        holder.swipe.addDrag(SwipeLayout.DragEdge.Left, holder.ll_left_wrapper);
        holder.swipe.addDrag(SwipeLayout.DragEdge.Right, holder.ll_right_wrapper);

        // The listener from the previous bind is removed first; without this, each rebind of a
        // recycled holder would add one more listener to the same SwipeLayout.
        holder.swipe.removeSwipeListener(holder.swipeListener);
        // Every callback is empty, so swipe events have no effect beyond the layout's own
        // movement.
        holder.swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {
            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {

            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {
            }
        };
        holder.swipe.addSwipeListener(holder.swipeListener);

        holder.ll_left_wrapper_trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trash and edit pass the row's SwipeLayout to the listener, not the clicked
                // wrapper.
                click.onButtonClick(EnumClicks.TRASH, holder.swipe, position);
            }
        });

        holder.ll_right_wrapper_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onButtonClick(EnumClicks.EDIT, holder.swipe, position);
            }
        });

        // Closing first resets any swipe left open on a recycled row, and only then does the item
        // manager record the row for this position.
        holder.swipe.close();
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * The same audio-response label text is used for both the question and the answer panels.
     */
    private void setLabels(ViewHolder holder) {
        holder.lbl_trash.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.trash)));
        holder.lbl_edit.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.edit)));

        holder.lbl_question_audio.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.audio_response)));
        holder.lbl_answer_audio.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.audio_response)));
    }

    private void setUISetting(ViewHolder holder) {
        // Name size is the medium font minus 1.5. For example, a medium font of "16" becomes the
        // double 14.5 and is passed on as "14.5". The value must parse as a float.
        Utility.getInstance().setTextViewUI(mContext, holder.tv_left_name, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1.5), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // Bold is applied on top of the typeface just set by setTextViewUI, so it has to come
        // after that call.
        holder.tv_left_name.setTypeface(holder.tv_left_name.getTypeface(), Typeface.BOLD);

        // Message text uses the small font plus 1, for example "12" gives "13.0", coloured with
        // the subtitle colour from the general settings.
        Utility.getInstance().setTextViewUI(mContext, holder.tv_question, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) + 1.0f), Utility.getInstance().getGeneralSettings().getSubtitle().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        // Timestamps use the small font and the subtitle colour, then are made bold on the next
        // line.
        Utility.getInstance().setTextViewUI(mContext, holder.tv_left_time, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getGeneralSettings().getSubtitle().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        holder.tv_left_time.setTypeface(holder.tv_left_time.getTypeface(), Typeface.BOLD);


        // The right block mirrors the left block's styling exactly, so both sides look the same
        // whichever one is shown.
        Utility.getInstance().setTextViewUI(mContext, holder.tv_right_name, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1.5), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        holder.tv_right_name.setTypeface(holder.tv_right_name.getTypeface(), Typeface.BOLD);

        Utility.getInstance().setTextViewUI(mContext, holder.tv_answer, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) + 1.0f), Utility.getInstance().getGeneralSettings().getSubtitle().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());

        Utility.getInstance().setTextViewUI(mContext, holder.tv_right_time, Constants.getInstance().getQuickSettings().getFontSmall(), Utility.getInstance().getGeneralSettings().getSubtitle().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        holder.tv_right_time.setTypeface(holder.tv_right_time.getTypeface(), Typeface.BOLD);

        // mutate() keeps the theme colour on this panel's own drawable state instead of the
        // background shared by other rows.
        GradientDrawable drawable = (GradientDrawable) holder.ll_question_audio.getBackground();
        drawable.mutate();
        drawable.setColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        holder.iv_question_audio.setColorFilter(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
        holder.lbl_question_audio.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
        holder.iv_question_play_pause.setColorFilter(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));

        // The answer panel gets the same theme colour and tint as the question panel.
        GradientDrawable drawable2 = (GradientDrawable) holder.ll_answer_audio.getBackground();
        drawable2.mutate();
        drawable2.setColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        holder.iv_answer_audio.setColorFilter(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
        holder.lbl_answer_audio.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
        holder.iv_answer_play_pause.setColorFilter(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Every position uses R.id.swipe, the id the swipe library looks up to find the SwipeLayout in
     * each row.
     */
    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_main;

        private RelativeLayout rl_left;
        private CircleImageView iv_left_image;
        private TextView tv_left_name;
        private TextView tv_left_time;
        private TextView tv_question;
        private LinearLayout ll_question_audio;
        private ImageView iv_question_play_pause;
        private ImageView iv_question_audio;
        private TextView lbl_question_audio;

        private RelativeLayout rl_right;
        private CircleImageView iv_right_image;
        private TextView tv_right_name;
        private TextView tv_right_time;
        private TextView tv_answer;
        private LinearLayout ll_answer_audio;
        private ImageView iv_answer_play_pause;
        private ImageView iv_answer_audio;
        private TextView lbl_answer_audio;

        private View divider;

        private SwipeLayout swipe;
        private LinearLayout ll_left_wrapper;
        private LinearLayout ll_left_wrapper_trash;
        private TextView lbl_trash;

        private LinearLayout ll_right_wrapper;
        private LinearLayout ll_right_wrapper_edit;
        private TextView lbl_edit;

        /**
         * Holds the listener added at the last bind so the next bind can remove it before adding a
         * new one.
         */
        private SwipeLayout.SwipeListener swipeListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);

            rl_left = itemView.findViewById(R.id.rl_left);
            iv_left_image = itemView.findViewById(R.id.iv_left_image);
            tv_left_name = itemView.findViewById(R.id.tv_left_name);
            tv_left_time = itemView.findViewById(R.id.tv_left_time);
            tv_question = itemView.findViewById(R.id.tv_question);
            ll_question_audio = itemView.findViewById(R.id.ll_question_audio);
            iv_question_play_pause = itemView.findViewById(R.id.iv_question_play_pause);
            iv_question_audio = itemView.findViewById(R.id.iv_question_audio);
            lbl_question_audio = itemView.findViewById(R.id.lbl_question_audio);

            rl_right = itemView.findViewById(R.id.rl_right);
            iv_right_image = itemView.findViewById(R.id.iv_right_image);
            tv_right_name = itemView.findViewById(R.id.tv_right_name);
            tv_right_time = itemView.findViewById(R.id.tv_right_time);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            ll_answer_audio = itemView.findViewById(R.id.ll_answer_audio);
            iv_answer_play_pause = itemView.findViewById(R.id.iv_answer_play_pause);
            iv_answer_audio = itemView.findViewById(R.id.iv_answer_audio);
            lbl_answer_audio = itemView.findViewById(R.id.lbl_answer_audio);

            divider = itemView.findViewById(R.id.divider);

            swipe = itemView.findViewById(R.id.swipe);
            ll_left_wrapper = itemView.findViewById(R.id.ll_left_wrapper);
            ll_left_wrapper_trash = itemView.findViewById(R.id.ll_left_wrapper_trash);
            lbl_trash = itemView.findViewById(R.id.lbl_trash);

            ll_right_wrapper = itemView.findViewById(R.id.ll_right_wrapper);
            ll_right_wrapper_edit = itemView.findViewById(R.id.ll_right_wrapper_edit);
            lbl_edit = itemView.findViewById(R.id.lbl_edit);
        }
    }
}
