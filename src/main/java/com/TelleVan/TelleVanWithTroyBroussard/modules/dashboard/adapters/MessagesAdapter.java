/*
 * Shows a paged list of notification messages from a NotificationListingResponse, where a null
 * entry in its data list stands for a loading row with an indeterminate spinner. A scroll listener
 * on the RecyclerView asks the OnLoadMoreListener for more once the last item is on screen while
 * scrolling down. The isLoading flag then blocks further requests until the caller calls
 * setLoaded, and isEnd blocks them and hides the spinner on the next loading-row bind. Message
 * rows are styled by their read flag, show a star for the important flag and show their UTC
 * creation time in the device zone. Tapping a row opens MessageDetailFragment inside
 * MyMessagesActivity, while star taps and long presses go to the OnButtonClickListener.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnLoadMoreListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MyMessagesActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting.Datum;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting.NotificationListingResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.fragments.MessageDetailFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MessagesAdapter extends RecyclerView.Adapter {
    /**
     * isLoading keeps the scroll listener from asking for another page while one is pending. isEnd
     * makes the next loading-row bind hide its spinner.
     */
    boolean isLoading, isEnd;
    private final int VIEW_TYPE_NOTI = 1;
    private final int VIEW_TYPE_LOADING = 0;
    LayoutInflater inflater;
    /**
     * Set by each RecyclerViewHolder constructor and shared by all rows. A message holder is
     * always created before it is bound, so these are loaded before any bind reads them.
     */
    Typeface typefaceTimeBold, typefaceTimeLight, typefaceTitleBold, typefaceTitleLight;

    Context context;
    NotificationListingResponse notificationsResponse;
    /**
     * Written on every onScrolled call and read only inside that same call.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;

    private OnButtonClickListener click;

    /**
     * The RecyclerView's layout manager must already be set, because the constructor checks it
     * once to decide whether to add paging.
     */
    public MessagesAdapter(final Context context, NotificationListingResponse notificationsResponse, RecyclerView recyclerView, OnButtonClickListener click) {

        this.context = context;
        this.notificationsResponse = notificationsResponse;
        this.click = click;
        inflater = LayoutInflater.from(context);

        // Paging needs findFirstVisibleItemPosition, so it is wired only for a LinearLayoutManager
        // or a subclass of it. Any other manager gets no load-more.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // Scrolling up never triggers loading. For example, with 20 items, first
                    // visible index 16 and 4 children on screen, 16 + 4 >= 20 fires the request.
                    if (dy > 0) {
                        if (!isLoading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                // The flag is set even when no listener is registered, so no
                                // further request fires until setLoaded is called.
                                isLoading = true;
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * The caller must call this after appending a page, or the scroll listener never asks again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Setting isLoading stops further requests. isEnd makes the next bound loading row hide its
     * spinner.
     */
    public void isEnd() {
        isLoading = true;
        isEnd = true;
    }

    @Override
    public int getItemViewType(int position) {
        // getData must not be null. A null element marks the loading row, so a page can end with a
        // null placeholder while it loads.
        return notificationsResponse.getData().get(position) != null ? VIEW_TYPE_NOTI : VIEW_TYPE_LOADING;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any other type inflates the loading row.
        if (viewType == VIEW_TYPE_NOTI) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_messages, parent, false);
            vh = new RecyclerViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RecyclerViewHolder) {
            // A null isRead or isImportant, or a value other than 0 or 1, leaves whatever styling
            // the holder already had.
            if (notificationsResponse.getData() != null) {
                if (notificationsResponse.getData().get(position).getIsRead() != null) {
                    // Read rows (1) show the grey dot and light fonts with dark gray text. Unread
                    // rows (0) show the blue dot with a bold title and time in black.
                    if (notificationsResponse.getData().get(position).getIsRead() == 1) {
                        ((RecyclerViewHolder) holder).iv_grey.setVisibility(View.VISIBLE);
                        ((RecyclerViewHolder) holder).iv_blue.setVisibility(View.GONE);
                        ((RecyclerViewHolder) holder).title.setTextColor(Color.DKGRAY);
                        ((RecyclerViewHolder) holder).title.setTypeface(typefaceTitleLight);
                        ((RecyclerViewHolder) holder).time.setTextColor(Color.DKGRAY);
                        ((RecyclerViewHolder) holder).sub_title.setTextColor(Color.DKGRAY);
                        ((RecyclerViewHolder) holder).time.setTypeface(typefaceTimeLight);
                    } else if (notificationsResponse.getData().get(position).getIsRead() == 0) {
                        ((RecyclerViewHolder) holder).iv_blue.setVisibility(View.VISIBLE);
                        ((RecyclerViewHolder) holder).iv_grey.setVisibility(View.GONE);
                        ((RecyclerViewHolder) holder).title.setTextColor(Color.BLACK);
                        ((RecyclerViewHolder) holder).title.setTypeface(typefaceTitleBold);
                        ((RecyclerViewHolder) holder).time.setTextColor(Color.BLACK);
                        ((RecyclerViewHolder) holder).time.setTypeface(typefaceTimeBold);
                        ((RecyclerViewHolder) holder).sub_title.setTextColor(Color.DKGRAY);
                    }
                }
                if (notificationsResponse.getData().get(position).getIsImportant() != null) {
                    if (notificationsResponse.getData().get(position).getIsImportant() == 1) {
                        ((RecyclerViewHolder) holder).iv_star.setImageResource(R.drawable.ic_star_golden);
                    } else if (notificationsResponse.getData().get(position).getIsImportant() == 0) {
                        ((RecyclerViewHolder) holder).iv_star.setImageResource(R.drawable.ic_star_grey);
                    }
                }

                // A null title or description leaves the text already on the holder.
                if (notificationsResponse.getData().get(position).getTitle() != null) {
                    ((RecyclerViewHolder) holder).title.setText(notificationsResponse.getData().get(position).getTitle());
                }
                if (notificationsResponse.getData().get(position).getDescription() != null) {
                    ((RecyclerViewHolder) holder).sub_title.setText(notificationsResponse.getData().get(position).getDescription());
                    ((RecyclerViewHolder) holder).sub_title.setTextColor(Color.DKGRAY);
                }
                if (notificationsResponse.getData().get(position).getCreatedAt() != null) {
                    Date dateDefault;
                    String createdAt = notificationsResponse.getData().get(position).getCreatedAt();
                    if (createdAt != null && createdAt.length() > 0) {
                        Date date = null;
                        SimpleDateFormat output;
                        SimpleDateFormat output2;
                        try {
                            // createdAt is read as UTC with the pattern "yyyy-MM-dd HH:mm:ss". If
                            // parsing fails, date stays null and no time text is set.
                            output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            output.setTimeZone(TimeZone.getTimeZone("UTC"));
                            date = output.parse(createdAt);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Formatting in the device zone and parsing back with the same pattern
                        // returns the same instant to the second, which isToday then compares with
                        // the device's current day.
                        output2 = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                        output2.setTimeZone(TimeZone.getDefault());
                        String output_date = date != null ? output2.format(date) : null;
                        if (output_date != null) {
                            try {
                                dateDefault = output2.parse(output_date);
                                // Messages from today show the clock time, so 14:05:00 UTC on a
                                // device set to UTC shows "2:05 PM". Older messages show month and
                                // day through time_format1.
                                if (DateUtils.isToday(dateDefault.getTime())) {
                                    ((RecyclerViewHolder) holder).time.setText(time_format(notificationsResponse.getData().get(position).getCreatedAt()));
                                } else {
                                    ((RecyclerViewHolder) holder).time.setText(time_format1(notificationsResponse.getData().get(position).getCreatedAt()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            ((RecyclerViewHolder) holder).iv_star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Comparing with Integer.valueOf(...).equals avoids unboxing, so a null flag
                    // leaves the icon unchanged. Only the icon flips here, and the stored flag is
                    // left to the click listener.
                    if (Integer.valueOf(1).equals(notificationsResponse.getData().get(position).getIsImportant())) {
                        ((RecyclerViewHolder) holder).iv_star.setImageResource(R.drawable.ic_star_grey);
                    } else if (Integer.valueOf(0).equals(notificationsResponse.getData().get(position).getIsImportant())) {
                        ((RecyclerViewHolder) holder).iv_star.setImageResource(R.drawable.ic_star_golden);
                    }
                    // The star view and the bound position are passed to the listener as
                    // CELL_CLICK.
                    click.onButtonClick(EnumClicks.CELL_CLICK, view, position);
                }
            });

        } else {
            // After hiding the spinner, isEnd is reset, so a later loading row shows its spinner
            // again.
            if (!isEnd) {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            } else {
                isEnd = false;
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }

        // Set on both holder types. The null check makes a tap on the loading row do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notificationsResponse.getData().get(position) == null) {
                    return;
                }
                MessageDetailFragment messageDetailFragment = MessageDetailFragment.newInstance();
                // The view's context is cast to MyMessagesActivity, so this adapter works only
                // inside that activity, and the activity's layout must hold the fragmentHolder
                // container.
                FragmentTransaction fragmentTransaction = ((MyMessagesActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
                Bundle dataBundle = new Bundle();
                // The Datum goes to the fragment as a Serializable under "details". The back-stack
                // entry lets Back return to this list.
                dataBundle.putSerializable("details", notificationsResponse.getData().get(position));
                messageDetailFragment.setArguments(dataBundle);
                fragmentTransaction.replace(R.id.fragmentHolder, messageDetailFragment);
                fragmentTransaction.addToBackStack(messageDetailFragment.getClass().getSimpleName());
                fragmentTransaction.commit();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the normal click does not also fire.
                click.onButtonClick(EnumClicks.CELL_LONG_PRESS, view, position);
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count includes the null loading placeholders.
        return notificationsResponse.getData().size();
    }

    /**
     * notifyDataSetChanged rebinds every row, so the click listeners, which captured their
     * positions at bind time, get the shifted indices. A position outside the list makes remove
     * throw IndexOutOfBoundsException.
     */
    public void removeNotification(int position) {
        notificationsResponse.getData().remove(position);
        notifyDataSetChanged();
    }


    /**
     * The constructor also loads four fonts through ResourcesCompat each time a holder is created,
     * and stores them in the adapter's shared fields.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView title, sub_title, time;
        ImageView iv_blue, iv_grey, iv_star;
        public RelativeLayout viewBackground, viewForeground;

        public RecyclerViewHolder(View view) {
            super(view);
            iv_blue = view.findViewById(R.id.iv_blue);
            iv_grey = view.findViewById(R.id.iv_grey);
            iv_star = view.findViewById(R.id.iv_star);
            title = view.findViewById(R.id.title);
            sub_title = view.findViewById(R.id.sub_title);
            time = view.findViewById(R.id.time);
            viewForeground = view.findViewById(R.id.view_foreground);
            viewBackground = view.findViewById(R.id.view_background);

            typefaceTimeBold = ResourcesCompat.getFont(context, R.font.sf_compact_bold);
            typefaceTimeLight = ResourcesCompat.getFont(context, R.font.sf_compact_light);
            typefaceTitleBold = ResourcesCompat.getFont(context, R.font.helvetica_neue_bold);
            typefaceTitleLight = ResourcesCompat.getFont(context, R.font.helvetica_neue_light);
        }
    }

    /**
     * Static because it needs no adapter state, only the spinner from layout_loading_item.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Reads the string as UTC and returns the device-zone clock time in "h:mm a" form. If parsing
     * fails, the input string is returned unchanged.
     */
    public String time_format(String date) {
        try {
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            output.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date1 = output.parse(date);
            SimpleDateFormat output1 = new SimpleDateFormat("h:mm a");
            output1.setTimeZone(TimeZone.getDefault());
            String output_date = output1.format(date1);
            date = output_date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same as time_format but returns the short month name and day number in "MMM d" form, using
     * the default locale. If parsing fails, the input string is returned unchanged.
     */
    public String time_format1(String date) {
        try {
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            output.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date1 = output.parse(date);
            SimpleDateFormat output1 = new SimpleDateFormat("MMM d");
            output1.setTimeZone(TimeZone.getDefault());
            String output_date = output1.format(date1);
            date = output_date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
