/*
 * Shows one notification message in detail inside MyMessagesActivity. onCreateView reads the Datum
 * passed under the "details" argument, binds the views, and applies the theme colors and the
 * help-bubble click. When a message is present it asks the server to mark it read if isRead is 0,
 * then fills the title, description and time. A successful mark posts a sticky
 * update_notifications event through EventBus. The created-at timestamp is read as UTC and shown
 * twice in local time: a short form in the host activity's title and a long form with an ordinal
 * day in the fragment.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.models.MessageEvent;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MyMessagesActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.ReadUnreadResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting.Datum;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailFragment extends Fragment {
    View view;
    private Context mContext;
    /**
     * Set only from the "details" argument; when none is given it stays null, and then no text is
     * filled and no read request is made.
     */
    Datum data;
    private RelativeLayout rl_main;
    private ImageView img_question_bg;
    private TextView text_question, title, description, time;


    /**
     * Creates the fragment without arguments; a caller that wants a message shown must set a
     * bundle with a Serializable Datum under "details" before it is attached.
     */
    public static MessageDetailFragment newInstance() {
        return new MessageDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_detail, container, false);
        mContext = getActivity();
        if (getArguments() != null) {
            data = (Datum) getArguments().getSerializable("details");
        }
        initUI();
        setUISettings();
        setClickListener();

        // setData runs right after markAsRead starts the network call, so the screen does not wait
        // for the server.
        if (data != null) {
            if (data.getIsRead() == 0) {
                markAsRead();
            }
            setData();
        }

        return view;
    }


    private void markAsRead() {
        // Offline, no request is made and the message stays unread on the server, so it is tried
        // again the next time the fragment is created for it.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl()
                    .markAsReadUnread(Constants.getInstance().getPrivateKey(),
                            Constants.getInstance().getAppID(), Constants.getInstance().getAppClientsId(),
                            Constants.getInstance().getUserID(),
                            "1", "" + data.getPushNotificationTemplatesId()
                    ).enqueue(new APICallBack<ReadUnreadResponse>() {
                @Override
                protected void success(ReadUnreadResponse response) {
                    if (response != null) {
                        // A status of "1" counts as success; postSticky keeps the event so that
                        // subscribers registering later still receive it.
                        if (response.getStatus().equalsIgnoreCase("1")) {
                            EventBus.getDefault().postSticky(new MessageEvent("update_notifications"));
                        } else {
                            Utility.getInstance().showToast(getActivity(), response.getMessage());
                        }
                    }
                }

                // Both failure callbacks are empty, so a failed request shows nothing on screen.
                @Override
                protected void failure(String message) {

                }

                @Override
                protected void onFailure(String message) {

                }
            });
        }
    }

    public void setData() {
        if (data.getTitle() != null)
            title.setText(data.getTitle());

        if (data.getDescription() != null)
            description.setText(data.getDescription());

        // Casting the host to MyMessagesActivity means this fragment can only be shown in that
        // activity.
        if (data.getCreatedAt() != null) {
            ((MyMessagesActivity) getActivity()).tv_title.setText(time_format(data.getCreatedAt()));
            time.setText(time_format1(data.getCreatedAt()));
        }
    }

    private void initUI() {

        rl_main = view.findViewById(R.id.rl_main);
        img_question_bg = view.findViewById(R.id.img_question_bg);
        text_question = view.findViewById(R.id.text_question);
        title = view.findViewById(R.id.title);
        description = view.findViewById(R.id.description);
        time = view.findViewById(R.id.time);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes the host title and the time again on each resume, so the title shows this
        // message's date whenever the fragment returns to the foreground.
        if (data != null && data.getCreatedAt() != null) {
            ((MyMessagesActivity) getActivity()).tv_title.setText(time_format(data.getCreatedAt()));
            time.setText(time_format1(data.getCreatedAt()));
        }
    }

    private void setUISettings() {
        // Color.parseColor throws IllegalArgumentException on an unparseable string, so each
        // configured color must be a valid color string such as #RRGGBB.
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getScreen_bg_color()));
        img_question_bg.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getBgcolor()));
        text_question.setTextColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getTxtcolorHex()));
    }

    private void setClickListener() {

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.getInstance().callHelpActivity((Activity) mContext);
            }
        });
    }

    /**
     * Converts a UTC "yyyy-MM-dd HH:mm:ss" timestamp to local "M/d/yyyy h:mma";
     * returns the input unchanged if it can't be parsed.
     */
    public String time_format(String datestamp) {
        String date1 = datestamp;
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parsing uses UTC and formatting uses the device zone, which shifts the clock time: a
            // stored 13:05:00 becomes 8:05AM in a zone five hours behind UTC.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            final Date date = sdf.parse(datestamp);

            SimpleDateFormat sdfmt2 = new SimpleDateFormat("M/d/yyyy h:mma");
            sdfmt2.setTimeZone(TimeZone.getDefault());
            date1 = sdfmt2.format(date);
            return date1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * Converts a UTC timestamp to a local text like "Monday, Jan 1st, 5:30PM".
     */
    public String time_format1(String datestamp) {
        String finaldate = datestamp;
        String finaltime;
        try {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            final Date date = sdf.parse(datestamp);
            // The date is split over three formatters so the ordinal suffix can go between the
            // month and the time; day and month names follow the device's default locale.
            SimpleDateFormat sdfmt2 = new SimpleDateFormat("EEEE, MMM ");
            sdfmt2.setTimeZone(TimeZone.getDefault());
            String finaldate1 = sdfmt2.format(date);
            // The "d" pattern gives the day without a leading zero, which matches the keys getdate
            // switches on.
            SimpleDateFormat sdforday = new SimpleDateFormat("d");
            sdforday.setTimeZone(TimeZone.getDefault());
            String day = sdforday.format(date);
            SimpleDateFormat sdfmttime = new SimpleDateFormat(", h:mma");
            sdfmttime.setTimeZone(TimeZone.getDefault());
            finaltime = sdfmttime.format(date);
            // The time part already starts with ", ", so it follows the day directly.
            finaldate = finaldate1 + getdate(day) + finaltime;
            return finaldate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finaldate;
    }

    /**
     * Appends the English ordinal suffix to a day of month.
     */
    public String getdate(String day) {
        String dayword = "";
        // Only 1, 21 and 31 take st, 2 and 22 take nd, and 3 and 23 take rd; every other day,
        // including 11, 12 and 13, falls to the default and gets th, so "12" becomes "12th".
        switch (day) {
            case "1":
                dayword = day + "st";
                break;
            case "21":
                dayword = day + "st";
                break;
            case "31":
                dayword = day + "st";
                break;
            case "2":
                dayword = day + "nd";
                break;
            case "22":
                dayword = day + "nd";
                break;
            case "3":
                dayword = day + "rd";
                break;
            case "23":
                dayword = day + "rd";
                break;
            default:
                dayword = day + "th";
                break;
        }
        return dayword;
    }
}
