/*
 * Maps the home and favourite list replies to a list of HomeList items, each an ArticleBean
 * extended with menu, progress, purchase and call-to-action fields. Each item has two
 * call-to-action slots, top and bottom. Each slot has parallel fields: an int flag and type, plus
 * optional url, email, purchase and deeplink objects. Purchase and deeplink objects can point to a
 * Page that names a target by type, title and id. Every nested type is Serializable because a
 * HomeList item is written whole into an intent extra, and a field of any other type would make
 * that write fail.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for the home and favourite menu lists. {@link HomeList} items travel as Serializable
 * intent extras.
 */
public class HomeListBean extends ResponseBean {
    /**
     * Kept as text, so a JSON number arrives in its string form. Parse it before using it as a
     * number.
     */
    @SerializedName("course_topic_limit")
    private String course_topic_limit;
    /**
     * Null when the key is missing and empty when the array is empty.
     */
    @SerializedName("homeList")
    private List<HomeList> homeList;

    public String getCourse_topic_limit() {
        return course_topic_limit;
    }

    public List<HomeList> getHomeList() {
        return homeList;
    }

    /**
     * A help article; the same fields as {@link WebViewBean.Response}.
     */
    public static class Help extends WebViewBean.Response {
    }

    /**
     * Inherits the article fields from ArticleBean, so Gson reads them from the same reply object.
     * Gson rejects a class whose own key duplicates an inherited one, so new annotation strings
     * here must differ from ArticleBean's.
     */
    public static class HomeList extends ArticleBean {
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;
        @SerializedName("itemType")
        private String itemType;
        @SerializedName("template_type")
        private String template_type;
        @SerializedName("parent_id")
        private String parent_id;
        @SerializedName("colorcode")
        private String colorcode;
        /**
         * This field, notificationcount and topicID have setters, so a parsed item can be updated
         * in place. AllMenuItemListCountBean reuses this type for its own reply.
         */
        @SerializedName("viewComlplete")
        private String viewComlplete;
        @SerializedName("notificationcount")
        private String notificationcount;
        @SerializedName("topicID")
        private String topicID;
        /**
         * iap_value here and IAP_value below are distinct keys because JSON keys are
         * case-sensitive. The first is read as text. The second must be a JSON object or null, or
         * parsing fails.
         */
        @SerializedName("iap_value")
        private String iap_value;
        @SerializedName("iap_price_id")
        private String iap_price_id;
        @SerializedName("iap_tag_id")
        private String iap_tag_id;
        /**
         * IAPValues has no fields, so Gson builds an empty instance from any object here and skips
         * its keys. A missing key leaves it null.
         */
        @SerializedName("IAP_value")
        private IAPValues IAP_value;
        /**
         * Read as an int. A missing key gives 0, and a whole number or numeric string converts.
         * Any other value makes Gson throw while parsing the reply.
         */
        @SerializedName("alreadyPurchase")
        private int alreadyPurchase;
        /**
         * topCta and topType are ints, so a missing key reads as 0. The top slot's url, email,
         * purchase and deeplink objects stay null unless the reply includes them.
         */
        @SerializedName("topCta")
        private int topCta;
        @SerializedName("topType")
        private int topType;
        @SerializedName("topUrl")
        private Url topUrl;
        @SerializedName("topEmail")
        private Email topEmail;
        /**
         * The top and bottom purchase objects are separate types because their text keys differ:
         * before_button_purchase_text here and before_button_bottom_purchase_text at the bottom.
         */
        @SerializedName("topIap")
        private TopIap topIap;
        @SerializedName("topIapData")
        private IapData topIapData;
        @SerializedName("top_deeplink")
        private Deeplink top_deeplink;
        /**
         * The bottom slot mirrors the top one field for field, under its own keys.
         */
        @SerializedName("bottomCta")
        private int bottomCta;
        @SerializedName("bottomType")
        private int bottomType;
        @SerializedName("bottomUrl")
        private Url bottomUrl;
        @SerializedName("bottomEmail")
        private Email bottomEmail;
        @SerializedName("bottomIap")
        private BottomIap bottomIap;
        @SerializedName("bottomIapData")
        private IapData bottomIapData;
        @SerializedName("bottom_deeplink")
        private Deeplink bottom_deeplink;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getItemType() {
            return itemType;
        }

