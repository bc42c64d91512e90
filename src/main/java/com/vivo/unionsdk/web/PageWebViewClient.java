/*
 * WebViewClient for a WebPageView that drives the page's progress bar, error hint and history, and
 * decides how each navigation is loaded. A page start shows the bar and a page finish hides it,
 * while a main-frame error loads a substitute URL and shows the hint view. Non-network schemes go
 * to other apps by intent, URLs that CookieUrlFilter rejects are left to the WebView, and allowed
 * ones are loaded here with the current page's cookies as a request header. A pending-clear flag
 * on the page makes the next history update drop the history.
 */
package com.vivo.unionsdk.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PageWebViewClient extends WebViewClient {
    public final WebPageView pageView;

    public PageWebViewClient(WebPageView webPageView) {
        this.pageView = webPageView;
    }

    @Override // android.webkit.WebViewClient
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // The flag is reset before clearing, so one request gives exactly one clear, at the first
        // history update after it was set.
        if (WebPageView.isClearPending(this.pageView) && WebPageView.getWebView(this.pageView) != null) {
            WebPageView.setClearPending(this.pageView, false);
            WebPageView.getWebView(this.pageView).clearHistory();
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.i(StringDecoder.decode(new byte[0], 26), StringDecoder2.decode(new byte[0], 198) + url);
        // Pairs with onPageStarted: the bar is shown on every page start and hidden on every
        // finish.
        WebPageView.getProgressBar(this.pageView).setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebPageView.getProgressBar(this.pageView).setVisibility(View.VISIBLE);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors in subresources such as images or scripts are ignored; only a failed main page
        // brings up the substitute page and the hint.
        if (!request.isForMainFrame()) {
            return;
        }
        // The failed page is replaced by loading a fixed URL, and the hint view is shown over it.
        view.loadUrl(StringDecoder.decode(new byte[0], 187));
        WebPageView.getHintView(this.pageView).setVisibility(View.VISIBLE);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String cookies;
        // Returning false lets the WebView load the URL itself.
        if (url == null) {
            return false;
        }
        Logger.i(StringDecoder2.decode(new byte[0], 212), StringDecoder2.decode(new byte[0], 123) + url);
        // URLUtil.isNetworkUrl is true only for http and https URLs; any other scheme becomes an
        // Intent with a fixed action and the URL as its data.
        if (!URLUtil.isNetworkUrl(url)) {
            // Non-network schemes are handed to the system
            String action = StringDecoder.decode(new byte[0], 139);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                WebPageView.getActivity(this.pageView).startActivity(intent);
            } catch (Exception e) {
                Logger.i(StringDecoder2.decode(new byte[0], 16), e.getMessage());
            }
            // True even when no app could take the intent, so the WebView never tries to load a
            // non-network scheme itself.
            return true;
        } else if (!CookieUrlFilter.isAllowedUrl(url)) {
            Logger.w(StringDecoder.decode(new byte[0], 115), StringDecoder.decode(new byte[0], 177));
            // A rejected URL still opens, but through the WebView's own loading, so the cookie
            // header below is never attached to it.
            return false;
        } else {
            // The target is recorded on the page first, while view.getUrl() still gives the page
            // being left, whose cookies are the ones sent.
            WebPageView.setCurrentUrl(this.pageView, url);
            String pageUrl = view.getUrl();
            Logger.i(StringDecoder.decode(new byte[0], 47), StringDecoder.decode(new byte[0], 221) + pageUrl);
            // With no current page, such as on the first navigation, or a failed cookie lookup,
            // the URL is loaded without the extra header.
            if (!TextUtils.isEmpty(pageUrl)) {
                HashMap<String, String> hashMap = new HashMap<>();
                try {
                    cookies = CookieUtil.getCookie2(view.getUrl());
                    hashMap.put(StringDecoder2.decode(new byte[0], 151), cookies);
                    // Returning true after loading here tells the WebView not to load the URL a
                    // second time.
                    view.loadUrl(url, hashMap);
                    return true;
                } catch (Exception e2) {
                    Logger.e(StringDecoder2.decode(new byte[0], 252), StringDecoder2.decode(new byte[0], 210), e2);
                }
            }
            view.loadUrl(url);
            return true;
        }
    }
}
