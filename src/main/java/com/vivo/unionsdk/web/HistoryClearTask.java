/*
 * Runnable holding a page's bridge; when run, it looks up that page's WebView and clears its back
 * and forward history.
 */
package com.vivo.unionsdk.web;

/** Clears the page's back history, as the page asked. */
public class HistoryClearTask implements Runnable {
    public final WebPageView.JsBridge bridge;

    public HistoryClearTask(WebPageView.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebPageView.getWebView(bridge.getPage()).clearHistory();
    }
}
