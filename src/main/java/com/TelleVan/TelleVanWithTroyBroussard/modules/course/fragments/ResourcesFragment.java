/*
 * Fetches the Resources tab's URL from the host activity, which must implement
 * ResourceFragmentInteractor or the cast throws ClassCastException.
 */
package com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments;

/**
 * The course's "Resources" tab.
 */
public class ResourcesFragment extends CourseWebFragment {

    public interface ResourceFragmentInteractor {
        void retrieveResourcesURL();
    }

    @Override
    protected void retrieveURL() {
        ((ResourceFragmentInteractor) getActivity()).retrieveResourcesURL();
    }
}
