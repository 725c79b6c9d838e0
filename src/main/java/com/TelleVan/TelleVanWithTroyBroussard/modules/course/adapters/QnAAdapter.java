/*
 * Turns a list of questions into swipeable RecyclerView rows, each showing the asker's avatar,
 * name, question and date, with an expandable area for the first answer. The isUser flag is fixed
 * at construction and picks between two sets of rules: the blue or red accent, which swipe actions
 * appear, and whether the add-audio and add-answer bar shows when a row is expanded. Every tap, on
 * the row, arrow, bar or a revealed swipe action, goes to the one OnButtonClickListener as an
 * EnumClicks value plus the row position. The adapter never changes the list or read state itself,
 * so the listener's owner must update the data and rebind. Theme colours, fonts and labels come
 * from the Utility and Constants singletons on every bind.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.AnswersBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.QuestionsBean;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class QnAAdapter extends RecyclerSwipeAdapter<QnAAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<QuestionsBean.Questions> list;
    /**
     * Holds per-row swipe state for this adapter. Each bind ends by registering the row's view and
     * position with it.
     */
    private SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);
    private OnButtonClickListener click;
    /**
     * True selects the user rules (blue, trash and edit limited to the current user's own items,
     * reply governed by a setting). False selects the other rules (red, trash always shown, admin
     * bar when expanded).
     */
    private boolean isUser;

    public QnAAdapter(Context context, ArrayList<QuestionsBean.Questions> list, OnButtonClickListener click, boolean isUser) {
        mContext = context;
        this.list = list;
        this.click = click;
        this.isUser = isUser;

    }

    @Override
    public QnAAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params resolve against it.
        return new QnAAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_qna, parent, false));
    }


    @Override
    public void onBindViewHolder(final QnAAdapter.ViewHolder holder, final int position) {

        // Labels and theme styling are reapplied on every bind, so a settings change shows up as
        // rows are rebound.
        setLabels(holder);
        setUISetting(holder);

        // The read flag is compared case-insensitively and must be non-null. A read question gets
        // no border. An unread one gets a 12 px ring, blue for users and red otherwise.
        if (list.get(position).getFlag_read().equalsIgnoreCase(Constants.getInstance().FLAG_READ)) {
            holder.iv_user_image.setBorderWidth(0);
        } else {
            holder.iv_user_image.setBorderWidth(12);
            if (isUser) {
                holder.iv_user_image.setBorderColor(ContextCompat.getColor(mContext, R.color.blue));
            } else {
                holder.iv_user_image.setBorderColor(ContextCompat.getColor(mContext, R.color.red));
            }
        }

        // The placeholder covers both loading and a failed load. dontAnimate makes Glide set the
        // result directly on the circular view without a transition.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).dontAnimate();
        Glide.with(mContext).load(list.get(position).getUser_profile()).apply(options).into(holder.iv_user_image);
        holder.tv_name.setText(list.get(position).getUser_name());
        holder.tv_question.setText(list.get(position).getQuestion());
        holder.tv_time.setText(list.get(position).getDate());


        // Both are reset unconditionally on every bind, so a recycled holder starts from a known
        // state.
        holder.iv_arrow.setVisibility(View.VISIBLE);
        holder.rl_main.setEnabled(true);


        // The animation runs on every bind, not only on a toggle. Rebinding an expanded row
        // replays the arrow's turn from 0 to 90 degrees, and a collapsed row replays 90 to 0, each
        // over 250 ms. The answers list shows for both roles when expanded, but the admin bar only
        // when isUser is false.
        if (list.get(position).isDropdownVisible()) {

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.iv_arrow, "rotation", 0f, 90f);
            objectAnimator.setDuration(250);
            objectAnimator.start();

            if (isUser) {
                holder.recycler_answers.setVisibility(View.VISIBLE);
                holder.ll_admin_response_options.setVisibility(View.GONE);
            } else {
                holder.recycler_answers.setVisibility(View.VISIBLE);
                holder.ll_admin_response_options.setVisibility(View.VISIBLE);
            }

        } else {

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.iv_arrow, "rotation", 90f, 0f);
            objectAnimator.setDuration(250);
            objectAnimator.start();
            holder.recycler_answers.setVisibility(View.GONE);
            holder.ll_admin_response_options.setVisibility(View.GONE);
        }


        // The position is captured when the row is bound and is what the listener receives.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onButtonClick(EnumClicks.CELL_CLICK, v, position);
            }
        });
        holder.iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onButtonClick(EnumClicks.DROPDOWN, v, position);
            }
        });
        // The row shows the first answer, the one PLAY plays; "More" opens the thread for the rest.
        ArrayList<AnswersBean.Answers> answers = new ArrayList<>();
        // The nested list gets at most one answer. The last argument tells AnswersAdapter whether
        // more exist. With 3 answers it gets [first] and true, with 1 answer [first] and false,
        // and with null or empty it gets [] and false. A fresh AnswersAdapter is built on each
        // bind.
        if (list.get(position).getAnswers() != null && list.get(position).getAnswers().size() > 0) {
            answers.add(list.get(position).getAnswers().get(0));
        }
        holder.recycler_answers.setAdapter(new AnswersAdapter(mContext, answers, click, list.get(position).getAnswers() != null && list.get(position).getAnswers().size() > 1, position));
        // Both bar buttons report the tapped view itself, unlike the swipe actions below, which
        // report the SwipeLayout.
        holder.ll_add_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onButtonClick(EnumClicks.ADD_AUDIO, v, position);
            }
        });

        holder.ll_add_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onButtonClick(EnumClicks.ADD_ANSWER, v, position);
            }
        });


        //Swipe

        if (list.get(position).getFlag_read().equalsIgnoreCase(Constants.getInstance().FLAG_READ)) {
            // Mark-read is offered only while the question is unread, using the same flag test as
            // the avatar border.
            holder.ll_left_wrapper_mark_read.setVisibility(View.GONE);
        } else {
            holder.ll_left_wrapper_mark_read.setVisibility(View.VISIBLE);
        }
        // Reply starts visible. Only the user branch can hide it again, so for the other role it
        // always stays.
        holder.ll_right_wrapper_reply.setVisibility(View.VISIBLE);


        if (isUser) {

            // mutate() gives this view its own drawable state, so recolouring it does not spread
            // to other views that share the same background resource.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.view_is_answered.getBackground();
            gradientDrawable.mutate();
            gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.blue));


            // Users may trash only questions whose user id matches the current user's id, compared
            // case-insensitively.
            if (list.get(position).getUser_id().equalsIgnoreCase(Constants.getInstance().getUserID())) {
                holder.ll_left_wrapper_trash.setVisibility(View.VISIBLE);
            } else {
                holder.ll_left_wrapper_trash.setVisibility(View.GONE);
            }

            // Edit depends on the first answer when one exists: it shows only if the current user
            // wrote it and its type is FLAG_TEXT. For example, an own audio answer hides edit.
            // With no answers, a user may edit their own question.
            if (list.get(position).getAnswers() != null && list.get(position).getAnswers().size() > 0) {

                if (list.get(position).getAnswers().get(0).getUser_id().equalsIgnoreCase(Constants.getInstance().getUserID())
                        && list.get(position).getAnswers().get(0).getType().equalsIgnoreCase(Constants.getInstance().FLAG_TEXT)) {
                    holder.ll_right_wrapper_edit.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_right_wrapper_edit.setVisibility(View.GONE);
                }

            } else {
                if (list.get(position).getUser_id().equalsIgnoreCase(Constants.getInstance().getUserID())) {
                    holder.ll_right_wrapper_edit.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_right_wrapper_edit.setVisibility(View.GONE);
                }
            }

            // The comments setting is a string and only exactly "1" enables reply.
            if (Utility.getInstance().getUISettings().getApp_general_settings().getAllow_comments_to_question_answer().equalsIgnoreCase("1")) {
                holder.ll_right_wrapper_reply.setVisibility(View.VISIBLE);
            } else {
                holder.ll_right_wrapper_reply.setVisibility(View.GONE);
            }


        } else {


            // This is the same mutate-then-recolour step as the user branch, with red for this
            // role.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.view_is_answered.getBackground();
            gradientDrawable.mutate();
            gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.red));

            // In this branch trash is always offered, whatever the owner of the question.
            holder.ll_left_wrapper_trash.setVisibility(View.VISIBLE);

            // The first-answer test matches the user branch. Without answers, edit stays hidden
            // here, because nothing of this role's is there to edit.
            if (list.get(position).getAnswers() != null && list.get(position).getAnswers().size() > 0) {

                if (list.get(position).getAnswers().get(0).getUser_id().equalsIgnoreCase(Constants.getInstance().getUserID())
                        && list.get(position).getAnswers().get(0).getType().equalsIgnoreCase(Constants.getInstance().FLAG_TEXT)) {
                    holder.ll_right_wrapper_edit.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_right_wrapper_edit.setVisibility(View.GONE);
                }

            } else {
                holder.ll_right_wrapper_edit.setVisibility(View.GONE);
            }

        }


        // In LayDown mode the action panels stay fixed under the row while the surface slides
        // away. Tapping the open row closes it.
        holder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipe.setClickToClose(true);

        // A left drag reveals mark-read and trash, and a right drag reveals reply and edit.
        holder.swipe.addDrag(SwipeLayout.DragEdge.Left, holder.ll_left_wrapper);
        holder.swipe.addDrag(SwipeLayout.DragEdge.Right, holder.ll_right_wrapper);

        // A recycled holder still carries the listener from its previous bind. Removing it first
        // keeps exactly one listener on the SwipeLayout instead of one more per rebind.
        holder.swipe.removeSwipeListener(holder.swipeListener);
        holder.swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        };
        holder.swipe.addSwipeListener(holder.swipeListener);


        // The swipe actions pass holder.swipe rather than the tapped view, so the receiver gets
        // the layout it can close after handling the action.
        holder.ll_left_wrapper_mark_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onButtonClick(EnumClicks.MARK_READ, holder.swipe, position);
            }
        });
        holder.ll_left_wrapper_trash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onButtonClick(EnumClicks.TRASH, holder.swipe, position);
            }
        });
        holder.ll_right_wrapper_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onButtonClick(EnumClicks.EDIT, holder.swipe, position);
            }
        });
        holder.ll_right_wrapper_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onButtonClick(EnumClicks.REPLY, holder.swipe, position);
            }
        });


        // The row is closed before being registered with the item manager under its current
        // position, so it does not keep the open state of whatever item the recycled holder showed
        // before.
        holder.swipe.close();
        mItemManger.bindView(holder.itemView, position);


    }

    /**
     * Each label is the string resource passed through Utility's custom-label lookup, so the text
     * can be replaced by configured wording.
     */
    private void setLabels(ViewHolder holder) {

        holder.lbl_mark_read.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.mark_read)));
        holder.lbl_trash.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.trash)));
        holder.lbl_edit.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.edit)));
        holder.lbl_reply.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.reply)));
        holder.lbl_add_audio.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.add_audio)));
        holder.lbl_add_answer.setText(Utility.getInstance().getCustomLabel(mContext.getString(R.string.add_answer)));
    }

    /**
     * Sizes arrive as strings and are adjusted before being passed back as strings. With a medium
     * size of "16" the name gets "15.0". With a small size of "12" the time gets "10.0", and the
     * question gets "13.5" because adding 1.5 makes that sum a double. Color.parseColor throws
     * IllegalArgumentException on a colour string it cannot parse.
     */
    private void setUISetting(ViewHolder holder) {

        holder.rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getScreen_bg_color()));
        Utility.getInstance().setTextViewUI(mContext, holder.tv_name, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontMedium()) - 1.0f), Constants.getInstance().getQuickSettings().getGeneralFontColor(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        holder.tv_name.setTypeface(holder.tv_name.getTypeface(), Typeface.BOLD);
        Utility.getInstance().setTextViewUI(mContext, holder.tv_question, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) + 1.5), Utility.getInstance().getGeneralSettings().getSubtitle().getTxtcolorHex(), Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        // The time is passed an empty colour string while the other two texts get explicit
        // colours.
        Utility.getInstance().setTextViewUI(mContext, holder.tv_time, String.valueOf(Float.parseFloat(Constants.getInstance().getQuickSettings().getFontSmall()) - 2.0f), "", Constants.getInstance().getQuickSettings().getGeneralFontStyle());
        holder.tv_time.setTypeface(holder.tv_time.getTypeface(), Typeface.BOLD);


        // Each bar button's background is mutated before tinting, so the theme colour is applied
        // to this row's drawable only.
        GradientDrawable drawable = (GradientDrawable) holder.ll_add_audio.getBackground();
        drawable.mutate();
        drawable.setColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));

        GradientDrawable drawable_add_answer = (GradientDrawable) holder.ll_add_answer.getBackground();
        drawable_add_answer.mutate();
        drawable_add_answer.setColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));

        holder.lbl_add_audio.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));
        holder.lbl_add_answer.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeTextColor()));

    }


    @Override
    public int getItemCount() {
        // The size of the list held by reference. After changing that list, the caller must notify
        // the adapter so rows rebind.
        return list.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // RecyclerSwipeAdapter uses this id to find the SwipeLayout inside every row, whatever the
        // position.
        return R.id.swipe;
    }

    /**
     * Looks up every row view once per holder, so binds only set values. The answers list gets its
     * vertical LinearLayoutManager here, once, rather than on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_main;
        private RelativeLayout rl_header;
        private View view_is_answered;
        private CircleImageView iv_user_image;
        private ImageView iv_arrow;
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_question;
        private RecyclerView recycler_answers;
        private LinearLayout ll_admin_response_options;
        private LinearLayout ll_add_audio;
        private LinearLayout ll_add_answer;
        private TextView lbl_add_audio;
        private TextView lbl_add_answer;
        private View divider;
        private SwipeLayout swipe;
        /**
         * Kept on the holder so the next bind can remove the listener added by the previous one.
         */
        private SwipeLayout.SwipeListener swipeListener;

        private LinearLayout ll_left_wrapper;
        private LinearLayout ll_left_wrapper_mark_read;
        private TextView lbl_mark_read;
        private LinearLayout ll_left_wrapper_trash;
        private TextView lbl_trash;
        private LinearLayout ll_right_wrapper;
        private LinearLayout ll_right_wrapper_reply;
        private TextView lbl_reply;
        private LinearLayout ll_right_wrapper_edit;
        private TextView lbl_edit;


        public ViewHolder(View itemView) {
            super(itemView);
            rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            rl_header = (RelativeLayout) itemView.findViewById(R.id.rl_header);
            view_is_answered = (View) itemView.findViewById(R.id.view_is_answered);
            iv_user_image = (CircleImageView) itemView.findViewById(R.id.iv_user_image);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            recycler_answers = (RecyclerView) itemView.findViewById(R.id.recycler_answers);
            // The layout manager is set once per holder, while each bind replaces only the
            // adapter.
            recycler_answers.setLayoutManager(new LinearLayoutManager(mContext));
            ll_admin_response_options = (LinearLayout) itemView.findViewById(R.id.ll_admin_response_options);
            ll_add_audio = (LinearLayout) itemView.findViewById(R.id.ll_add_audio);
            ll_add_answer = (LinearLayout) itemView.findViewById(R.id.ll_add_answer);
            lbl_add_audio = (TextView) itemView.findViewById(R.id.lbl_add_audio);
            lbl_add_answer = (TextView) itemView.findViewById(R.id.lbl_add_answer);
            divider = (View) itemView.findViewById(R.id.divider);
            swipe = (SwipeLayout) itemView.findViewById(R.id.swipe);

            ll_left_wrapper = (LinearLayout) itemView.findViewById(R.id.ll_left_wrapper);
            ll_left_wrapper_mark_read = (LinearLayout) itemView.findViewById(R.id.ll_left_wrapper_mark_read);
            lbl_mark_read = (TextView) itemView.findViewById(R.id.lbl_mark_read);
            ll_left_wrapper_trash = (LinearLayout) itemView.findViewById(R.id.ll_left_wrapper_trash);
            lbl_trash = (TextView) itemView.findViewById(R.id.lbl_trash);
            ll_right_wrapper = (LinearLayout) itemView.findViewById(R.id.ll_right_wrapper);
            ll_right_wrapper_reply = (LinearLayout) itemView.findViewById(R.id.ll_right_wrapper_reply);
            lbl_reply = (TextView) itemView.findViewById(R.id.lbl_reply);
            ll_right_wrapper_edit = (LinearLayout) itemView.findViewById(R.id.ll_right_wrapper_edit);
            lbl_edit = (TextView) itemView.findViewById(R.id.lbl_edit);




        }
    }
}
