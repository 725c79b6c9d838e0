/*
 * Gives menu rows and the article screen one base type that Gson fills from the annotated keys and
 * that Java serialization can copy between screens. Gson builds the media and button lists as
 * ArrayList, which is Serializable. New fields must also use Serializable types to keep the whole
 * object serializable.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The fields of an article that a menu row and the article screen share: its text, its page, its
 * header media (chosen by the condition id) and its two buttons.
 */
public class ArticleBean implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("date")
    private String date;
    @SerializedName("author")
    private String author;
    @SerializedName("contenturl")
    private String contenturl;
    @SerializedName("icon")
    private String icon;
    /**
     * Kept as text, so compare it as a string.
     */
    @SerializedName("conditionId")
    private String conditionId;
    @SerializedName("mediaData")
    private List<ArticleMedia> mediaData;
    /**
     * Each button key holds an array, so a caller that wants one button must check for null and
     * empty before taking an element.
     */
    @SerializedName("button1")
    private List<ArticleButton> button1;
    @SerializedName("button2")
    private List<ArticleButton> button2;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    public String getContenturl() {
        return contenturl;
    }

    public String getIcon() {
        return icon;
    }

    public String getConditionId() {
        return conditionId;
    }

    public List<ArticleMedia> getMediaData() {
        return mediaData;
    }

    public List<ArticleButton> getButton1() {
        return button1;
    }

    public List<ArticleButton> getButton2() {
        return button2;
    }
}
