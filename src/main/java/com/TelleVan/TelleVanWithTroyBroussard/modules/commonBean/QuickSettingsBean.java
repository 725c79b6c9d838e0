/*
 * Holds eight display settings as plain strings, each with a getter and setter: three font sizes,
 * the general font style, color and size, and a theme color and theme text color. Nothing is
 * parsed, checked or defaulted here. Each field reads null until its setter runs, and callers must
 * convert the strings themselves.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.commonBean;

public class QuickSettingsBean {

    /**
     * The three size steps are stored as text, so any numeric conversion and its failure handling
     * fall to the code that reads them.
     */
    private String fontSmall;
    private String fontMedium;
    private String fontLarge;
    private String generalFontStyle;
    private String generalFontColor;
    private String generalFontSize;
    private String themeColor;
    private String themeTextColor;

    public String getFontSmall() {
        return fontSmall;
    }

    public void setFontSmall(String fontSmall) {
        this.fontSmall = fontSmall;
    }

    public String getFontMedium() {
        return fontMedium;
    }

    public void setFontMedium(String fontMedium) {
        this.fontMedium = fontMedium;
    }

    public String getFontLarge() {
        return fontLarge;
    }

    public void setFontLarge(String fontLarge) {
        this.fontLarge = fontLarge;
    }

    public String getGeneralFontStyle() {
        return generalFontStyle;
    }

    public void setGeneralFontStyle(String generalFontStyle) {
        this.generalFontStyle = generalFontStyle;
    }

    public String getGeneralFontColor() {
        return generalFontColor;
    }

    public void setGeneralFontColor(String generalFontColor) {
        this.generalFontColor = generalFontColor;
    }

    public String getGeneralFontSize() {
        return generalFontSize;
    }

    public void setGeneralFontSize(String generalFontSize) {
        this.generalFontSize = generalFontSize;
    }

    /**
     * Theme colors are returned exactly as they were set. Their format depends on the code that
     * uses them.
     */
    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getThemeTextColor() {
        return themeTextColor;
    }

    public void setThemeTextColor(String themeTextColor) {
        this.themeTextColor = themeTextColor;
    }
}
