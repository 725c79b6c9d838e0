package com.TelleVan.TelleVanWithTroyBroussard.interfaces;

import android.view.View;

/**
 * The interface On checked changed listener.
 */
public interface OnCheckedChangedListener {
    /**
     * On switch checked changed.
     *
     * @param enumClicks the enum clicks
     * @param view       the view
     * @param Id         the id
     * @param isChecked  the is checked
     */
    public void onCheckedChanged(EnumClicks enumClicks, View view, int Id, boolean isChecked);
}
