/*
 * Gson bean for the login branch of the UI settings: four flat strings sit beside a TextStyle for
 * forgetpassword and a TextBgStyle for login_button.
 */
package com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans;

import com.google.gson.annotations.SerializedName;

/**
 * UI settings of the login and forgot-password screens. bgimageurl may be null.
 */
public class LoginUISetting {
    @SerializedName("screen_bg_color")
    private String screen_bg_color;
    @SerializedName("bgimageurl")
    private String bgimageurl;
    @SerializedName("remember_me_chkbox_bgcolor")
    private String remember_me_chkbox_bgcolor;
    /**
     * Stored as text, not a boolean; a missing key leaves it null, so a caller testing it with
     * equals on a constant gets false.
     */
    @SerializedName("allow_fingerprint_visible")
    private String allow_fingerprint_visible;
    @SerializedName("forgetpassword")
    private TextStyle forgetpassword;
    @SerializedName("login_button")
    private TextBgStyle login_button;

    public String getScreen_bg_color() {
        return screen_bg_color;
    }

    public String getBgimageurl() {
        return bgimageurl;
    }

    public String getRemember_me_chkbox_bgcolor() {
        return remember_me_chkbox_bgcolor;
    }

    public String getAllow_fingerprint_visible() {
        return allow_fingerprint_visible;
    }

    public TextStyle getForgetpassword() {
        return forgetpassword;
    }

    public TextBgStyle getLogin_button() {
        return login_button;
    }
}
