package com.TelleVan.TelleVanWithTroyBroussard.modules.course.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.TelleVan.TelleVanWithTroyBroussard.R;

/**
 * A course tab that shows a web page: once its view exists it asks its activity for the URL,
 * which the activity hands back through loadURL.
 */
public abstract class CourseWebFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_course_web, container, false);
        webView = itemView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return itemView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        retrieveURL();
    }

    /**
     * Asks the host activity, which must implement this tab's interactor, for the URL.
     */
    protected abstract void retrieveURL();

    public void loadURL(String url) {
        webView.loadUrl(url);
    }
}
