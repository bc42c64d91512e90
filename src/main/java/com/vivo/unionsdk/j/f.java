package com.vivo.unionsdk.j;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.l;
import com.vivo.unionsdk.utils.n;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class f extends WebViewClient {
    public final d 驶;

    public f(d webPageView) {
        this.驶 = webPageView;
    }

    @Override // android.webkit.WebViewClient
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (d.士(this.驶) && d.始(this.驶) != null) {
            d.驶(this.驶, false);
            d.始(this.驶).clearHistory();
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        l.始(StringDecoder.decode(new byte[0], 26), StringDecoder2.decode(new byte[0], 198) + url);
        d.式(this.驶).setVisibility(8);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        d.式(this.驶).setVisibility(0);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        view.loadUrl(StringDecoder.decode(new byte[0], 187));
        d.驶(this.驶).setVisibility(0);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String cookies;
        if (url == null) {
            return false;
        }
        l.始(StringDecoder2.decode(new byte[0], 212), StringDecoder2.decode(new byte[0], 123) + url);
        if (!URLUtil.isNetworkUrl(url)) {
            // Non-network schemes are handed to the system
            String action = StringDecoder.decode(new byte[0], 139);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                d.示(this.驶).startActivity(intent);
            } catch (Exception e) {
                l.始(StringDecoder2.decode(new byte[0], 16), e.getMessage());
            }
            return true;
        } else if (!b.驶(url)) {
            l.示(StringDecoder.decode(new byte[0], 115), StringDecoder.decode(new byte[0], 177));
            return false;
        } else {
            d.驶(this.驶, url);
            String pageUrl = view.getUrl();
            l.始(StringDecoder.decode(new byte[0], 47), StringDecoder.decode(new byte[0], 221) + pageUrl);
            if (!TextUtils.isEmpty(pageUrl)) {
                HashMap<String, String> hashMap = new HashMap<>();
                try {
                    cookies = n.始(view.getUrl());
                    hashMap.put(StringDecoder2.decode(new byte[0], 151), cookies);
                    view.loadUrl(url, hashMap);
                    return true;
                } catch (Exception e2) {
                    l.始(StringDecoder2.decode(new byte[0], 252), StringDecoder2.decode(new byte[0], 210), e2);
                }
            }
            view.loadUrl(url);
            return true;
        }
    }
}
