/*
 * Maps the login reply: the user id, private key and flags sit at the root beside the fields
 * inherited from ResponseBean, plus a list of payment-failure items. Every flag is a String, so
 * callers compare text rather than booleans, and a missing key gives null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the userLogin reply. The user fields sit at the root; the whole bean is also
 * stored as JSON in Constants.PREF_USER_INFO.
 */
public class LoginBean extends ResponseBean {
    @SerializedName("app_user_id")
    private String app_user_id;
    /**
     * Gson writes this field along with the rest when the bean is saved as JSON, so the saved copy
     * includes it.
     */
    @SerializedName("private_key")
    private String private_key;
    @SerializedName("paymentFlag")
    private String paymentFlag;
    @SerializedName("has_notification")
    private String has_notification;
    @SerializedName("contactId")
    private String contactId;
    @SerializedName("adminFlag")
    private String adminFlag;
    @SerializedName("tagNames")
    private String tagNames;
    /**
     * Reuses the home list item model, so each payment-failure entry parses with the same fields
     * as a home list row.
     */
    @SerializedName("paymentFailure")
    private List<HomeListBean.HomeList> paymentFailure;

    public String getApp_user_id() {
        return app_user_id;
    }

    public String getPrivate_key() {
        return private_key;
    }

    public String getPaymentFlag() {
        return paymentFlag;
    }

    public String getHas_notification() {
        return has_notification;
    }

    public String getContactId() {
        return contactId;
    }

    public String getAdminFlag() {
        return adminFlag;
    }

    public String getTagNames() {
        return tagNames;
    }

    public List<HomeListBean.HomeList> getPaymentFailure() {
        return paymentFailure;
    }
}
