/*
 * Maps a JSON settings response onto a tree of plain holders that Gson fills through the
 * @SerializedName keys. The top level holds the status, msg, appId and appclientsId strings, and
 * beneath them data branches into per-screen styling objects. Reading runs one way: a caller
 * deserializes the whole response into SettingBean, then walks getData() and the screen getters
 * down to leaf objects whose size, txtcolorHex, fontstyle, bgcolor and visibility values are all
 * kept as strings. No method computes anything; each getter returns its field as last set by Gson
 * or by a setter, and a key missing from the JSON leaves its field null, so any step of a chain
 * such as getData().getBlog().getDetailPage().getTitle() can yield null. Many nested classes reuse
 * the names Title, Description, Count, MenuItem and NotificationCount, and Java resolves each bare
 * name to the nearest enclosing declaration, which decides which JSON keys a given field can hold.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the response: the four strings sit beside data at the top level of the JSON. Every
 * styling class below is an inner (non-static) member, so code that builds one by hand needs an
 * enclosing instance, for example bean.new Title() for a top-level style or bean.getData().new
 * Blog() for a class nested in Data.
 */
public class SettingBean {

    /**
     * Kept as the raw text of the "status" key; this class never interprets it, so any success
     * test and the values it accepts belong to the caller. A JSON number or boolean here still
     * binds, because Gson's string adapter reads it as its text, for example 1 becomes "1".
     */
    @SerializedName("status")
    private String status;

    /**
     * Raw "msg" text, null when the key is absent; nothing here substitutes an empty string.
     */
    @SerializedName("msg")
    private String msg;

    @SerializedName("appId")
    private String appId;

    /**
     * Gson matches annotated names case-sensitively, so only a key spelled exactly "appclientsId"
     * fills this field; any other spelling is skipped as an unknown key and the field stays null.
     */
    @SerializedName("appclientsId")
    private String appclientsId;

    /**
     * Holds every screen's styling. If the response has no "data" key or sends null for it,
     * getData() returns null and any chained call on it throws NullPointerException, so callers
     * have to check this before walking deeper.
     */
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppclientsId() {
        return appclientsId;
    }

    public void setAppclientsId(String appclientsId) {
        this.appclientsId = appclientsId;
    }

    public Data getData() {
        return data;
    }

    /**
     * Setters here and throughout store the passed reference without copying, so changes a caller
     * later makes to that object show up through the matching getter.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups one styling object per screen under the data key. Blog and News are declared inside
     * Data, while the other field types are members of SettingBean, so their qualified names
     * differ (SettingBean.Data.Blog versus SettingBean.Login) even though Gson binds them the same
     * way.
     */
    public class Data {

        /**
         * Filled from "common_element"; only its navigation bar has accessors, so that is the part
         * callers can read back.
         */
        @SerializedName("common_element")
        private CommonElement common_element;

        /**
         * The Java field login reads the JSON key "login_bg", not "login". The Login object it
         * holds has an inner field also keyed "login_bg", so the same key appears at two depths,
         * data.login_bg and data.login_bg.login_bg, with different shapes: the outer one is a
         * whole screen, the inner one four text-style strings.
         */
        @SerializedName("login_bg")
        private Login login;

        /**
         * Key "signup" holds the Signup screen, which itself contains another "signup" key, so the
         * JSON path to the button style is data.signup.signup.
         */
        @SerializedName("signup")
        private Signup signup;

        @SerializedName("homescreen")
        private Homescreen homescreen;

        /**
         * Type NavigationMenu is the top-level member, whose menu_item uses the four-key
         * SettingBean.MenuItem with bgcolor.
         */
        @SerializedName("navigation_menu")
        private NavigationMenu navigation_menu;

        @SerializedName("course")
        private Course course;

        /**
         * Type QuickNavigationMenu has its own nested MenuItem with three keys and no bgcolor, so
         * a bgcolor sent for the quick menu's items is dropped.
         */
        @SerializedName("quick_navigation_menu")
        private QuickNavigationMenu quick_navigation_menu;

        @SerializedName("blog")
        private Blog blog;

        /**
         * Read from the key "event", singular, though the field and its type say EventsScreen;
         * renaming the field leaves parsing unchanged as long as the annotation keeps "event".
         */
        @SerializedName("event")
        private EventsScreen eventsScreen;

        /**
         * Read from the key "podcast"; the value is the four-part PodcastScreen tree.
         */
        @SerializedName("podcast")
        private PodcastScreen podcastScreen;

        /**
         * Read from "news"; News is nested in Data like Blog and mirrors Blog's three views.
         */
        @SerializedName("news")
        private News news;

        public CommonElement getCommon_element() {
            return common_element;
        }

        public void setCommon_element(CommonElement common_element) {
            this.common_element = common_element;
        }

        /**
         * Returns the object parsed from "login_bg", which getLogin() on that object then reaches
         * a second time for the inner button style.
         */
        public Login getLogin() {
            return login;
        }

        public void setLogin(Login login) {
            this.login = login;
        }

        public Signup getSignup() {
            return signup;
        }

        public void setSignup(Signup signup) {
            this.signup = signup;
        }

        public Homescreen getHomescreen() {
            return homescreen;
        }

        public void setHomescreen(Homescreen homescreen) {
            this.homescreen = homescreen;
        }

        public NavigationMenu getNavigation_menu() {
            return navigation_menu;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }

        public QuickNavigationMenu getQuick_navigation_menu() {
            return quick_navigation_menu;
        }

        public void setQuick_navigation_menu(QuickNavigationMenu quick_navigation_menu) {
            this.quick_navigation_menu = quick_navigation_menu;
        }

        /**
         * This setter sits apart from its getter, after the quick-menu accessors; member order has
         * no effect on Gson, which binds by field and annotation, not by position.
         */
        public void setNavigation_menu(NavigationMenu navigation_menu) {
            this.navigation_menu = navigation_menu;
        }

        public Blog getBlog() {
            return blog;
        }

        public void setBlog(Blog blog) {
            this.blog = blog;
        }

        public News getNews() {
            return news;
        }

        public void setNews(News news) {
            this.news = news;
        }

        public PodcastScreen getPodcastScreen() {
            return podcastScreen;
        }

        public void setPodcastScreen(PodcastScreen podcastScreen) {
            this.podcastScreen = podcastScreen;
        }

        public EventsScreen getEventsScreen() {
            return eventsScreen;
        }

        public void setEventsScreen(EventsScreen eventsScreen) {
            this.eventsScreen = eventsScreen;
        }

        /**
         * Styling for three blog views, read from three keys: a category list, a topic list and a
         * topic detail page. Each view declares its own nested Title and Description, so
         * Blog.CategoryList.Title, Blog.BlogTopics.Title and Blog.DetailPage.Title are three
         * distinct types with the same three keys, and values cannot be passed between them
         * without copying field by field.
         */
        public class Blog {

            /**
             * Filled from "blog_category_list"; the bare type name resolves to Blog.CategoryList,
             * not to the same-named class in News or Course.
             */
            @SerializedName("blog_category_list")
            private CategoryList blog_category_list;

            /**
             * Filled from "blog_topics"; the topic list's per-row styling, including a new label
             * and a short description.
             */
            @SerializedName("blog_topics")
            private BlogTopics blog_topics;

            /**
             * The field is named detailPage but the key is "blog_topics_detail_page"; the getter
             * follows the field name, so callers use getDetailPage().
             */
            @SerializedName("blog_topics_detail_page")
            private DetailPage detailPage;

            public CategoryList getBlog_category_list() {
                return blog_category_list;
            }

            public void setBlog_category_list(CategoryList blog_category_list) {
                this.blog_category_list = blog_category_list;
            }


            public BlogTopics getBlog_topics() {
                return blog_topics;
            }

            public void setBlog_topics(BlogTopics blog_topics) {
                this.blog_topics = blog_topics;
            }

            public DetailPage getDetailPage() {
                return detailPage;
            }

            public void setDetailPage(DetailPage detailPage) {
                this.detailPage = detailPage;
            }

            /**
             * Inside this class the bare names Title, Count and Description resolve to the classes
             * nested just below, not to SettingBean.Title or SettingBean.Description. These fields
             * therefore accept only the keys those nested classes declare; for example, a
             * "bgcolor" inside "title" is ignored because Blog.CategoryList.Title has no such
             * field.
             */
            public class CategoryList {

