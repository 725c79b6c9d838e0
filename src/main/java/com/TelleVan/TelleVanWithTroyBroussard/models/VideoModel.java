/*
 * Carries one lesson's playback position as a Gson object. Gson reads and writes the fields
 * directly, not through the accessors, so loading, url and video still go into the stored JSON
 * even though they have only setters.
 */
package com.TelleVan.TelleVanWithTroyBroussard.models;

import com.google.gson.annotations.SerializedName;

/**
 * The last lesson position, kept as JSON in Prefs under Constants.VIDEO_DETAIL until the server
 * accepts the view report.
 */
public class VideoModel {
    /**
     * A stored object that lacks this key reads back as false.
     */
    @SerializedName("loading")
    private boolean loading;
    @SerializedName("url")
    private String url;
    @SerializedName("video")
    private boolean video;
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("lessonId")
    private String lessonId;
    /**
     * Duration is kept as text, so a caller that needs a number must parse it and handle null.
     */
    @SerializedName("videoDuration")
    private String videoDuration;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }
}
