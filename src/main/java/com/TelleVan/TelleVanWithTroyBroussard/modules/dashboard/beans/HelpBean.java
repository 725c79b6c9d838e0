/*
 * Pairs one text string with a flag that marks whether it is a header; the constructor sets both,
 * and the setters can change either later.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

public class HelpBean {

    private String HelpTextviewNames;
    private boolean isheader;

    public HelpBean(String helpTextviewNames, boolean isheader) {
        HelpTextviewNames = helpTextviewNames;
        this.isheader = isheader;
    }

    public boolean isIsheader() {
        return isheader;
    }

    public void setIsheader(boolean isheader) {
        this.isheader = isheader;
    }

    public String getHelpTextviewNames() {
        return HelpTextviewNames;
    }

    public void setHelpTextviewNames(String helpTextviewNames) {
        HelpTextviewNames = helpTextviewNames;
    }
}
