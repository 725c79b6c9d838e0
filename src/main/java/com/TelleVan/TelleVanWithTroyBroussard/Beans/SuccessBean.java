package com.TelleVan.TelleVanWithTroyBroussard.Beans;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the plain status replies of many calls.
 */
public class SuccessBean {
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
}
