/*
 * Gson bean for a node with just two colour strings, bgcolor and txtcolorHex, either of which
 * stays null when its key is absent.
 */
package com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A UI-settings node that carries only colours.
 */
public class ColorStyle {
    @SerializedName("bgcolor")
    private String bgcolor;
    @SerializedName("txtcolorHex")
    private String txtcolorHex;

    public String getBgcolor() {
        return bgcolor;
    }

    public String getTxtcolorHex() {
        return txtcolorHex;
    }
}
