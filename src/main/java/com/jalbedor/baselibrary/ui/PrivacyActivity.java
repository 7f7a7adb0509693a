/*
 * Shows one agreement page. The layout's own bar holds the title and a back button that finishes
 * the activity, and a WebView loads the page.
 */
package com.jalbedor.baselibrary.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalbedor.lib.R;

/**
 * An agreement page: the "title" extra over a WebView of the "url" extra.
 */
public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_privacy);
        ((TextView) findViewById(R.id.privacy_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.privacy_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.privacy_web);
        // Without its own WebViewClient, links clicked in the page would be handed to another app
        // instead of loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
