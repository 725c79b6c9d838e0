/*
 * Carries one course module's count label, title and whether its dropdown is visible, through
 * plain getters and setters.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans;

public class CourseModulesBean {
    /**
     * Kept as a String, so callers get text back and must parse it before doing arithmetic.
     */
    private String moduleCount;
    private String moduleTitle;
    private boolean isDropdownVisible = false;

    public String getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(String moduleCount) {
        this.moduleCount = moduleCount;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public boolean isDropdownVisible() {
        return isDropdownVisible;
    }

    public void setDropdownVisible(boolean dropdownVisible) {
        isDropdownVisible = dropdownVisible;
    }
}
