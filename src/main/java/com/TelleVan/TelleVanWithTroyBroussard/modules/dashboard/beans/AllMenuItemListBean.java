/*
 * Maps one reply that holds the whole menu: the home items, a list of sub-menus each tagged with
 * its menuid, and the help entries. The sub-menus come as a list, not a map, so finding one by id
 * means scanning menuItems for an equal menuid. Any missing key leaves its list null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the whole menu tree: the home items, every sub-menu by id, and the help article.
 * It is also cached as JSON in Constants.FILE_MENU_LIST.
 */
public class AllMenuItemListBean extends ResponseBean {
    /**
     * Kept as text, so a JSON number arrives in its string form. Parse it before using it as a
     * number.
     */
    @SerializedName("course_topic_limit")
    private String course_topic_limit;
    @SerializedName("homeList")
    private List<HomeListBean.HomeList> homeList;
    @SerializedName("menuItems")
    private ArrayList<MenuItems> menuItems;
    @SerializedName("help")
    private List<HomeListBean.Help> help;

    public String getCourse_topic_limit() {
        return course_topic_limit;
    }

    public List<HomeListBean.HomeList> getHomeList() {
        return homeList;
    }

    public ArrayList<MenuItems> getMenuItems() {
        return menuItems;
    }

    public List<HomeListBean.Help> getHelp() {
        return help;
    }

    public static class MenuItems {
        @SerializedName("menuid")
        private String menuid;
        @SerializedName("data")
        private List<HomeListBean.HomeList> data;

        public String getMenuid() {
            return menuid;
        }

        public List<HomeListBean.HomeList> getData() {
            return data;
        }
    }
}
