package com.TelleVan.TelleVanWithTroyBroussard.interfaces;

import android.view.View;

/**
 * The interface On offline click listener.
 */
public interface OnOfflineClickListener {

     /**
      * On offline click.
      *
      * @param enumClicks the enum clicks
      * @param view       the view
      * @param Id         the id
      * @param isConnected  the is connected
      */
     public void onOfflineClickListener(EnumClicks enumClicks, View view, int Id, int isConnected);
}