                /**
                 * Free text from "style"; this class stores it without checking it against any
                 * list of allowed values.
                 */
                @SerializedName("style")
                private String style;

                @SerializedName("description")
                private Description description;

                /**
                 * Screen-wide background for the category view, kept separate from list_bg_color
                 * below, which colors the rows.
                 */
                @SerializedName("screen_bg_color")
                private String screen_bg_color;

                @SerializedName("list_bg_color")
                private String list_bg_color;

                /**
                 * The field list_image_visibility is filled from the key
                 * "list_bg_image_visibility". Course.CategoryList and the podcast and event list
                 * models use "list_image_visibility" for a same-named field, so copying an
                 * annotation from one of those classes to this one would leave this field null.
                 */
                @SerializedName("list_bg_image_visibility")
                private String list_image_visibility;

                @SerializedName("title")
                private Title title;

                @SerializedName("count")
                private Count count;

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }


                public Title getTitle() {
                    return title;
                }

                public void setTitle(Title title) {
                    this.title = title;
                }

                public Count getCount() {
                    return count;
                }

                public void setCount(Count count) {
                    this.count = count;
                }

                public Description getDescription() {
                    return description;
                }

                public void setDescription(Description description) {
                    this.description = description;
                }

                public String getScreen_bg_color() {
                    return screen_bg_color;
                }

                public void setScreen_bg_color(String screen_bg_color) {
                    this.screen_bg_color = screen_bg_color;
                }

                public String getList_bg_color() {
                    return list_bg_color;
                }

                public void setList_bg_color(String list_bg_color) {
                    this.list_bg_color = list_bg_color;
                }

                public String getList_image_visibility() {
                    return list_image_visibility;
                }

                public void setList_image_visibility(String list_image_visibility) {
                    this.list_image_visibility = list_image_visibility;
                }

                /**
                 * Three text-style values. Example: {"size":"18","fontstyle":"bold"} gives
                 * getSize() "18" and getFontstyle() "bold", while txtcolorHex, absent from that
                 * object, stays null rather than becoming an empty string.
                 */
                public class Title {


                    /**
                     * Stored as text. A numeric JSON value such as 18 also binds here, because
                     * Gson's string adapter reads a number as its text, giving "18", so callers
                     * must parse it before using it as a dimension.
                     */
                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }

                /**
                 * Count adds visibility and bgcolor to the three text-style keys. Both arrive as
                 * strings, so a JSON boolean true for visibility is stored as "true", and
                 * comparing it against whatever values the server sends is left to the caller.
                 */
                public class Count {

                    @SerializedName("visibility")
                    private String visibility;

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;

                    /**
                     * Background behind the count text, kept separate from txtcolorHex, which
                     * colors the text itself.
                     */
                    @SerializedName("bgcolor")
                    private String bgcolor;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }

                    public String getBgcolor() {
                        return bgcolor;
                    }

                    public void setBgcolor(String bgcolor) {
                        this.bgcolor = bgcolor;
                    }
                }

                /**
                 * Same four keys as SettingBean.Description but a separate type, so an instance of
                 * one cannot be assigned where the other is expected.
                 */
                public class Description {


