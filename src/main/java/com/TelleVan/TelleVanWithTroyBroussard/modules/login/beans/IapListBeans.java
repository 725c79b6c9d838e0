package com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getIapListing reply: the in-app purchase products.
 */
public class IapListBeans {
    @SerializedName("status")
    private String status;
    @SerializedName("list")
    private List<Iap> list;

    public String getStatus() {
        return status;
    }

    public List<Iap> getList() {
        return list;
    }

    public static class Iap {
        @SerializedName("googleProductId")
        private String googleProductId;

        public String getGoogleProductId() {
            return googleProductId;
        }
    }
}
