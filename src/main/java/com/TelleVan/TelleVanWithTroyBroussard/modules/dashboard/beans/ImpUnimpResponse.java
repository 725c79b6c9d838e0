package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reply to marking a notification important or not important.
 */
public class ImpUnimpResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
