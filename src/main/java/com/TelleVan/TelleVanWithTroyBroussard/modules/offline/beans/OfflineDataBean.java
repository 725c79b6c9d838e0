/*
 * Holds one course row for the offline list, filled by setters in code rather than parsed from
 * JSON; the course id and name label the row and the lesson list supplies its children.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans;

import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.LessonsBean;

import java.util.ArrayList;

/**
 * One downloaded course in the offline list, with its lesson rows.
 */
public class OfflineDataBean {
    private String course_id;
    private String course_name;
    private ArrayList<LessonsBean> lessonsList;
    /**
     * Starts false, so a new row is collapsed until a caller sets it; this expanded state is kept
     * only in this object.
     */
    private boolean dropdownVisible;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public ArrayList<LessonsBean> getLessonsList() {
        return lessonsList;
    }

    public void setLessonsList(ArrayList<LessonsBean> lessonsList) {
        this.lessonsList = lessonsList;
    }

    public boolean isDropdownVisible() {
        return dropdownVisible;
    }

    public void setDropdownVisible(boolean dropdownVisible) {
        this.dropdownVisible = dropdownVisible;
    }
}
