package com.TelleVan.TelleVanWithTroyBroussard.interfaces;

import android.view.View;

/**
 * The interface On button click listener.
 */
public interface OnButtonClickListener {

    /**
     * On button click.
     *
     * @param enumClicks the enum clicks
     * @param view       the view
     * @param Id         the id
     */
    public void onButtonClick(EnumClicks enumClicks, View view, int Id);
}
