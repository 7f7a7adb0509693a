/*
 * Shows the news page as the whole tab. It builds a WebView with JavaScript on and loads the URL
 * from the string resources each time the view is created.
 */
package com.example.a14409.countdownday.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.a14409.countdownday.R;

/**
 * News tab: the news page in a WebView that keeps links inside.
 */
public class WebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_web must be a WebView, or this cast throws.
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_web, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Nothing keeps the page's state, so a recreated view starts again from the resource URL.
        webView.loadUrl(getString(R.string.news_url));
        return webView;
    }
}
