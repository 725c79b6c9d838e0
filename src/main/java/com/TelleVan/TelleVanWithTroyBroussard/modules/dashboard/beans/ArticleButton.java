/*
 * Holds one button's type, label and link as text. Gson fills it, and it stays Serializable so it
 * can travel inside the article or menu item that owns it.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A call-to-action button of an article or menu item.
 */
public class ArticleButton implements Serializable {
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("link")
    private String link;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
