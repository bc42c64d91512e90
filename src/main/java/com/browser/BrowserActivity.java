/*
 * Shows a web page in a WebView that fills the Activity. The address comes from the first
 * BrowserPayload found among the launch extras, and without such a payload or address the Activity
 * closes at once.
 */
package com.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.sdk.push.payload.BrowserPayload;

/**
 * A plain in-app browser: shows the page of the link holder that it was started with.
 */
public class BrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        BrowserPayload link = linkOf(getIntent().getExtras());
        if (link == null || link.certificationCallback == null) {
            finish();
            return;
        }
        webView.loadUrl(link.certificationCallback);
    }

    private static BrowserPayload linkOf(Bundle extras) {
        if (extras != null) {
            // The class loader lets the Bundle unparcel the payload's class. Keys are scanned in
            // the Bundle's own order and the first BrowserPayload found is returned; other keys
            // are ignored.
            extras.setClassLoader(BrowserPayload.class.getClassLoader());
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof BrowserPayload) {
                    return (BrowserPayload) value;
                }
            }
        }
        return null;
    }
}
