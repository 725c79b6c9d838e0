/*
 * Shows one course's lessons in a RecyclerView and turns taps, long presses and download actions
 * into playback requests, completion updates and offline downloads. The host activity is asked for
 * lessons in onViewCreated and hands them back through sendLessonsData. That method marks which
 * lessons are on disk and which are completed, and on its first call starts a lesson through the
 * LessonsFragmentInteractor host. The shared list backs the adapter, so every change is a mutation
 * of a bean followed by an adapter notify. Completion is stored locally as a JSON array of
 * OfflineCompletedBean and reported to the server. Downloads go through DownloadManager, whose
 * reference ID is stored on the bean and later matched in downloadManagerReceiver.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.R;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.EnumClicks;
import com.TelleVan.TelleVanWithTroyBroussard.interfaces.OnButtonClickListener;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.activities.CourseLessonActivity;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.adapters.LessonsAdapter;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.LessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.VideoViewDetail;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.CacheJsonBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineCompletedBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineLessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APICallBack;
import com.TelleVan.TelleVanWithTroyBroussard.retrofit.APIService;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Constants;
import com.TelleVan.TelleVanWithTroyBroussard.utils.ProgressDialog;
import com.TelleVan.TelleVanWithTroyBroussard.utils.Utility;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as its own adapter click listener and its own ActionSheet listener. clickedPosition carries
 * the chosen row from the click or callActionSheet to onOtherButtonClick.
 */
public class LessonsFragment extends Fragment implements OnButtonClickListener, ActionSheet.ActionSheetListener {

    /**
     * Root view inflated in onCreateView; initUI looks up every child view through it.
     */
    private View itemView;
    /**
     * The host activity, captured in onCreateView and used as the Context for files, dialogs,
     * DownloadManager and API helpers.
     */
    private Activity mContext;
    /**
     * Set in onAttach by casting the host activity; every playback and download-status message
     * goes through it.
     */
    private LessonsFragmentInteractor lessonsFragmentInteractor;
    private RelativeLayout rl_main;
    private RecyclerView recycler_lessons;
    private LessonsAdapter adapter_lessons;
    private LinearLayoutManager llm;
    private SwipeRefreshLayout refresh;
    private OnButtonClickListener click = this;
    /**
     * The same instance is handed to LessonsAdapter in initUI, so it is only ever cleared and
     * refilled, never reassigned; reassigning it would leave the adapter showing the old list.
     */
    private ArrayList<LessonsBean> list;
    private LessonsBean lessonsBean;
    private boolean allVideosDownloaded = false;
    /**
     * Row waiting for a storage-permission result; onRequestPermissionsResult reopens the options
     * dialog for this row.
     */
    private int listPosition;
    /**
     * Row most recently handed to playMedia; the list scrolls to it after each refresh.
     */
    private int currentPlayingPosition = 0;
    /**
     * Guards the resume-and-autoplay block in sendLessonsData so it runs only on the first
     * delivery of lessons.
     */
    boolean isFirst = true;
    /**
     * Row the last tap, long press or callActionSheet referred to; onOtherButtonClick and
     * markStatusVideo act on this index, not on a parameter.
     */
    int clickedPosition;

    /**
     * True after the user marks a lesson complete from the action sheet and false after marking it
     * incomplete; it is passed through to every later playMedia call.
     */
    boolean isVideoCompleteManually;

    /**
     * Interface with methods to interact with activity.
     */
    public interface LessonsFragmentInteractor {
        /**
         * For video lessons both the video and the audio argument receive the same local path or
         * URL. For audio lessons the video URL and the thumbnail are null. currentPlayingPosition
         * is the row index in the fragment's list, headers included.
         */
        void playMedia(String videoURL, String audioURL, String lessonId, String image, String userImage, boolean isLessonCompleted, int currentPlayingPosition, boolean isLessonDownloaded, boolean isVideoCompleteManually);

        /**
         * Callers pass 1 as message_id. isCancel is true right after a download is started and
         * false after a downloaded file has been removed. isVideoDownload follows the lesson's
         * video flag.
         */
        void showDownloadStatusMessage(int message_id, boolean isCancel, boolean isVideoDownload);

        /**
         * Called from onViewCreated; the list stays empty until the host calls sendLessonsData.
         */
        void retrieveLessonsList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as Fragment.onCreateView requires; the fragment manager adds
        // the returned view itself.
        itemView = inflater.inflate(R.layout.fragment_lessons, container, false);
        mContext = getActivity();
        // Must run before setClickListener, which uses the refresh view that initUI looks up.
        initUI();
        setClickListener();
        return itemView;
    }

    private void initUI() {
        rl_main = itemView.findViewById(R.id.rl_main);
        refresh = itemView.findViewById(R.id.refresh);
        // Pull-to-refresh is turned off. The listener set in setClickListener only stops the
        // spinner and reloads nothing.
        refresh.setEnabled(false);
        recycler_lessons = itemView.findViewById(R.id.recycler_lessons);
        llm = new LinearLayoutManager(mContext);
        list = new ArrayList<>();
        // The adapter calls back into onButtonClick through click, which is this fragment.
        adapter_lessons = new LessonsAdapter(mContext, list, click);
        recycler_lessons.setLayoutManager(llm);
        recycler_lessons.setAdapter(adapter_lessons);
    }

