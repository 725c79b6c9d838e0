package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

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

    public static class Response extends ArticleBean {
        @SerializedName("article_templates_id")
        private String article_templates_id;

        public String getArticle_templates_id() {
            return article_templates_id;
        }
    }
}
