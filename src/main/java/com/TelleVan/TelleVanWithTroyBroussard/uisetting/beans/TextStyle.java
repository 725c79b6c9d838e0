package com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A UI-settings text style. size is a number, txtcolorHex a colour for Color.parseColor and
 * fontstyle the code used by Utility.setFontStyle.
 */
public class TextStyle {
    @SerializedName("size")
    private String size;
    @SerializedName("txtcolorHex")
    private String txtcolorHex;
    @SerializedName("fontstyle")
    private String fontstyle;

    public String getSize() {
        return size;
    }

    public String getTxtcolorHex() {
        return txtcolorHex;
    }

    public String getFontstyle() {
        return fontstyle;
    }
}
