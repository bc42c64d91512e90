/*
 * Shows a web page whose address comes from the launching intent and turns the page's answer into
 * a true or false state for ConfigManager. onCreate binds the view, reads the address and calls
 * initWebView, which configures the view, loads the address or, without one, shows a
 * language-dependent toast and finishes. Links on the same host stay in the view, while other
 * links go to an external viewer. The page calls JsBridge with its answer, and leaving the screen
 * before a matching answer also reports false.
 */
package com.braratra;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ex.wdyly.vivo.R;

import app.asset.cipher.Logger;
import app.lifecycle.tracker.ConfigManager;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class WebViewActivity extends AppCompatActivity {
    public WebView webView;
    public String url;
    public String homeUrl = StringDecoder.decode(new byte[0], 240);
    public boolean agreed = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nn4);
        bindViews();
        Intent intent = getIntent();
        this.url = intent.getStringExtra(StringDecoder.decode(new byte[0], 104));
        initWebView();
        // Runs after loading has started, so onPause treats the screen as not agreed until
        // JsBridge sets the flag.
        this.agreed = false;
    }

    public final void bindViews() {
        this.webView = findViewById(R.id.ja6);
    }

    public void onPause() {
        super.onPause();
        // Reports false only while no matching answer has arrived, so pausing after agreement
        // sends nothing further.
        if (!this.agreed) {
            ConfigManager.getInstance().notifyState(false);
        }
    }

    /**
     * Settings are applied before loadUrl so the first page already runs with JavaScript, DOM
     * storage and the bridge in place.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public final void initWebView() {
        WebSettings webSetting = this.webView.getSettings();
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDisplayZoomControls(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[0], 130));
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.requestFocus();
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSetting.setSafeBrowsingEnabled(true);
        }
        // When the address is missing, the toast text is chosen by comparing the locale language,
        // ignoring case, with a decoded constant.
        if (this.url != null) {
            this.webView.loadUrl(this.url);
        } else {
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[0], 191))) {
                Toast.makeText(this, StringDecoder.decode(new byte[0], 54), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, StringDecoder2.decode(new byte[0], 83), Toast.LENGTH_SHORT).show();
            }
            finish();
        }
        this.webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                // Compares against the field, not the url parameter that shadows it. For example,
                // with a starting host of a.example, a link to a.example/x loads in the view and a
                // link to b.example opens through ACTION_VIEW. Hosts must match exactly, so a
                // subdomain counts as foreign.
                if (target.getHost() != null && target.getHost().equals(Uri.parse(WebViewActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                }
                // Returning true tells the view the navigation was handled here, whichever branch
                // ran.
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including pages reached through the in-view
                // navigation above, loading a decoded constant into the view.
                view.loadUrl(StringDecoder2.decode(new byte[0], 236));
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    // Receives the page's answer and reports it to the config manager
    public final class JsBridge {

        /**
         * The annotation is what lets the page's script call this method through the name
         * registered in initWebView.
         */
        @JavascriptInterface
        public void showDescription(String str) {
            Logger.info(WebViewActivity.this.homeUrl, StringDecoder2.decode(new byte[0], 123) + WebViewActivity.this.url + StringDecoder2.decode(new byte[0], 159) + str);
            // The match is exact and case-sensitive. Any other answer, including an empty one,
            // clears the flag and reports false.
            if (str.equals(StringDecoder2.decode(new byte[0], 124))) {
                WebViewActivity.this.agreed = true;
                ConfigManager.getInstance().notifyState(true);
                return;
            }
            WebViewActivity.this.agreed = false;
            ConfigManager.getInstance().notifyState(false);
        }
    }
}