    private void setClickListener() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the indicator straight away; no data is fetched on refresh.
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a bottom-aligned, non-cancelable dialog, so only its two buttons close it. When the
     * row is already downloaded it offers removal of the file, and otherwise it offers a new
     * download. The second button in both modes only dismisses.
     */
    private void showOptionsDialog(final int position) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Removes the dim so the list stays fully visible behind the options.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogOptionsStyle;
        dialog.setContentView(R.layout.dialog_options);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Button option_one = dialog.findViewById(R.id.btn_option_one);
        final Button option_two = dialog.findViewById(R.id.btn_option_two);
        if (list.get(position).isLessonDownloaded()) {
            option_one.setText(Utility.getInstance().getCustomLabel(getString(R.string.remove_download)));
            option_two.setText(Utility.getInstance().getCustomLabel(getString(R.string.cancel)));
            option_two.setTextColor(ContextCompat.getColor(mContext, R.color.new_red));
            // mutate() gives this button its own drawable state. Without it, setColor could also
            // recolor other views that share the same background resource.
            GradientDrawable drawable_one = (GradientDrawable) option_one.getBackground();
            drawable_one.mutate();
            drawable_one.setColor(ContextCompat.getColor(mContext, R.color.new_red));
            GradientDrawable drawable_two = (GradientDrawable) option_two.getBackground();
            drawable_two.mutate();
            drawable_two.setColor(ContextCompat.getColor(mContext, R.color.white));
            option_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = null;
                    // Rebuilds the same path the download was written to: video is checked first,
                    // so a lesson with both flags set is treated as video. The name must match
                    // generateVideoFileName/generateAudioFileName exactly or the file is reported
                    // missing.
                    if (list.get(position).getVideoExistFlag().equalsIgnoreCase("1")) {
                        file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(position));
                    } else if (list.get(position).getAudioExistFlag().equalsIgnoreCase("1")) {
                        file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateAudioFileName(position));
                    }
                    if (file.exists()) {
                        // The downloaded flag is cleared and the host is told only after a
                        // successful delete. A failed delete just closes the dialog.
                        if (file.delete()) {
                            list.get(position).setLessonDownloaded(false);
                            adapter_lessons.notifyItemChanged(position);
                            if (list.get(position).getVideoExistFlag().equalsIgnoreCase("1")) {
                                lessonsFragmentInteractor.showDownloadStatusMessage(1, false, true);
                            } else if (list.get(position).getAudioExistFlag().equalsIgnoreCase("1")) {
                                lessonsFragmentInteractor.showDownloadStatusMessage(1, false, false);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, Utility.getInstance().getCustomLabel(getString(R.string.file_not_exist)), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });
            option_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            option_one.setText(Utility.getInstance().getCustomLabel(getString(R.string.start_download)));
            option_two.setText(Utility.getInstance().getCustomLabel(getString(R.string.cancel)));
            // The accent color comes from the server UI settings. Color.parseColor throws
            // IllegalArgumentException if that string is not a color format it accepts.
            option_two.setTextColor(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getTabbar().getActive().getBgcolor()));

            GradientDrawable drawable_one = (GradientDrawable) option_one.getBackground();
            drawable_one.mutate();
            drawable_one.setColor(Color.parseColor(Utility.getInstance().getUISettings().getCourse().getLesson().getTabbar().getActive().getBgcolor()));
            GradientDrawable drawable_two = (GradientDrawable) option_two.getBackground();
            drawable_two.mutate();
            drawable_two.setColor(ContextCompat.getColor(mContext, R.color.white));
            option_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is flagged as downloading before the request is queued, so the
                    // adapter can show progress and stopDownloading can find it.
                    // downloadManagerReceiver clears the flag once DownloadManager reports back.
                    list.get(position).setVideoDownloading(true);
                    adapter_lessons.notifyItemChanged(position);
                    downloadFileUsingDownloadManager(position);
                    dialog.dismiss();
                    // Runs right after queuing the download and does not wait for the file; it
                    // only fetches and stores the offline lesson data.
                    callOfflineLessonsAPI(position);
                    if (list.get(position).getVideoExistFlag().equalsIgnoreCase("1")) {
                        lessonsFragmentInteractor.showDownloadStatusMessage(1, true, true);
                    } else if (list.get(position).getAudioExistFlag().equalsIgnoreCase("1")) {
                        lessonsFragmentInteractor.showDownloadStatusMessage(1, true, false);
                    }
                }
            });
            option_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Reports the completion state of the lesson at clickedPosition, together with the current
     * playback time as text. flag is sent as the video stage and LessonCompeletedFrom as its own
     * form field. When isComplete is false, the local list and the offline-completed file are
     * rolled back only after the server answers with status "1". When isComplete is true, the
     * caller has already updated local state before this runs.
     */
    private void markStatusVideo(String flag, String LessonCompeletedFrom, final boolean isComplete) {
        String videoTime;
        // Reads the host's players directly, so the host must be CourseLessonActivity. The audio
        // player's position is used when no video is running; with neither player, the time is
        // "00:00:00".
        if (((CourseLessonActivity) getActivity()).mediaPlayer != null && !((CourseLessonActivity) getActivity()).isVideoRunning) {
            videoTime = Utility.getInstance().convertMillisToTime(((CourseLessonActivity) getActivity()).mediaPlayer.getCurrentPosition());
        } else {
            videoTime = "00:00:00";
        }
        // Takes priority over the audio time when video is running. Example: isVideoRunning true
        // with exoPlayer at 65000 ms sends the converted 65-second value, whatever mediaPlayer
        // holds.
        if (((CourseLessonActivity) getActivity()).exoPlayer != null && ((CourseLessonActivity) getActivity()).isVideoRunning) {
            videoTime = Utility.getInstance().convertMillisToTime(((CourseLessonActivity) getActivity()).exoPlayer.getCurrentPosition());
        }
        RequestBody app_clinet_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppClientsId());
        RequestBody user_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getUserID());
        RequestBody private_key = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getPrivateKey());
        RequestBody app_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getAppID());
        RequestBody course_id = RequestBody.create(MultipartBody.FORM, Constants.getInstance().getDataModel().getId());
        RequestBody video_stage = RequestBody.create(MultipartBody.FORM, flag);
        // Audio-only lessons have no video ID, so the audio ID is sent in the same field.
        RequestBody video_id = RequestBody.create(MultipartBody.FORM, (list.get(clickedPosition).getVideoID() == null ? list.get(clickedPosition).getAudioID() : list.get(clickedPosition).getVideoID()));
        RequestBody lesson_id = RequestBody.create(MultipartBody.FORM, list.get(clickedPosition).getLessonID());
        RequestBody current_video_time = RequestBody.create(MultipartBody.FORM, videoTime);
        RequestBody LessonCompeletedFrom1 = RequestBody.create(MultipartBody.FORM, LessonCompeletedFrom);
        // Offline, only a toast is shown and no request is queued. For mark-complete the local
        // change made by the caller remains; for mark-incomplete nothing changes locally.
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog(mContext);
            APIService.getInstance().getBaseUrl().markVideoStatus(app_clinet_id, user_id, private_key, app_id, course_id, video_stage, video_id, lesson_id, current_video_time, LessonCompeletedFrom1).enqueue(new APICallBack<SuccessBean>() {
                @Override
                protected void success(SuccessBean bean) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        // Only the incomplete path touches local state here; the complete path
                        // already wrote it in onOtherButtonClick.
                        if (!isComplete) {
                            ArrayList<OfflineCompletedBean> completedBeans = null;
                            list.get(clickedPosition).setLessonCompleted(false);
                            adapter_lessons.notifyDataSetChanged();
                            if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED)) {
                                /*Removing the lesson from the offline completed list*/
                                Gson g = new Gson();
                                completedBeans = g.fromJson(
                                        Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED),
                                        new TypeToken<ArrayList<OfflineCompletedBean>>() {
                                        }.getType()
                                );
                                // Matches on lesson ID only, not user or course, and removes just
                                // the first match, so a duplicate entry for the same lesson would
                                // stay in the file.
                                for (int i = 0; i < completedBeans.size(); i++) {
                                    if (completedBeans.get(i).getLessonID().equalsIgnoreCase(list.get(clickedPosition).getLessonID())) {
                                        completedBeans.remove(i);
                                        break;
                                    }
                                }
                            }
                            // completedBeans is still null when the file did not exist, so a file
                            // is never created just to record an incomplete lesson.
                            if (completedBeans != null) {
                                Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED, new Gson().toJsonTree(completedBeans).getAsJsonArray());
                            }
                        }
                    } else {
                        // A logout error code shows the logout alert instead of the server's error
                        // text.
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        } else {
                            Utility.getInstance().showErrorMessage(mContext, bean.getSystemErrorCode(), bean.getTitle(), bean.getDescription());
                        }
                    }
                }

                @Override
                protected void failure(String errorBody) {
                    // Both failure callbacks dismiss the progress dialog and show the message in a
                    // snackbar anchored to rl_main.
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);
                    Utility.getInstance().showSnackBar(rl_main, errorBody);
                }

                @Override
                protected void onFailure(String errorMessage) {
                    ProgressDialog.dismissDialog(mContext);
                    Utility.getInstance().hideKeyBoard(mContext);
                    Utility.getInstance().showSnackBar(rl_main, errorMessage);
                }
            });
        } else {
            Toast.makeText(getActivity(), Utility.getInstance().getSystemLabel(getString(R.string.internet_error_msg)), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cached JSON file is deleted before the network check. With no connection the cache stays
     * gone until a later successful call, and failures are ignored.
     */
    private void getCacheJsonAPI() {
        /*Delete offline cache data json*/
        Utility.getInstance().deleteFile(mContext, Constants.getInstance().FILE_CACHE_JSON);
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().getJson(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    "1",
                    Utility.getInstance().getDateTime()
            ).enqueue(new APICallBack<CacheJsonBean>() {
                @Override
                protected void success(CacheJsonBean bean) {
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        // Stores the whole response bean as the new cache file.
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_CACHE_JSON, bean);
                    } else {
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        }
                    }
                }

                @Override
                protected void failure(String errorBody) {

                }

                @Override
                protected void onFailure(String errorMessage) {

                }
            });
        }
    }

    /**
     * Fetches the offline data for the row's module and lesson. Nothing happens when offline, and
     * both failure callbacks are empty, so errors never reach the user.
     */
    private void callOfflineLessonsAPI(int position) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            APIService.getInstance().getBaseUrl().offlineLesson(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    Constants.getInstance().getDataModel().getId(),
                    list.get(position).getModuleID(),
                    list.get(position).getLessonID(),
                    Utility.getInstance().getDateTime()
            ).enqueue(new APICallBack<OfflineLessonsBean>() {
                @Override
                protected void success(OfflineLessonsBean bean) {
                    if (bean.getStatus().equalsIgnoreCase("1")) {
                        /*Saving course data to local storage for offline use*/
                        Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS, bean);
                        // The same response is stored twice, in a file and in a preference, both
                        // under the FILE_OFFLINE_LESSONS key.
                        Utility.getInstance().setPreference(mContext, Constants.getInstance().FILE_OFFLINE_LESSONS, new Gson().toJson(bean));
                    } else {
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        }
                    }
                }

                @Override
                protected void failure(String errorBody) {

                }

                @Override
                protected void onFailure(String errorMessage) {

                }
            });
        }
    }

    /**
     * Cancels every queued download of this list with DownloadManager.remove, skipping header
     * rows. The beans' downloading flags and the adapter are not changed here.
     */
    public void stopDownloading() {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int position = 0; position < list.size(); position++) {
            if (!list.get(position).isShowHeader()) {
                if (list.get(position).isVideoDownloading()) {
                    downloadManager.remove(list.get(position).getDownloadRefID());
                }
            }
        }
    }

    @Override
    public void onButtonClick(EnumClicks click, View v, int position) {
        // Recorded before the switch so any ActionSheet opened below, and its later
        // onOtherButtonClick, acts on this row.
        clickedPosition = position;
        switch (click) {
            case CELL_LONG_PRESS:
                // The order of the three other buttons sets the indexes handled in
                // onOtherButtonClick: 0 toggles completion, 1 handles download, 2 opens the
                // resources tab. The first two labels reflect the row's current completion and
                // download state.
                ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                        .setCancelButtonTitle(Utility.getInstance().getSystemLabelCustom(getString(R.string.cancel)))
                        .setOtherButtonTitles(list.get(position).isLessonCompleted() ? Utility.getInstance().getSystemLabel(getString(R.string.mark_as_incomplete)) : Utility.getInstance().getSystemLabel(getString(R.string.mark_as_complete)),
                                list.get(position).isLessonDownloaded() ? Utility.getInstance().getSystemLabel(getString(R.string.remove_from_offline)) : Utility.getInstance().getSystemLabel(getString(R.string.download_for_offline)),
                                Utility.getInstance().getSystemLabel(getString(R.string.view_course_resources))
                        )
                        .setCancelableOnTouchOutside(true).setListener(this).show();
                break;

            case CELL_CLICK:
                // Taps on header rows and on the lesson already playing are ignored, so tapping
                // the current lesson does not restart it.
                if (!list.get(position).isShowHeader() && !list.get(position).isVideoPlaying()) {
                    // Keeps at most one row flagged as playing: all flags are cleared before the
                    // tapped row is set.
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setVideoPlaying(false);
                    }
                    list.get(position).setVideoPlaying(true);
                    currentPlayingPosition = position;
                    adapter_lessons.notifyDataSetChanged();
                    // The video flag is checked before the audio flag. A row with neither flag "1"
                    // still becomes the playing row, but nothing is sent to the host.
                    if (list.get(position).getVideoExistFlag().equalsIgnoreCase("1")) {
                        if (list.get(position).isLessonDownloaded()) {
                            // A downloaded lesson plays from the app's external files directory,
                            // using the same path DownloadManager was told to write to; otherwise
                            // the remote URL is used.
                            lessonsFragmentInteractor.playMedia(new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(position)).getAbsolutePath(),
                                    new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(position)).getAbsolutePath(),
                                     list.get(position).getLessonID(),
                                     list.get(position).getVideoThumbnail(),
                                     list.get(position).getIcon(),
                                     list.get(position).isLessonCompleted(),
                                     position,
                                     list.get(position).isLessonDownloaded(),
                                     isVideoCompleteManually);
                        } else {
                            lessonsFragmentInteractor.playMedia(list.get(position).getVideoURL(),
                                    list.get(position).getVideoURL(),
                                     list.get(position).getLessonID(),
                                     list.get(position).getVideoThumbnail(),
                                     list.get(position).getIcon(),
                                    list.get(position).isLessonCompleted(),
                                    position,
                                    list.get(position).isLessonDownloaded(),
                                    isVideoCompleteManually);
                        }
                    } else if (list.get(position).getAudioExistFlag().equalsIgnoreCase("1")) {
                        if (list.get(position).isLessonDownloaded()) {
                            // Audio lessons send a null video URL and a null thumbnail, which the
                            // host can use to choose audio playback.
                            lessonsFragmentInteractor.playMedia(null,
                                    new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateAudioFileName(position)).getAbsolutePath(),
                                     list.get(position).getLessonID(),
                                    null,
                                     list.get(position).getIcon(),

                                    list.get(position).isLessonCompleted(),

                                     position,
                                     list.get(position).isLessonDownloaded(),
                                    isVideoCompleteManually);


                        } else {
                            lessonsFragmentInteractor.playMedia(null,
                                    list.get(position).getAudioURL(),
                                     list.get(position).getLessonID(),
                                    null,
                                     list.get(position).getIcon(),

                                      list.get(position).isLessonCompleted(),
                                    position,
                                     list.get(position).isLessonDownloaded(),
                                    isVideoCompleteManually);

                        }
                    }

                }
                break;

            case DOWNLOAD:

                // Goes through the permission and storage checks in downloadAudioOrVideo rather
                // than opening the dialog directly.
                downloadAudioOrVideo(position);
                break;
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // index matches the button order set in onButtonClick and callActionSheet; clickedPosition
        // was stored by whichever of them opened the sheet.
        if (index == 0) {
            if (!list.get(clickedPosition).isLessonCompleted()) {
                ((CourseLessonActivity) getActivity()).app_video_loading.setVisibility(View.GONE);
                // Finds the first lesson row whose ID equals the clicked lesson's, which may be
                // clickedPosition itself. Header rows and rows without an ID are skipped.
                for (int j = 0; j < list.size(); j++) {
                    if (!list.get(j).isShowHeader()) {
                        if (list.get(j).getLessonID() != null) {
                            if (list.get(j).getLessonID().equalsIgnoreCase(list.get(clickedPosition).getLessonID())) {
                                // Must run before setLessonCompleted(true):
                                // changeOfflineCompletedBeanContents writes only while the flag is
                                // still false, so swapping the two lines would leave the offline
                                // file unchanged.
                                changeOfflineCompletedBeanContents(j);
                                list.get(j).setLessonCompleted(true);
                                adapter_lessons.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                // Runs after the local update, so the lesson stays marked complete locally even if
                // the request fails or the device is offline.
                markStatusVideo("1", "3", true);
                // Set after the request is queued. Only later playMedia calls carry the new value.
                isVideoCompleteManually = true;
            } else {
                // Local completion is cleared only inside markStatusVideo's success callback, so
                // while offline the row stays complete.
                markStatusVideo("0", "0", false);
                isVideoCompleteManually = false;
            }
        } else if (index == 1) {
            // Uses the same permission-checked path as the DOWNLOAD click; the dialog decides
            // between download and removal from the row's downloaded flag.
            downloadAudioOrVideo(clickedPosition);
        } else if (index == 2) {
            ((CourseLessonActivity) getActivity()).customTabClicked(3);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Lets the host open the same action sheet as a long press. clickedPosition is set first
     * because onOtherButtonClick reads it and not the sheet.
     */
    public void callActionSheet(int position) {
        clickedPosition = position;
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle(Utility.getInstance().getSystemLabelCustom(getString(R.string.cancel)))
                .setOtherButtonTitles(list.get(clickedPosition).isLessonCompleted() ? Utility.getInstance().getSystemLabel(getString(R.string.mark_as_incomplete)) : Utility.getInstance().getSystemLabel(getString(R.string.mark_as_complete)),
                        list.get(clickedPosition).isLessonDownloaded() ? Utility.getInstance().getSystemLabel(getString(R.string.remove_from_offline)) : Utility.getInstance().getSystemLabel(getString(R.string.download_for_offline)),
                        Utility.getInstance().getSystemLabel(getString(R.string.view_course_resources))
                )
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * Sends the lesson ID in two separate arguments of the request. Only a logout error code in
     * the response is acted on, and nothing is sent when offline.
     */
    private void callvideoViewDetailsAPI(String moduleID, String lessonID, String videoID) {
        if (Utility.getInstance().isNetworkAvailable(mContext)) {
            ProgressDialog.showDialog(mContext);
            APIService.getInstance().getBaseUrl().getvideoViewDetails(
                    Constants.getInstance().getAppClientsId(),
                    Constants.getInstance().getUserID(),
                    Constants.getInstance().getPrivateKey(),
                    Constants.getInstance().getAppID(),
                    moduleID,
                    lessonID,
                    videoID,
                    lessonID
            ).enqueue(new APICallBack<VideoViewDetail>() {
                @Override
                protected void success(VideoViewDetail bean) {
                    // The progress dialog is dismissed in all three callbacks, so a failed request
                    // does not leave it on screen.
                    ProgressDialog.dismissDialog(mContext);
                    if (!bean.getStatus().equalsIgnoreCase("1")) {
                        if (bean.getErrorCode().equalsIgnoreCase(Constants.getInstance().ERROR_CODE_LOGOUT)) {
                            Utility.getInstance().showLogoutAlert(mContext);
                        }
                    }
                }

                @Override
                protected void failure(String errorBody) {
                    ProgressDialog.dismissDialog(mContext);
                }

                @Override
                protected void onFailure(String errorMessage) {
                    ProgressDialog.dismissDialog(mContext);
                }
            });
        }
    }

    /*Download functionality starts*/
    public void downloadAudioOrVideo(int position) {
        // Stored before the permission check. If checkPermissions returns false, the dialog can
        // only be reopened from onRequestPermissionsResult, which reads this field.
        listPosition = position;
        // 101 must match the requestCode checked in onRequestPermissionsResult.
        if (Utility.getInstance().checkPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 101)) {
            // With permission but unwritable external storage, a snackbar is shown and no dialog
            // opens.
            if (Utility.getInstance().isExternalStorageWritable()) {
                showOptionsDialog(position);
            } else {
                Utility.getInstance().showSnackBar(rl_main, Utility.getInstance().getSystemLabel(getString(R.string.external_storage_busy)));
            }
        }
    }

    /**
     * Queues a DownloadManager request for the lesson's video, or its audio if it has no video
     * flag, over Wi-Fi or mobile data with roaming allowed. The file goes to the app's external
     * files directory under MEDIA_DIRECTORY_PATH plus the generated name. The returned ID is
     * stored on the bean so downloadManagerReceiver and stopDownloading can find it.
     */
    private void downloadFileUsingDownloadManager(int position) {
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = null;
        if (list.get(position).getVideoExistFlag().equalsIgnoreCase("1")) {
            // Only spaces are percent-encoded before Uri.parse; any other reserved characters in
            // the URL pass through unchanged.
            request = new DownloadManager.Request(Uri.parse(list.get(position).getVideoDowloadURL().replace(" ", "%20")));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(true);
            // Video downloads appear in the system Downloads UI, while audio downloads are hidden
            // from it.
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalFilesDir(mContext, null, Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(position));
        } else if (list.get(position).getAudioExistFlag().equalsIgnoreCase("1")) {
            request = new DownloadManager.Request(Uri.parse(list.get(position).getAudioDownloadUrl().replace(" ", "%20")));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(true);
            request.setVisibleInDownloadsUi(false);
            request.setDestinationInExternalFilesDir(mContext, null, Constants.getInstance().MEDIA_DIRECTORY_PATH + generateAudioFileName(position));
        }
        // enqueue returns a new ID for each request; starting the same lesson twice overwrites the
        // stored ID, so only the latest download can be matched or cancelled.
        list.get(position).setDownloadRefID(downloadManager.enqueue(request));
    }

    /**
     * Joins course, module, lesson and video IDs with underscores after a leading slash, which
     * separates it from MEDIA_DIRECTORY_PATH. Example: course "12", module "3", lesson "45", video
     * "7" gives "/12_3_45_7.mp4". The same name is used to download, detect, delete and play the
     * file, so changing it hides files already on disk.
     */
    private String generateVideoFileName(int position) {
        String file_name = "/" + Constants.getInstance().getDataModel().getId() + "_" + list.get(position).getModuleID() + "_" + list.get(position).getLessonID() + "_" + list.get(position).getVideoID() + ".mp4";
        return file_name;
    }

    /**
     * Same scheme as the video name, but with the audio ID and ".mp3"; for example, audio ID "9"
     * in the case above gives "/12_3_45_9.mp3".
     */
    private String generateAudioFileName(int position) {
        String file_name = "/" + Constants.getInstance().getDataModel().getId() + "_" + list.get(position).getModuleID() + "_" + list.get(position).getLessonID() + "_" + list.get(position).getAudioID() + ".mp3";
        return file_name;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 from downloadAudioOrVideo is handled, and only the first result is
        // examined; an empty result array, as after an interrupted request, does nothing.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showOptionsDialog(listPosition);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The platform returns false here after the user has denied and chosen not to
                    // be asked again. In that case grantPermission is called with rl_main and the
                    // enable-storage label, because the system dialog will not appear again.
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        Utility.getInstance().grantPermission(mContext, rl_main, Utility.getInstance().getSystemLabel(getString(R.string.enable_storage_permission)));
                    }
                }
            }
        }
    }
    /*Download functionality ends*/

    public void playNextMedia(String lessonID) {
        // Stays 0 when lessonID matches no row, so the search then starts after index 0.
        int playedPosition = 0;
        for (int j = 0; j < list.size(); j++) {
            if (!list.get(j).isShowHeader()) {
                if (list.get(j).getLessonID() != null) {
                    if (list.get(j).getLessonID().equalsIgnoreCase(lessonID)) {
                        playedPosition = j;
                        // Records offline completion before setting the flag, for the same
                        // ordering reason as in onOtherButtonClick.
                        changeOfflineCompletedBeanContents(j);
                        list.get(j).setLessonCompleted(true);
                        break;
                    }
                }
            }
        }
        // Playback stops when the finished lesson is the last row of the list. That branch returns
        // before the adapter is notified, so the new completed flag shows only on the next
        // refresh.
        if (playedPosition != (list.size() - 1)) {
            boolean isMediaPlayed = false;
            // First choice is the next incomplete lesson after the finished one. Example: rows
            // [header, A done, B finished, C done, D not done] pick D at index 4.
            for (int k = (playedPosition + 1); k < list.size(); k++) {
                if (!list.get(k).isShowHeader()) {
                    if (list.get(k).getLessonID() != null) {
                        if (!list.get(k).isLessonCompleted()) {
                            isMediaPlayed = true;
                            resetMediaPlaying();
                            list.get(k).setVideoPlaying(true);
                            currentPlayingPosition = k;
                            if (list.get(k).getVideoExistFlag().equalsIgnoreCase("1")) {
                                if (list.get(k).isLessonDownloaded()) {
                                    lessonsFragmentInteractor.playMedia(new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(k)).getAbsolutePath(),
                                            new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(k)).getAbsolutePath(),
                                            list.get(k).getLessonID(),
                                            list.get(k).getVideoThumbnail(),
                                            list.get(k).getIcon(),
                                            list.get(k).isLessonCompleted(),
                                            k, list.get(k).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                } else {
                                    lessonsFragmentInteractor.playMedia(list.get(k).getVideoURL(), list.get(k).getVideoURL(), list.get(k).getLessonID(),
                                            list.get(k).getVideoThumbnail(),
                                            list.get(k).getIcon(),
                                            list.get(k).isLessonCompleted(),
                                            k, list.get(k).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                }
                            } else if (list.get(k).getAudioExistFlag().equalsIgnoreCase("1")) {
                                if (list.get(k).isLessonDownloaded()) {
                                    lessonsFragmentInteractor.playMedia(null,
                                            new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateAudioFileName(k)).getAbsolutePath(),
                                            list.get(k).getLessonID(), null,
                                            list.get(k).getIcon(),
                                            list.get(k).isLessonCompleted(),
                                            k, list.get(k).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                } else {
                                    lessonsFragmentInteractor.playMedia(null, list.get(k).getAudioURL(), list.get(k).getLessonID(), null, list.get(k).getIcon(),
                                            list.get(k).isLessonCompleted(),
                                            k, list.get(k).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // Second choice wraps to the start and checks rows up to the finished one. The
            // finished row itself was just marked complete, so it is skipped.
            if (!isMediaPlayed) {
                for (int l = 0; l <= playedPosition; l++) {
                    if (!list.get(l).isShowHeader()) {
                        if (list.get(l).getLessonID() != null) {
                            if (!list.get(l).isLessonCompleted()) {
                                isMediaPlayed = true;
                                // Clears every playing flag first so only the chosen row is shown
                                // as playing.
                                resetMediaPlaying();
                                list.get(l).setVideoPlaying(true);
                                currentPlayingPosition = l;
                                if (list.get(l).getVideoExistFlag().equalsIgnoreCase("1")) {
                                    if (list.get(l).isLessonDownloaded()) {
                                        lessonsFragmentInteractor.playMedia(new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(l)).getAbsolutePath(),
                                                new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(l)).getAbsolutePath(),
                                                list.get(l).getLessonID(),
                                                list.get(l).getVideoThumbnail(),
                                                list.get(l).getIcon(),
                                                list.get(l).isLessonCompleted(),
                                                l,
                                                list.get(l).isLessonDownloaded(),
                                                isVideoCompleteManually);
                                    } else {
                                        lessonsFragmentInteractor.playMedia(list.get(l).getVideoURL(), list.get(l).getVideoURL(), list.get(l).getLessonID(), list.get(l).getVideoThumbnail(), list.get(l).getIcon(),
                                                list.get(l).isLessonCompleted(),
                                                l, list.get(l).isLessonDownloaded(),
                                                isVideoCompleteManually);
                                    }
                                } else if (list.get(l).getAudioExistFlag().equalsIgnoreCase("1")) {
                                    if (list.get(l).isLessonDownloaded()) {
                                        lessonsFragmentInteractor.playMedia(null,
                                                new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateAudioFileName(l)).getAbsolutePath(),
                                                list.get(l).getLessonID(), null,
                                                list.get(l).getIcon(),
                                                list.get(l).isLessonCompleted(),
                                                l, list.get(l).isLessonDownloaded(),
                                                isVideoCompleteManually);
                                    } else {
                                        lessonsFragmentInteractor.playMedia(null, list.get(l).getAudioURL(), list.get(l).getLessonID(), null, list.get(l).getIcon(),
                                                list.get(l).isLessonCompleted(),
                                                l, list.get(l).isLessonDownloaded(),
                                                isVideoCompleteManually);

                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // Third choice applies when every lesson is complete: the first lesson row after the
            // finished one plays regardless of completion. In the example above, with D also done,
            // C at index 3 would play.
            if (!isMediaPlayed) {
                /*Every lesson is completed, play the next lesson anyway*/
                for (int m = (playedPosition + 1); m < list.size(); m++) {
                    if (!list.get(m).isShowHeader()) {
                        if (list.get(m).getLessonID() != null) {
                            resetMediaPlaying();
                            list.get(m).setVideoPlaying(true);
                            currentPlayingPosition = m;
                            if (list.get(m).getVideoExistFlag().equalsIgnoreCase("1")) {
                                if (list.get(m).isLessonDownloaded()) {
                                    lessonsFragmentInteractor.playMedia(new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(m)).getAbsolutePath(),
                                            new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(m)).getAbsolutePath(),
                                            list.get(m).getLessonID(),
                                            list.get(m).getVideoThumbnail(),
                                            list.get(m).getIcon(),
                                            list.get(m).isLessonCompleted(),
                                            m, list.get(m).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                } else {
                                    lessonsFragmentInteractor.playMedia(list.get(m).getVideoURL(), list.get(m).getVideoURL(), list.get(m).getLessonID(),
                                            list.get(m).getVideoThumbnail(),
                                            list.get(m).getIcon(),
                                            list.get(m).isLessonCompleted(),
                                            m, list.get(m).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                }
                            } else if (list.get(m).getAudioExistFlag().equalsIgnoreCase("1")) {
                                if (list.get(m).isLessonDownloaded()) {
                                    lessonsFragmentInteractor.playMedia(null,
                                            new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateAudioFileName(m)).getAbsolutePath(),
                                            list.get(m).getLessonID(), null,
                                            list.get(m).getIcon(),
                                            list.get(m).isLessonCompleted(),
                                            m, list.get(m).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                } else {
                                    lessonsFragmentInteractor.playMedia(null, list.get(m).getAudioURL(), list.get(m).getLessonID(), null, list.get(m).getIcon(),
                                            list.get(m).isLessonCompleted(),
                                            m, list.get(m).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        } else {
            /*last lesson is played*/
            /*Nothing will play now*/
            return;
        }
        // Refreshes all rows because both the old and the new playing rows changed, then scrolls
        // to the new one.
        adapter_lessons.notifyDataSetChanged();
        recycler_lessons.scrollToPosition(currentPlayingPosition);
    }

    /**
     * Clears the flag on every row, headers included.
     */
    private void resetMediaPlaying() {
        for (int g = 0; g < list.size(); g++) {
            list.get(g).setVideoPlaying(false);
        }
    }

    /*Saving offline is completed mode*/
    private void changeOfflineCompletedBeanContents(int row) {
        // Appends a record only while the row is not yet marked complete, so repeated completions
        // of one lesson do not pile up entries; callers set the flag after this call. The whole
        // array is read, one OfflineCompletedBean with user, course, module and lesson IDs is
        // added, and the file is rewritten.
        if (!list.get(row).isLessonCompleted()) {
            /*Create offline_Completed bean json object and store it in fileLessons*/
            ArrayList<OfflineCompletedBean> completedBeans;
            if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED)) {
                Gson g = new Gson();
                completedBeans = g.fromJson(
                        Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED),
                        new TypeToken<ArrayList<OfflineCompletedBean>>() {
                        }.getType()
                );

            } else {
                // With no file yet, the first completion starts a new array.
                completedBeans = new ArrayList<>();
            }
            OfflineCompletedBean bean = new OfflineCompletedBean();
            bean.setUserID(Constants.getInstance().getUserID());
            bean.setCourseID(Constants.getInstance().getDataModel().getId());
            bean.setModuleID(list.get(row).getModuleID());
            bean.setLessonID(list.get(row).getLessonID());
            completedBeans.add(bean);
            /*Saving course data to local storage for offline use*/
            Utility.getInstance().saveFileInStorage(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED, new Gson().toJsonTree(completedBeans).getAsJsonArray());

        }
    }

    /**
     * Replaces the list contents with the host's lessons. It recomputes each row's downloaded flag
     * from the files on disk and applies completions from the offline-completed file. On the first
     * call only, it resumes and plays a lesson. moduleId selects the last-viewed record, and
     * LessonId is the lesson to play when no such record matches.
     */
    public void sendLessonsData(ArrayList<LessonsBean> lessonsList, String LessonId, String videoId, String moduleId) {
        // clear plus addAll keeps the list instance the adapter holds.
        list.clear();
        list.addAll(lessonsList);

        for (int position = 0; position < list.size(); position++) {
            if (!list.get(position).isShowHeader()) {
                File file = null;
                // File existence decides the downloaded flag, so files removed outside the app
                // show as not downloaded. Rows with neither media flag are set to not downloaded.
                if (list.get(position).getVideoExistFlag().equalsIgnoreCase("1")) {
                    file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(position));
                } else if (list.get(position).getAudioExistFlag().equalsIgnoreCase("1")) {
                    file = new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateAudioFileName(position));
                }
                if (file != null && file.exists()) {
                    list.get(position).setLessonDownloaded(true);
                } else {
                    list.get(position).setLessonDownloaded(false);
                }
            }
        }
        if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED)) {
            ArrayList<OfflineCompletedBean> completedBeans = new Gson().fromJson(
                    Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_OFFLINE_COMPLETED),
                    new TypeToken<ArrayList<OfflineCompletedBean>>() {
                    }.getType()
            );
            // Offline records only ever set completed to true. A record counts only when user,
            // course, module and lesson IDs all match, ignoring case.
            if (list != null && list.size() > 0) {
                for (int position = 0; position < list.size(); position++) {
                    if (!list.get(position).isShowHeader()) {
                        for (int l = 0; l < completedBeans.size(); l++) {
                            if (Constants.getInstance().getUserID().equalsIgnoreCase(completedBeans.get(l).getUserID()) &&
                                    Constants.getInstance().getDataModel().getId().equalsIgnoreCase(completedBeans.get(l).getCourseID()) &&
                                    list.get(position).getModuleID().equalsIgnoreCase(completedBeans.get(l).getModuleID()) &&
                                    list.get(position).getLessonID().equalsIgnoreCase(completedBeans.get(l).getLessonID())) {
                                list.get(position).setLessonCompleted(true);
                            }
                        }
                    }
                }
            }
        }
        if (isFirst) {
            // Cleared before anything plays, so later deliveries neither resume nor auto-play.
            // They also leave currentPlayingPosition as it was for the scroll below.
            isFirst = false;
            /*Resuming the last viewed lesson of this module*/
            ArrayList<OfflineCompletedBean> lastCompletedItem;
            if (Utility.getInstance().isFileCreated(mContext, Constants.getInstance().FILE_LAST_VIEWED_DATA)) {
                Gson g = new Gson();
                lastCompletedItem = g.fromJson(
                        Utility.getInstance().retrieveFileContent(mContext, Constants.getInstance().FILE_LAST_VIEWED_DATA),
                        new TypeToken<ArrayList<OfflineCompletedBean>>() {
                        }.getType()
                );
            } else {
                lastCompletedItem = new ArrayList<>();
            }
            // Looks for the first record of this user with the current course and this moduleId.
            // If that record's lesson exists in the list it replaces LessonId. The outer loop
            // stops at the first course-and-module match even when its lesson is not found, and
            // the passed LessonId is then kept.
            for (int p = 0; p < lastCompletedItem.size(); p++) {
                if (lastCompletedItem.get(p).getUserID().equalsIgnoreCase(Constants.getInstance().getUserID())) {
                    if (lastCompletedItem.get(p).getCourseID().equalsIgnoreCase(Constants.getInstance().getDataModel().getId())
                            && lastCompletedItem.get(p).getModuleID().equalsIgnoreCase(moduleId)) {
                        for (int l = 0; l < list.size(); l++) {
                            if (!list.get(l).isShowHeader()) {
                                if (list.get(l).getLessonID() != null) {
                                    if (list.get(l).getLessonID().equalsIgnoreCase(lastCompletedItem.get(p).getLessonID())) {
                                        LessonId = lastCompletedItem.get(p).getLessonID();
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // Plays the first lesson row whose ID equals LessonId. If none matches, nothing plays
            // and currentPlayingPosition keeps its previous value. Other rows keep whatever
            // playing flags they arrived with.
            for (int l = 0; l < list.size(); l++) {
                if (!list.get(l).isShowHeader()) {
                    if (list.get(l).getLessonID() != null) {
                        if (list.get(l).getLessonID().equalsIgnoreCase(LessonId)) {
                            list.get(l).setVideoPlaying(true);
                            currentPlayingPosition = l;
                            if (list.get(l).getVideoExistFlag().equalsIgnoreCase("1")) {
                                if (list.get(l).isLessonDownloaded()) {
                                    lessonsFragmentInteractor.playMedia(new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(l)).getAbsolutePath(),
                                            new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateVideoFileName(l)).getAbsolutePath(),
                                            list.get(l).getLessonID(),
                                            list.get(l).getVideoThumbnail(),
                                            list.get(l).getIcon(),
                                            list.get(l).isLessonCompleted(),
                                            l,
                                            list.get(l).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                } else {
                                    lessonsFragmentInteractor.playMedia(list.get(l).getVideoURL(), list.get(l).getVideoURL(), list.get(l).getLessonID(), list.get(l).getVideoThumbnail(), list.get(l).getIcon(),
                                            list.get(l).isLessonCompleted(),
                                            l,
                                            list.get(l).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                }
                            } else if (list.get(l).getAudioExistFlag().equalsIgnoreCase("1")) {
                                if (list.get(l).isLessonDownloaded()) {
                                    lessonsFragmentInteractor.playMedia(null,
                                            new File(mContext.getExternalFilesDir(null), Constants.getInstance().MEDIA_DIRECTORY_PATH + generateAudioFileName(l)).getAbsolutePath(),
                                            list.get(l).getLessonID(), null,
                                            list.get(l).getIcon(),
                                            list.get(l).isLessonCompleted(),
                                            l,
                                            list.get(l).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                } else {
                                    lessonsFragmentInteractor.playMedia(null, list.get(l).getAudioURL(), list.get(l).getLessonID(), null, list.get(l).getIcon(),
                                            list.get(l).isLessonCompleted(),
                                            l,
                                            list.get(l).isLessonDownloaded(),
                                            isVideoCompleteManually);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Refreshes every row on each delivery, because downloaded, completed and playing flags
        // may all have changed.
        adapter_lessons.notifyDataSetChanged();
        recycler_lessons.scrollToPosition(currentPlayingPosition);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts getActivity(), not the context argument. A host that does not implement
        // LessonsFragmentInteractor throws ClassCastException here.
        this.lessonsFragmentInteractor = (LessonsFragmentInteractor) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asked only after the view and adapter exist, so sendLessonsData can update them whenever
        // the host answers.
        lessonsFragmentInteractor.retrieveLessonsList();
    }

    /**
     * Handles DownloadManager broadcasts that carry EXTRA_DOWNLOAD_ID. It queries that download's
     * status and updates the first row whose stored reference ID matches. Any status other than
     * STATUS_SUCCESSFUL, or no row at all (for example after DownloadManager.remove), marks the
     * lesson as not downloaded.
     */
    public BroadcastReceiver downloadManagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isLessonDownloaded = false;
            //check if the broadcast message is for our enqueued download
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Without the extra, referenceId is -1, and the query and row match use that value.
            Cursor ca = downloadManager.query(new DownloadManager.Query().setFilterById(referenceId));
            if (ca.moveToFirst()) {
                // The lint suppression covers getColumnIndex possibly returning -1; COLUMN_STATUS
                // is one of DownloadManager's standard query columns.
                @SuppressLint("Range") int index = ca.getInt(ca.getColumnIndex(DownloadManager.COLUMN_STATUS));
                isLessonDownloaded = index == DownloadManager.STATUS_SUCCESSFUL;
            }
            // The cursor is closed before the list is touched, whether or not it had a row.
            ca.close();
            for (int position = 0; position < list.size(); position++) {
                if (referenceId == list.get(position).getDownloadRefID()) {
                    if (isLessonDownloaded) {
                        list.get(list.indexOf(list.get(position))).setLessonDownloaded(true);
                    } else {
                        list.get(list.indexOf(list.get(position))).setLessonDownloaded(false);
                    }
                    // The downloading flag is cleared on success and failure alike, so the row
                    // leaves its progress state either way.
                    list.get(list.indexOf(list.get(position))).setVideoDownloading(false);
                    adapter_lessons.notifyItemChanged(list.indexOf(list.get(position)));
                    break;
                }
            }
        }
    };
}