        public String getTemplate_type() {
            return template_type;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getColorcode() {
            return colorcode;
        }

        public String getViewComlplete() {
            return viewComlplete;
        }

        public void setViewComlplete(String viewComlplete) {
            this.viewComlplete = viewComlplete;
        }

        public String getNotificationcount() {
            return notificationcount;
        }

        public void setNotificationcount(String notificationcount) {
            this.notificationcount = notificationcount;
        }

        public String getTopicID() {
            return topicID;
        }

        public void setTopicID(String topicID) {
            this.topicID = topicID;
        }

        public String getIap_value() {
            return iap_value;
        }

        public String getIap_price_id() {
            return iap_price_id;
        }

        public String getIap_tag_id() {
            return iap_tag_id;
        }

        public IAPValues getIAP_value() {
            return IAP_value;
        }

        public int getAlreadyPurchase() {
            return alreadyPurchase;
        }

        public int getTopCta() {
            return topCta;
        }

        public int getTopType() {
            return topType;
        }

        public Url getTopUrl() {
            return topUrl;
        }

        public Email getTopEmail() {
            return topEmail;
        }

        public TopIap getTopIap() {
            return topIap;
        }

        public IapData getTopIapData() {
            return topIapData;
        }

        public Deeplink getTop_deeplink() {
            return top_deeplink;
        }

        public int getBottomCta() {
            return bottomCta;
        }

        public int getBottomType() {
            return bottomType;
        }

        public Url getBottomUrl() {
            return bottomUrl;
        }

        public Email getBottomEmail() {
            return bottomEmail;
        }

        public BottomIap getBottomIap() {
            return bottomIap;
        }

        public IapData getBottomIapData() {
            return bottomIapData;
        }

        public Deeplink getBottom_deeplink() {
            return bottom_deeplink;
        }

        public static class IAPValues implements Serializable {
        }

        /**
         * A link action with its label. passUsers is an int, so a missing key reads as 0.
         */
        public static class Url implements Serializable {
            @SerializedName("text")
            private String text;
            @SerializedName("url")
            private String url;
            @SerializedName("passUsers")
            private int passUsers;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public int getPassUsers() {
                return passUsers;
            }
        }

        /**
         * An email action whose label, address, subject and body are text, and each may be null
         * when the reply leaves its key out.
         */
        public static class Email implements Serializable {
            @SerializedName("text")
            private String text;
            @SerializedName("email")
            private String email;
            @SerializedName("subject")
            private String subject;
            @SerializedName("body")
            private String body;

            public String getText() {
                return text;
            }

            public String getEmail() {
                return email;
            }

            public String getSubject() {
                return subject;
            }

            public String getBody() {
                return body;
            }
        }

        /**
         * Purchase button of the top slot. Its afterIapPage holds a Page and stays null when the
         * key is absent.
         */
        public static class TopIap implements Serializable {
            @SerializedName("color")
            private String color;
            @SerializedName("text")
            private String text;
            @SerializedName("after_button_purchase_text")
            private String after_button_purchase_text;
            @SerializedName("before_button_purchase_text")
            private String before_button_purchase_text;
            @SerializedName("afterIapPage")
            private Page afterIapPage;

            public String getColor() {
                return color;
            }

            public String getText() {
                return text;
            }

            public String getAfter_button_purchase_text() {
                return after_button_purchase_text;
            }

            public String getBefore_button_purchase_text() {
                return before_button_purchase_text;
            }

            public Page getAfterIapPage() {
                return afterIapPage;
            }
        }

        /**
         * Same shape as TopIap except for the two text keys, which carry "bottom" in their names,
         * so one shared type could not parse both sets.
         */
        public static class BottomIap implements Serializable {
            @SerializedName("color")
            private String color;
            @SerializedName("text")
            private String text;
            @SerializedName("after_button_bottom_purchase_text")
            private String after_button_bottom_purchase_text;
            @SerializedName("before_button_bottom_purchase_text")
            private String before_button_bottom_purchase_text;
            @SerializedName("afterIapPage")
            private Page afterIapPage;

            public String getColor() {
                return color;
            }

            public String getText() {
                return text;
            }

            public String getAfter_button_bottom_purchase_text() {
                return after_button_bottom_purchase_text;
            }

            public String getBefore_button_bottom_purchase_text() {
                return before_button_bottom_purchase_text;
            }

            public Page getAfterIapPage() {
                return afterIapPage;
            }
        }

        /**
         * Product data for a slot, all text. A JSON true for is_subscription arrives as "true" and
         * a 1 arrives as "1", so compare it against the exact string sent.
         */
        public static class IapData implements Serializable {
            @SerializedName("googleProductId")
            private String googleProductId;
            @SerializedName("is_subscription")
            private String is_subscription;
            @SerializedName("price")
            private String price;

            public String getGoogleProductId() {
                return googleProductId;
            }

            public String getIs_subscription() {
                return is_subscription;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * Pairs a button label with a Page, and either may be null.
         */
        public static class Deeplink implements Serializable {
            @SerializedName("text")
            private String text;
            @SerializedName("deep_link_page")
            private Page deep_link_page;

            public String getText() {
                return text;
            }

            public Page getDeep_link_page() {
                return deep_link_page;
            }
        }

        /**
         * Names a target by type, title and id, all text. TopIap, BottomIap and Deeplink all share
         * it, so a change to its keys affects all three.
         */
        public static class Page implements Serializable {
            @SerializedName("type")
            private String type;
            @SerializedName("title")
            private String title;
            @SerializedName("id")
            private String id;

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getId() {
                return id;
            }
        }
    }
}
