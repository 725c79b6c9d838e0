package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;

/**
 * Gson model for the reply to marking a notification important or not important.
 */
public class ImpUnimpResponse extends ResponseBean {
}
