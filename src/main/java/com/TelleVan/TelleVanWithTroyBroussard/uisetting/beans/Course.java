/*
 * Holds the styling branch for course screens, split into a lesson part and a module part, both
 * filled by Gson from the keys in their annotations. Most values are colour strings kept exactly
 * as the reply sends them, while grouped styles reuse ColorStyle, TextStyle and TextBgStyle.
 * Lesson nests a further Tabbar with an active and an inactive TextBgStyle. Reaching a tab colour
 * therefore takes four getters from Course, such as
 * getLesson().getTabbar().getActive().getBgcolor(), and any of them returns null when its key is
 * missing.
 */
package com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans;

import com.google.gson.annotations.SerializedName;

/**
 * UI settings of the course screens.
 */
public class Course {
    @SerializedName("lesson")
    private Lesson lesson;
    @SerializedName("module")
    private Module module;

    public Lesson getLesson() {
        return lesson;
    }

    public Module getModule() {
        return module;
    }

    /**
     * Five flat colour strings sit directly in the lesson JSON object, beside two nested groups.
     */
    public static class Lesson {
        @SerializedName("lesson_bgcolor")
        private String lesson_bgcolor;
        @SerializedName("lesson_video_title_txtcolorHex")
        private String lesson_video_title_txtcolorHex;
        @SerializedName("other_lesson_txtcolorHex")
        private String other_lesson_txtcolorHex;
        @SerializedName("download_complete_lesson_txtcolorHex")
        private String download_complete_lesson_txtcolorHex;
        @SerializedName("video_progressbar_color")
        private String video_progressbar_color;
        /**
         * A ColorStyle, so it reads bgcolor and txtcolorHex from its own nested object.
         */
        @SerializedName("active_lesson")
        private ColorStyle active_lesson;
        @SerializedName("tabbar")
        private Tabbar tabbar;

        public String getLesson_bgcolor() {
            return lesson_bgcolor;
        }

        public String getLesson_video_title_txtcolorHex() {
            return lesson_video_title_txtcolorHex;
        }

        public String getOther_lesson_txtcolorHex() {
            return other_lesson_txtcolorHex;
        }

        public String getDownload_complete_lesson_txtcolorHex() {
            return download_complete_lesson_txtcolorHex;
        }

        public String getVideo_progressbar_color() {
            return video_progressbar_color;
        }

        public ColorStyle getActive_lesson() {
            return active_lesson;
        }

        public Tabbar getTabbar() {
            return tabbar;
        }

        /**
         * Static at both levels so Gson can build it inside Lesson without any outer instance;
         * active and inactive share one bean type and differ only by key.
         */
        public static class Tabbar {
            @SerializedName("active")
            private TextBgStyle active;
            @SerializedName("inactive")
            private TextBgStyle inactive;

            public TextBgStyle getActive() {
                return active;
            }

            public TextBgStyle getInactive() {
                return inactive;
            }
        }
    }

    /**
     * Seven flat colour strings come first, then three nested styles; module_big_font brings size,
     * colour and font code together.
     */
    public static class Module {
        @SerializedName("course_description_bgcolor")
        private String course_description_bgcolor;
        @SerializedName("module_bgcolor")
        private String module_bgcolor;
        @SerializedName("module_description_bgcolor")
        private String module_description_bgcolor;
        @SerializedName("module_description_txtcolorHex")
        private String module_description_txtcolorHex;
        @SerializedName("module_text_txtcolorHex")
        private String module_text_txtcolorHex;
        @SerializedName("module_arrow_txtcolorHex")
        private String module_arrow_txtcolorHex;
        @SerializedName("continue_btn_bgcolor")
        private String continue_btn_bgcolor;
        @SerializedName("module_big_font")
        private TextStyle module_big_font;
        @SerializedName("overview_text")
        private ColorStyle overview_text;
        /**
         * overview_text and status_highlight are both ColorStyle, so each carries just a
         * background colour and a text colour.
         */
        @SerializedName("status_highlight")
        private ColorStyle status_highlight;

        public String getCourse_description_bgcolor() {
            return course_description_bgcolor;
        }

        public String getModule_bgcolor() {
            return module_bgcolor;
        }

        public String getModule_description_bgcolor() {
            return module_description_bgcolor;
        }

        public String getModule_description_txtcolorHex() {
            return module_description_txtcolorHex;
        }

        public String getModule_text_txtcolorHex() {
            return module_text_txtcolorHex;
        }

        public String getModule_arrow_txtcolorHex() {
            return module_arrow_txtcolorHex;
        }

        public String getContinue_btn_bgcolor() {
            return continue_btn_bgcolor;
        }

        public TextStyle getModule_big_font() {
            return module_big_font;
        }

        public ColorStyle getOverview_text() {
            return overview_text;
        }

        public ColorStyle getStatus_highlight() {
            return status_highlight;
        }
    }
}
