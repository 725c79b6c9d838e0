/*
 * Shows the user's notification messages as a paged list, and lets the user toggle each message's
 * read and important flags or delete a message by swiping it. onCreate builds the views, may open
 * a detail fragment for a message passed in the intent, and requests page 1. Reaching the end of
 * the list makes the adapter call onLoadMore, which appends a null placeholder row and fetches the
 * next page. Pages accumulate in notifications, which becomes the data of notificationsResponse
 * that the adapter reads, so each change to that list is followed by an adapter notification. An
 * "update_notifications" event from EventBus clears the list and starts again from page 1.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.RecyclerItemTouchHelper;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnLoadMoreListener;
import com.TelleVan.TelleVanWithTroyBroussard.models.MessageEvent;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters.MessagesAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.DeleteNotificationResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.ImpUnimpResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.ReadUnreadResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting.Datum;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting.NotificationListingResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.fragments.MessageDetailFragment;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.baoyz.actionsheet.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the swipe listener, the row click listener and the action-sheet listener. The
 * shared position fields tie each gesture to the request it starts.
 */
public class MyMessagesActivity extends AppCompatActivity implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener,
        OnButtonClickListener, ActionSheet.ActionSheetListener {

    private RelativeLayout rl_toolbar, rl_main;
    public RelativeLayout rl_dim_layout;
    private PopupWindow popupWindow;
    private ImageView iv_left, iv_right;
    private View toolbar;
    public TextView tv_title;
    private RecyclerView messageList;
    private RecyclerView.LayoutManager mLayoutManager;
    private Context mContext;
    MessagesAdapter messagesAdapter;
    private NestedScrollView scrollView;
    /**
     * This is the holder handed to the adapter. Once a page has loaded, its data is the
     * notifications list itself, so a placeholder added through getData() and the rows in
     * notifications are the same entries.
     */
    NotificationListingResponse notificationsResponse = new NotificationListingResponse();
    FragmentManager fragmentManager;
    FragmentTransaction fts;
    /**
     * Holds the next page to request. It starts at 1 and grows by one for each page that returns
     * rows, so it stays 1 until some data arrives.
     */
    int pageNumber = 1;
    /**
     * True from the load-more trigger until that page's result or failure is handled. While it is
     * set, onSuccessOfListing and endLoadMore treat the last entry as the null placeholder.
     */
    boolean isLoading;
    List<Datum> notifications = new ArrayList<>();
    /**
     * onButtonClick and onSwiped set these before each request. Requests read them when they
     * start, not when the response arrives.
     */
    int clickedPosition, swipedPosition;
    private ImageView img_question_bg;
    private TextView text_question, no_messages;
    private FrameLayout fl_help_bubble;
    /**
     * Holds the message passed in the intent under "data". When it is present, the detail fragment
     * opens over the list at launch.
     */
    Datum datum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_messages);
        overridePendingTransition(R.anim.animation_slide_right_center, R.anim.animation_stable);
        mContext = this;
        fts = getSupportFragmentManager().beginTransaction();
        fragmentManager = getSupportFragmentManager();

        // When the intent carries a Datum, the detail fragment replaces fragmentHolder and is
        // added to the back stack, so back returns to the list. The list still loads behind it.
        Bundle extrasIntent = getIntent().getExtras();
        if (extrasIntent != null) {
            datum = (Datum) extrasIntent.getSerializable("data");
            if (datum != null) {
                MessageDetailFragment messageDetailFragment = MessageDetailFragment.newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putSerializable("details", datum);
                messageDetailFragment.setArguments(bundle);
                transaction.replace(R.id.fragmentHolder, messageDetailFragment);
                transaction.addToBackStack(messageDetailFragment.getClass().getSimpleName());
                transaction.commit();
            }
        }

        // initUI must run first, because the other setup methods use the views it looks up.
        // setUISettings also attaches the swipe helper to messageList.
        initUI();
        setClickListener();
        populatePopupView();
        setUISettings();

        mLayoutManager = new LinearLayoutManager(mContext);
        messageList.setLayoutManager(mLayoutManager);
        // The adapter gets the holder rather than the list, so it shows whatever setData and later
        // edits to notifications leave there.
        messagesAdapter = new MessagesAdapter(mContext, notificationsResponse, messageList, MyMessagesActivity.this);
        messageList.setAdapter(messagesAdapter);
        messageList.setNestedScrollingEnabled(false);

        messagesAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoading = true;
                //   add null , so the adapter will check view_type and show progress bar at bottom
                notificationsResponse.getData().add(null);
                // Posting defers the insert notification to a later pass of the message loop
                // instead of issuing it from inside the adapter's callback.
                messageList.post(new Runnable() {
                    @Override
                    public void run() {
                        messagesAdapter.notifyItemInserted(notificationsResponse.getData().size() - 1);
                    }
                });

                // This reads the field pageNumber, which already points past the last page that
                // returned rows.
                getnotificationListing(pageNumber);
            }
        });


        getnotificationListing(pageNumber);
    }

    /**
     * Requests one page of 50 messages; offline it only clears a pending load-more entry. The
     * progress dialog appears only for page 1 and only while no fragment is stacked, so load-more
     * and reloads behind the detail view don't block the screen. The parameter shadows the field
     * of the same name.
     */
    private void getnotificationListing(final int pageNumber) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            if (pageNumber == 1 && fragmentManager.getBackStackEntryCount() == 0)
                ProgressDialog.showDialog(this);
            APIService.getInstance().getBaseUrl()
                    .getNotificationListing(Constants.getInstance().getPrivateKey(),
                            Constants.getInstance().getAppID(),
                            Constants.getInstance().getAppClientsId(),
                            Constants.getInstance().getUserID(),
                            pageNumber + "", "50")
                    .enqueue(new APICallBack<NotificationListingResponse>() {
                        @Override
                        protected void success(NotificationListingResponse notificationsResponse) {
                            ProgressDialog.dismissDialog(MyMessagesActivity.this);
                            Log.e("response", notificationsResponse.toString());
                            onSuccessOfListing(notificationsResponse);
                        }

                        // The dialog is dismissed and a pending load-more entry removed; pageNumber
                        // stays as it was.
                        @Override
                        protected void failure(String message) {
                            ProgressDialog.dismissDialog(MyMessagesActivity.this);
                            endLoadMore();
                        }

                        @Override
                        protected void onFailure(String error) {
                            endLoadMore();
                        }
                    });
        } else {
            // Posted so that it runs after the adapter marks the load as started and after the
            // posted insert of the load-more entry.
            messageList.post(new Runnable() {
                @Override
                public void run() {
                    endLoadMore();
                }
            });
        }
    }

    /**
     * Appends a returned page, or treats an empty page as the end of the list. For example, page 1
     * brings 50 rows, so notifications holds 50 and pageNumber becomes 2. At the bottom a null
     * makes 51 entries. Page 2 brings 20, so the null is dropped and the rows are appended, giving
     * 70 and pageNumber 3. An empty page 3 only removes the null.
     */
    private void onSuccessOfListing(NotificationListingResponse notificationsResponse) {
        // Any status other than "1", or a null data list, leaves the list, pageNumber and
        // isLoading untouched.
        if (notificationsResponse != null && notificationsResponse.getStatus().equalsIgnoreCase("1")) {
            if (notificationsResponse.getData() != null) {
                if (notificationsResponse.getData().size() > 0) {
                    if (isLoading) {
                        isLoading = false;
                        // The size check keeps an empty list from throwing. notifyItemRemoved then
                        // receives the new size, which was the index of the removed placeholder.
                        if (notifications.size() > 0)
                            notifications.remove(notifications.size() - 1);
                        this.notificationsResponse.setData(notifications);
                        messagesAdapter.notifyItemRemoved(notifications.size());
                    }
                    if (notificationsResponse.getData().size() > 0) {
                        pageNumber++;
                        no_messages.setVisibility(View.GONE);
                        for (int i = 0; i < notificationsResponse.getData().size(); i++) {
                            notifications.add(notificationsResponse.getData().get(i));
                        }
                        this.notificationsResponse.setData(notifications);
                        messagesAdapter.notifyItemInserted(notifications.size());
                        messagesAdapter.setLoaded();
                    }
                    // A full refresh follows in every case, so all rows are rebound after the page
                    // is merged.
                    messagesAdapter.notifyDataSetChanged();
                } else {
                    // endLoadMore drops a pending placeholder first. The adapter's isEnd is then
                    // called, so an empty page counts as the end of the data.
                    endLoadMore();
                    messagesAdapter.notifyItemInserted(notifications.size() - 1);
                    messagesAdapter.notifyDataSetChanged();
                    messagesAdapter.isEnd();
                    // pageNumber is still 1 only when no page has returned rows since launch or
                    // since the last reset. The empty-state text therefore shows only when the
                    // first page is empty.
                    if (pageNumber == 1) {
                        no_messages.setVisibility(View.VISIBLE);
                        no_messages.setText(Utility.getInstance().getCustomLabel(getString(R.string.no_messages)));
                    }
                }
            }
        }
    }

    /**
     * The title, arrow and menu views are looked up inside the toolbar view, and the rest in the
     * activity layout.
     */
    private void initUI() {
        rl_main = findViewById(R.id.rl_main);
        toolbar = findViewById(R.id.toolbar);
        rl_toolbar = toolbar.findViewById(R.id.rl_toolbar);
        iv_left = toolbar.findViewById(R.id.iv_left);
        tv_title = toolbar.findViewById(R.id.tv_title);
        iv_right = toolbar.findViewById(R.id.iv_right);
        tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.my_messages)));
        img_question_bg = findViewById(R.id.img_question_bg);
        text_question = findViewById(R.id.text_question);
        rl_dim_layout = findViewById(R.id.rl_dim_layout);
        messageList = findViewById(R.id.message_list);
        no_messages = findViewById(R.id.no_messages);
        fl_help_bubble = findViewById(R.id.fl_help_bubble);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the list title whenever the activity resumes.
        tv_title.setText(Utility.getInstance().getCustomLabel(getString(R.string.my_messages)));
    }

    private void setUISettings() {
        // Color.parseColor throws IllegalArgumentException on a malformed string, so these
        // settings must hold valid colour strings.
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));
        img_question_bg.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getBgcolor()));
        text_question.setTextColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getTxtcolorHex()));

        // Rows can only be swiped right, and each swipe is reported to onSwiped on this activity.
        RecyclerItemTouchHelper itemTouchHelper = new RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(messageList);
    }

    private void setClickListener() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The popup and the dim layer are shown and hidden together, anchored under the right
        // toolbar icon.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!popupWindow.isShowing()) {
                    rl_dim_layout.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(iv_right);
                } else {
                    popupWindow.dismiss();
                    rl_dim_layout.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the dim layer hides it. This handler does not dismiss the popup.
        rl_dim_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_dim_layout.setVisibility(View.GONE);
            }
        });

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast holds because mContext is this activity.
                Utility.getInstance().callHelpActivity((Activity) mContext);
            }
        });
    }

    private void populatePopupView() {
        popupWindow = Utility.getInstance().getPopulatePopupView((Activity) mContext, rl_dim_layout);
    }

    @Override
    public void onBackPressed() {
        // super pops the top back-stack entry, or finishes the activity when no entry is left. If
        // more than one entry then remains, one more is popped at once. The exit animation is
        // applied in both cases.
        super.onBackPressed();
        tv_title.setText(getResources().getString(R.string.system_messages));
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
        }
        overridePendingTransition( R.anim.animation_stable,R.anim.animation_slide_center_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard matters because onStart may run again after onStop without a matching
        // unregister. EventBus throws if a subscriber registers twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.message.contains("update_notifications")) {
            // Removing the sticky copy stops the same event from being delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(event);
            pageNumber = 1;
            // Clearing and then notifying empties the list on screen before page 1 is requested
            // again.
            notifications.clear();
            messagesAdapter.notifyDataSetChanged();
            getnotificationListing(pageNumber);
        }
    }

    /**
     * clickedPosition is stored first because the action sheet callback and the requests read it.
     * A tap toggles importance: flag 1 sends "0", flag 0 sends "1", any other value sends nothing.
     * A long press offers read and important toggles whose labels follow the row's current flags.
     */
    @Override
    public void onButtonClick(EnumClicks viewId, View view, int position) {
        clickedPosition = position;
        switch (viewId) {
            case CELL_CLICK:
                if (Integer.valueOf(1).equals(notificationsResponse.getData().get(position).getIsImportant()))
                    makeImpUnimp("0");
                else if (Integer.valueOf(0).equals(notificationsResponse.getData().get(position).getIsImportant()))
                    makeImpUnimp("1");
                break;
            case CELL_LONG_PRESS:
                ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                        .setCancelButtonTitle(Utility.getInstance().getCustomLabel(getString(R.string.cancel)))
                        .setOtherButtonTitles(notificationsResponse.getData().get(position).getIsRead() == 1 ? Utility.getInstance().getCustomLabel(getString(R.string.mark_unread)) : Utility.getInstance().getCustomLabel(getString(R.string.mark_read)),
                                notificationsResponse.getData().get(position).getIsImportant() == 1 ? Utility.getInstance().getCustomLabel(getString(R.string.mark_not_important)) : Utility.getInstance().getCustomLabel(getString(R.string.mark_important)))
                        .setCancelableOnTouchOutside(true).setListener(this).show();
                break;
        }
    }

    /**
     * Cancelling needs no action, because flags change only through onOtherButtonClick.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the read toggle and index 1 the important toggle, in the order onButtonClick
        // passed the button titles.
        if (index == 0) {
            if (notificationsResponse.getData().get(clickedPosition).getIsRead() == 1)
                makeReadUnread("0");
            else if (notificationsResponse.getData().get(clickedPosition).getIsRead() == 0)
                makeReadUnread("1");
        } else if (index == 1) {
            if (notificationsResponse.getData().get(clickedPosition).getIsImportant() == 1)
                makeImpUnimp("0");
            else if (notificationsResponse.getData().get(clickedPosition).getIsImportant() == 0)
                makeImpUnimp("1");
        }
    }

    /**
     * Sends the requested flag with the row's template id. On status "1" the local flag is flipped
     * from its current value rather than set from impFlag, on the row that was clicked when the
     * request was sent.
     */
    private void makeImpUnimp(String impFlag) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            // The row is captured now, so the callback updates this same Datum even if
            // clickedPosition or the list changes before the response arrives.
            final Datum item = notificationsResponse.getData().get(clickedPosition);
            APIService.getInstance().getBaseUrl()
                    .markImpUnimp(Constants.getInstance().getPrivateKey(),
                            Constants.getInstance().getAppID(),
                            Constants.getInstance().getAppClientsId(),
                            Constants.getInstance().getUserID(),
                            impFlag,
                            "" + notificationsResponse.getData().get(clickedPosition).getPushNotificationTemplatesId())
                    .enqueue(new APICallBack<ImpUnimpResponse>() {
                        @Override
                        protected void success(ImpUnimpResponse impUnimpResponse) {
                            if (impUnimpResponse != null) {
                                if (impUnimpResponse.getStatus().equalsIgnoreCase("1")) {
                                    if (item.getIsImportant() == 0) {
                                        item.setIsImportant(1);
                                    } else {
                                        item.setIsImportant(0);
                                    }
                                    messagesAdapter.notifyDataSetChanged();
                                } else {
                                    Utility.getInstance().showToast(mContext, impUnimpResponse.getMessage());
                                }
                            }
                        }

                        // On a failure the local flag keeps its value and no message is shown.
                        @Override
                        protected void failure(String message) {
                        }

                        @Override
                        protected void onFailure(String error) {
                        }
                    });
        }
    }

    /**
     * Same flow as makeImpUnimp, for the read flag: the local isRead is flipped only after status
     * "1", on the row that was clicked when the request was sent.
     */
    private void makeReadUnread(String readFlag) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            // Captured for the same reason as in makeImpUnimp.
            final Datum item = notificationsResponse.getData().get(clickedPosition);
            APIService.getInstance().getBaseUrl()
                    .markAsReadUnread(Constants.getInstance().getPrivateKey(),
                            Constants.getInstance().getAppID(),
                            Constants.getInstance().getAppClientsId(),
                            Constants.getInstance().getUserID(),
                            readFlag,
                            "" + notificationsResponse.getData().get(clickedPosition).getPushNotificationTemplatesId())
                    .enqueue(new APICallBack<ReadUnreadResponse>() {
                        @Override
                        protected void success(ReadUnreadResponse readUnreadResponse) {
                            if (readUnreadResponse != null) {
                                if (readUnreadResponse.getStatus().equalsIgnoreCase("1")) {
                                    if (item.getIsRead() == 0) {
                                        item.setIsRead(1);
                                    } else {
                                        item.setIsRead(0);
                                    }
                                    messagesAdapter.notifyDataSetChanged();
                                } else {
                                    Utility.getInstance().showToast(mContext, readUnreadResponse.getMessage());
                                }
                            }
                        }

                        // On a failure isRead keeps its value and no message is shown.
                        @Override
                        protected void failure(String message) {
                        }

                        @Override
                        protected void onFailure(String error) {
                        }
                    });
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only rows held by MessagesAdapter.RecyclerViewHolder start a delete request.
        if (viewHolder instanceof MessagesAdapter.RecyclerViewHolder) {
            swipedPosition = position;
            deleteNotification();
        }
    }

    /**
     * Deletes the swiped message on the server. The row is removed only after status "1". In every
     * other case it is rebound so the swiped-away view comes back.
     */
    public void deleteNotification() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            // The item is captured so the response acts on this message, not on whatever later
            // sits at swipedPosition.
            final Datum item = notificationsResponse.getData().get(swipedPosition);
            APIService.getInstance().getBaseUrl()
                    .deleteNotification(Constants.getInstance().getPrivateKey(),
                            Constants.getInstance().getAppID(),
                            Constants.getInstance().getAppClientsId(),
                            Constants.getInstance().getUserID(),
                            "" + notificationsResponse.getData().get(swipedPosition).getPushNotificationTemplatesId())
                    .enqueue(new APICallBack<DeleteNotificationResponse>() {
                        @Override
                        protected void success(DeleteNotificationResponse deleteNotificationResponse) {
                            if (deleteNotificationResponse != null) {
                                if (deleteNotificationResponse.getStatus().equalsIgnoreCase("1")) {
                                    // The item is looked up again because a reload or another
                                    // delete may have moved it or dropped it. An index of -1 means
                                    // it is gone, and nothing is removed.
                                    int index = notificationsResponse.getData().indexOf(item);
                                    if (index >= 0)
                                        messagesAdapter.removeNotification(index);
                                } else {
                                    Utility.getInstance().showToast(mContext, deleteNotificationResponse.getMessage());
                                    restoreRow(item);
                                }
                            }
                        }

                        @Override
                        protected void failure(String message) {
                            restoreRow(item);
                        }

                        @Override
                        protected void onFailure(String error) {
                            restoreRow(item);
                        }
                    });
        } else {
            // Offline, no request is made. Rebinding the swiped position puts the row back in
            // view.
            messagesAdapter.notifyItemChanged(swipedPosition);
        }
    }

    /**
     * Rebinds the row where it now sits so the swiped view is redrawn in place. If a reload has
     * already removed the item, nothing happens.
     */
    private void restoreRow(Datum item) {
        int index = notificationsResponse.getData().indexOf(item);
        if (index >= 0)
            messagesAdapter.notifyItemChanged(index);
    }

    /**
     * Ends a load-more that brought no rows. For example, with 51 entries and the null at index
     * 50, removing it leaves 50, and notifyItemRemoved(50) matches. setLoaded lets the adapter
     * trigger load-more again. Nothing happens when no load is pending.
     */
    private void endLoadMore() {
        if (isLoading) {
            isLoading = false;
            if (notifications.size() > 0)
                notifications.remove(notifications.size() - 1);
            messagesAdapter.notifyItemRemoved(notifications.size());
            messagesAdapter.setLoaded();
        }
    }
}