                    @SerializedName("visibility")
                    private String visibility;

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }

                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }

            }

            /**
             * Row styling for the blog topic list. Title, NewLabel and Description here resolve to
             * the classes nested in BlogTopics, which have the same shapes as News.NewsTopics'
             * nested classes but are separate types.
             */
            public class BlogTopics {

                @SerializedName("screen_bg_color")
                private String screen_bg_color;

                /**
                 * Key "image_visibility", without the "list_bg_" prefix used by the category list,
                 * so the two views' image flags come from differently named keys.
                 */
                @SerializedName("image_visibility")
                private String image_visibility;

                @SerializedName("title")
                private Title title;

                /**
                 * Styling for a label on topic rows; its five keys match Count's, but it is a
                 * separate type.
                 */
                @SerializedName("new_label")
                private NewLabel new_label;


                /**
                 * The field description is filled from "shortdescription". A response that sends
                 * "description" at this level binds nothing, because Gson skips keys that no field
                 * here is annotated with.
                 */
                @SerializedName("shortdescription")
                private Description description;

                /**
                 * Row background for the topic list, separate from screen_bg_color above, which
                 * covers the whole screen.
                 */
                @SerializedName("list_bg_color")
                private String list_bg_color;

                public Title getTitle() {
                    return title;
                }

                public void setTitle(Title title) {
                    this.title = title;
                }

                public NewLabel getNew_label() {
                    return new_label;
                }

                public void setNew_label(NewLabel new_label) {
                    this.new_label = new_label;
                }

                public Description getDescription() {
                    return description;
                }

                public void setDescription(Description description) {
                    this.description = description;
                }

                public String getScreen_bg_color() {
                    return screen_bg_color;
                }

                public void setScreen_bg_color(String screen_bg_color) {
                    this.screen_bg_color = screen_bg_color;
                }

                public String getList_bg_color() {
                    return list_bg_color;
                }

                public void setList_bg_color(String list_bg_color) {
                    this.list_bg_color = list_bg_color;
                }

                public String getImage_visibility() {
                    return image_visibility;
                }

                public void setImage_visibility(String image_visibility) {
                    this.image_visibility = image_visibility;
                }


                /**
                 * A fresh Title type local to BlogTopics; editing its keys changes only the blog
                 * topic list, not the category list or detail page.
                 */
                public class Title {

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }

                /**
                 * Five keys: the three text-style values plus visibility and bgcolor, all strings,
                 * each null when absent.
                 */
                public class NewLabel {

                    @SerializedName("visibility")
                    private String visibility;

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;

                    @SerializedName("bgcolor")
                    private String bgcolor;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }

                    public String getBgcolor() {
                        return bgcolor;
                    }

                    public void setBgcolor(String bgcolor) {
                        this.bgcolor = bgcolor;
                    }
                }

                /**
                 * Unlike the detail page's Description in News, this one carries visibility, so
                 * the short description can be switched by the server.
                 */
                public class Description {


                    @SerializedName("visibility")
                    private String visibility;

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;

                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }
                }

            }

            /**
             * Styling for a single blog topic view. It reads banner, title, description and video
             * settings; its members are declared in a different order from News.DetailPage, which
             * does not matter because Gson matches keys by name.
             */
            public class DetailPage {

                @SerializedName("screen_bg_color")
                private String screen_bg_color;

                /**
                 * Visibility flag for the banner image, kept as raw text.
                 */
                @SerializedName("banner_image_visibility")
                private String banner_image_visibility;

                @SerializedName("title")
                private Title title;

                /**
                 * Blog's detail Description carries a visibility key, while
                 * News.DetailPage.Description has only size, txtcolorHex and fontstyle, so the
                 * same JSON shape sent for the news detail page drops its visibility value.
                 */
                @SerializedName("description")
                private Description description;
                /**
                 * Separate flag from banner_image_visibility, so a caller can show the banner and
                 * hide the video, or the reverse.
                 */
                @SerializedName("video_visibility")
                private String video_visibility;

                public Title getTitle() {
                    return title;
                }

                public void setTitle(Title title) {
                    this.title = title;
                }

                public Description getDescription() {
                    return description;
                }

                public void setDescription(Description description) {
                    this.description = description;
                }

                public String getScreen_bg_color() {
                    return screen_bg_color;
                }

                public void setScreen_bg_color(String screen_bg_color) {
                    this.screen_bg_color = screen_bg_color;
                }

                public String getBanner_image_visibility() {
                    return banner_image_visibility;
                }

                public void setBanner_image_visibility(String banner_image_visibility) {
                    this.banner_image_visibility = banner_image_visibility;
                }

                public String getVideo_visibility() {
                    return video_visibility;
                }

                public void setVideo_visibility(String video_visibility) {
                    this.video_visibility = video_visibility;
                }

                /**
                 * Title local to DetailPage; same three keys as the other Title types, separate
                 * Java type.
                 */
                public class Title {

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }

                /**
                 * Four keys including visibility; a missing key leaves only that field null and
                 * does not affect the others.
                 */
                public class Description {

                    @SerializedName("visibility")
                    private String visibility;

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }

            }

        }

        /**
         * Mirrors Blog's three views under "news_" keys. The Java field for the category list is
         * named categoryList rather than news_category_list, so its accessors are
         * getCategoryList() and setCategoryList(), while the JSON key stays "news_category_list".
         */
        public class News {

            /**
             * Bare CategoryList resolves to News.CategoryList, the class declared later in this
             * body; in Java a member class is in scope throughout its enclosing class, whatever
             * the declaration order.
             */
            @SerializedName("news_category_list")
            private CategoryList categoryList;

            /**
             * Filled from "news_topics", the news counterpart of blog_topics.
             */
            @SerializedName("news_topics")
            private NewsTopics news_topics;

            /**
             * Filled from "news_topics_detail_page"; bare DetailPage resolves to News.DetailPage,
             * not Blog.DetailPage.
             */
            @SerializedName("news_topics_detail_page")
            private DetailPage detailPage;

            public CategoryList getCategoryList() {
                return categoryList;
            }

            public void setCategoryList(CategoryList categoryList) {
                this.categoryList = categoryList;
            }

            public DetailPage getDetailPage() {
                return detailPage;
            }

            public void setDetailPage(DetailPage detailPage) {
                this.detailPage = detailPage;
            }

            public NewsTopics getNews_topics() {
                return news_topics;
            }

            public void setNews_topics(NewsTopics news_topics) {
                this.news_topics = news_topics;
            }


            /**
             * Detail styling for one news item. Title and Description here resolve to the classes
             * nested in this DetailPage.
             */
            public class DetailPage {

                @SerializedName("screen_bg_color")
                private String screen_bg_color;

                @SerializedName("banner_image_visibility")
                private String banner_image_visibility;


                @SerializedName("title")
                private Title title;

                /**
                 * Flag for the video area on the news detail page, read as raw text.
                 */
                @SerializedName("video_visibility")
                private String video_visibility;

                /**
                 * Resolves to News.DetailPage.Description, which declares no visibility field, so
                 * a "visibility" key inside "description" is ignored on this page.
                 */
                @SerializedName("description")
                private Description description;

                public Title getTitle() {
                    return title;
                }

                public void setTitle(Title title) {
                    this.title = title;
                }

                public Description getDescription() {
                    return description;
                }

                public void setDescription(Description description) {
                    this.description = description;
                }

                public String getScreen_bg_color() {
                    return screen_bg_color;
                }

                public void setScreen_bg_color(String screen_bg_color) {
                    this.screen_bg_color = screen_bg_color;
                }

                public String getBanner_image_visibility() {
                    return banner_image_visibility;
                }

                public void setBanner_image_visibility(String banner_image_visibility) {
                    this.banner_image_visibility = banner_image_visibility;
                }

                public String getVideo_visibility() {
                    return video_visibility;
                }

                public void setVideo_visibility(String video_visibility) {
                    this.video_visibility = video_visibility;
                }


                public class Title {

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }

                /**
                 * Three keys only, size, txtcolorHex and fontstyle. Unlike the blog detail
                 * Description it has no visibility, so code that needs to hide the news
                 * description cannot read a flag from this object.
                 */
                public class Description {

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }


                public class NewsLink {

                    @SerializedName("visibility")
                    private String visibility;

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }
                }

            }

            /**
             * Same shape and keys as Blog.CategoryList, including "list_bg_image_visibility", but
             * a separate type, so a news category style object cannot be passed to code typed for
             * the blog one.
             */
            public class CategoryList {

                @SerializedName("style")
                private String style;


                @SerializedName("description")
                private Description description;


                @SerializedName("screen_bg_color")
                private String screen_bg_color;


                @SerializedName("list_bg_color")
                private String list_bg_color;


                /**
                 * Like Blog's category list, this field reads "list_bg_image_visibility", not
                 * "list_image_visibility"; the getter name omits the "bg_" part, so searching by
                 * getter will not find the key.
                 */
                @SerializedName("list_bg_image_visibility")
                private String list_image_visibility;


                /**
                 * Resolves to News.CategoryList.Title, declared below, with size, txtcolorHex and
                 * fontstyle.
                 */
                @SerializedName("title")
                private Title title;


                /**
                 * Resolves to News.CategoryList.Count, the five-key style with visibility and
                 * bgcolor.
                 */
                @SerializedName("count")
                private Count count;

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public Title getTitle() {
                    return title;
                }

                public void setTitle(Title title) {
                    this.title = title;
                }

                public Count getCount() {
                    return count;
                }

                public void setCount(Count count) {
                    this.count = count;
                }

                public Description getDescription() {
                    return description;
                }

                public void setDescription(Description description) {
                    this.description = description;
                }

                public String getScreen_bg_color() {
                    return screen_bg_color;
                }

                public void setScreen_bg_color(String screen_bg_color) {
                    this.screen_bg_color = screen_bg_color;
                }

                public String getList_bg_color() {
                    return list_bg_color;
                }

                public void setList_bg_color(String list_bg_color) {
                    this.list_bg_color = list_bg_color;
                }

                public String getList_image_visibility() {
                    return list_image_visibility;
                }

                public void setList_image_visibility(String list_image_visibility) {
                    this.list_image_visibility = list_image_visibility;
                }

                public class Title {


                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }

                /**
                 * Five string keys. Example: {"visibility":"1","size":"12"} fills visibility and
                 * size and leaves txtcolorHex, fontstyle and bgcolor null.
                 */
                public class Count {

                    @SerializedName("visibility")
                    private String visibility;


                    @SerializedName("size")
                    private String size;


                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;


                    @SerializedName("fontstyle")
                    private String fontstyle;


                    @SerializedName("bgcolor")
                    private String bgcolor;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }

                    public String getBgcolor() {
                        return bgcolor;
                    }

                    public void setBgcolor(String bgcolor) {
                        this.bgcolor = bgcolor;
                    }
                }

                /**
                 * Four keys with visibility first; Gson does not care about declaration order, and
                 * neither do the accessors.
                 */
                public class Description {


                    @SerializedName("visibility")
                    private String visibility;


                    @SerializedName("size")
                    private String size;


                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;


                    @SerializedName("fontstyle")
                    private String fontstyle;

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }

                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }

            }

            /**
             * Row styling for the news topic list, matching BlogTopics key for key, including the
             * remap of "shortdescription" onto the description field.
             */
            public class NewsTopics {

                @SerializedName("screen_bg_color")
                private String screen_bg_color;

                @SerializedName("image_visibility")
                private String image_visibility;

                @SerializedName("title")
                private Title title;

                @SerializedName("new_label")
                private NewLabel new_label;


                /**
                 * As in BlogTopics, the JSON key is "shortdescription" while the Java field and
                 * getter use description.
                 */
                @SerializedName("shortdescription")
                private Description description;

                @SerializedName("list_bg_color")
                private String list_bg_color;

                public Title getTitle() {
                    return title;
                }

                public void setTitle(Title title) {
                    this.title = title;
                }

                public NewLabel getNew_label() {
                    return new_label;
                }

                public void setNew_label(NewLabel new_label) {
                    this.new_label = new_label;
                }

                public Description getDescription() {
                    return description;
                }

                public void setDescription(Description description) {
                    this.description = description;
                }

                public String getScreen_bg_color() {
                    return screen_bg_color;
                }

                public void setScreen_bg_color(String screen_bg_color) {
                    this.screen_bg_color = screen_bg_color;
                }

                public String getList_bg_color() {
                    return list_bg_color;
                }

                public void setList_bg_color(String list_bg_color) {
                    this.list_bg_color = list_bg_color;
                }

                public String getImage_visibility() {
                    return image_visibility;
                }

                public void setImage_visibility(String image_visibility) {
                    this.image_visibility = image_visibility;
                }


                /**
                 * Title local to NewsTopics; changing it affects only the news topic rows.
                 */
                public class Title {


                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }
                }

                /**
                 * Five keys; bgcolor here is the label's own background, separate from the row's
                 * list_bg_color.
                 */
                public class NewLabel {

                    @SerializedName("visibility")
                    private String visibility;


                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;


                    @SerializedName("fontstyle")
                    private String fontstyle;

                    @SerializedName("bgcolor")
                    private String bgcolor;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }

                    public String getBgcolor() {
                        return bgcolor;
                    }

                    public void setBgcolor(String bgcolor) {
                        this.bgcolor = bgcolor;
                    }
                }

                /**
                 * Short-description style for news rows, four keys including visibility.
                 */
                public class Description {


                    @SerializedName("visibility")
                    private String visibility;

                    @SerializedName("size")
                    private String size;

                    @SerializedName("txtcolorHex")
                    private String txtcolorHex;

                    @SerializedName("fontstyle")
                    private String fontstyle;


                    public String getSize() {
                        return size;
                    }

                    public void setSize(String size) {
                        this.size = size;
                    }

                    public String getTxtcolorHex() {
                        return txtcolorHex;
                    }

                    public void setTxtcolorHex(String txtcolorHex) {
                        this.txtcolorHex = txtcolorHex;
                    }

                    public String getFontstyle() {
                        return fontstyle;
                    }

                    public void setFontstyle(String fontstyle) {
                        this.fontstyle = fontstyle;
                    }

                    public String getVisibility() {
                        return visibility;
                    }

                    public void setVisibility(String visibility) {
                        this.visibility = visibility;
                    }
                }

            }


        }

    }

    /**
     * Styling for a four-step podcast flow read from "podcast": category list, subcategory list,
     * song list and play screen. Nested models end in Model and text styles in Class, and each
     * model declares its own TitleClass, so four distinct TitleClass types exist here, all with
     * size, txtcolorHex and fontstyle.
     */
    public class PodcastScreen {

        /**
         * Key "category_list" is also used by EventsScreen and Course, but each resolves to its
         * own enclosing class's CategoryListModel or CategoryList, so the three shapes differ.
         */
        @SerializedName("category_list")
        private CategoryListModel category_list;

        @SerializedName("subcategory_list")
        private SubCategoryListModel subcategory_list;

        /**
         * Filled from "song_list"; the shape holds only list backgrounds, an image flag and a
         * title.
         */
        @SerializedName("song_list")
        private SongsListModel song_list;

        /**
         * Filled from "play_song_screen"; the player view's banner flag and title style.
         */
        @SerializedName("play_song_screen")
        private PlaySongsModel play_song_screen;

        public CategoryListModel getCategory_list() {
            return category_list;
        }

        public void setCategory_list(CategoryListModel category_list) {
            this.category_list = category_list;
        }

        public SubCategoryListModel getSubcategory_list() {
            return subcategory_list;
        }

        public void setSubcategory_list(SubCategoryListModel subcategory_list) {
            this.subcategory_list = subcategory_list;
        }

        public SongsListModel getSong_list() {
            return song_list;
        }

        public void setSong_list(SongsListModel song_list) {
            this.song_list = song_list;
        }

        public PlaySongsModel getPlay_song_screen() {
            return play_song_screen;
        }

        public void setPlay_song_screen(PlaySongsModel play_song_screen) {
            this.play_song_screen = play_song_screen;
        }

        /**
         * Podcast category rows: screen and list backgrounds, an image flag, a title and a count
         * badge.
         */
        public class CategoryListModel {

            @SerializedName("screen_bg_color")
            private String screen_bg_color;

            @SerializedName("list_bg_color")
            private String list_bg_color;

            /**
             * Here the field name and key are both "list_image_visibility", unlike Blog and News,
             * whose same-named field reads "list_bg_image_visibility".
             */
            @SerializedName("list_image_visibility")
            private String list_image_visibility;

            @SerializedName("title")
            private TitleClass title;

            /**
             * Resolves to CountClass below, the five-key style including visibility and bgcolor.
             */
            @SerializedName("count")
            private CountClass count;

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public String getList_bg_color() {
                return list_bg_color;
            }

            public void setList_bg_color(String list_bg_color) {
                this.list_bg_color = list_bg_color;
            }

            public String getList_image_visibility() {
                return list_image_visibility;
            }

            public void setList_image_visibility(String list_image_visibility) {
                this.list_image_visibility = list_image_visibility;
            }

            public TitleClass getTitle() {
                return title;
            }

            public void setTitle(TitleClass title) {
                this.title = title;
            }

            public CountClass getCount() {
                return count;
            }

            public void setCount(CountClass count) {
                this.count = count;
            }

            /**
             * Count badge style for podcast categories. Every value is a string, so a JSON number
             * such as 12 for size arrives as "12".
             */
            public class CountClass {

                @SerializedName("visibility")
                private String visibility;

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                @SerializedName("bgcolor")
                private String bgcolor;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Title style for podcast categories; separate from the subcategory, song and player
             * TitleClass types below, though all four read the same keys.
             */
            public class TitleClass {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }
        }

        /**
         * Podcast subcategory rows. Besides the title they add a subtitle and a notification
         * badge, and the subtitle's style type is separate from the title's, so each can change
         * shape on its own.
         */
        public class SubCategoryListModel {

            @SerializedName("screen_bg_color")
            private String screen_bg_color;

            @SerializedName("list_bg_color")
            private String list_bg_color;

            @SerializedName("list_image_visibility")
            private String list_image_visibility;

            @SerializedName("title")
            private TitleClass title;

            /**
             * Filled from "subtitle"; resolves to SubTitleClass with three keys.
             */
            @SerializedName("subtitle")
            private SubTitleClass subtitle;

            /**
             * Resolves to the nested NotificationCount, whose flag key is "visibility";
             * SettingBean.NotificationCount, used by Homescreen, reads "visible" instead, so the
             * two badges take different key names for the same purpose.
             */
            @SerializedName("notification_count")
            private NotificationCount notification_count;

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public String getList_bg_color() {
                return list_bg_color;
            }

            public void setList_bg_color(String list_bg_color) {
                this.list_bg_color = list_bg_color;
            }

            public String getList_image_visibility() {
                return list_image_visibility;
            }

            public void setList_image_visibility(String list_image_visibility) {
                this.list_image_visibility = list_image_visibility;
            }

            public TitleClass getTitle() {
                return title;
            }

            public void setTitle(TitleClass title) {
                this.title = title;
            }

            public SubTitleClass getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(SubTitleClass subtitle) {
                this.subtitle = subtitle;
            }

            public NotificationCount getNotification_count() {
                return notification_count;
            }

            public void setNotification_count(NotificationCount notification_count) {
                this.notification_count = notification_count;
            }

            /**
             * Five keys with "visibility" as the flag. A server sending "visible" here would leave
             * this field null.
             */
            public class NotificationCount {

                @SerializedName("visibility")
                private String visibility;

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                @SerializedName("bgcolor")
                private String bgcolor;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }
            }

            /**
             * Three text-style keys for the subtitle line; bgcolor is not read here.
             */
            public class SubTitleClass {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Title style for subcategory rows; the bare name TitleClass inside
             * SubCategoryListModel resolves to this class, not to the category model's TitleClass.
             */
            public class TitleClass {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }
        }

        /**
         * Podcast song rows: backgrounds, an image flag and a title only, with no count, subtitle
         * or badge.
         */
        public class SongsListModel {

            @SerializedName("screen_bg_color")
            private String screen_bg_color;
            @SerializedName("list_bg_color")
            private String list_bg_color;
            @SerializedName("list_image_visibility")
            private String list_image_visibility;
            @SerializedName("title")
            private TitleClass title;

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public String getList_bg_color() {
                return list_bg_color;
            }

            public void setList_bg_color(String list_bg_color) {
                this.list_bg_color = list_bg_color;
            }

            public String getList_image_visibility() {
                return list_image_visibility;
            }

            public void setList_image_visibility(String list_image_visibility) {
                this.list_image_visibility = list_image_visibility;
            }

            public TitleClass getTitle() {
                return title;
            }

            public void setTitle(TitleClass title) {
                this.title = title;
            }

            /**
             * Three-key title style for song rows.
             */
            public class TitleClass {
                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }
        }

        /**
         * Player screen: a banner image flag and a title style, read from "play_song_screen".
         */
        public class PlaySongsModel {

            @SerializedName("banner_image_visibility")
            private String banner_image_visibility;
            @SerializedName("title")
            private TitleClass title;

            public String getBanner_image_visibility() {
                return banner_image_visibility;
            }

            public void setBanner_image_visibility(String banner_image_visibility) {
                this.banner_image_visibility = banner_image_visibility;
            }

            public TitleClass getTitle() {
                return title;
            }

            public void setTitle(TitleClass title) {
                this.title = title;
            }

            /**
             * Title style for the player screen; changing its keys does not affect the list
             * screens.
             */
            public class TitleClass {
                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }
        }

    }

    /**
     * Styling for events, read from the key "event". It has two parts, a category list and a
     * subcategory view; the second carries banner, video and description settings, so it styles a
     * detail view rather than a list.
     */
    public class EventsScreen {

        @SerializedName("category_list")
        private CategoryListModel category_list;

        @SerializedName("subcategory_list")
        private SubCategoryListModel subcategory_list;

        public CategoryListModel getCategory_list() {
            return category_list;
        }

        public void setCategory_list(CategoryListModel category_list) {
            this.category_list = category_list;
        }

        public SubCategoryListModel getSubcategory_list() {
            return subcategory_list;
        }

        public void setSubcategory_list(SubCategoryListModel subcategory_list) {
            this.subcategory_list = subcategory_list;
        }

        /**
         * Event category rows: backgrounds, an image flag, a title and a notification badge.
         * Unlike the podcast category model there is no count field, so a "count" key here is
         * skipped.
         */
        public class CategoryListModel {

            @SerializedName("screen_bg_color")
            private String screen_bg_color;

            @SerializedName("list_bg_color")
            private String list_bg_color;

            @SerializedName("list_image_visibility")
            private String list_image_visibility;

            @SerializedName("title")
            private TitleClass title;

            /**
             * Resolves to the nested NotificationCount below with key "visibility", the same key
             * used by the podcast subcategory badge.
             */
            @SerializedName("notification_count")
            private NotificationCount notification_count;

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public String getList_bg_color() {
                return list_bg_color;
            }

            public void setList_bg_color(String list_bg_color) {
                this.list_bg_color = list_bg_color;
            }

            public String getList_image_visibility() {
                return list_image_visibility;
            }

            public void setList_image_visibility(String list_image_visibility) {
                this.list_image_visibility = list_image_visibility;
            }

            public TitleClass getTitle() {
                return title;
            }

            public void setTitle(TitleClass title) {
                this.title = title;
            }

            public NotificationCount getNotification_count() {
                return notification_count;
            }

            public void setNotification_count(NotificationCount notification_count) {
                this.notification_count = notification_count;
            }

            /**
             * Five string keys; as everywhere in this tree, a missing key leaves its field null
             * and the other fields keep whatever the JSON gave them.
             */
            public class NotificationCount {

                @SerializedName("visibility")
                private String visibility;

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                @SerializedName("bgcolor")
                private String bgcolor;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Three-key title style for event category rows.
             */
            public class TitleClass {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }
        }

        /**
         * Event detail styling: screen background, banner and video flags, a title with a
         * background color, and a description.
         */
        public class SubCategoryListModel {

            @SerializedName("screen_bg_color")
            private String screen_bg_color;

            @SerializedName("banner_image_visibility")
            private String banner_image_visibility;

            @SerializedName("video_visibility")
            private String video_visibility;

            /**
             * Resolves to the TitleClass nested here, which, unlike every other TitleClass in this
             * tree, also reads bgcolor.
             */
            @SerializedName("title")
            private TitleClass title;

            /**
             * Filled from "description"; resolves to DescriptionClass with four keys including
             * visibility.
             */
            @SerializedName("description")
            private DescriptionClass description;

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public String getBanner_image_visibility() {
                return banner_image_visibility;
            }

            public void setBanner_image_visibility(String banner_image_visibility) {
                this.banner_image_visibility = banner_image_visibility;
            }

            public String getVideo_visibility() {
                return video_visibility;
            }

            public void setVideo_visibility(String video_visibility) {
                this.video_visibility = video_visibility;
            }

            public TitleClass getTitle() {
                return title;
            }

            public void setTitle(TitleClass title) {
                this.title = title;
            }

            public DescriptionClass getDescription() {
                return description;
            }

            public void setDescription(DescriptionClass description) {
                this.description = description;
            }

            /**
             * Four keys: the usual three text-style values plus bgcolor, so the event detail title
             * can carry its own background.
             */
            public class TitleClass {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                @SerializedName("bgcolor")
                private String bgcolor;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }
            }

            /**
             * Four keys with visibility, letting the server hide the event description; all values
             * are stored as text.
             */
            public class DescriptionClass {

                @SerializedName("visibility")
                private String visibility;

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }
            }

            public class EventLinkClass {

                @SerializedName("visibility")
                private String visibility;

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }
            }
        }
    }

    public class CommonElement {

        @SerializedName("general_settings")
        private GeneralSettings general_settings;

        /**
         * Read from "navigation_bar" under common_element; holds the bar's background, text color
         * and menu icon color as strings.
         */
        @SerializedName("navigation_bar")
        private NavigationBar navigation_bar;

        public NavigationBar getNavigation_bar() {
            return navigation_bar;
        }

        public void setNavigation_bar(NavigationBar navigation_bar) {
            this.navigation_bar = navigation_bar;
        }
    }

    public class GeneralSettings {

    }

    /**
     * Login screen styling, reached through data's "login_bg" key. It combines a background,
     * text-field style, two image strings and styles for the forgot-password, login and register
     * controls.
     */
    public class Login {


        @SerializedName("screen_bg_color")
        private String screen_bg_color;

        /**
         * The key is "textField", in camel case unlike most keys here. Signup also uses
         * SettingBean.TextField, so adding or renaming a key in TextField changes parsing for both
         * screens.
         */
        @SerializedName("textField")
        private TextField textField;

        /**
         * Two separate image keys, "appicon" and "app_icon_image", each bound to its own field;
         * one does not fall back to the other when absent.
         */
        @SerializedName("appicon")
        private String appicon;

        /**
         * Key "forgetpassword" binds the ForgetPassword type, four string keys including bgcolor.
         */
        @SerializedName("forgetpassword")
        private ForgetPassword forgetpassword;

        /**
         * This field's key is also "login_bg", one level below the key that produced this Login
         * object; its type is LoginSub, four text-style strings, not another Login.
         */
        @SerializedName("login_bg")
        private LoginSub login;

        /**
         * Key "register"; Register has the same four keys as LoginSub and SignupSub but is a
         * separate type.
         */
        @SerializedName("register")
        private Register register;

        @SerializedName("app_icon_image")
        private String app_icon_image;

        public String getApp_icon_image() {
            return app_icon_image;
        }

        public void setApp_icon_image(String app_icon_image) {
            this.app_icon_image = app_icon_image;
        }

        public String getScreen_bg_color() {
            return screen_bg_color;
        }

        public void setScreen_bg_color(String screen_bg_color) {
            this.screen_bg_color = screen_bg_color;
        }

        public String getAppicon() {
            return appicon;
        }

        public void setAppicon(String appicon) {
            this.appicon = appicon;
        }

        public TextField getTextField() {
            return textField;
        }

        public void setTextField(TextField textField) {
            this.textField = textField;
        }

        public ForgetPassword getForgetpassword() {
            return forgetpassword;
        }

        public void setForgetpassword(ForgetPassword forgetpassword) {
            this.forgetpassword = forgetpassword;
        }

        public LoginSub getLogin() {
            return login;
        }

        public void setLogin(LoginSub login) {
            this.login = login;
        }

        public Register getRegister() {
            return register;
        }

        public void setRegister(Register register) {
            this.register = register;
        }
    }

    /**
     * Styling for course views: topic list, topic detail page, category list, question list and
     * lecture detail page. Its nested classes do not declare Title or Description, so inside
     * CategoryList and Topics those bare names fall through to SettingBean.Title and
     * SettingBean.Description.
     */
    public class Course {

        @SerializedName("topics")
        private Topics topics;

        /**
         * Key "topics_detail_page"; the type name keeps the JSON-style underscores,
         * Topics_detail_page.
         */
        @SerializedName("topics_detail_page")
        private Topics_detail_page topics_detail_page;

        /**
         * Resolves to Course.CategoryList, which reads "list_image_visibility", unlike the Blog
         * and News category lists.
         */
        @SerializedName("category_list")
        private CategoryList category_list;

        /**
         * Key "all_ques_unread_ques"; one style object serves both the all-questions and
         * unread-questions lists.
         */
        @SerializedName("all_ques_unread_ques")
        private AllQuesUnreadQues all_ques_unread_ques;

        /**
         * Key "lecture_detail_page"; styles a single lecture with audio and video parts.
         */
        @SerializedName("lecture_detail_page")
        private LectureDetailPage lecture_detail_page;


        public Topics getTopics() {
            return topics;
        }

        public void setTopics(Topics topics) {
            this.topics = topics;
        }

        public Topics_detail_page getTopics_detail_page() {
            return topics_detail_page;
        }

        public void setTopics_detail_page(Topics_detail_page topics_detail_page) {
            this.topics_detail_page = topics_detail_page;
        }

        public CategoryList getCategory_list() {
            return category_list;
        }

        public void setCategory_list(CategoryList category_list) {
            this.category_list = category_list;
        }

        public AllQuesUnreadQues getAll_ques_unread_ques() {
            return all_ques_unread_ques;
        }

        public void setAll_ques_unread_ques(AllQuesUnreadQues all_ques_unread_ques) {
            this.all_ques_unread_ques = all_ques_unread_ques;
        }

        public LectureDetailPage getLecture_detail_page() {
            return lecture_detail_page;
        }

        public void setLecture_detail_page(LectureDetailPage lecture_detail_page) {
            this.lecture_detail_page = lecture_detail_page;
        }

        /**
         * Lecture detail styling: background, banner flag, four audio and video visibility flags,
         * two tab label styles, a description and a description label. Its Description resolves to
         * the nested three-key class, not SettingBean.Description.
         */
        public class LectureDetailPage {

            @SerializedName("screen_bg_color")
            private String screen_bg_color;

            @SerializedName("banner_image_visibility")
            private String banner_image_visibility;

            /**
             * Separate flags for the audio tab and its icon, so the tab can show while its icon is
             * hidden, or the reverse.
             */
            @SerializedName("audio_tab_visibility")
            private String audio_tab_visibility;

            /**
             * Video counterpart of audio_tab_visibility, read independently.
             */
            @SerializedName("video_tab_visibility")
            private String video_tab_visibility;

            @SerializedName("audio_icon_visibility")
            private String audio_icon_visibility;

            @SerializedName("video_icon_visibility")
            private String video_icon_visibility;

            @SerializedName("audio_label_text")
            private AudioLabelText audio_label_text;

            @SerializedName("video_label_text")
            private VideoLabelText video_label_text;

            /**
             * Resolves to LectureDetailPage.Description, which has no visibility key; a
             * "visibility" sent inside this description is skipped.
             */
            @SerializedName("description")
            private Description description;

            /**
             * Style for the label shown with the description, a separate type from the description
             * body's style though both have the same three keys.
             */
            @SerializedName("description_label")
            private Description_label description_label;

            public Description_label getDescription_label() {
                return description_label;
            }

            public void setDescription_label(Description_label description_label) {
                this.description_label = description_label;
            }

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public String getBanner_image_visibility() {
                return banner_image_visibility;
            }

            public void setBanner_image_visibility(String banner_image_visibility) {
                this.banner_image_visibility = banner_image_visibility;
            }

            public String getAudio_tab_visibility() {
                return audio_tab_visibility;
            }

            public void setAudio_tab_visibility(String audio_tab_visibility) {
                this.audio_tab_visibility = audio_tab_visibility;
            }

            public String getVideo_tab_visibility() {
                return video_tab_visibility;
            }

            public void setVideo_tab_visibility(String video_tab_visibility) {
                this.video_tab_visibility = video_tab_visibility;
            }

            public String getAudio_icon_visibility() {
                return audio_icon_visibility;
            }

            public void setAudio_icon_visibility(String audio_icon_visibility) {
                this.audio_icon_visibility = audio_icon_visibility;
            }

            public String getVideo_icon_visibility() {
                return video_icon_visibility;
            }

            public void setVideo_icon_visibility(String video_icon_visibility) {
                this.video_icon_visibility = video_icon_visibility;
            }

            public AudioLabelText getAudio_label_text() {
                return audio_label_text;
            }

            public void setAudio_label_text(AudioLabelText audio_label_text) {
                this.audio_label_text = audio_label_text;
            }

            public VideoLabelText getVideo_label_text() {
                return video_label_text;
            }

            public void setVideo_label_text(VideoLabelText video_label_text) {
                this.video_label_text = video_label_text;
            }

            public Description getDescription() {
                return description;
            }

            public void setDescription(Description description) {
                this.description = description;
            }

            /**
             * Three text-style keys for the description label; the type name keeps the underscore,
             * Description_label.
             */
            public class Description_label {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Three keys without visibility, unlike SettingBean.Description; renaming it to match
             * would change which class the description field binds to.
             */
            public class Description {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Style for the video tab label text, three string keys.
             */
            public class VideoLabelText {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Style for the audio tab label text, three string keys, separate from VideoLabelText
             * so each tab can differ.
             */
            public class AudioLabelText {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }


        }

        /**
         * Styling for the question and answer list: a background plus separate styles for question
         * label, question text, answer label, answer text and the add-question label.
         */
        public class AllQuesUnreadQues {

            @SerializedName("screen_bg_color")
            private String screen_bg_color;

            /**
             * Resolves to AllQuesUnreadQues.QuesLabel; Topics_detail_page declares its own
             * QuesLabel, so the two ques_label keys bind to different types.
             */
            @SerializedName("ques_label")
            private QuesLabel ques_label;

            /**
             * Question body style, separate from ques_label so the label and text can differ in
             * size or color.
             */
            @SerializedName("ques_text")
            private QuesText ques_text;

            @SerializedName("ans_text")
            private AnsText ans_text;

            @SerializedName("ans_label")
            private AnsLabel ans_label;

            /**
             * Style for the add-question label, three string keys.
             */
            @SerializedName("add_ques_label")
            private AddQuesLabel add_ques_label;

            public QuesText getQues_text() {
                return ques_text;
            }

            public void setQues_text(QuesText ques_text) {
                this.ques_text = ques_text;
            }

            public AnsText getAns_text() {
                return ans_text;
            }

            public void setAns_text(AnsText ans_text) {
                this.ans_text = ans_text;
            }

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public QuesLabel getQues_label() {
                return ques_label;
            }

            public void setQues_label(QuesLabel ques_label) {
                this.ques_label = ques_label;
            }

            public AnsLabel getAns_label() {
                return ans_label;
            }

            public void setAns_label(AnsLabel ans_label) {
                this.ans_label = ans_label;
            }

            public AddQuesLabel getAdd_ques_label() {
                return add_ques_label;
            }

            public void setAdd_ques_label(AddQuesLabel add_ques_label) {
                this.add_ques_label = add_ques_label;
            }

            /**
             * Three text-style keys; a null member means the key was absent from that object.
             */
            public class AddQuesLabel {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Answer text style, separate from AnsLabel below.
             */
            public class AnsText {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Answer label style, three string keys.
             */
            public class AnsLabel {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Question body text style, three string keys.
             */
            public class QuesText {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Question label style local to this class.
             */
            public class QuesLabel {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }
        }

        /**
         * Course category rows. Title and Description are not declared here, so they resolve to
         * SettingBean.Title and SettingBean.Description, while Count resolves to the Count nested
         * below; editing the top-level Title therefore also changes this list.
         */
        public class CategoryList {

            @SerializedName("style")
            private String style;

            /**
             * SettingBean.Description includes visibility, so this description can be hidden by
             * the server.
             */
            @SerializedName("description")
            private Description description;

            @SerializedName("screen_bg_color")
            private String screen_bg_color;

            @SerializedName("list_bg_color")
            private String list_bg_color;

            /**
             * Key matches the field name, "list_image_visibility", unlike the Blog and News
             * category lists, which read "list_bg_image_visibility".
             */
            @SerializedName("list_image_visibility")
            private String list_image_visibility;

            /**
             * SettingBean.Title, shared with Homescreen and Course.Topics; a key added there
             * becomes readable in all three places.
             */
            @SerializedName("title")
            private Title title;

            @SerializedName("count")
            private Count count;

            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public Description getDescription() {
                return description;
            }

            public void setDescription(Description description) {
                this.description = description;
            }

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public String getList_bg_color() {
                return list_bg_color;
            }

            public void setList_bg_color(String list_bg_color) {
                this.list_bg_color = list_bg_color;
            }

            public String getList_image_visibility() {
                return list_image_visibility;
            }

            public void setList_image_visibility(String list_image_visibility) {
                this.list_image_visibility = list_image_visibility;
            }

            public Title getTitle() {
                return title;
            }

            public void setTitle(Title title) {
                this.title = title;
            }

            public Count getCount() {
                return count;
            }

            public void setCount(Count count) {
                this.count = count;
            }

            /**
             * Five string keys for the category count badge, local to Course.CategoryList.
             */
            public class Count {

                @SerializedName("visibility")
                private String visibility;

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                @SerializedName("bgcolor")
                private String bgcolor;


                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }
            }
        }

        /**
         * Course topic rows: title, a new label, lecture and hour counts, background colors and an
         * image flag. The title resolves to SettingBean.Title, while NewLabel, NoOfLectures and
         * NoOfHours resolve to classes nested here.
         */
        public class Topics {

            @SerializedName("screen_bg_color")
            private String screen_bg_color;

            @SerializedName("image_visibility")
            private String image_visibility;

            @SerializedName("title")
            private Title title;

            @SerializedName("new_label")
            private NewLabel new_label;

            /**
             * Style of the lecture count text, not the count itself; the number shown comes from
             * elsewhere.
             */
            @SerializedName("no_of_lectures")
            private NoOfLectures no_of_lectures;

            /**
             * Style of the hours text, four keys including visibility.
             */
            @SerializedName("no_of_hours")
            private NoOfHours no_of_hours;

            @SerializedName("list_bg_color")
            private String list_bg_color;

            public Title getTitle() {
                return title;
            }

            public void setTitle(Title title) {
                this.title = title;
            }

            public NoOfLectures getNo_of_lectures() {
                return no_of_lectures;
            }

            public void setNo_of_lectures(NoOfLectures no_of_lectures) {
                this.no_of_lectures = no_of_lectures;
            }

            public NoOfHours getNo_of_hours() {
                return no_of_hours;
            }

            public void setNo_of_hours(NoOfHours no_of_hours) {
                this.no_of_hours = no_of_hours;
            }

            public NewLabel getNew_label() {
                return new_label;
            }

            public void setNew_label(NewLabel new_label) {
                this.new_label = new_label;
            }

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public String getList_bg_color() {
                return list_bg_color;
            }

            public void setList_bg_color(String list_bg_color) {
                this.list_bg_color = list_bg_color;
            }

            public String getImage_visibility() {
                return image_visibility;
            }

            public void setImage_visibility(String image_visibility) {
                this.image_visibility = image_visibility;
            }

            /**
             * Four keys; visibility lets the server hide the lecture count, and it is kept as text
             * like the others.
             */
            public class NoOfLectures {

                @SerializedName("visibility")
                private String visibility;

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }
            }

            /**
             * Same four keys as NoOfLectures, separate type.
             */
            public class NoOfHours {

                @SerializedName("visibility")
                private String visibility;

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;


                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }
            }

            /**
             * Five keys, adding bgcolor for the label background.
             */
            public class NewLabel {

                @SerializedName("visibility")
                private String visibility;

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                @SerializedName("bgcolor")
                private String bgcolor;


                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }

                public String getBgcolor() {
                    return bgcolor;
                }

                public void setBgcolor(String bgcolor) {
                    this.bgcolor = bgcolor;
                }
            }
        }

        /**
         * Course topic detail styling: background, banner flag, three question-icon flags, lecture
         * heading and title styles, and a question label.
         */
        public class Topics_detail_page {

            @SerializedName("screen_bg_color")
            private String screen_bg_color;

            @SerializedName("banner_image_visibility")
            private String banner_image_visibility;

            /**
             * Three independent flags, for the all-questions, unread-questions and add-question
             * icons, each read from its own key.
             */
            @SerializedName("all_question_icon_visibility")
            private String all_question_icon_visibility;

            @SerializedName("unread_question_icon_visibility")
            private String unread_question_icon_visibility;

            @SerializedName("add_question_icon_visibility")
            private String add_question_icon_visibility;

            /**
             * The JSON key is spelled "lacture_heading" and must stay so in the annotation;
             * renaming the field or type alone does not affect parsing.
             */
            @SerializedName("lacture_heading")
            private Lacture_heading lacture_heading;
            /**
             * Key "lacture_title", same spelling as the heading key; binds the nested
             * LactureTitle.
             */
            @SerializedName("lacture_title")
            private LactureTitle lacture_title;
            /**
             * Resolves to Topics_detail_page.QuesLabel, not the one nested in AllQuesUnreadQues.
             */
            @SerializedName("ques_label")
            private QuesLabel ques_label;


            public String getAdd_question_icon_visibility() {
                return add_question_icon_visibility;
            }

            public void setAdd_question_icon_visibility(String add_question_icon_visibility) {
                this.add_question_icon_visibility = add_question_icon_visibility;
            }

            public String getUnread_question_icon_visibility() {
                return unread_question_icon_visibility;
            }

            public void setUnread_question_icon_visibility(String unread_question_icon_visibility) {
                this.unread_question_icon_visibility = unread_question_icon_visibility;
            }

            public String getAll_question_icon_visibility() {
                return all_question_icon_visibility;
            }

            public void setAll_question_icon_visibility(String all_question_icon_visibility) {
                this.all_question_icon_visibility = all_question_icon_visibility;
            }

            public Lacture_heading getLacture_heading() {
                return lacture_heading;
            }

            public void setLacture_heading(Lacture_heading lacture_heading) {
                this.lacture_heading = lacture_heading;
            }

            public String getBanner_image_visibility() {
                return banner_image_visibility;
            }

            public void setBanner_image_visibility(String banner_image_visibility) {
                this.banner_image_visibility = banner_image_visibility;
            }

            public String getScreen_bg_color() {
                return screen_bg_color;
            }

            public void setScreen_bg_color(String screen_bg_color) {
                this.screen_bg_color = screen_bg_color;
            }

            public QuesLabel getQues_label() {
                return ques_label;
            }

            public void setQues_label(QuesLabel ques_label) {
                this.ques_label = ques_label;
            }

            public LactureTitle getLacture_title() {
                return lacture_title;
            }

            public void setLacture_title(LactureTitle lacture_title) {
                this.lacture_title = lacture_title;
            }


            /**
             * Lecture title style, three string keys.
             */
            public class LactureTitle {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Lecture heading style; the type name keeps the underscore, Lacture_heading.
             */
            public class Lacture_heading {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }

            /**
             * Question label style for the topic detail page.
             */
            public class QuesLabel {

                @SerializedName("size")
                private String size;

                @SerializedName("txtcolorHex")
                private String txtcolorHex;

                @SerializedName("fontstyle")
                private String fontstyle;

                public String getSize() {
                    return size;
                }

                public void setSize(String size) {
                    this.size = size;
                }

                public String getTxtcolorHex() {
                    return txtcolorHex;
                }

                public void setTxtcolorHex(String txtcolorHex) {
                    this.txtcolorHex = txtcolorHex;
                }

                public String getFontstyle() {
                    return fontstyle;
                }

                public void setFontstyle(String fontstyle) {
                    this.fontstyle = fontstyle;
                }
            }
        }

    }

    /**
     * Home screen styling: template2, a style string, description and title, a menu icon color and
     * a notification badge. Description, Title and NotificationCount resolve to the top-level
     * SettingBean classes.
     */
    public class Homescreen {

        /**
         * Key "template2" binds Template2, a background and an icon string; no other template key
         * is read here.
         */
        @SerializedName("template2")
        private Template2 template2;

        @SerializedName("style")
        private String style;

        @SerializedName("description")
        private Description description;

        /**
         * Kept apart from NavigationBar's menu_icon_color, which sits under common_element; the
         * two keys can carry different values.
         */
        @SerializedName("menu_icon_color")
        private String menu_icon_color;

        @SerializedName("title")
        private Title title;

        /**
         * SettingBean.NotificationCount reads its flag from "visible", not "visibility" as the
         * podcast and event badges do.
         */
        @SerializedName("notification_count")
        private NotificationCount notification_count;

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public Template2 getTemplate2() {
            return template2;
        }

        public void setTemplate2(Template2 template2) {
            this.template2 = template2;
        }

        public Description getDescription() {
            return description;
        }

        public void setDescription(Description description) {
            this.description = description;
        }

        public String getMenu_icon_color() {
            return menu_icon_color;
        }

        public void setMenu_icon_color(String menu_icon_color) {
            this.menu_icon_color = menu_icon_color;
        }

        public Title getTitle() {
            return title;
        }

        public void setTitle(Title title) {
            this.title = title;
        }

        public NotificationCount getNotification_count() {
            return notification_count;
        }

        public void setNotification_count(NotificationCount notification_count) {
            this.notification_count = notification_count;
        }
    }

    /**
     * Quick menu styling: a screen background and one menu item style applied to its entries.
     */
    public class QuickNavigationMenu {

        @SerializedName("screen_bg_color")
        private String screen_bg_color;

        /**
         * Resolves to QuickNavigationMenu.MenuItem, three keys and no bgcolor; the full menu uses
         * SettingBean.MenuItem, which has bgcolor.
         */
        @SerializedName("menu_item")
        private MenuItem menu_item;

        public String getScreen_bg_color() {
            return screen_bg_color;
        }

        public void setScreen_bg_color(String screen_bg_color) {
            this.screen_bg_color = screen_bg_color;
        }

        public MenuItem getMenu_item() {
            return menu_item;
        }

        public void setMenu_item(MenuItem menu_item) {
            this.menu_item = menu_item;
        }

        /**
         * Three text-style keys for quick menu entries.
         */
        public class MenuItem {

            @SerializedName("size")
            private String size;

            @SerializedName("txtcolorHex")
            private String txtcolorHex;

            @SerializedName("fontstyle")
            private String fontstyle;

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getTxtcolorHex() {
                return txtcolorHex;
            }

            public void setTxtcolorHex(String txtcolorHex) {
                this.txtcolorHex = txtcolorHex;
            }

            public String getFontstyle() {
                return fontstyle;
            }

            public void setFontstyle(String fontstyle) {
                this.fontstyle = fontstyle;
            }
        }
    }

    /**
     * Full navigation menu styling: screen background, a label style and a menu item style, all
     * bound to top-level classes.
     */
    public class NavigationMenu {

        @SerializedName("screen_bg_color")
        private String screen_bg_color;

        /**
         * SettingBean.Label, four keys including visibility, so the label can be hidden.
         */
        @SerializedName("label")
        private Label label;

        /**
         * The bare name MenuItem resolves to SettingBean.MenuItem here because NavigationMenu
         * declares none, so menu entries can carry bgcolor.
         */
        @SerializedName("menu_item")
        private MenuItem menu_item;

        public String getScreen_bg_color() {
            return screen_bg_color;
        }

        public void setScreen_bg_color(String screen_bg_color) {
            this.screen_bg_color = screen_bg_color;
        }

        public Label getLabel() {
            return label;
        }

        public void setLabel(Label label) {
            this.label = label;
        }

        public MenuItem getMenu_item() {
            return menu_item;
        }

        public void setMenu_item(MenuItem menu_item) {
            this.menu_item = menu_item;
        }
    }

    /**
     * Template options for the home screen: a background for a back list and a list item icon,
     * both kept as raw strings.
     */
    public class Template2 {

        @SerializedName("back_list_bg_color")
        private String back_list_bg_color;

        @SerializedName("list_item_icon")
        private String list_item_icon;

        public String getList_item_icon() {
            return list_item_icon;
        }

        public void setList_item_icon(String list_item_icon) {
            this.list_item_icon = list_item_icon;
        }


        public String getBack_list_bg_color() {
            return back_list_bg_color;
        }

        public void setBack_list_bg_color(String back_list_bg_color) {
            this.back_list_bg_color = back_list_bg_color;
        }

    }

    /**
     * Sign-up screen styling: button style, text field style, profile image string, background and
     * terms style. TextField is the same type Login uses.
     */
    public class Signup {

        /**
         * Key "signup" again, one level below data.signup; binds SignupSub, four text-style
         * strings including bgcolor.
         */
        @SerializedName("signup")
        private SignupSub signup;

        @SerializedName("textField")
        private TextField textField;

        /**
         * Single string from "profileimage"; nothing here checks its format.
         */
        @SerializedName("profileimage")
        private String profileimage;

        @SerializedName("screen_bg_color")
        private String screen_bg_color;

        /**
         * Key "terms_condition"; TermsCondition has three keys and no bgcolor.
         */
        @SerializedName("terms_condition")
        private TermsCondition terms_condition;

        public String getProfileimage() {
            return profileimage;
        }

        public void setProfileimage(String profileimage) {
            this.profileimage = profileimage;
        }

        public String getScreen_bg_color() {
            return screen_bg_color;
        }

        public void setScreen_bg_color(String screen_bg_color) {
            this.screen_bg_color = screen_bg_color;
        }

        public TextField getTextField() {
            return textField;
        }

        public void setTextField(TextField textField) {
            this.textField = textField;
        }

        public TermsCondition getTerms_condition() {
            return terms_condition;
        }

        public void setTerms_condition(TermsCondition terms_condition) {
            this.terms_condition = terms_condition;
        }


        public SignupSub getSignup() {
            return signup;
        }

        public void setSignup(SignupSub signup) {
            this.signup = signup;
        }
    }

    /**
     * Navigation bar style: background, text color and menu icon color, each a plain string.
     */
    public class NavigationBar {

        @SerializedName("bgcolor")
        private String bgcolor;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("menu_icon_color")
        private String menu_icon_color;

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getMenu_icon_color() {
            return menu_icon_color;
        }

        public void setMenu_icon_color(String menu_icon_color) {
            this.menu_icon_color = menu_icon_color;
        }
    }

    /**
     * Text field style shared by Login and Signup: the three text-style keys plus bgcolor.
     */
    public class TextField {

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        @SerializedName("bgcolor")
        private String bgcolor;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }
    }

    /**
     * Forgot-password control style, four keys including bgcolor.
     */
    public class ForgetPassword {

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        @SerializedName("bgcolor")
        private String bgcolor;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }
    }

    /**
     * Login button style, bound through the inner "login_bg" key of Login.
     */
    public class LoginSub {

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        @SerializedName("bgcolor")
        private String bgcolor;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }
    }

    /**
     * Register control style, same keys as LoginSub.
     */
    public class Register {

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        @SerializedName("bgcolor")
        private String bgcolor;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }
    }

    /**
     * Terms text style; three keys, so a "bgcolor" sent here is skipped.
     */
    public class TermsCondition {

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }
    }

    /**
     * Sign-up button style, four keys including bgcolor.
     */
    public class SignupSub {

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        @SerializedName("bgcolor")
        private String bgcolor;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }
    }

    /**
     * Top-level description style with visibility. Used wherever a class with no Description of
     * its own names the type, for example Homescreen and Course.CategoryList.
     */
    public class Description {

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        @SerializedName("visibility")
        private String visibility;

        public String getVisibility() {
            return visibility;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }
    }

    /**
     * Top-level title style, reached by Homescreen, Course.CategoryList and Course.Topics, because
     * none of them declares its own Title.
     */
    public class Title {

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }
    }

    /**
     * Home screen badge style. Its flag key is "visible", unlike the "visibility" used by every
     * nested NotificationCount in the podcast and event models.
     */
    public class NotificationCount {

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        @SerializedName("bgcolor")
        private String bgcolor;

        /**
         * Kept as the raw text of "visible"; a JSON boolean arrives as "true" or "false" through
         * Gson's string adapter.
         */
        @SerializedName("visible")
        private String visible;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }

        public String getVisible() {
            return visible;
        }

        public void setVisible(String visible) {
            this.visible = visible;
        }
    }

    /**
     * Four keys including bgcolor; NavigationMenu resolves its bare MenuItem here, while
     * QuickNavigationMenu uses its own three-key class.
     */
    public class MenuItem {

        @SerializedName("size")
        private String size;

        @SerializedName("fontstyle")
        private String fontstyle;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("bgcolor")
        private String bgcolor;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }
    }

    /**
     * Menu label style, four keys with visibility, bound from NavigationMenu's "label" key.
     */
    public class Label {

        @SerializedName("visibility")
        private String visibility;

        @SerializedName("size")
        private String size;

        @SerializedName("txtcolorHex")
        private String txtcolorHex;

        @SerializedName("fontstyle")
        private String fontstyle;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getTxtcolorHex() {
            return txtcolorHex;
        }

        public void setTxtcolorHex(String txtcolorHex) {
            this.txtcolorHex = txtcolorHex;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }

        public String getVisibility() {
            return visibility;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }
    }


}
