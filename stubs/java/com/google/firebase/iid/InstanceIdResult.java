/*
 * Stand-in for Firebase's InstanceIdResult: push tokens come from Google's servers, which can't
 * be had here.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
