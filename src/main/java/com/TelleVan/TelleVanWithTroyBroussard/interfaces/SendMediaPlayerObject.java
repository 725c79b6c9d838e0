package com.TelleVan.TelleVanWithTroyBroussard.interfaces;

import android.view.View;

/**
 * The interface Send media player object.
 */
public interface SendMediaPlayerObject {

    /**
     * On button click.
     *
     * @param enumClicks        the enum clicks
     * @param view              the view
     * @param iv_play_pause     the image view to play/pause
     * @param iv_download       the image view to download
     * @param iv_add_to_library the image view to add to library
     * @param obj               the object
     * @param position          the position
     */
    public void onButtonClick(EnumClicks enumClicks, View view,
                              View iv_play_pause, View iv_download,
                              View iv_add_to_library, Object obj, int position);

    /**
     * On button click.
     *
     * @param enumClicks the enum clicks
     * @param view       the view
     * @param obj        the object
     * @param position   the position
     */
    public void onButtonClick(EnumClicks enumClicks, View view, Object obj, int position);
}
