/*
 * Holds one drawer row built in code rather than parsed from JSON: callers fill it through setters
 * and read back the ID, name, header flag and color.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import android.graphics.drawable.Drawable;

/**
 * One row of the left navigation drawer: a section header or an item identified by its ID.
 */
public class LeftDrawerBean {
    private int ID;
    /**
     * Has a setter but no getter, so nothing in this class reads it back.
     */
    private Drawable icon;
    private String name;
    private boolean header;
    /**
     * Kept as a string, not a color int, so turning it into a color is the caller's job.
     */
    private String color;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
