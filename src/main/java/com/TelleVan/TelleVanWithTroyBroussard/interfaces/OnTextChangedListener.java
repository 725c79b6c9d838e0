package com.TelleVan.TelleVanWithTroyBroussard.interfaces;

import android.view.View;

/**
 * The interface On text changed listener.
 */
public interface OnTextChangedListener {

    /**
     * On text changed listener.
     *
     * @param enumClicks the enum clicks
     * @param view       the edittext view
     * @param Id         the id
     * @param s          the char sequence
     */
    void onTextChangedListener(EnumClicks enumClicks, View view, int Id, CharSequence s);
}
