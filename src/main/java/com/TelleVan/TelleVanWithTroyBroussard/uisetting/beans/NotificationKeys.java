package com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the getNotificationKeys reply.
 */
public class NotificationKeys {
    @SerializedName("status")
    private String status;
    @SerializedName("response")
    private Response response;

    public String getStatus() {
        return status;
    }

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @SerializedName("notificationInstanceId")
        private String notificationInstanceId;

        public String getNotificationInstanceId() {
            return notificationInstanceId;
        }
    }
}
