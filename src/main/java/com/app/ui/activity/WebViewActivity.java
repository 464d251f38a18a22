/*
 * Shows a single web page that fills the screen, taking the address and window title from the url
 * and title extras that YYBaseActivity.showWebViewActivity sets.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.app.ui.YYBaseActivity;

public class WebViewActivity extends YYBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
