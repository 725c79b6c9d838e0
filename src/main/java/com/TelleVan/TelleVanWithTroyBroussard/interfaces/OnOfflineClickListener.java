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
      * @param parentPosition the course row's position
      * @param childPosition  the lesson's index in the course's lesson list
      */
     public void onOfflineClickListener(EnumClicks enumClicks, View view, int parentPosition, int childPosition);
}
