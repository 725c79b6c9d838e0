/*
 * Maps a product-list reply to items that each expose only their Google Play product id; a missing
 * "list" key leaves the list null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getIapListing reply: the in-app purchase products.
 */
public class IapListBeans extends ResponseBean {
    @SerializedName("list")
    private List<Iap> list;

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
