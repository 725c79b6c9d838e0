/*
 * Models a JSON reply about media viewing progress for Gson. The outer object carries status,
 * message, error codes, title and description, and its response field nests a Response that holds
 * audio and video media IDs, last viewed durations, a video completion flag and a new duration.
 * Every field is a String, so numeric durations and flags arrive as text that callers must parse,
 * and keys absent from the JSON leave the matching field null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans;

import com.google.gson.annotations.SerializedName;

public class VideoViewDetail {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("systemMsg")
    private String systemMsg;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("systemErrorCode")
    private String systemErrorCode;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Holds the nested object under the "response" key; if the JSON lacks that key or gives it as
     * null, getResponse returns null, and callers must check for that before reading any
     * durations.
     */
    @SerializedName("response")
    private Response response;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSystemMsg() {
        return systemMsg;
    }

    public void setSystemMsg(String systemMsg) {
        this.systemMsg = systemMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSystemErrorCode() {
        return systemErrorCode;
    }

    public void setSystemErrorCode(String systemErrorCode) {
        this.systemErrorCode = systemErrorCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Declared as a non-static inner class, so creating one directly in Java needs an outer
     * instance, as in detail.new Response().
     */
    public class Response {
        @SerializedName("audio_media_id")
        private String audio_media_id;
        @SerializedName("audio_last_viewed_duration")
        private String audio_last_viewed_duration;
        @SerializedName("video_media_id")
        private String video_media_id;
        /**
         * Both last viewed durations are Strings; a value such as "42" must be parsed, for example
         * with Integer.parseInt, which throws NumberFormatException on text that is not a whole
         * number.
         */
        @SerializedName("video_last_viewed_duration")
        private String video_last_viewed_duration;
        @SerializedName("video_complete_flag")
        private String video_complete_flag;
        @SerializedName("new_duration")
        private String new_duration;

        public String getAudio_media_id() {
            return audio_media_id;
        }

        public void setAudio_media_id(String audio_media_id) {
            this.audio_media_id = audio_media_id;
        }

        public String getAudio_last_viewed_duration() {
            return audio_last_viewed_duration;
        }

        public void setAudio_last_viewed_duration(String audio_last_viewed_duration) {
            this.audio_last_viewed_duration = audio_last_viewed_duration;
        }

        public String getVideo_media_id() {
            return video_media_id;
        }

        public void setVideo_media_id(String video_media_id) {
            this.video_media_id = video_media_id;
        }

        public String getVideo_last_viewed_duration() {
            return video_last_viewed_duration;
        }

        public void setVideo_last_viewed_duration(String video_last_viewed_duration) {
            this.video_last_viewed_duration = video_last_viewed_duration;
        }

        public String getVideo_complete_flag() {
            return video_complete_flag;
        }

        public void setVideo_complete_flag(String video_complete_flag) {
            this.video_complete_flag = video_complete_flag;
        }

        public String getNew_duration() {
            return new_duration;
        }

        public void setNew_duration(String new_duration) {
            this.new_duration = new_duration;
        }
    }

}
