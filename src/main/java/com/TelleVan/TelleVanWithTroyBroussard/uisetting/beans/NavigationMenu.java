/*
 * Gson bean for the navigation_menu branch: a flat screen colour, TextBgStyle nodes for the list
 * header and items, and a TextStyle for the version text, each null when its key is absent.
 */
package com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans;

import com.google.gson.annotations.SerializedName;

/**
 * UI settings of the left drawer menu.
 */
public class NavigationMenu {
    @SerializedName("screen_bg_color")
    private String screen_bg_color;
    @SerializedName("list_header")
    private TextBgStyle list_header;
    @SerializedName("list_item")
    private TextBgStyle list_item;
    @SerializedName("version")
    private TextStyle version;

    public String getScreen_bg_color() {
        return screen_bg_color;
    }

    public TextBgStyle getList_header() {
        return list_header;
    }

    public TextBgStyle getList_item() {
        return list_item;
    }

    public TextStyle getVersion() {
        return version;
    }
}
