/*
 * Shows the home dashboard: a RecyclerView of menu rows loaded from a cached menu file or, if
 * there is none, from the server. getHomeDataAPI fills the shared `list`, zeroes each row's
 * progress and count, then calls callSetPercentageAPI and callSetCountAPI, which patch rows in
 * place when their responses arrive. callForceUpdateCacheAPIs runs on resume, on swipe, on a
 * "refresh_data" EventBus event and on one activity result. It re-downloads the cache JSON, menu
 * file, favourites and offline lessons, and then reloads the list from the new menu file. A
 * Handler reloads the list every 15 minutes from onCreateView until onDestroy.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.models.MessageEvent;
import com.TelleVan.TelleVanWithTroyBroussard.models.VideoModel;
import com.TelleVan.TelleVanWithTroyBroussard.modules.articles.activity.ArticleDetailActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseTopicActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.PercentageBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.VideoViewDetail;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.activities.MenuManagerActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.adapters.HomeAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.AllMenuItemListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.AllMenuItemListCountBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.CacheJsonBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineLessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements OnButtonClickListener so that HomeAdapter can report row taps back through
 * onButtonClick.
 */
public class HomeFragment extends Fragment implements OnButtonClickListener {

    private View itemView;
    /**
     * Set once in onCreateView from getActivity(). Every API call and callback below uses it for
     * network checks, preferences, file storage and dialogs.
     */
    private Activity mContext;

    private RecyclerView recycler_home;
    private NestedScrollView scrollView;
    private TextView text_question;
    private ImageView iv_fulfilment_bg, img_question_bg;
    private RelativeLayout page_loader;
    private RelativeLayout rl_main, rl_fulfilment;
    private LinearLayoutManager llm;
    /**
     * The one backing list handed to HomeAdapter in initUI. Every load clears and refills it in
     * place and never reassigns it, so the adapter keeps seeing the current rows; swapping in a
     * new list would leave the adapter showing the old one.
     */
    private ArrayList<HomeListBean.HomeList> list;
    private HomeAdapter adapter_home;
    private SwipeRefreshLayout refresh;
    private View error_view;
    private TextView txt_title, txt_label;
    private WebView webview;
    ProgressDialog pdialog;
    /**
     * Passed to HomeAdapter so that a tap on a cell ends up in onButtonClick on this fragment.
     */
    private OnButtonClickListener click = this;
    private FrameLayout fl_help_bubble;
    /**
     * Written only by isFavouriteDataStore. getHomeDataAPI declares its own local of the same name
     * and does not touch this field.
     */
    private String contents;
    private CacheJsonBean cacheJsonBean;

    /**
     * Replaced with a new Handler in onCreateView just before polling starts. mStatusChecker reads
     * this field each time it reposts, so the chain always runs on whichever Handler is current.
     */
    Handler handler = new Handler();
    /**
     * Polling body: reloads the list without a progress dialog, then reschedules itself 15 minutes
     * later (900,000 ms). Reposting in finally keeps the cycle alive even if the reload throws.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override public void run() {
            try {
                Log.d("Handler", "Handler is running");
                getHomeDataAPI(false);
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                handler.postDelayed(mStatusChecker, TimeUnit.MINUTES.toMillis(15));
            }
        }
    };

    /**
     * Calls run() directly rather than posting it, so the first reload happens at once on the
     * calling thread and only later ones go through the handler.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Removes any pending post of mStatusChecker from the current handler. Because each run
     * reposts only after it finishes, clearing the one queued post ends the chain.
     */
    void stopRepeatingTask() {
        handler.removeCallbacks(mStatusChecker);
    }

