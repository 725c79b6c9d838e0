/*
 * Reads a reply whose notificationInstanceId sits one level down under response, so the id is
 * reached through getResponse().getNotificationInstanceId(), and getResponse returns null when
 * response is missing.
 */
package com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the getNotificationKeys reply.
 */
public class NotificationKeys extends ResponseBean {
    @SerializedName("response")
    private Response response;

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
