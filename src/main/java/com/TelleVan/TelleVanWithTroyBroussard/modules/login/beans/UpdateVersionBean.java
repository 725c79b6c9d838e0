package com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the checkappVersion reply. version "1" means a newer build must be installed.
 */
public class UpdateVersionBean extends ResponseBean {
    @SerializedName("version")
    private String version;

    public String getVersion() {
        return version;
    }
}
