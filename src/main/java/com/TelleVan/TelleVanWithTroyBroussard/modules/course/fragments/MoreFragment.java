/*
 * Fetches the More tab's URL from the host activity, which must implement MoreFragmentInteractor
 * or the cast throws ClassCastException.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments;

/**
 * The course's "More" tab.
 */
public class MoreFragment extends CourseWebFragment {

    public interface MoreFragmentInteractor {
        void retrieveMoreURL();
    }

    @Override
    protected void retrieveURL() {
        ((MoreFragmentInteractor) getActivity()).retrieveMoreURL();
    }
}
