package com.vivo.mobilead.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;

/**
 * Stand-in for the vivo ad SDK's ad page client: web addresses load in the page; any other
 * address (an app's deep link) opens the app that handles it, and is dropped when none does.
 */
public class AdWebViewClient extends WebViewClient {

    private final Context context;

    public AdWebViewClient(Context context, WebView webView, View view, String deeplink, boolean handled, AdItem adItem) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }
}
