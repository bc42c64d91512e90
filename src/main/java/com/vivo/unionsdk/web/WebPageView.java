/*
 * Shows a web page in a full-screen WebView and exposes a JavaScript bridge back into the account,
 * payment and anti-addiction managers. onCreate builds the layout, configures WebSettings and
 * client callbacks, then reads a mode and a URL from params. loadPage loads the URL only if
 * isTrustedUrl accepts it, attaching JsBridge first. Every bridge method except close and getPage
 * re-checks currentUrl with isTrustedUrl before acting, so whatever URL is stored there decides
 * whether page script can act. Static accessors let the client, listener and task classes in this
 * package read and set private state. On destroy, handleClose reports an unfinished login or
 * payment before the WebView is torn down.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.actions.AccountManager;
import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseUiView;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * H5网页容器
 */
public class WebPageView extends BaseUiView {
    /**
     * A host passes isTrustedUrl by ending with one of these entries. The check is endsWith, so an
     * entry matches the host itself and any name ending in it.
     */
    private static final String[] TRUSTED_HOST = {};
    /**
     * Compared against the request code in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CODE = 0x2537;

    private WebView webView;
    private TextView hintView;
    private ProgressBar progressBar;
    private String signedUrl;
    /**
     * Parsed from params in onCreate. In handleClose, 0 selects login handling and 1 selects
     * payment handling. The default -1 stays when the value is empty or not a number, and then
     * handleClose does nothing.
     */
    private int mode = -1;
    /**
     * Set to true by the account-login bridge call. If it is still false when a mode-0 page
     * closes, a failed login is reported.
     */
    private boolean loggedIn;
    /**
     * Volatile because bridge methods read it, and WebView invokes those methods on its own thread
     * rather than the main thread.
     */
    private volatile String currentUrl;
    // 返回时是否结束游戏进程
    private boolean killGameOnBack = false;
    /**
     * Set by clearHistory when now is not 0, and read elsewhere through isClearPending.
     */
    private boolean clearPending;

