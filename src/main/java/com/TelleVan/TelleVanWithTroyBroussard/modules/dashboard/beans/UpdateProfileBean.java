package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reply to a profile update. fblinkValidate is "1" when the Facebook link was
 * accepted.
 */
public class UpdateProfileBean {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("systemErrorCode")
    private String systemErrorCode;
    @SerializedName("fblinkValidate")
    private String fblinkValidate;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSystemErrorCode() {
        return systemErrorCode;
    }

    public String getFblinkValidate() {
        return fblinkValidate;
    }
}
