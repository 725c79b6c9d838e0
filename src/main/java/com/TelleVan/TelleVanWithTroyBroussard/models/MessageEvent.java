package com.TelleVan.TelleVanWithTroyBroussard.models;

/**
 * The type Message event.
 */
public class MessageEvent {
    /**
     * The Message.
     */
    public String message;

    /**
     * Instantiates a new Message event.
     *
     * @param message the message
     */
    public MessageEvent(String message) {
        // Keeps the string as given; null is accepted without any check.
        this.message = message;
    }
}
