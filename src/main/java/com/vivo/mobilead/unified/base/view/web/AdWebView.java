/*
 * Hosts an ad's web page in a web view that a virtual-view engine can also lay out, and gives the
 * page JavaScript bridges to start downloads, report events and read button text. bindAd stores
 * the ad and its reporting context, then setupWebView picks the bridges from the two mode flags:
 * interact mode registers adJsCallback, otherwise smart-H5 mode registers a JsInterface and the
 * preloader. So setInteract and setSmartH5 must be called before bindAd. In interact mode the page
 * gets mute and visibility state as JavaScript built from JSON, and resumeInteract starts a
 * one-second repeating task that pauseInteract and destroy cancel. Page-finished and error events,
 * timeout ticks and download results go to the WebCallback when one is set.
 */
package com.vivo.mobilead.unified.base.view.web;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMode;
import com.vivo.ad.model.AppInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.core.config.SdkInfo;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.net.ParamUtils;
import com.vivo.mobilead.unified.base.view.bridge.AdJsCallback;
import com.vivo.mobilead.util.AdActionUtil;
import com.vivo.mobilead.util.AdExtraUtil;
import com.vivo.mobilead.util.ApkUtil;
import com.vivo.mobilead.util.ButtonTextUtil;
import com.vivo.mobilead.util.ClickResult;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DownloadHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SizeFormatter;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.event.EventData2;
import com.vivo.mobilead.util.event.EventDispatcher;
import com.vivo.mobilead.util.event.EventListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdWebView extends CommonWebView implements IView {

    /**
     * Gates interact behaviour. setMute, sendStateToJs, resumeInteract and pauseInteract do
     * nothing while it is false, and bindAd and setupWebView take the smart-H5 branch instead.
     */
    private boolean interactMode = false;

    /**
     * Defaults to true, so unless interact mode is set, bindAd takes the smart-H5 path. bindAd and
     * setupWebView read it only when interactMode is false.
     */
    private boolean smartH5Enabled = true;

    private Context hostContext;
    private AdItem adModel;
    private String reportId;
    private BackUrlInfo backUrlInfo;
    private int adSource;
    private int sceneType;
    /**
     * Outcome of the last streamDownloadApp call. It is reset to -1, then set from directDownload
     * or handleClick, and reportDownloadEvent sends it with the click report.
     */
    private int clickResult;

    private WebCallback webCallback;
    /**
     * Passed to directDownload; it stays 1 unless setFrom changes it.
     */
    private int fromType = 1;


    /**
     * Runs delayedCheckTask on the main thread. destroy sets it to null, which is why every use
     * checks it first.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Preloader preloader = new Preloader();

    /**
     * Starts from the visibility at construction. While attached, windowFocusListener keeps it
     * current, and isViewable reads it.
     */
    private boolean windowFocused = getVisibility() == VISIBLE;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept separately from getContext(). It is used for orientation, button text, direct
        // download and the app-detail or landing branches of handleClick.
        hostContext = context;
    }

    // 每隔一秒通知回调，并再次投递自身
    private SafeRunnable delayedCheckTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onCheckTimeout();
            }
            // Once destroy has nulled the handler, the chain ends here instead of reposting.
            if (mainHandler != null) {
                mainHandler.postDelayed(delayedCheckTask, 1000);
            }
        }
    };

    /**
     * streamDownloadApp registers this for the bound ad. Events are passed to EventDispatcher only
     * when this view's context is an Activity; otherwise they are dropped.
     */
    private EventListener activityListener = new EventListener() {
        @Override
        public void onEvent(EventData2 eventData) {
            Context context = AdWebView.this.getContext();
            if (context instanceof Activity) {
                EventDispatcher.dispatch(eventData, adModel, (Activity) context);
            }
        }
    };

    /**
     * Bridge registered only in interact mode. Its methods are called from page JavaScript on the
     * WebView's bridge thread, not the UI thread.
     */
    private AdJsCallback adJsCallback =
            new AdJsCallback() {

                @JavascriptInterface
                public void downloadApp() {
                    // The downloaded state is read before the download starts, so the callback
                    // reports whether the package existed before this click. The click type is set
                    // first so startDownload sees it.
                    boolean hadDownloaded = ApkUtil.isDownloaded(adModel);
                    adModel.setClickType(8);
                    int downloadResult = DownloadHelper.startDownload(AdWebView.this.getContext(), adModel, hadDownloaded, false, reportId,
                            adModel.getClickUrl(), backUrlInfo, adSource, sceneType);
                    if (webCallback != null) {
                        webCallback.onDownloadResult(downloadResult,
                                hadDownloaded, ApiConfig.ReportParams.FROM_TYPE_CHANNEL);
                    }
                }

                @JavascriptInterface
                public void reportAdEvent(String type, String clickAreaType) {
                    SizeFormatter.reportAdEvent(adModel, type, clickAreaType);
                }

                @JavascriptInterface
                public Boolean isViewable() {
                    // Reports viewable only when the view is VISIBLE and its window has focus.
                    return AdWebView.this.getVisibility() == VISIBLE && windowFocused;
                }
            };

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void setFrom(int from) {
        fromType = from;
    }

    /**
     * onAttachedToWindow adds this listener, and detach and destroy remove it, so focus is tracked
     * only while the view is attached.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            windowFocused = hasFocus;
        }
    };

    /**
     * The IView methods delegate to the ordinary View layout and measure calls, so the
     * virtual-view engine can drive this web view.
     */
    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    /**
     * Plain delegation; pages and the JavaScript strings from setMute and sendStateToJs all go
     * through here.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    private void removeFocusListener() {
        ViewTreeObserver treeObserver = getViewTreeObserver();
        if (treeObserver != null) {
            treeObserver.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    public void setInteract(boolean interact) {
        interactMode = interact;
    }

    /**
     * Only in interact mode. It builds a JSON object holding a decoded type value and the mute
     * flag, wraps it between two decoded script fragments and runs it through loadUrl. A
     * JSONException is only logged, so a partly filled object can still be sent.
     */
    public void setMute(boolean mute) {
        if (interactMode) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 24));
                json.put(StringDecoder.decode(new byte[]{}, 206), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = json.toString();
            String js = StringDecoder2.decode(new byte[]{}, 230) + data
                    + StringDecoder2.decode(new byte[]{}, 88);
            loadUrl(js);
        }
    }

    public void setSmartH5(boolean enabled) {
        smartH5Enabled = enabled;
    }


    /**
     * Ignored when smart H5 is off, so the preloader keeps its previous flag.
     */
    public void setPreloadFlag(int flag) {
        if (smartH5Enabled) {
            preloader.setFlag(flag);
        }
    }


    /**
     * Stores the reporting fields that the bridges, handleClick and the reports read later, then
     * wires the web view. It must run after the mode setters, or the wrong bridges are registered.
     */
    public void bindAd(AdItem adItem, String reportId, BackUrlInfo backUrlInfo,
                       int adSource, int sceneType) {
        adModel = adItem;
        this.backUrlInfo = backUrlInfo;
        this.reportId = reportId;
        this.sceneType = sceneType;
        this.adSource = adSource;
        setupWebView(getContext(), adItem);
        // With a non-empty interact URL, it loads the page, then pauseInteract stops any check
        // task and tells the page it is hidden, and setMute(false) unmutes. Without a URL nothing
        // is loaded.
        if (interactMode) {
            if (adItem.getInteractInfo() != null
                    && !TextUtils.isEmpty(adItem.getInteractInfo().getUrl())) {
                loadUrl(adItem.getInteractInfo().getUrl());
                pauseInteract();
                setMute(false);
            }
        } else if (smartH5Enabled) {
            String url = adItem.getSmartH5Url();
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> map = new HashMap<>();
                // An orientation of 1 adds one decoded parameter pair and any other value adds a
                // different pair; fillParams merges the chosen pair into the URL.
                int direction = DensityUtil.getOrientation(hostContext);
                if (direction == 1) {
                    map.put(StringDecoder2.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 106));
                } else {
                    map.put(StringDecoder2.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 219));
                }
                url = ParamUtils.fillParams(url, map);

            }
            // Preload flag 1 is set and the default page is queued before the smart-H5 URL itself
            // is loaded. An empty URL loads nothing.
            if (!TextUtils.isEmpty(url)) {
                setPreloadFlag(1);
                loadDefaultPage();
                loadUrl(url);
            }
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears everything queued on the handler, not only the check
     * task. A second call therefore restarts the one-second chain instead of running two chains.
     * The page is then told it is visible.
     */
    public void resumeInteract() {
        if (interactMode) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(delayedCheckTask, 1000);
            }
            sendStateToJs(true);
        }
    }

    /**
     * Stops the check chain by clearing the handler queue and tells the page it is hidden; it is a
     * no-op outside interact mode.
     */
    public void pauseInteract() {
        if (interactMode) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            sendStateToJs(false);
        }
    }

    public void loadDefaultPage() {
        if (smartH5Enabled) {
            loadUrl(StringDecoder.decode(new byte[]{}, 130));
        }
    }

    /**
     * Removes three bridge names, detaches from the parent and drops the focus listener. It then
     * clears and nulls the handler before the WebView's own destroy, so later resumeInteract calls
     * and check ticks post nothing.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 238));
        removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 130));
        removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 149));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        removeFocusListener();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.destroy();
    }

    private void setupWebView(Context context, AdItem adModel) {
        // On API levels 11 through 18 only, three decoded interface names are removed before this
        // view's own bridges are added.
        int currentApiLevel = android.os.Build.VERSION.SDK_INT;
        if (currentApiLevel >= 11 && currentApiLevel < 19) {
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 172));
            removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 163));
            removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 215));
        }
        // Defaults to 1 when the ad or its config is missing. The value goes to JsInterface, which
        // hands it to ClickGuard.
        int vivoAdType = 1;
        if (adModel != null && adModel.getAdConfig() != null) {
            vivoAdType = adModel.getAdConfig().getAdType();
        }
        // At most one set of bridges is added: adJsCallback in interact mode, else JsInterface and
        // the preloader when smart H5 is on, else none.
        if (interactMode) {
            addJavascriptInterface(adJsCallback, StringDecoder2.decode(new byte[]{}, 147));
        } else if (smartH5Enabled) {
            addJavascriptInterface(new JsInterface(this, vivoAdType), StringDecoder2.decode(new byte[]{}, 92));
            addJavascriptInterface(preloader, StringDecoder2.decode(new byte[]{}, 54));
        }
        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports 0 when isClick() is true and 1 otherwise. This listener only reports; it
                // does not start a download itself.
                SizeFormatter.reportWebDownload(adModel, reportId, isClick() ? 0 : 1);
            }
        });
        // Each override runs the base client first and then notifies webCallback. Both ordinary
        // and SSL errors map to the same onError.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adModel) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }
        });
    }

    /**
     * 上报下载事件
     */
    private void reportDownloadEvent(int type, int actionType, String message, boolean hadDownloaded, ApiConfig.ReportParams reportParams) {
        // Does nothing without a bound ad. Otherwise it sends a DOWNLOAD action with -999 in every
        // position field, then a click event with the current button state, clickResult and the
        // SDK version as text.
        if (adModel == null) {
            return;
        }
        ReportUtil.reportAction(adModel, ApiConfig.ActionType.DOWNLOAD, -999,
                -999, -999,
                -999, -999,
                -999, -999,
                -999, reportId, reportParams);
        SizeFormatter.reportClickEvent(adModel, ButtonTextUtil.getButtonState(hostContext, adModel), type, actionType,
                -999, -999,
                -999, -999,
                clickResult, reportId, adModel.getClickUrl(), "" + SdkInfo.version, 1, false, message, hadDownloaded);
    }

    /**
     * 向网页发送广告展示状态
     */
    public void sendStateToJs(boolean isVisible) {
        // Same shape as setMute: a JSON object with a decoded type value and the visibility flag,
        // wrapped in two decoded script fragments and run with loadUrl, in interact mode only.
        if (interactMode) {
            JSONObject json = new JSONObject();
            try {
                json.put(
                        StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 255));
                json.put(StringDecoder2.decode(new byte[]{}, 13), isVisible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = json.toString();
            String js =
                    StringDecoder2.decode(new byte[]{}, 107) + data
                            + StringDecoder2.decode(new byte[]{}, 215);
            loadUrl(js);
        }
    }

    /**
     * Created on each smart-H5 setup. It keeps the web view and ad type for ClickGuard and reads
     * the outer view's ad and reporting fields, so bindAd must have run before the page calls it.
     */
    public final class JsInterface {
        private CommonWebView webView;
        private int adType;

        public JsInterface(CommonWebView webView, int adType) {
            this.webView = webView;
            this.adType = adType;
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            // If ClickGuard rejects the click, the method returns before registering, downloading
            // or reporting anything.
            if (!ClickGuard.canClick(adType, webView)) {
                return;
            }
            adModel.setClickType(8);
            // The listener is registered before any download or jump starts, so activity events
            // for this ad can be dispatched.
            EventDispatcher.register(adModel, activityListener);
            clickResult = -1;
            boolean hadDownloaded = ApkUtil.isDownloaded(adModel);
            // Downloads directly when DownloadHelper allows it. Otherwise handleClick chooses
            // between the landing page, the installed app and the app detail page.
            if (DownloadHelper.canDirectDownload(adModel)) {
                clickResult = DownloadHelper.directDownload(hostContext, adModel, fromType, reportId, sceneType, adSource);
            } else {
                clickResult = handleClick(hadDownloaded);
            }

            reportDownloadEvent(-1, 2, StringDecoder2.decode(new byte[]{}, 173),
                    hadDownloaded, ApiConfig.ReportParams.FROM_TYPE_CHANNEL);
        }

        @JavascriptInterface
        public void streamDownloadApp(int actionType, boolean reportNow) {
            if (!ClickGuard.canClick(adType, webView)) {
                return;
            }
            adModel.setClickType(8);
            EventDispatcher.register(adModel, activityListener);
            clickResult = -1;
            if (DownloadHelper.canDirectDownload(adModel)) {
                clickResult = DownloadHelper.directDownload(hostContext, adModel, fromType, reportId, sceneType, adSource);
            } else {
                clickResult = handleClick(reportNow);
            }

            reportDownloadEvent(-1, actionType, StringDecoder.decode(new byte[]{}, 12),
                    reportNow, ApiConfig.ReportParams.FROM_TYPE_CHANNEL);
        }

        /**
         * When getButtonText throws, it logs a warning with the exception message and returns an
         * empty string to the page.
         */
        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return ButtonTextUtil.getButtonText(hostContext, adModel);
            } catch (Exception e) {
                String msg = StringDecoder.decode(new byte[]{}, 57) + e.getMessage();
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 169), msg);
                return "";
            }
        }
    }

    /**
     * Returns -1, 1 or 2. In mode 1 it tries the landing click: success returns 1 with a jump
     * report of code 0, while failure opens app detail, returns 2 and reports the failure's code
     * and message. Otherwise, with app info, an installed app is opened after storing adSource as
     * an extra (1), else app detail opens (2). With neither, the result stays -1.
     */
    private int handleClick(boolean hadDownloaded) {
        int returnValue = -1;
        AppInfo appInfo = adModel.getAppInfo();
        AdMode adMode = adModel.getAdMode();
        String clickUrl = adModel.getClickUrl();
        if (adMode != null && 1 == adMode.getMode()) {
            ClickResult clickResult = AdActionUtil.handleLandingClick(hostContext, adModel, backUrlInfo, adSource);
            if (clickResult.success) {
                returnValue = 1;
                SizeFormatter.reportJumpResult(adModel, 0, 0, "", reportId, -1, -1, clickUrl);
            } else {
                AdActionUtil.openAppDetail(getContext(), adModel, hadDownloaded, reportId, adSource);
                returnValue = 2;
                SizeFormatter.reportJumpResult(adModel, 1, clickResult.code, clickResult.message, reportId, -1, -1, clickUrl);
            }
            return returnValue;
        } else if (appInfo != null) {
            if (AdActionUtil.isAppInstalled(getContext(), appInfo.getPackageName())) {
                AdExtraUtil.putExtra(adModel, StringDecoder.decode(new byte[]{}, 90), String.valueOf(adSource));
                AdActionUtil.openInstalledApp(getContext(), appInfo.getPackageName(), adModel, reportId,
                        String.valueOf(sceneType), String.valueOf(adSource));
                returnValue = 1;
            } else {
                AdActionUtil.openAppDetail(getContext(), adModel, hadDownloaded, reportId, adSource);
                returnValue = 2;
            }
        }
        return returnValue;
    }
}
