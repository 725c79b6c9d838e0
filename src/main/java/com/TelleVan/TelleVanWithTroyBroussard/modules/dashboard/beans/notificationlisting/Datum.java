/*
 * Carries one notification's template id, title, description, creation time and its importance and
 * read flags, each with a setter so the client can change a row after parsing. Every field is a
 * String or an Integer, both serializable, so the whole object can go into an Intent extra with no
 * extra handling.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification. It travels as a Serializable extra from the notification to the message screen.
 */
public class Datum implements Serializable {
    @SerializedName("pushNotificationTemplatesId")
    private Integer pushNotificationTemplatesId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * Boxed Integer flags rather than booleans: they hold whatever number the server sends and are
     * null when the key is missing, so unboxing without a check can throw.
     */
    @SerializedName("isImportant")
    private Integer isImportant;
    @SerializedName("isRead")
    private Integer isRead;

    public Integer getPushNotificationTemplatesId() {
        return pushNotificationTemplatesId;
    }

    public void setPushNotificationTemplatesId(Integer pushNotificationTemplatesId) {
        this.pushNotificationTemplatesId = pushNotificationTemplatesId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(Integer isImportant) {
        this.isImportant = isImportant;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }
}
