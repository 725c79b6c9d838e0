package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;

/**
 * Gson model for the reply to deleting a notification.
 */
public class DeleteNotificationResponse extends ResponseBean {
}
