/*
 * Describes the styling branch that the UI-settings data holds under common_element, split into
 * general_settings and navigation_bar. The nested classes are static so Gson can build them
 * without an outer instance. GeneraSettings reuses the shared TextStyle, TextBgStyle and
 * ColorStyle beans and adds its own FontSize, AlertMsg and FormElements groups. Every value
 * arrives as a string, sizes included, so a caller that needs a number or colour converts it
 * itself and must allow for null when a key is absent.
 */
package com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Settings shared by every screen.
 */
public class CommonElement {
    @SerializedName("general_settings")
    private GeneraSettings general_settings;
    @SerializedName("navigation_bar")
    private NavigationBar navigation_bar;

    public GeneraSettings getGeneral_settings() {
        return general_settings;
    }

    public NavigationBar getNavigation_bar() {
        return navigation_bar;
    }

    /**
     * Most members are style beans rather than plain strings, so one getter returns a node whose
     * size, colour and font code are then read separately.
     */
    public static class GeneraSettings {
        @SerializedName("screen_bg_color")
        private String screen_bg_color;
        @SerializedName("general_font")
        private TextStyle general_font;
        /**
         * Carries three size strings, small, medium and large, rather than one value, so the
         * caller picks which one to use.
         */
        @SerializedName("general_fontsize")
        private FontSize general_fontsize;
        /**
         * title, subtitle and description share TextStyle, so each reads size, txtcolorHex and
         * fontstyle from its own JSON object.
         */
        @SerializedName("title")
        private TextStyle title;
        @SerializedName("subtitle")
        private TextStyle subtitle;
        @SerializedName("description")
        private TextStyle description;
        /**
         * TextBgStyle adds bgcolor to the TextStyle keys, so the bubble has a background colour as
         * well as text settings.
         */
        @SerializedName("notification_bubble")
        private TextBgStyle notification_bubble;
        @SerializedName("alert_msg")
        private AlertMsg alert_msg;
        @SerializedName("form_elements")
        private FormElements form_elements;
        @SerializedName("help_bubble")
        private ColorStyle help_bubble;
        @SerializedName("highlight_status")
        private ColorStyle highlight_status;

        public String getScreen_bg_color() {
            return screen_bg_color;
        }

        public TextStyle getGeneral_font() {
            return general_font;
        }

        public FontSize getGeneral_fontsize() {
            return general_fontsize;
        }

        public TextStyle getTitle() {
            return title;
        }

        public TextStyle getSubtitle() {
            return subtitle;
        }

        public TextStyle getDescription() {
            return description;
        }

        public TextBgStyle getNotification_bubble() {
            return notification_bubble;
        }

        public AlertMsg getAlert_msg() {
            return alert_msg;
        }

        public FormElements getForm_elements() {
            return form_elements;
        }

        public ColorStyle getHelp_bubble() {
            return help_bubble;
        }

        public ColorStyle getHighlight_status() {
            return highlight_status;
        }
    }

    /**
     * Keeps its colours and size as flat strings instead of nesting a TextStyle, so the size key
     * sits beside the colours in one JSON object.
     */
    public static class NavigationBar {
        @SerializedName("bgcolor")
        private String bgcolor;
        @SerializedName("menu_icon_color")
        private String menu_icon_color;
        @SerializedName("txtcolorHex")
        private String txtcolorHex;
        @SerializedName("size")
        private String size;

        public String getBgcolor() {
            return bgcolor;
        }

        public String getMenu_icon_color() {
            return menu_icon_color;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public String getSize() {
            return size;
        }
    }

    public static class FontSize {
        @SerializedName("small")
        private String small;
        @SerializedName("medium")
        private String medium;
        @SerializedName("large")
        private String large;

        public String getSmall() {
            return small;
        }

        public String getMedium() {
            return medium;
        }

        public String getLarge() {
            return large;
        }
    }

    /**
     * Each of the four alert parts takes a full TextStyle; a reply that styles only the title
     * leaves the other three getters returning null.
     */
    public static class AlertMsg {
        @SerializedName("title")
        private TextStyle title;
        @SerializedName("subtitle")
        private TextStyle subtitle;
        @SerializedName("positive")
        private TextStyle positive;
        @SerializedName("negative")
        private TextStyle negative;

        public TextStyle getTitle() {
            return title;
        }

        public TextStyle getSubtitle() {
            return subtitle;
        }

        public TextStyle getPositive() {
            return positive;
        }

        public TextStyle getNegative() {
            return negative;
        }
    }

    /**
     * The text field uses TextStyle and has no background key, while the button uses TextBgStyle
     * and does.
     */
    public static class FormElements {
        @SerializedName("textfield")
        private TextStyle textfield;
        @SerializedName("button")
        private TextBgStyle button;

        public TextStyle getTextfield() {
            return textfield;
        }

        public TextBgStyle getButton() {
            return button;
        }
    }
}
