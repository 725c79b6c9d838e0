package com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans;

/**
 * Gson model for the saveToken reply; no field of it is read.
 */
public class SaveTokenBeans {
}
