/*
 * Maps a course reply onto a three-level tree: the course holds topics, each topic holds lectures,
 * and each lecture holds separate video and audio media lists. Gson fills every level by
 * reflection from the keys named in the annotations. A missing key leaves its field null rather
 * than empty, so callers walking the tree must check each list before iterating. All counts, flags
 * and durations stay text exactly as sent.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for a course with its topics and lectures. {@link CourseDetails} is also the element of
 * the cached and offline course lists.
 */
public class CourseDataBean extends ResponseBean {
    /**
     * Null when the reply has no courseDetails key, while the envelope fields can still be read.
     */
    @SerializedName("courseDetails")
    private CourseDetails courseDetails;

    public CourseDetails getCourseDetails() {
        return courseDetails;
    }

    public static class CourseDetails {
        @SerializedName("course_id")
        private String course_id;
        @SerializedName("name")
        private String name;
        @SerializedName("author")
        private String author;
        @SerializedName("website")
        private String website;
        /**
         * The annotation string must match the server key letter for letter, spelling included.
         * Renaming the Java field does not change what Gson reads, but editing the string breaks
         * the mapping.
         */
        @SerializedName("last_viewed_lession_id")
        private String last_viewed_lession_id;
        @SerializedName("resource_content")
        private String resource_content;
        @SerializedName("more_content")
        private String more_content;
        /**
         * Declared as ArrayList, so Gson builds an ArrayList directly and getTopics can be passed
         * to code that needs that concrete type.
         */
        @SerializedName("topics")
        private ArrayList<CourseTopics> topics;

        public String getCourse_id() {
            return course_id;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getWebsite() {
            return website;
        }

        public String getLast_viewed_lession_id() {
            return last_viewed_lession_id;
        }

        public String getResource_content() {
            return resource_content;
        }

        public String getMore_content() {
            return more_content;
        }

        public ArrayList<CourseTopics> getTopics() {
            return topics;
        }

        public static class CourseTopics {
            @SerializedName("topic_id")
            private String topic_id;
            @SerializedName("name")
            private String name;
            /**
             * Gson accepts a JSON number here and stores its text, so 5 and "5" both read back as
             * "5". Callers must parse the value before doing arithmetic.
             */
            @SerializedName("totalVideos")
            private String totalVideos;
            @SerializedName("totalAudios")
            private String totalAudios;
            @SerializedName("videototalhours")
            private String videototalhours;
            @SerializedName("videototalMinutes")
            private String videototalMinutes;
            /**
             * Null when a topic has no lectures key; an empty array gives an empty list.
             */
            @SerializedName("lectures")
            private List<Lectures> lectures;

            public String getTopic_id() {
                return topic_id;
            }

            public String getName() {
                return name;
            }

            public String getTotalVideos() {
                return totalVideos;
            }

            public String getTotalAudios() {
                return totalAudios;
            }

            public String getVideototalhours() {
                return videototalhours;
            }

            public String getVideototalMinutes() {
                return videototalMinutes;
            }

            public List<Lectures> getLectures() {
                return lectures;
            }

            public static class Lectures {
                @SerializedName("lecture_id")
                private String lecture_id;
                @SerializedName("title")
                private String title;
                @SerializedName("icon")
                private String icon;
                /**
                 * Flags are kept as text rather than converted to booleans, so a JSON true arrives
                 * as the string "true". Compare it as a string.
                 */
                @SerializedName("videoExistFlag")
                private String videoExistFlag;
                @SerializedName("audioExistFlag")
                private String audioExistFlag;
                /**
                 * Video and audio media are separate lists of the same LectureMedia type, so one
                 * lecture can carry several files of each kind, or none.
                 */
                @SerializedName("videoData")
                private List<LectureMedia> videoData;
                @SerializedName("audioData")
                private List<LectureMedia> audioData;

                public String getLecture_id() {
                    return lecture_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getIcon() {
                    return icon;
                }

                public String getVideoExistFlag() {
                    return videoExistFlag;
                }

                public String getAudioExistFlag() {
                    return audioExistFlag;
                }

                public List<LectureMedia> getVideoData() {
                    return videoData;
                }

                public List<LectureMedia> getAudioData() {
                    return audioData;
                }

                /**
                 * Shared by both media lists, so every entry has both a video and an audio
                 * completion field, whichever list it sits in.
                 */
                public static class LectureMedia {
                    @SerializedName("course_topics_lectures_media_id")
                    private String course_topics_lectures_media_id;
                    @SerializedName("url")
                    private String url;
                    @SerializedName("downloadurl")
                    private String downloadurl;
                    @SerializedName("duration")
                    private String duration;
                    /**
                     * Kept separate from duration. Both are text, so any arithmetic between them
                     * needs parsing first.
                     */
                    @SerializedName("remain_duration")
                    private String remain_duration;
                    @SerializedName("thumbnail")
                    private String thumbnail;
                    /**
                     * These annotation strings keep the server's spelling, and changing them would
                     * stop Gson from filling these fields.
                     */
                    @SerializedName("videoComeplete")
                    private String videoComeplete;
                    @SerializedName("audioComeplete")
                    private String audioComeplete;

                    public String getCourse_topics_lectures_media_id() {
                        return course_topics_lectures_media_id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getDownloadurl() {
                        return downloadurl;
                    }

                    public String getDuration() {
                        return duration;
                    }

                    public String getRemain_duration() {
                        return remain_duration;
                    }

                    public String getThumbnail() {
                        return thumbnail;
                    }

                    public String getVideoComeplete() {
                        return videoComeplete;
                    }

                    public String getAudioComeplete() {
                        return audioComeplete;
                    }
                }
            }
        }
    }
}
