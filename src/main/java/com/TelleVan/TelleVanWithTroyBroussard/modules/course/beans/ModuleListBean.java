/*
 * Maps a course reply whose data object describes the course and lists its topics. Gson fills both
 * levels from the annotated keys. A missing data object, topics array or field arrives as null,
 * and numeric-looking fields arrive as text. Each topic also carries a dropdownVisible flag that
 * has no annotation and is changed through its setter.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a course and its list of modules (topics).
 */
public class ModuleListBean extends ResponseBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("course_category_id")
        private String course_category_id;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("image")
        private String image;
        @SerializedName("overview")
        private String overview;
        /**
         * Gson stores a JSON number here as its text, so 12 reads back as "12". Parse it before
         * any arithmetic.
         */
        @SerializedName("totalHours")
        private String totalHours;
        @SerializedName("totalMinutes")
        private String totalMinutes;
        @SerializedName("topicCount")
        private String topicCount;
        /**
         * The key keeps the server's spelling. The annotation string, not the field name, decides
         * what Gson reads.
         */
        @SerializedName("lessionCount")
        private String lessionCount;
        /**
         * Null when the key is missing and empty when the array is empty, so callers iterating the
         * topics must tell the two apart.
         */
        @SerializedName("topics")
        private List<Topics> topics;

        public String getCourse_category_id() {
            return course_category_id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getOverview() {
            return overview;
        }

        public String getTotalHours() {
            return totalHours;
        }

        public String getTotalMinutes() {
            return totalMinutes;
        }

        public String getTopicCount() {
            return topicCount;
        }

        public String getLessionCount() {
            return lessionCount;
        }

        public List<Topics> getTopics() {
            return topics;
        }

        public static class Topics {
            @SerializedName("course_topics_id")
            private String course_topics_id;
            @SerializedName("name")
            private String name;
            @SerializedName("description")
            private String description;
            @SerializedName("totalLession")
            private String totalLession;
            @SerializedName("totalHours")
            private String totalHours;
            /**
             * The flag is text, so a JSON true or 1 arrives as "true" or "1". Compare it against
             * the exact string the server sends.
             */
            @SerializedName("viewedFlag")
            private String viewedFlag;
            @SerializedName("topicsLecturesId")
            private String topicsLecturesId;
            @SerializedName("viewedDuration")
            private String viewedDuration;
            /**
             * Has no annotation, so Gson matches it by its field name. A reply without that key
             * leaves it false, and a fresh parse resets every topic's flag.
             */
            private boolean dropdownVisible;

            public String getCourse_topics_id() {
                return course_topics_id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getTotalLession() {
                return totalLession;
            }

            public String getTotalHours() {
                return totalHours;
            }

            public String getViewedFlag() {
                return viewedFlag;
            }

            public String getTopicsLecturesId() {
                return topicsLecturesId;
            }

            public String getViewedDuration() {
                return viewedDuration;
            }

            public boolean isDropdownVisible() {
                return dropdownVisible;
            }

            public void setDropdownVisible(boolean dropdownVisible) {
                this.dropdownVisible = dropdownVisible;
            }
        }
    }
}