    public WebPageView(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    // 供同包中的回调类访问内部状态
    public static boolean isClearPending(WebPageView view) {
        return view.clearPending;
    }

    public static WebView getWebView(WebPageView view) {
        return view.webView;
    }

    public static boolean checkUrlTrusted(WebPageView view, String url) {
        return view.isTrustedUrl(url);
    }

    /**
     * Returns the stored value so a caller can set and test in one expression.
     */
    public static boolean setLoggedIn(WebPageView view, boolean loggedIn) {
        view.loggedIn = loggedIn;
        return loggedIn;
    }

    public static ProgressBar getProgressBar(WebPageView view) {
        return view.progressBar;
    }

    /**
     * This and the other Activity getters below all return the same activity field.
     */
    public static Activity getActivity(WebPageView view) {
        return view.activity;
    }

    public static Activity getHostActivity(WebPageView view) {
        return view.activity;
    }

    public static String getCurrentUrl(WebPageView view) {
        return view.currentUrl;
    }

    public static Activity getPageActivity(WebPageView view) {
        return view.activity;
    }

    public static Activity getUrlHostActivity(WebPageView view) {
        return view.activity;
    }

    public static String getSignedUrl(WebPageView view) {
        return view.signedUrl;
    }

    public static Activity getLoginHostActivity(WebPageView view) {
        return view.activity;
    }

    public static Activity getModeHostActivity(WebPageView view) {
        return view.activity;
    }

    public static Activity getCurrentHostActivity(WebPageView view) {
        return view.activity;
    }

    public static TextView getHintView(WebPageView view) {
        return view.hintView;
    }

    /**
     * Whatever is stored here is the URL each JsBridge method checks before acting.
     */
    public static String setCurrentUrl(WebPageView view, String url) {
        view.currentUrl = url;
        return url;
    }

    public static boolean setClearPending(WebPageView view, boolean pending) {
        view.clearPending = pending;
        return pending;
    }

    /**
     * webview 关闭
     */
    private void handleClose() {
        if (mode == 0) {
            if (!loggedIn) {
                // A login-mode page closed before the login callback arrived reports a result to
                // AccountManager with code 1 and no account.
                AccountManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (mode == 1) {
            // A payment-mode page reports a close only while a payment is still in progress.
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().onPayClose((Context) activity);
            }
        }
    }

    private void setMode(String modeValue) {
        try {
            if (!TextUtils.isEmpty(modeValue)) {
                // A non-numeric value such as "x" throws NumberFormatException, which is caught,
                // and mode keeps its previous value.
                mode = Integer.valueOf(modeValue);
            }
        } catch (NumberFormatException e) {
            Logger.debug(StringDecoder2.timer(new byte[] {}, 129), e.toString());
        }
    }

    @Override
    public void onDestroy() {
        // Runs first, while mode and loggedIn still describe the page being closed.
        handleClose();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            // The WebView is detached from the layout built in initViews before destroy() is
            // called.
            parent.removeView(webView);
            webView.destroy();
            // Nulling the field makes the later null checks in loadPage, onBackPressed and the
            // bridge skip the destroyed instance.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the page history. Only when no history remains does it optionally kill
        // the game and defer to the base class.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();

            return true;
        }
        if (killGameOnBack) {
            CheckUtils.killGame();
        }
        return super.onBackPressed();
    }

    @Override
    public void setPortraitOrientation() {
        try {
            // The orientation is requested only when it differs from portrait. Any exception is
            // logged instead of propagating.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String errorMsg = StringDecoder2.timer(new byte[] {}, 30) + e.getMessage();
            Logger.error(StringDecoder2.timer(new byte[] {}, 176), errorMsg);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initViews, because Android requires window features to be requested
        // before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        // Settings and client callbacks are installed before loadPage, so the first load already
        // uses them.
        initWebSettings();
        setMode(params.get(StringDecoder.configMap(new byte[] {}, 231)));
        loadPage(params.get(StringDecoder.configMap(new byte[] {}, 28)));
        // The flag is read only when a value is present. parseBoolean gives true only for "true"
        // in any case and false for anything else.
        if (!TextUtils.isEmpty(params.get(StringDecoder.configMap(new byte[] {}, 12)))) {
            killGameOnBack = Boolean.parseBoolean(params.get(StringDecoder2.timer(new byte[] {}, 185)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (grantResults.length > 0) {
            }
        }
    }

    /**
     * 检查是否是可以信任的URL
     */
    private boolean isTrustedUrl(String url) {
        // An empty or null URL is rejected before any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 检查scheme，https或http
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        // 检查userinfo
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        // 检查host
        String host = uri.getHost();
        Logger.info(StringDecoder.configMap(new byte[] {}, 237), StringDecoder2.timer(new byte[] {}, 53) + host);
        // A host containing a fixed piece of text is rejected before the suffix list is consulted.
        // Otherwise the first TRUSTED_HOST entry the host ends with accepts it.
        if (!host.contains(StringDecoder.configMap(new byte[] {}, 69))) {
            for (int i = 0; i < TRUSTED_HOST.length; i++) {
                if (host.endsWith(TRUSTED_HOST[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化views
     */
    private void initViews() {
        // With adjust-resize, the window shrinks when the soft keyboard opens, so page input
        // fields stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        // The WebView is added first. RelativeLayout draws children in the order they are added,
        // so the hint and the progress bar cover it.
        layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hintView = new TextView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(hintView, lp);
        hintView.setText(StringDecoder2.timer(new byte[] {}, 146));
        hintView.setBackgroundColor(0xffffffff);
        hintView.setGravity(Gravity.CENTER);
        // The full-screen white hint starts hidden. getHintView exposes it to other classes.
        hintView.setVisibility(View.GONE);
        webView.setOnTouchListener(new WebTouchListener(this));
        // progressbar 初始化
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // A horizontal progress bar 2 dp tall sits along the top, exposed through getProgressBar.
        layout.addView(progressBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 2.0F)));
        // The content view is set only after every child has been added.
        activity.setContentView(layout);
    }

    /**
     * 初始化websettings
     */
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the JsBridge object added in loadPage to be callable.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder.configMap(new byte[] {}, 249));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // Only the last setCacheMode call takes effect, so pages load with LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Three interface names are removed before any page loads, so scripts cannot reach objects
        // under those names.
        webView.removeJavascriptInterface(StringDecoder.configMap(new byte[] {}, 104));
        webView.removeJavascriptInterface(StringDecoder2.timer(new byte[] {}, 145));
        webView.removeJavascriptInterface(StringDecoder.configMap(new byte[] {}, 49));
        // Each client and listener gets this view and works with its state through the static
        // accessors above.
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        webView.setDownloadListener(new WebDownloadListener(this));
    }

    public void loadPage(String url) {
        // An empty URL is ignored and nothing loads.
        if (!TextUtils.isEmpty(url)) {
            if (!isTrustedUrl(url)) {
                if (null != webView) {
                    // When the URL is rejected, an interface name is removed and the method
                    // returns without loading anything.
                    webView.removeJavascriptInterface(StringDecoder2.timer(new byte[] {}, 241));
                }
                return;
            }
            if (webView != null) {
                // 加入JS接口支持H5与app交互
                webView.addJavascriptInterface(new JsBridge(), StringDecoder.configMap(new byte[] {}, 135));
                HashMap<String, String> param = new HashMap<>();
                param.put(StringDecoder2.timer(new byte[] {}, 55), StringDecoder.configMap(new byte[] {}, 98));
                // One fixed parameter is appended to the URL. The result is kept in signedUrl so
                // the logout callback can set the cookies again.
                signedUrl = MapUtils.appendParams(url, param);
                // Cookies are set for the final URL before loading, so the first request carries
                // them.
                CookieUtil.setDeviceCookies(activity, signedUrl);
                // The signed URL is what the bridge methods check, so they act on this page.
                currentUrl = signedUrl;
                webView.loadUrl(signedUrl);
            }
        }
    }

    /**
     * Methods marked JavascriptInterface can be called by page script on the object attached in
     * loadPage. getPage has no such mark, so scripts cannot call it. Calls arrive on a WebView
     * thread, so UI work is posted to the WebView.
     */
    public class JsBridge {

        public WebPageView getPage() {
            return WebPageView.this;
        }

        @JavascriptInterface
        public void doAntiAddiction(String antiAddictionParams, boolean hasTxCerti) {
            Logger.debug(StringDecoder2.timer(new byte[] {}, 57), StringDecoder.configMap(new byte[] {}, 231));
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                return;
            }
            // The application context is passed on, not the activity itself.
            AntiAddictionManager.getInstance().handleAntiAddiction(getCurrentHostActivity(WebPageView.this).getApplicationContext(), antiAddictionParams, hasTxCerti);
        }

        // JS调用的方法------------------------------------------------------------
        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void close() {
            // Needs no URL check. Closing goes through the base class, which leads to onDestroy
            // and handleClose.
            closeView();
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String ssoid) {
            Logger.debug(StringDecoder.configMap(new byte[] {}, 159), StringDecoder2.timer(new byte[] {}, 42));
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                return;
            }
            // Set first, so closing the page afterwards does not report a failed login.
            loggedIn = true;
            String cookie = CookieUtil.getCookie2(ssoid);
            PayParams accountInfo = CookieUtil.parseSdkCookie(ssoid);
            // The session is stored synchronously. UI follow-up is posted to the WebView's thread
            // and the remaining work runs on TaskRunner.
            AccountManager.getInstance().setSession(accountInfo);
            webView.post(new LoginUiTask(this, accountInfo, ssoid));
            TaskRunner.postRunnable(new LoginBackgroundTask(this, accountInfo, cookie));
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int ifForceCookie) {
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                return;
            }
            // Only the value 1 clears the cookies. Device cookies are then set again for
            // signedUrl, so later loads still carry them.
            if (ifForceCookie == 1) {
                clearAllCookie();
                if (webView != null) {
                    CookieUtil.setDeviceCookies(getUrlHostActivity(WebPageView.this), signedUrl);
                }
            }
        }

        @JavascriptInterface
        public void onPayResult(int orderStatus, String orderNumber, String result) {
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                return;
            }
            // The order status, order number and result are passed to PayManager unchanged.
            PayManager.getInstance().onPayResult(orderStatus, orderNumber, result);
        }

        @JavascriptInterface
        public void clearAllCookie() {
            Logger.error(StringDecoder2.timer(new byte[] {}, 160), StringDecoder.configMap(new byte[] {}, 136));
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                return;
            }
            CookieUtil.clearAllCookies();
        }

        @JavascriptInterface
        public void clearHistory(int now) {
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                return;
            }
            // A value of 0 posts the history clear to the WebView's own thread, because WebView
            // methods may not be called from the bridge thread. Any other value only marks the
            // clear as pending.
            if (now == 0) {
                // 投递清理webview历史的任务
                if (null != getWebView(WebPageView.this)) {
                    getWebView(WebPageView.this).post(new HistoryClearTask(this));
                }
            } else {
                // 标记待清理历史
                clearPending = true;
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                // Returns an empty string to a page that fails the URL check.
                return "";
            }
            return SdkManager.getInstance().getFingerCode();
        }

        @JavascriptInterface
        public void addAccountSecretParam(String accountSecretParamJson) {
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                return;
            }
            // The JSON is passed to CookieUtil unchanged, together with the host activity.
            CookieUtil.refreshCookies(getLoginHostActivity(WebPageView.this), accountSecretParamJson);
        }

        @JavascriptInterface
        public void forceKillGame() {
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                return;
            }
            // Ends the game process as soon as the URL check passes.
            CheckUtils.killGame();
        }

        /**
         * 重新支付时关闭当前支付页面。
         */
        @JavascriptInterface
        public void restartPay(String outOrderNo, String extInfo) {
            if (!WebPageView.checkUrlTrusted(WebPageView.this, getCurrentUrl(WebPageView.this))) {
                return;
            }
            String msg = StringDecoder2.timer(new byte[] {}, 109) + outOrderNo + StringDecoder2.timer(new byte[] {}, 91) + extInfo;
            // The order number and extra info are only logged. The call below closes the current
            // payment page whatever their values.
            Logger.info(StringDecoder2.timer(new byte[] {}, 22), msg);
            // close当前界面
            PayManager.getInstance().onPayClose(getModeHostActivity(WebPageView.this));
        }
    }
}
