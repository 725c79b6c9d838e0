package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reply to marking a notification read or unread.
 */
public class ReadUnreadResponse {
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
