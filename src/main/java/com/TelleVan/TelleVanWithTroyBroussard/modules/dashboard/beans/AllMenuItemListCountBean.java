package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the notification counts of the home items and of every sub-menu.
 */
public class AllMenuItemListCountBean extends ResponseBean {
    @SerializedName("homeList")
    private List<HomeListBean.HomeList> homeList;
    @SerializedName("menuItems")
    private List<AllMenuItemListBean.MenuItems> menuItems;

    public List<HomeListBean.HomeList> getHomeList() {
        return homeList;
    }

    public List<AllMenuItemListBean.MenuItems> getMenuItems() {
        return menuItems;
    }
}
