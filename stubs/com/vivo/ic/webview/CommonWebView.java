package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/** Stand-in for the vivo common web view library: a web view with scripts on, paused and resumed with its page. */
public class CommonWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
