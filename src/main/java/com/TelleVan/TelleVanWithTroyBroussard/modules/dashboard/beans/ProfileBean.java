/*
 * Maps the profile reply to a single response object with the user's name, phone in two forms,
 * email, password, image and a list of social entries. Gson fills every field from the matching
 * JSON key, and with no setters the values are only read through getters after parsing; any key
 * absent from the reply leaves its field null.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the user profile. The social list holds Facebook at index 0 and Skype at index 1.
 */
public class ProfileBean extends ResponseBean {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("nationalFormat")
        private String nationalFormat;
        @SerializedName("email")
        private String email;
        @SerializedName("password")
        private String password;
        @SerializedName("image")
        private String image;
        /**
         * Entries are picked by position, so a reply that lists Skype first or leaves out Facebook
         * shifts or breaks the lookup; the list is null if the key is absent.
         */
        @SerializedName("social")
        private List<Social> social;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getNationalFormat() {
            return nationalFormat;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }

        public String getImage() {
            return image;
        }

        public List<Social> getSocial() {
            return social;
        }

        public static class Social {
            @SerializedName("name")
            private String name;
            @SerializedName("publicity")
            private String publicity;
            /**
             * The visibility and publicity flags are strings, not booleans, so they come through
             * exactly as the server sends them.
             */
            @SerializedName("fb_visible")
            private String fb_visible;
            @SerializedName("sk_visible")
            private String sk_visible;

            public String getName() {
                return name;
            }

            public String getPublicity() {
                return publicity;
            }

            public String getFb_visible() {
                return fb_visible;
            }

            public String getSk_visible() {
                return sk_visible;
            }
        }
    }
}
