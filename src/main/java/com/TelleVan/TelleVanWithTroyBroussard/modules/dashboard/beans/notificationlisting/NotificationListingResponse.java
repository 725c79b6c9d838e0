package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one page of notifications. The list is also the live backing list of the
 * messages screen.
 */
public class NotificationListingResponse extends ResponseBean {
    @SerializedName("data")
    private List<Datum> data = new ArrayList<>();

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
