/*
 * Maps the UI-settings reply onto a tree of plain objects that Gson fills by reflection. UISetting
 * holds the top-level ids and the data branch. Data splits that branch into one node per area, and
 * the nested classes and shared beans end in text, text-with-background and colour styles. No
 * class here has setters or logic, so values come only from deserialisation, and each getter hands
 * back the stored reference. A key missing from the JSON leaves its field null, so a path such as
 * getData().getArticles().getArticle_templates_detail_page() must expect null at every step.
 */
package com.TelleVan.TelleVanWithTroyBroussard.uisetting;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.ColorStyle;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.CommonElement;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.Course;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.LoginUISetting;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.NavigationMenu;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.TextBgStyle;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.TextStyle;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the getUiSettings reply, also saved as JSON in Constants.FILE_UI_SETTINGS.
 * Its data part is cached in Constants.UI_SETTINGS.
 */
public class UISetting extends ResponseBean {
    @SerializedName("appId")
    private String appId;
    @SerializedName("appclientsId")
    private String appclientsId;
    /**
     * Kept as text even though its name reads like a flag: Gson stores whatever string the reply
     * sends, and nothing here turns it into a boolean.
     */
    @SerializedName("isMultiLang")
    private String isMultiLang;
    @SerializedName("languageId")
    private String languageId;
    /**
     * The whole settings tree hangs off this one field; if the reply has no data key, getData
     * returns null and no nested node can be reached.
     */
    @SerializedName("data")
    private Data data;

    public String getAppId() {
        return appId;
    }

    public String getAppclientsId() {
        return appclientsId;
    }

    public String getIsMultiLang() {
        return isMultiLang;
    }

    public String getLanguageId() {
        return languageId;
    }

    public Data getData() {
        return data;
    }

    /**
     * Declared static so Gson can create it without an enclosing UISetting; each field is a
     * separate branch read from its own key inside data.
     */
    public static class Data {
        @SerializedName("common_element")
        private CommonElement common_element;
        @SerializedName("login")
        private LoginUISetting login;
        @SerializedName("navigation_menu")
        private NavigationMenu navigation_menu;
        @SerializedName("course")
        private Course course;
        @SerializedName("app_general_settings")
        private AppGeneralSettings app_general_settings;
        @SerializedName("articles")
        private Articles articles;

        public CommonElement getCommon_element() {
            return common_element;
        }

        public LoginUISetting getLogin() {
            return login;
        }

        public NavigationMenu getNavigation_menu() {
            return navigation_menu;
        }

        public Course getCourse() {
            return course;
        }

        public AppGeneralSettings getApp_general_settings() {
            return app_general_settings;
        }

        public Articles getArticles() {
            return articles;
        }
    }

    /**
     * Feature switches; the flags are compared with "1".
     */
    public static class AppGeneralSettings {
        /**
         * All four switches are strings as sent; a missing key gives null, and a check written as
         * "1".equals(value) then returns false.
         */
        @SerializedName("allow_comments_to_question_answer")
        private String allow_comments_to_question_answer;
        @SerializedName("ask_button")
        private String ask_button;
        @SerializedName("question_answer_visible")
        private String question_answer_visible;
        @SerializedName("email_us_for_help")
        private String email_us_for_help;

        public String getAllow_comments_to_question_answer() {
            return allow_comments_to_question_answer;
        }

        public String getAsk_button() {
            return ask_button;
        }

        public String getQuestion_answer_visible() {
            return question_answer_visible;
        }

        public String getEmail_us_for_help() {
            return email_us_for_help;
        }
    }

    /**
     * Wraps a single branch, so a reply with articles but no article_templates_detail_page gives a
     * non-null Articles whose getter returns null.
     */
    public static class Articles {
        @SerializedName("article_templates_detail_page")
        private DetailPage article_templates_detail_page;

        public DetailPage getArticle_templates_detail_page() {
            return article_templates_detail_page;
        }
    }

    /**
     * author and template_date read size, txtcolorHex and fontstyle; the two buttons read those
     * keys plus bgcolor through TextBgStyle; font_toggle reads only bgcolor and txtcolorHex.
     */
    public static class DetailPage {
        @SerializedName("author")
        private TextStyle author;
        @SerializedName("template_date")
        private TextStyle template_date;
        @SerializedName("top_button")
        private TextBgStyle top_button;
        @SerializedName("bottom_button")
        private TextBgStyle bottom_button;
        @SerializedName("font_toggle")
        private ColorStyle font_toggle;

        public TextStyle getAuthor() {
            return author;
        }

        public TextStyle getTemplate_date() {
            return template_date;
        }

        public TextBgStyle getTop_button() {
            return top_button;
        }

        public TextBgStyle getBottom_button() {
            return bottom_button;
        }

        public ColorStyle getFont_toggle() {
            return font_toggle;
        }
    }
}
