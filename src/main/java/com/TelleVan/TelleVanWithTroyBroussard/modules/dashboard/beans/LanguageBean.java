/*
 * Maps the language-list reply to a list of languages, each with an id, a display name and an
 * image. Gson fills the three annotated fields of each entry from JSON, and a missing "response"
 * key leaves the list null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the list of app languages. The chosen {@link Response} is kept as JSON in the
 * PREF_SELECTED_LANGUAGE preference.
 */
public class LanguageBean extends ResponseBean {
    @SerializedName("response")
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {
        @SerializedName("languageId")
        private String languageId;
        @SerializedName("languageName")
        private String languageName;
        @SerializedName("languageImage")
        private String languageImage;
        /**
         * Not annotated, so Gson reads and writes it under its own name; a fresh server reply
         * leaves it false until setSelected marks the chosen row.
         */
        private boolean selected;

        public String getLanguageId() {
            return languageId;
        }

        public String getLanguageName() {
            return languageName;
        }

        public String getLanguageImage() {
            return languageImage;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
