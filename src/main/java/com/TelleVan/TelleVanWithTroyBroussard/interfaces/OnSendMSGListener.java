package com.TelleVan.TelleVanWithTroyBroussard.interfaces;

/**
 * The interface On send msg listener.
 */
public interface OnSendMSGListener {
    /**
     * On send message.
     *
     * @param enumClicks the enum clicks
     * @param degree     the degree
     * @param isRight    the is right
     * @param Id         the id
     */
    public void onSendMessage(EnumClicks enumClicks, String degree, boolean isRight, int Id);
}
