package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of notifications. The list is also the live backing list of the
 * messages screen.
 */
public class NotificationListingResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
