package com.TelleVan.TelleVanWithTroyBroussard.Beans;

/**
 * Gson model for the plain status replies of many calls.
 */
public class SuccessBean extends ResponseBean {
}
