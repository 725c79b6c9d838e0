/*
 * Maps a reply whose data key holds an array of answers. Gson builds a list with one Answers per
 * element, and the list is null when the key is absent. The same Answers type is nested inside
 * each question of QuestionsBean.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the answers of one question.
 */
public class AnswersBean extends ResponseBean {
    @SerializedName("data")
    private List<Answers> data;

    public List<Answers> getData() {
        return data;
    }

    public static class Answers {
        @SerializedName("id")
        private String id;
        @SerializedName("answer")
        private String answer;
        @SerializedName("type")
        private String type;
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("user_profile")
        private String user_profile;
        @SerializedName("date")
        private String date;
        private boolean audioPlaying;

        public String getId() {
            return id;
        }

        public String getAnswer() {
            return answer;
        }

        public String getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_profile() {
            return user_profile;
        }

        public String getDate() {
            return date;
        }

        public boolean isAudioPlaying() {
            return audioPlaying;
        }

        public void setAudioPlaying(boolean audioPlaying) {
            this.audioPlaying = audioPlaying;
        }
    }
}
