/*
 * Maps the common reply keys onto fields that Gson sets by reflection, so the class needs no
 * setters and each subclass only adds its payload field beside them. Every value is kept as text,
 * and a key the reply leaves out stays null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.Beans;

import com.google.gson.annotations.SerializedName;

/**
 * The reply envelope the server wraps every answer in. Subclasses add the payload keys.
 */
public class ResponseBean {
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
    @SerializedName("message")
    private String message;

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

    public String getMessage() {
        return message;
    }
}
