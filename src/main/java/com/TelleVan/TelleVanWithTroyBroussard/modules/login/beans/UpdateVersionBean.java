package com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the checkappVersion reply. version "1" means a newer build must be installed.
 */
public class UpdateVersionBean {
    @SerializedName("status")
    private String status;
    @SerializedName("version")
    private String version;

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }
}
