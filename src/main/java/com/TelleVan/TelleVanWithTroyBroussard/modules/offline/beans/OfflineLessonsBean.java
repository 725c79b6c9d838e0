package com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.CourseDataBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the getOfflineLesson and offlineLesson replies, also persisted as JSON under
 * Constants.FILE_OFFLINE_LESSONS.
 */
public class OfflineLessonsBean extends ResponseBean {
    @SerializedName("courseDetails")
    private ArrayList<CourseDataBean.CourseDetails> courseDetails;

    public ArrayList<CourseDataBean.CourseDetails> getCourseDetails() {
        return courseDetails;
    }
}
