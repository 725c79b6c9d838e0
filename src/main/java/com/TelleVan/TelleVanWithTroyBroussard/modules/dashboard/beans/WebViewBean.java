package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the about-us and legal pages. {@link Response} is also the root reply of the
 * article-detail call.
 */
public class WebViewBean extends ResponseBean {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @SerializedName("article_templates_id")
        private String article_templates_id;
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
        @SerializedName("conditionId")
        private String conditionId;
        @SerializedName("mediaData")
        private List<ArticleMedia> mediaData;
        @SerializedName("button1")
        private List<ArticleButton> button1;
        @SerializedName("button2")
        private List<ArticleButton> button2;

        public String getArticle_templates_id() {
            return article_templates_id;
        }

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
}
