/*
 * Maps the cached-content reply: favourites, courses, lessons, topics, about pages and legal
 * pages, each typed with a model class from the dashboard or course beans. Gson fills the six
 * fields by JSON key and only getters read them; a section missing from the reply stays null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.CourseDataBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.ModuleListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.WebViewBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson model for the getJson reply, also cached whole as JSON in Constants.FILE_CACHE_JSON.
 */
public class CacheJsonBean extends ResponseBean {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    /**
     * responseTopics is keyed by module id; every other collection is a list.
     */
    public static class Response {
        @SerializedName("responseFav")
        private List<HomeListBean.HomeList> responseFav;
        /**
         * Declared as ArrayList, not List, so Gson builds an ArrayList and callers get that type
         * without a copy.
         */
        @SerializedName("responseCourse")
        private ArrayList<ModuleListBean.Data> responseCourse;
        @SerializedName("responseLesson")
        private ArrayList<CourseDataBean.CourseDetails> responseLesson;
        /**
         * Parsed from a JSON object whose keys become the map keys; a repeated key in that object
         * makes Gson throw rather than keep either value.
         */
        @SerializedName("responseTopics")
        private Map<String, CourseDataBean.CourseDetails> responseTopics;
        @SerializedName("responseAbout")
        private List<WebViewBean.Response> responseAbout;
        /**
         * Uses the same page model as responseAbout, which adds an article template id to
         * ArticleBean's fields.
         */
        @SerializedName("responseLegal")
        private List<WebViewBean.Response> responseLegal;

        public List<HomeListBean.HomeList> getResponseFav() {
            return responseFav;
        }

        public ArrayList<ModuleListBean.Data> getResponseCourse() {
            return responseCourse;
        }

        public ArrayList<CourseDataBean.CourseDetails> getResponseLesson() {
            return responseLesson;
        }

        public Map<String, CourseDataBean.CourseDetails> getResponseTopics() {
            return responseTopics;
        }

        public List<WebViewBean.Response> getResponseAbout() {
            return responseAbout;
        }

        public List<WebViewBean.Response> getResponseLegal() {
            return responseLegal;
        }
    }
}
