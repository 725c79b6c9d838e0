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
     * @param position   the row's position
     */
    public void onButtonClick(EnumClicks enumClicks, View view, int position);
}
