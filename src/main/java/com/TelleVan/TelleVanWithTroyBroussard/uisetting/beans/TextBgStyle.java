package com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A text style with a background colour.
 */
public class TextBgStyle extends TextStyle {
    @SerializedName("bgcolor")
    private String bgcolor;

    public String getBgcolor() {
        return bgcolor;
    }
}
