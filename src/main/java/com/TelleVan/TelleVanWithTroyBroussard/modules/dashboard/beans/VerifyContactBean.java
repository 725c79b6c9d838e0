package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a verified phone number, in full and national formats.
 */
public class VerifyContactBean extends ResponseBean {
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("nationalNumber")
    private String nationalNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }
}
