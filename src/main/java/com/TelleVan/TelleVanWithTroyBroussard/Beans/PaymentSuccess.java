package com.TelleVan.TelleVanWithTroyBroussard.Beans;

/**
 * Gson model for the in-app payment replies. No caller reads any of its fields.
 */
public class PaymentSuccess {
}
