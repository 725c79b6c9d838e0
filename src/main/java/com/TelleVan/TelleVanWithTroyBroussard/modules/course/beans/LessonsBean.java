/*
 * Holds everything known about one lesson row: its module, lesson number and title, stats text,
 * audio and video IDs and URLs, download details, a thumbnail, an icon, and display and progress
 * flags. Each field is read and written only through its own getter and setter with no checks, so
 * a lesson is built by calling setters one by one, and the object keeps no rule tying, for
 * example, a download flag to a download URL or reference ID.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans;

public class LessonsBean {
    private String moduleID;
    private String moduleTitle;
    private String moduleStats;
    private String lessonNumber;
    private String lessonID;
    private String lessonTitle;
    private String lessonStats;
    /**
     * The audio and video existence flags are Strings rather than booleans, so callers compare
     * their text; a flag never set reads null, and calling a String method on it directly would
     * throw NullPointerException.
     */
    private String audioExistFlag;
    private String videoExistFlag;
    private String videoID;
    private String audioID;
    /**
     * The accessor names follow these field spellings as they stand: getVideoDowloadURL pairs with
     * getAudioDownloadUrl, so the two download getters differ in both spelling and case.
     */
    private String videoDowloadURL;
    private String audioDownloadUrl;
    /**
     * The field name starts with a capital letter, but its accessors are getVideoURL and
     * setVideoURL, so code that uses the accessors is unaffected by the field's casing.
     */
    private String VideoURL;
    private String audioURL;
    private String videoThumbnail;
    /**
     * A long that defaults to 0 until setDownloadRefID is called, so a stored 0 reads the same as
     * a value that was never assigned.
     */
    private long downloadRefID;
    /**
     * A plain int with default 0; nothing here ties it to a list index or a range.
     */
    private int actualPosition;
    /**
     * Every boolean flag from here down defaults to false, so a freshly built lesson reads as not
     * downloaded, not playing, not downloading, not completed and not downloadable until a setter
     * says otherwise.
     */
    private boolean isLessonDownloaded;
    private boolean showHeader;
    private boolean isVideoPlaying;
    private String icon;
    private boolean isLessonCompleted;
    private boolean isVideoDownloading;
    private boolean isDownloadable;

    public int getActualPosition() {
        return actualPosition;
    }

    public void setActualPosition(int actualPosition) {
        this.actualPosition = actualPosition;
    }

    public String getVideoDowloadURL() {
        return videoDowloadURL;
    }

    public void setVideoDowloadURL(String videoDowloadURL) {
        this.videoDowloadURL = videoDowloadURL;
    }

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getModuleStats() {
        return moduleStats;
    }

    public void setModuleStats(String moduleStats) {
        this.moduleStats = moduleStats;
    }

    public String getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(String lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public String getLessonID() {
        return lessonID;
    }

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getLessonStats() {
        return lessonStats;
    }

    public void setLessonStats(String lessonStats) {
        this.lessonStats = lessonStats;
    }

    public String getVideoExistFlag() {
        return videoExistFlag;
    }

    public void setVideoExistFlag(String videoExistFlag) {
        this.videoExistFlag = videoExistFlag;
    }

    public String getAudioExistFlag() {
        return audioExistFlag;
    }

    public void setAudioExistFlag(String audioExistFlag) {
        this.audioExistFlag = audioExistFlag;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }

    public String getAudioID() {
        return audioID;
    }

    public void setAudioID(String audioID) {
        this.audioID = audioID;
    }

    public String getAudioURL() {
        return audioURL;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    public long getDownloadRefID() {
        return downloadRefID;
    }

    public void setDownloadRefID(long downloadRefID) {
        this.downloadRefID = downloadRefID;
    }

    public boolean isLessonDownloaded() {
        return isLessonDownloaded;
    }

    public void setLessonDownloaded(boolean lessonDownloaded) {
        isLessonDownloaded = lessonDownloaded;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isVideoPlaying() {
        return isVideoPlaying;
    }

    public void setVideoPlaying(boolean videoPlaying) {
        isVideoPlaying = videoPlaying;
    }

    public boolean isVideoDownloading() {
        return isVideoDownloading;
    }

    public void setVideoDownloading(boolean videoDownloading) {
        isVideoDownloading = videoDownloading;
    }

    public boolean isLessonCompleted() {
        return isLessonCompleted;
    }

    public void setLessonCompleted(boolean lessonCompleted) {
        isLessonCompleted = lessonCompleted;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    public void setDownloadable(boolean downloadable) {
        isDownloadable = downloadable;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getAudioDownloadUrl() {
        return audioDownloadUrl;
    }

    public void setAudioDownloadUrl(String audioDownloadUrl) {
        this.audioDownloadUrl = audioDownloadUrl;
    }
}
