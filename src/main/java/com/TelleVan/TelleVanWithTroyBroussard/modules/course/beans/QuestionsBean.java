/*
 * Maps the questions reply's data array to a list of Questions. Each question carries its author,
 * date, read and reply flags, and its nested answers as AnswersBean.Answers. Gson fills every
 * field from the annotated keys, leaves any missing one null, and keeps the flags as text.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getQuestions reply.
 */
public class QuestionsBean extends ResponseBean {
    @SerializedName("data")
    private List<Questions> data;

    public List<Questions> getData() {
        return data;
    }

    /**
     * One question row. answers may be null; dropdownVisible is UI state, not part of the JSON.
     */
    public static class Questions {
        @SerializedName("course_questions_id")
        private String course_questions_id;
        @SerializedName("question")
        private String question;
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("user_profile")
        private String user_profile;
        @SerializedName("date")
        private String date;
        /**
         * The only server field here with a setter, so code can mark a question read locally. The
         * change lives only in this object until the list is parsed again.
         */
        @SerializedName("flag_read")
        private String flag_read;
        /**
         * Kept as text, so a JSON boolean or number arrives in its string form.
         */
        @SerializedName("admin_respond")
        private String admin_respond;
        @SerializedName("answers")
        private List<AnswersBean.Answers> answers;
        /**
         * Matched by its field name because it has no annotation, so replies without that key
         * leave it false.
         */
        private boolean dropdownVisible;

        public String getCourse_questions_id() {
            return course_questions_id;
        }

        public String getQuestion() {
            return question;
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

        public String getFlag_read() {
            return flag_read;
        }

        public void setFlag_read(String flag_read) {
            this.flag_read = flag_read;
        }

        public String getAdmin_respond() {
            return admin_respond;
        }

        public List<AnswersBean.Answers> getAnswers() {
            return answers;
        }

        public boolean isDropdownVisible() {
            return dropdownVisible;
        }

        public void setDropdownVisible(boolean dropdownVisible) {
            this.dropdownVisible = dropdownVisible;
        }
    }
}
