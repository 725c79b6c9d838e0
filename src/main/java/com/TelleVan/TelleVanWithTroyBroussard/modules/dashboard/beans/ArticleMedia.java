/*
 * Holds up to four media references as text, and any of them is null when its key is missing. It
 * stays Serializable so it can travel with the article or menu item that owns it.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Media attached to an article or menu item. Only menu items fill imagePath.
 */
public class ArticleMedia implements Serializable {
    @SerializedName("image")
    private String image;
    @SerializedName("video")
    private String video;
    @SerializedName("audio")
    private String audio;
    @SerializedName("imagePath")
    private String imagePath;

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getAudio() {
        return audio;
    }

    public String getImagePath() {
        return imagePath;
    }
}
