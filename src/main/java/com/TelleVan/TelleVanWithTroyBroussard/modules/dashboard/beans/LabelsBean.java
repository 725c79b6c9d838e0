/*
 * Holds a server reply that Gson fills by the JSON keys named in the SerializedName annotations:
 * four string fields plus two string-to-string maps. A field whose key is absent from the JSON
 * stays null, so callers must check before use.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LabelsBean {

    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("systemMsg")
    private String systemMsg;

    /**
     * Gson builds this map from the JSON object under this key and reads every value in it as a
     * string.
     */
    @SerializedName("responseSystem")
    private HashMap<String, String> responseSystem;

    /**
     * Filled the same way as responseSystem, from its own JSON key.
     */
    @SerializedName("responseCustom")
    private HashMap<String, String> responseCustom;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSystemMsg() {
        return systemMsg;
    }

    public void setSystemMsg(String systemMsg) {
        this.systemMsg = systemMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public HashMap<String, String> getResponseSystem() {
        return responseSystem;
    }

    public void setResponseSystem(HashMap<String, String> responseSystem) {
        this.responseSystem = responseSystem;
    }

    public HashMap<String, String> getResponseCustom() {
        return responseCustom;
    }

    public void setResponseCustom(HashMap<String, String> responseCustom) {
        this.responseCustom = responseCustom;
    }
}
