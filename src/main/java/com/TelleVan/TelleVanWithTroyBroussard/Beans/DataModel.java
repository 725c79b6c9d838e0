package com.TelleVan.TelleVanWithTroyBroussard.Beans;

import java.io.Serializable;

/**
 * The current menu node. It is stored as JSON in the PREF_DATA_MODAL preference and passed
 * between screens as a Serializable extra.
 */
public class DataModel implements Serializable {
    private String title;
    private String id;
    private String parentID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }
}
