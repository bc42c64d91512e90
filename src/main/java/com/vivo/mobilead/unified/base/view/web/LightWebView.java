/*
 * A transparent web view, brought to the front on creation, that exposes a JavaScript bridge
 * forwarding calls to a listener and reports page-load errors for an ad.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsInterface;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.SizeFormatter;
import com.vivo.mobilead.web.AdWebViewClient;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class LightWebView extends CommonWebView {
    private AdItem adModel;

    public LightWebView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    private LightComponentsListener lightComponentsListener;

    /**
     * The bridge is registered only for a non-null listener, under a decoded name.
     */
    public void setLightComponentsListener(LightComponentsListener listener) {
        lightComponentsListener = listener;
        if (lightComponentsListener != null) {
            LightComponentsJsInterface jsHandler = new LightComponentsJsInterface(getContext(), lightComponentsListener);
            addJavascriptInterface(jsHandler, StringDecoder.decode(new byte[]{}, 214));
        }
    }

    /**
     * Installs an ad web client carrying the ad's deeplink URL but loads no page itself. A null
     * item returns before any client is set.
     */
    public void loadAd(AdItem adItem, final String tag) {
        adModel = adItem;
        if (adModel == null) {
            return;
        }
        String deeplinkUrl = adModel.getDeeplinkUrl();
        setWebViewClient(new AdWebViewClient(getContext(), this, this, deeplinkUrl, false, adItem) {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Each received error reports the ad and tag with the value 1 after the default
                // handling runs.
                SizeFormatter.report(adModel, tag, 1);
            }
        });
    }
}
