/*
 * WebChromeClient that copies each progress report, from 0 to 100, onto the WebPageView's progress
 * bar, which PageWebViewClient shows on page start and hides on finish.
 */
package com.vivo.unionsdk.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress on the page's bar. */
public class WebChromeClientImpl extends WebChromeClient {
    public final WebPageView page;

    public WebChromeClientImpl(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebPageView.getProgressBar(page).setProgress(newProgress);
    }
}
