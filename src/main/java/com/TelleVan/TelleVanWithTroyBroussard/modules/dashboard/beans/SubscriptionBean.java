/*
 * Maps the subscription reply to one response object holding two address lists, billing and
 * shipping, each address being six text fields read through getters. Gson fills every field from
 * its JSON key; a key absent from the reply leaves its field null, so callers must check lists and
 * strings before use.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.ResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the billing and shipping addresses of the user's subscription.
 */
public class SubscriptionBean extends ResponseBean {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        /**
         * Lists rather than single objects, so a reply may carry zero, one or several addresses of
         * each kind; an empty JSON array gives an empty list, a missing key gives null.
         */
        @SerializedName("billing")
        private List<Address> billing;
        @SerializedName("shipping")
        private List<Address> shipping;

        public List<Address> getBilling() {
            return billing;
        }

        public List<Address> getShipping() {
            return shipping;
        }

        public static class Address {
            @SerializedName("street1")
            private String street1;
            @SerializedName("street2")
            private String street2;
            @SerializedName("city")
            private String city;
            @SerializedName("state")
            private String state;
            @SerializedName("postalcode")
            private String postalcode;
            @SerializedName("country")
            private String country;

            public String getStreet1() {
                return street1;
            }

            public String getStreet2() {
                return street2;
            }

            public String getCity() {
                return city;
            }

            public String getState() {
                return state;
            }

            public String getPostalcode() {
                return postalcode;
            }

            public String getCountry() {
                return country;
            }
        }
    }
}
