/*
 * Maps the progress reply's response array to one Response per entry, with the course, topic and
 * percent all kept as text. The list is null when the key is absent.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the getCoursePercentage reply: one progress entry per course.
 */
public class PercentageBean extends ResponseBean {
    @SerializedName("response")
    private ArrayList<Response> response;

    public ArrayList<Response> getResponse() {
        return response;
    }

    public static class Response {
        @SerializedName("courseID")
        private String courseID;
        /**
         * A JSON number such as 75 arrives as the text "75", so parse it before using it as a
         * number.
         */
        @SerializedName("percent")
        private String percent;
        @SerializedName("topicID")
        private String topicID;

        public String getCourseID() {
            return courseID;
        }

        public String getPercent() {
            return percent;
        }

        public String getTopicID() {
            return topicID;
        }
    }
}
