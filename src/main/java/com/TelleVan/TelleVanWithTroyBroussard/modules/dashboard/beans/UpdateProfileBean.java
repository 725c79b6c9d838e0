package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reply to a profile update. fblinkValidate is "1" when the Facebook link was
 * accepted.
 */
public class UpdateProfileBean extends ResponseBean {
    @SerializedName("fblinkValidate")
    private String fblinkValidate;

    public String getFblinkValidate() {
        return fblinkValidate;
    }
}
