/*
 * Holds one lesson completion recorded while offline: the user, course, module and lesson
 * identifiers plus a duration, each read and written through its own getter and setter pair.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans;

public class OfflineCompletedBean {
    private String user_id;
    private String course_id;
    private String topic_id;
    private String lecture_id;
    /**
     * Stays 0 until setDuration is called; this class does not fix the unit.
     */
    private long duration = 0;

    public String getUserID() {
        return user_id;
    }

    public void setUserID(String user_id) {
        this.user_id = user_id;
    }

    public String getCourseID() {
        return course_id;
    }

    public void setCourseID(String course_id) {
        this.course_id = course_id;
    }

    /**
     * The module accessors use the topic_id field and the lesson accessors use lecture_id, so
     * method names and field names differ.
     */
    public String getModuleID() {
        return topic_id;
    }

    public void setModuleID(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getLessonID() {
        return lecture_id;
    }

    public void setLessonID(String lecture_id) {
        this.lecture_id = lecture_id;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