    /**
     * Order matters here: initUI must run first because setClickListener, setUISetting and
     * getHomeDataAPI all use the views, list and adapter that it creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        itemView = inflater.inflate(R.layout.fragment_home, container, false);

        initUI();
        setClickListener();
        setUISetting();
        // Loads with a visible progress dialog. startRepeatingTask below runs
        // getHomeDataAPI(false) again at once, so two loads start one after the other on creation.
        getHomeDataAPI(true);
        getFavouriteDataAPI();

        /** Hit the API*/
        if ((Prefs.getString(Constants.VIDEO_DETAIL, "").length() > 0)) {
            VideoModel videoModel = new Gson().fromJson(Prefs.getString(Constants.VIDEO_DETAIL, ""), VideoModel.class);
            callvideoViewDetailsAPI(videoModel.getCourseId(), videoModel.getLessonId(), videoModel.getVideoDuration());
        }

        handler = new Handler();
        startRepeatingTask();
        return itemView;
    }

    /**
     * Reports watch progress for one lesson. lessonId is sent twice, in the sixth and eighth
     * argument positions. When there is no network nothing is sent and the stored VIDEO_DETAIL
     * stays, so the next onCreateView tries again.
     */
    private void callvideoViewDetailsAPI(String courseId, String lessonId, String vidTotalDuration) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            Call<VideoViewDetail> call = APIService.getInstance().getBaseUrl().getvideoViewDetails(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    courseId,
                    lessonId,
                    vidTotalDuration,
                    lessonId);

            call.enqueue(new APICallBack<VideoViewDetail>() {

                protected void success(VideoViewDetail beanGetData) {

                    // Besides hiding the error view, this hides the page loader, stops the swipe
                    // spinner and dismisses the shared progress dialog.
                    hideErrorMsg();

                    if (beanGetData.getStatus().equalsIgnoreCase("1")) {

                        // Emptying the preference marks the report as delivered, so the length
                        // check in onCreateView skips it from now on.
                        Prefs.putString(Constants.VIDEO_DETAIL, "");
                    } else {
                        // Only the logout error code gets a response. Any other failing status
                        // leaves VIDEO_DETAIL set, so the same report is sent again later.
                        if (beanGetData.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        }
                    }
                }

                // Both failure paths do nothing, so the stored detail is kept for a later retry.
                @Override
                protected void failure(String msg) {
                }

                @Override
                protected void onFailure(String message) {
                }
            });
        }
    }

    /**
     * Each return to the screen refreshes progress and counts for the rows shown now, then starts
     * the full cache refresh. That refresh reloads the list, which asks for progress and counts
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();

        callSetPercentageAPI();
        callSetCountAPI();

        callForceUpdateCacheAPIs();
    }

    /**
     * Finds every view the fragment uses and binds the adapter to the shared list. All other
     * methods assume this has already run.
     */
    private void initUI() {
        pdialog = new ProgressDialog(mContext);
        rl_main = (RelativeLayout) itemView.findViewById(R.id.rl_main);
        error_view = itemView.findViewById(R.id.error_view);
        txt_title = (TextView) error_view.findViewById(R.id.txt_title);
        txt_label = (TextView) error_view.findViewById(R.id.txt_label);
        refresh = (SwipeRefreshLayout) itemView.findViewById(R.id.refresh);
        page_loader = (RelativeLayout) itemView.findViewById(R.id.page_loader);
        fl_help_bubble = (FrameLayout) itemView.findViewById(R.id.fl_help_bubble);
        img_question_bg = (ImageView) itemView.findViewById(R.id.img_question_bg);
        text_question = (TextView) itemView.findViewById(R.id.text_question);
        rl_fulfilment = (RelativeLayout) itemView.findViewById(R.id.rl_fulfilment);
        iv_fulfilment_bg = (ImageView) itemView.findViewById(R.id.iv_fulfilment_bg);
        webview = (WebView) itemView.findViewById(R.id.webview);

        recycler_home = (RecyclerView) itemView.findViewById(R.id.recycler_home);
        llm = new LinearLayoutManager(mContext);
        list = new ArrayList<>();
        recycler_home.setLayoutManager(llm);
        adapter_home = new HomeAdapter(mContext, list, click);
        recycler_home.setAdapter(adapter_home);

        scrollView = (NestedScrollView) itemView.findViewById(R.id.scrollView);
    }

    private void setClickListener() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts the full refresh. The spinner stops either through
                // hideErrorMsg, when getHomeDataAPI reloads from the new menu file, or in the
                // failure handlers of callForceUpdateCacheAPIs.
                callForceUpdateCacheAPIs();
            }
        });

        img_question_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.getInstance().callHelpActivity(mContext);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down fades the help bubble to alpha 0 over 250 ms and then sets it
                // GONE. Scrolling up fades it back to 1 and sets it VISIBLE only when the fade
                // ends. A move with equal scrollY changes nothing.
                if (scrollY > oldScrollY) {
                    fl_help_bubble.animate().alpha(0.0f).setDuration(250).setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            fl_help_bubble.setVisibility(View.GONE);
                        }
                    });
                } else if (scrollY < oldScrollY) {
                    fl_help_bubble.animate().alpha(1.0f).setDuration(250).setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            fl_help_bubble.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Works cache-first. If the FILE_MENU_LIST file exists, it is parsed and shown and the method
     * returns without any network call. The server is asked only when that file is missing.
     * showProgress decides whether the network path shows the progress dialog; the file path never
     * does.
     */
    private void getHomeDataAPI(boolean showProgress) {

        boolean isFileCreated = Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_MENU_LIST);

        if (isFileCreated) {
            hideErrorMsg();

            String contents = Utility.getInstance().retrieveFileContent(mContext,
                    Constants.getInstance().FILE_MENU_LIST);

            AllMenuItemListBean bean = new Gson().fromJson(contents, AllMenuItemListBean.class);

            // The course topic limit is stored from the cached file, as it is from a server reply,
            // so both paths leave PREF_COURSE_TOPIC_LIMIT set.
            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT
                    , bean.getCourse_topic_limit());

            list.clear();
            list.addAll(bean.getHomeList());

            // Sets progress and count fields to "0" before the adapter redraws. Rows show zero
            // until callSetPercentageAPI and callSetCountAPI fill in the real values.
            setNullData();
            adapter_home.notifyDataSetChanged();

            // These two requests run after the list is filled because their handlers match
            // response items against the rows already in `list`.
            callSetPercentageAPI();
            callSetCountAPI();
            return;
        }

        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            if (showProgress) {
                ProgressDialog.showDialog(mContext);
            }
            Call<HomeListBean> call = APIService.getInstance().getBaseUrl().getHomemenuList(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    "0",
                    Utility.getInstance().getDateTime());

            call.enqueue(new APICallBack<HomeListBean>() {
                protected void success(HomeListBean beanGetData) {
                    hideErrorMsg();

                    // Status "1" means success. Only then are the limit and rows replaced;
                    // otherwise the list is left as is, or cleared by showErrorMsg.
                    if (beanGetData.getStatus().equalsIgnoreCase("1")) {
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT
                                , beanGetData.getCourse_topic_limit());

                        list.clear();
                        list.addAll(beanGetData.getHomeList());

                        setNullData();
                        adapter_home.notifyDataSetChanged();

                        callSetPercentageAPI();
                        callSetCountAPI();

                    } else {
                        // A logout error code shows the logout alert. Any other error shows the
                        // server's title together with its description, formatted with the system
                        // error code.
                        if (beanGetData.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        } else {
                            showErrorMsg(beanGetData.getTitle(),
                                    Utility.getInstance().
                                            getFormattedDescription(beanGetData.getDescription(), beanGetData.getSystemErrorCode()));
                        }
                    }
                }

                @Override
                protected void failure(String msg) {
                    // Both APICallBack failure paths show the message with an empty title.
                    // showErrorMsg also clears the list.
                    showErrorMsg("", msg);
                }

                @Override
                protected void onFailure(String message) {
                    showErrorMsg("", message);
                }

            });
        } else {
            // The device is offline and there is no cached menu file, so nothing can be shown. The
            // internet error label appears in the error view.
            showErrorMsg("", Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)));
        }
    }

    /**
     * Shows the error view and stops every loading indicator: page loader, the fragment's own
     * dialog, swipe spinner and the shared static dialog. It also empties the list, so rows from
     * an earlier load are not left showing under the error.
     */
    private void showErrorMsg(String title, String label) {
        error_view.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        txt_label.setText(label);
        page_loader.setVisibility(View.GONE);
        pdialog.dismiss();
        refresh.setRefreshing(false);

        list.clear();
        adapter_home.notifyDataSetChanged();

        ProgressDialog.dismissDialog(mContext);
    }

    /**
     * Hides the error state and all loading indicators, but leaves the list and adapter unchanged.
     */
    private void hideErrorMsg() {
        error_view.setVisibility(View.GONE);
        page_loader.setVisibility(View.GONE);
        refresh.setRefreshing(false);
        ProgressDialog.dismissDialog(mContext);
    }

    /**
     * Fetches favourites only when the cached JSON has no favourites section. The old
     * PREF_FAVOURITE_DATA is removed before the request, so a failed request leaves no stale
     * favourites behind.
     */
    private void getFavouriteDataAPI() {

        if (!isFavouriteDataStore()) {

            if (Utility.getInstance().isNetworkAvailable(mContext)) {
                Utility.getInstance().removePreference(mContext, Constants.getInstance().PREF_FAVOURITE_DATA);

                Call<HomeListBean> call = APIService.getInstance().getBaseUrl().getfavouriteMenulist(
                        Constants.getInstance().getAppClientsId(),
                        Constants.getInstance().getUserID(),
                        Constants.getInstance().getPrivateKey(),
                        Constants.getInstance().getAppID(),
                        Utility.getInstance().getDateTime());

                call.enqueue(new APICallBack<HomeListBean>() {
                    protected void success(HomeListBean beanGetData) {
                        // On status "1" only the home list part of the reply is kept, serialized
                        // back to JSON under PREF_FAVOURITE_DATA.
                        if (beanGetData != null) {
                            if (beanGetData.getStatus().equalsIgnoreCase("1")) {
                                Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_FAVOURITE_DATA,
                                        new Gson().toJson(beanGetData.getHomeList()));
                            }
                        }
                    }

                    @Override
                    protected void failure(String msg) {
                        // A toast appears only while the fragment is still attached, because
                        // getActivity() is null after detach.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    }

                });
            }
        }
    }

    /**
     * Reads FILE_CACHE_JSON and returns true only when the parsed bean, its response and that
     * response's favourites part are all non-null. It also leaves the raw text and parsed bean in
     * the contents and cacheJsonBean fields.
     */
    private boolean isFavouriteDataStore() {
        contents = Utility.getInstance().retrieveFileContent(mContext,
                Constants.getInstance().FILE_CACHE_JSON);

        cacheJsonBean = new Gson().fromJson(contents, CacheJsonBean.class);

        if (cacheJsonBean != null && cacheJsonBean.getResponse() != null
                && cacheJsonBean.getResponse().getResponseFav() != null) {
            return true;
        }

        return false;
    }

    /**
     * Chooses the fulfilment background from the user's tag names. Checks run in the order 147,
     * 143, 139, 135, 125 and the first match wins; a tag string holding "125,139" loads the "139"
     * image. Matching uses substring contains, not whole-tag comparison. Glide is told to skip
     * both disk and memory caches and to show the placeholder while loading and on error. A null
     * tag string, or no match, hides the section.
     */
    private void setFulfilmentUI() {
        String tagNames = Constants.getInstance().getUserInfo().getTagNames();

        if (tagNames == null) {
            rl_fulfilment.setVisibility(View.GONE);
            return;
        }

        if (tagNames.contains("147")) {
            Glide.with(mContext).load("https://cdn.example/images/image5.jpg")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)).into(iv_fulfilment_bg);
        } else if (tagNames.contains("143")) {
            Glide.with(mContext).load("https://cdn.example/images/image4.jpg")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)).into(iv_fulfilment_bg);
        } else if (tagNames.contains("139")) {
            Glide.with(mContext).load("https://cdn.example/images/image3.jpg")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)).into(iv_fulfilment_bg);
        } else if (tagNames.contains("135")) {
            Glide.with(mContext).load("https://cdn.example/images/image2.jpg")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)).into(iv_fulfilment_bg);
        } else if (tagNames.contains("125")) {
            Glide.with(mContext).load("https://cdn.example/images/image1.jpg")
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)).into(iv_fulfilment_bg);
        } else {
            rl_fulfilment.setVisibility(View.GONE);
        }
    }

    /**
     * Forces a full reload. It clears the WebView cache, including disk files, and then fires four
     * separate requests whose replies can come back in any order: cache JSON, menu list,
     * favourites and offline lessons. The screen only changes when the menu-list reply is saved
     * and getHomeDataAPI reads it back. Offline, it only stops the swipe spinner.
     */
    private void callForceUpdateCacheAPIs() {
        webview.clearCache(true);

        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            Call<CacheJsonBean> callBanners = APIService.getInstance().getBaseUrl().getJson(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    "1",
                    Utility.getInstance().getDateTime());

            callBanners.enqueue(new APICallBack<CacheJsonBean>() {
                protected void success(CacheJsonBean beanGetData) {
                    if (beanGetData.getStatus().equalsIgnoreCase("1")) {
                        // A successful reply overwrites FILE_CACHE_JSON. isFavouriteDataStore
                        // later reads this file to decide whether favourites still need fetching.
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_CACHE_JSON,
                                beanGetData);
                    } else {
                        if (beanGetData.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        }
                    }
                }

                @Override
                protected void failure(String msg) {
                    refresh.setRefreshing(false);
                }

                @Override
                protected void onFailure(String message) {
                    refresh.setRefreshing(false);
                }

            });

            Call<AllMenuItemListBean> call = APIService.getInstance().getBaseUrl().getallmenuitemList(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    "0",
                    Utility.getInstance().getDateTime());

            call.enqueue(new APICallBack<AllMenuItemListBean>() {
                protected void success(AllMenuItemListBean beanGetData) {
                    if (beanGetData.getStatus().equalsIgnoreCase("1")) {

                        // Closes the dialog that onEventMainThread opens before starting this
                        // refresh.
                        ProgressDialog.dismissDialog(mContext);

                        Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_COURSE_TOPIC_LIMIT
                                , beanGetData.getCourse_topic_limit());

                        // The new menu is written to FILE_MENU_LIST first and only then loaded.
                        // getHomeDataAPI prefers that file, so reversing these two steps would
                        // show the old menu.
                        Utility.getInstance().saveFileInStorage(mContext,
                                Constants.getInstance().FILE_MENU_LIST, beanGetData);

                        getHomeDataAPI(false);

                    } else {
                        if (beanGetData.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        } else {
                            // Any other failing status just stops the spinner. The rows shown now
                            // stay as they are.
                            refresh.setRefreshing(false);
                        }
                    }
                }

                @Override
                protected void failure(String msg) {
                    refresh.setRefreshing(false);
                }

                @Override
                protected void onFailure(String message) {
                    refresh.setRefreshing(false);
                }

            });

            // Stale favourites are removed before the new request, so if it fails the preference
            // stays empty rather than out of date.
            Utility.getInstance().removePreference(mContext, Constants.getInstance().PREF_FAVOURITE_DATA);

            /**Call favourite API unconditionally*/
            Call<HomeListBean> callFavourite = APIService.getInstance().getBaseUrl().getfavouriteMenulist(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    Utility.getInstance().getDateTime());

            callFavourite.enqueue(new APICallBack<HomeListBean>() {
                protected void success(HomeListBean beanGetData) {
                    if (beanGetData != null) {
                        if (beanGetData.getStatus().equalsIgnoreCase("1")) {
                            Utility.getInstance().setPreference(mContext, Constants.getInstance().PREF_FAVOURITE_DATA,
                                    new Gson().toJson(beanGetData.getHomeList()));
                        }
                    }
                }

                @Override
                protected void failure(String msg) {
                    refresh.setRefreshing(false);
                }

                @Override
                protected void onFailure(String message) {
                    refresh.setRefreshing(false);
                }

            });

            // The offline lessons file is deleted before fetching. If the request then fails, the
            // file stays missing until a later refresh succeeds.
            Utility.getInstance().deleteFile(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS);

            Call<OfflineLessonsBean> callOffline = APIService.getInstance().getBaseUrl().getOfflineLesson(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    Utility.getInstance().getDateTime());

            callOffline.enqueue(new APICallBack<OfflineLessonsBean>() {
                protected void success(OfflineLessonsBean beanGetData) {
                    if (beanGetData.getStatus().equalsIgnoreCase("1")) {
                        Utility.getInstance().saveFileInStorage(mContext,
                                Constants.getInstance().FILE_OFFLINE_LESSONS, beanGetData);

                        // The same reply is also stored as a JSON preference, using the file-name
                        // constant as its key.
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS,
                                new Gson().toJson(beanGetData));

                    } else if (beanGetData.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                        Utility.getInstance().showLogoutAlert(mContext);
                    }
                }

                @Override
                protected void failure(String msg) {
                }

                @Override
                protected void onFailure(String message) {
                }

            });

            // Posted as sticky, so a subscriber that registers after this point still receives the
            // version-check request.
            EventBus.getDefault().postSticky(new MessageEvent("check_app_version"));
        } else {
            refresh.setRefreshing(false);
        }
    }

    /**
     * Fetches course completion percentages, passing an empty string as the last argument. Rows
     * are updated only when the reply has status "1" and a non-empty response whose first element
     * is non-null.
     */
    private void callSetPercentageAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            Call<PercentageBean> call = APIService.getInstance().getBaseUrl().getCoursePercentage(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    "");

            call.enqueue(new APICallBack<PercentageBean>() {
                protected void success(PercentageBean beanGetData) {
                    if (beanGetData.getStatus().equalsIgnoreCase("1")) {
                        if (beanGetData.getResponse() != null && !beanGetData.getResponse().isEmpty()
                                && beanGetData.getResponse().get(0) != null) {
                            setPercentage(beanGetData.getResponse());
                        }
                    } else {
                        if (beanGetData.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        }
                    }
                }

                @Override
                protected void failure(String msg) {
                }

                @Override
                protected void onFailure(String message) {
                }
            });
        }
    }

    /**
     * For each row of type "T" with item type "1", scans every percentage entry and copies percent
     * and topic ID from any entry whose CourseID equals the row's id, ignoring case. If several
     * entries match, the last one wins. Example: row id "12" and entry {CourseID "12", percent
     * "40", TopicID "7"} give that row 40 and topic 7. setNavigation later passes that topic as
     * "moduleID". Each match redraws only its own row.
     */
    private void setPercentage(ArrayList<PercentageBean.Response> percentList) {
        for (int a = 0; a < list.size(); a++) {
            if (list.get(a).getType().equalsIgnoreCase("T") && list.get(a).getItemType().equalsIgnoreCase("1")) {
                for (int b = 0; b < percentList.size(); b++) {
                    if (list.get(a).getId().equalsIgnoreCase(percentList.get(b).getCourseID())) {
                        list.get(a).setViewComlplete(percentList.get(b).getPercent());
                        list.get(a).setTopicID(percentList.get(b).getTopicID());
                        adapter_home.notifyItemChanged(a);
                    }
                }
            }
        }
    }

    private void callSetCountAPI() {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {

            Call<AllMenuItemListCountBean> call = APIService.getInstance().getBaseUrl().getallmenuitemListCount(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    "0",
                    Utility.getInstance().getDateTime());

            call.enqueue(new APICallBack<AllMenuItemListCountBean>() {
                protected void success(AllMenuItemListCountBean beanGetData) {
                    if (beanGetData.getStatus().equalsIgnoreCase("1")) {

                        // Copies notificationcount into a row only when type, item type and id all
                        // match a response item, ignoring case. Rows with no match keep their
                        // current count, which is "0" after setNullData. The adapter redraws once
                        // after all matches.
                        for (int a = 0; a < list.size(); a++) {
                            for (int b = 0; b < beanGetData.getHomeList().size(); b++) {
                                if (list.get(a).getType().equalsIgnoreCase(beanGetData.getHomeList().get(b).getType())
                                        && list.get(a).getItemType().equalsIgnoreCase(beanGetData.getHomeList().get(b).getItemType())) {
                                    if (list.get(a).getId().equalsIgnoreCase(beanGetData.getHomeList().get(b).getId())) {
                                        list.get(a).setNotificationcount(beanGetData.getHomeList().get(b).getNotificationcount());
                                    }
                                }
                            }
                        }

                        adapter_home.notifyDataSetChanged();
                    } else {
                        if (beanGetData.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        }
                    }
                }

                @Override
                protected void failure(String msg) {
                }

                @Override
                protected void onFailure(String message) {
                }
            });
        }
    }

    /**
     * Resets progress to "0" only on course rows (type "T", item type "1"), but resets the
     * notification count on every row.
     */
    private void setNullData() {
        for (int a = 0; a < list.size(); a++) {
            if (list.get(a).getType().equalsIgnoreCase("T") && list.get(a).getItemType().equalsIgnoreCase("1")) {
                list.get(a).setViewComlplete("0");
            }
            list.get(a).setNotificationcount("0");
        }
    }

    /**
     * Applies theme colours from the settings objects. Color.parseColor throws
     * IllegalArgumentException for any string it cannot parse, so each setting must be a valid
     * colour string.
     */
    private void setUISetting() {
        rl_main.setBackgroundColor(Color.parseColor(Utility.getInstance().getGeneralSettings().getScreen_bg_color()));
        img_question_bg.setColorFilter(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getBgcolor()));
        text_question.setTextColor(Color.parseColor(Utility.getInstance().getUISettings().getCommon_element().getGeneral_settings().getHelp_bubble().getTxtcolorHex()));
        txt_title.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
        txt_label.setTextColor(Color.parseColor(Constants.getInstance().getQuickSettings().getThemeColor()));
    }

    /**
     * Only CELL_CLICK leads anywhere; every other event from the adapter is ignored.
     */
    @Override
    public void onButtonClick(EnumClicks event, View v, int position) {
        switch (event) {
            case CELL_CLICK:
                setNavigation(position);
                break;
            default:
                break;
        }
    }

    /**
     * Picks a screen from the row's fields. Type "M" opens MenuManagerActivity. For type "T" with
     * item type "1", template "D" opens CourseTopicActivity and template "F" opens
     * CourseLessonActivity. Type "T" with item type "2" opens ArticleDetailActivity. Any other
     * combination leaves intent null, so the tap does nothing.
     */
    private void setNavigation(int position) {
        Intent intent = null;

        if (list.get(position).getType().equalsIgnoreCase("M")) {
            intent = new Intent(mContext, MenuManagerActivity.class);
        } else if (list.get(position).getType().equalsIgnoreCase("T")) {
            if (list.get(position).getItemType().equalsIgnoreCase("1")) {
                if (list.get(position).getTemplate_type().equalsIgnoreCase("D")) {
                    intent = new Intent(mContext, CourseTopicActivity.class);
                } else if (list.get(position).getTemplate_type().equalsIgnoreCase("F")) {
                    intent = new Intent(mContext, CourseLessonActivity.class);
                    // topicID on this row is set only by setPercentage, so it holds a value only
                    // after a percentage reply has matched this course.
                    intent.putExtra("moduleID", list.get(position).getTopicID());
                }
            } else if (list.get(position).getItemType().equalsIgnoreCase("2")) {
                intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("from", getString(R.string.home));
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("description", list.get(position).getDescription());
                intent.putExtra("date", list.get(position).getDate());
                intent.putExtra("author", list.get(position).getAuthor());
                intent.putExtra("contenturl", list.get(position).getContenturl());
                // Reads the first element of the media, button1 and button2 lists through get(0),
                // so article rows need each of those lists to be non-empty.
                intent.putExtra("imageURL", list.get(position).getMediaData().get(0).getImage());
                intent.putExtra("videoURL", list.get(position).getMediaData().get(0).getVideo());
                intent.putExtra("audioURL", list.get(position).getMediaData().get(0).getAudio());
                intent.putExtra("button1Type", list.get(position).getButton1().get(0).getType());
                intent.putExtra("button1Name", list.get(position).getButton1().get(0).getName());
                intent.putExtra("button1Link", list.get(position).getButton1().get(0).getLink());
                intent.putExtra("button2Type", list.get(position).getButton2().get(0).getType());
                intent.putExtra("button2Name", list.get(position).getButton2().get(0).getName());
                intent.putExtra("button2Link", list.get(position).getButton2().get(0).getLink());
                intent.putExtra("icon", list.get(position).getIcon());
                intent.putExtra("conditionID", list.get(position).getConditionId());
                intent.putExtra("iap_value", list.get(position).getIap_value());
                intent.putExtra("iap_price_id", list.get(position).getIap_price_id());
                intent.putExtra("iap_tag_id", list.get(position).getIap_tag_id());
                intent.putExtra("iap_value_object", list.get(position).getIAP_value());
                // The whole row object is also passed, besides the separate fields above.
                intent.putExtra("home_obj", list.get(position));
            }
        }

        if (intent != null) {
            // Stores the title, id and parent id in the shared Constants model first, so that
            // getDataModel below returns a model that holds this row.
            Constants.getInstance().setDataModal(list.get(position).getTitle(), list.get(position).getId(),
                    list.get(position).getParent_id());
            intent.putExtra(getString(R.string.menuid), list.get(position).getId());
            intent.putExtra(getString(R.string.data), Constants.getInstance().getDataModel());
            startActivity(intent);
        }
    }

    /**
     * Only request code 456 with RESULT_OK, while the fragment is still added, shows the swipe
     * spinner and runs the full refresh; every other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 456) {
            if (resultCode == Activity.RESULT_OK && isAdded()) {
                refresh.setRefreshing(true);
                callForceUpdateCacheAPIs();
            }
        }
    }

    /**
     * Unregisters from EventBus and stops the 15-minute polling, so neither one calls into the
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        stopRepeatingTask();
    }

    /**
     * The isRegistered guard matters because EventBus throws if the same subscriber registers
     * twice. It registers in onStart and unregisters in onDestroy, so events still arrive while
     * the fragment is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus delivers this on the main thread, so it can touch views. Any message containing
     * "refresh_data" removes the sticky event, so it is not delivered again on the next
     * registration. It then shows the shared dialog, which the menu-list success handler
     * dismisses, and starts the full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.message.contains("refresh_data")) {
            EventBus.getDefault().removeStickyEvent(messageEvent);
            ProgressDialog.showDialog(mContext);
            callForceUpdateCacheAPIs();
        }
    }
}
