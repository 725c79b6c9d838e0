package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a verified phone number, in full and national formats.
 */
public class VerifyContactBean {
    @SerializedName("status")
    private String status;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("systemErrorCode")
    private String systemErrorCode;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("nationalNumber")
    private String nationalNumber;

    public String getStatus() {
        return status;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }
}
