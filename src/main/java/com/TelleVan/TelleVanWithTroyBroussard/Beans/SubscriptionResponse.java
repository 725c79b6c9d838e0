/*
 * Empty response type with no fields, so nothing is mapped into it.
 */
package com.TelleVan.TelleVanWithTroyBroussard.Beans;

public class SubscriptionResponse {
}
