package com.TelleVan.TelleVanWithTroyBroussard.interfaces;

/**
 * Called when a list has scrolled to its end and the next page should be loaded.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
