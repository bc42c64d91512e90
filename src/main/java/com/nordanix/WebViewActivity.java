/*
 * Shows one web page whose URL comes from the launching intent and reports outcomes back to the
 * caller through activity results. onCreate configures the WebView, reads the URL, title and
 * close-button extras, wires the retry button and installs the nested WebClient, ChromeClient,
 * DownloadHandler and JsBridge. WebClient and the retry button switch between the loading and
 * error views through the shared loadingView, errorLayout and errorState fields. ChromeClient
 * stores a file-chooser callback that onActivityResult later completes. Page script can set result
 * code 2 or 3 through the bridge, and the back key, close button and bridge goback all end in
 * finish().
 */
package com.nordanix;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.wdyly.vivo.R;

import java.math.BigDecimal;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import sdk.download.core.data.session.SessionStore;
import app.asset.cipher.Logger;
import app.download.task.DownloadTaskManager;

public class WebViewActivity extends Activity {
    public WebView webView;
    public View loadingView = null;
    /**
     * Latest load percentage reported by ChromeClient.onProgressChanged.
     */
    public int progress;
    public RelativeLayout errorLayout;
    public TextView retryView;
    /**
     * Pending callback from onShowFileChooser; onActivityResult delivers a value and then clears
     * it, so a later result cannot invoke the same callback twice.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Request code for the file chooser, matched again in onActivityResult.
     */
    private static final int REQUEST_SELECT_FILE = 36865;
    /**
     * Result code for the calling activity: 2 comes from giveReward and onFreegetButtonClick, 3
     * from jumpTo.
     */
    private static final int SUCCESS_RESULT_CODE = 2;
    private static final int HOME_RESULT_CODE = 3;

    /**
     * 0 while loading normally, 1 after a main-frame load error; the retry button sets it back to
     * 0.
     */
    public int errorState = 0;

    /**
     * Wraps an intent built from decoded action, category and MIME type in a system chooser; the
     * pick comes back through onActivityResult with REQUEST_SELECT_FILE.
     */
    public final void openFileChooser() {
        Intent i = new Intent(StringDecoder2.decode(new byte[]{},1));
        i.addCategory(StringDecoder.decode(new byte[]{},187));
        i.setType(StringDecoder.decode(new byte[]{},227));
        startActivityForResult(Intent.createChooser(i, StringDecoder2.decode(new byte[]{},131)), REQUEST_SELECT_FILE);
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            Log.d(StringDecoder.decode(new byte[]{},200), StringDecoder.decode(new byte[]{},118) + progress);
            WebViewActivity.this.progress = progress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(StringDecoder2.decode(new byte[]{},201), StringDecoder2.decode(new byte[]{},85) + title);
            // A non-empty title extra from the intent wins, so the page title only fills the title
            // view when that extra is missing or empty.
            String sTitle = getIntent().getStringExtra(StringDecoder.decode(new byte[]{},74));
            TextView r_title = findViewById(R.id.j1);
            if (sTitle == null || sTitle.length() == 0) {
                r_title.setText(title);
            }
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(StringDecoder2.decode(new byte[]{},228), StringDecoder.decode(new byte[]{},83) + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String dlgTitle = StringDecoder2.decode(new byte[]{},102);
            String dlgClose = StringDecoder2.decode(new byte[]{},43);
            // Devices whose language does not match the decoded code get the second pair of dialog
            // strings.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{},127))) {
                dlgTitle = StringDecoder.decode(new byte[]{},63);
                dlgClose = StringDecoder2.decode(new byte[]{},197);
            }
            builder.setTitle(dlgTitle).setMessage(message).setPositiveButton(dlgClose, null);

            // Returning true consumes every key, including back, so together with
            // setCancelable(false) the dialog closes only through its button.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(StringDecoder2.decode(new byte[]{},116), StringDecoder.decode(new byte[]{},214) + keyCode + StringDecoder.decode(new byte[]{},174) + event);
                    return true;
                }
            });
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed as soon as it is shown, so page script resumes without
            // waiting for the user to close the dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> value, FileChooserParams params) {
            Log.d(StringDecoder2.decode(new byte[]{},120), StringDecoder2.decode(new byte[]{},61));

            // Returning true tells the WebView the app will answer through this callback, which
            // onActivityResult does.
            filePathCallback = value;
            WebViewActivity.this.openFileChooser();

            return true;
        }
    }

    public class WebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[]{},163), StringDecoder.decode(new byte[]{},188));

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // The error handlers load further URLs, whose onPageStarted hides errorLayout;
            // errorState lets this step show the error view again once those loads finish.
            if ( errorState == 1 && errorLayout != null ) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder2.decode(new byte[]{},172), StringDecoder2.decode(new byte[]{},64));
            // Every new load starts with the error view hidden; errorState decides later whether
            // it comes back.
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(value= Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of subresources such as images or scripts are ignored; only the top-level
            // document switches to the error view.
            if (!request.isForMainFrame()) {
                return;
            }
            Log.d(StringDecoder2.decode(new byte[]{},206), StringDecoder2.decode(new byte[]{},23) + error);
            errorState = 1;

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }


            // This client is installed only on webView, so view and webView are the same instance
            // and both decoded URLs load into it.
            if ( view != null ) {
                view.loadUrl(StringDecoder.decode(new byte[]{},187));
                webView.loadUrl(StringDecoder.decode(new byte[]{},67) + StringDecoder.decode(new byte[]{},40));
            }

            if ( errorLayout != null ) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Older error callback; same steps as the request-based version, but without the
         * main-frame check.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder.decode(new byte[]{},5), StringDecoder.decode(new byte[]{},108) + description);
            errorState = 1;

            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if ( view != null ) {
                view.loadUrl(StringDecoder2.decode(new byte[]{},163));
                webView.loadUrl(StringDecoder2.decode(new byte[]{},67) + StringDecoder2.decode(new byte[]{},47));
            }

            if ( errorLayout != null ) {
                errorLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[]{},184), StringDecoder.decode(new byte[]{},241));

            errorLayout.setVisibility(View.GONE);

            // URLs with either decoded prefix return false and load inside the WebView as usual.
            if(url.startsWith(StringDecoder.decode(new byte[]{},152)) || url.startsWith(StringDecoder2.decode(new byte[]{},75))) {
                return false;
            }

            // Any other URL goes to an external activity and true stops the WebView from loading
            // it; if parsing or startActivity throws, false lets the WebView try the URL itself.
            try{
                Uri uri = Uri.parse(url);
                Intent i = new Intent(StringDecoder.decode(new byte[]{},117), uri);
                startActivity(i);
            }catch (Exception e){
                return false;
            }
            return true;
        }
    }

    /**
     * Exposed to page script under the decoded name given in onCreate; its methods set the result
     * the caller receives when the activity finishes.
     */
    public final class JsBridge {
        @android.webkit.JavascriptInterface
        public void giveReward(String jsonData) {
            Intent result = new Intent();
            result.putExtra(StringDecoder.decode(new byte[]{},179),jsonData);
            WebViewActivity.this.setResult(SUCCESS_RESULT_CODE, result);
        }

        @android.webkit.JavascriptInterface
        public void goback() {
            // Same path as the back key, so this closes the activity.
            WebViewActivity.this.onBackPressed();
        }

        @android.webkit.JavascriptInterface
        public void jumpTo(String action) {
            Intent result = new Intent();
            result.putExtra(StringDecoder.decode(new byte[]{},39),action);
            // Code 3 carries the action string; like giveReward it only takes effect when the
            // activity later finishes.
            WebViewActivity.this.setResult(HOME_RESULT_CODE, result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK for the chooser sends a one-element array, whose Uri is null when no data came
        // back; RESULT_CANCELED sends null for any request code; other result codes leave the
        // callback pending.
        Log.d(StringDecoder2.decode(new byte[]{},213), StringDecoder.decode(new byte[]{},251) + requestCode + StringDecoder2.decode(new byte[]{},159));
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (filePathCallback == null)
                    return;

                Uri uri = data == null ? null : data.getData();
                filePathCallback.onReceiveValue(new Uri[]{ uri });
                filePathCallback = null;
            }
        }else if (resultCode == RESULT_CANCELED) {
            if (filePathCallback == null)
                return;

            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Confirms each WebView download with a dialog; url holds the latest requested link and dialog
     * is non-null while a prompt is showing.
     */
    public class DownloadHandler implements DownloadListener {
        public String url;
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String agent, String path, String type, long length) {
            promptDownload(url);
        }

        /**
         * Only url and fileName from the SessionStore reach the download request; the other fields
         * are set but not passed on here.
         */
        public final void startDownload(String url) {
            SessionStore sessionStore = new SessionStore();
            sessionStore.threadCount = 0;
            sessionStore.retries = 0;
            sessionStore.priority = 1;
            // The download path depends on the device language, one of two decoded names.
            sessionStore.fileName = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{},202))?
                    StringDecoder.decode(new byte[]{},42):
                    StringDecoder.decode(new byte[]{},36);
            sessionStore.url = url;
            sessionStore.originName = 0;

            // downloading
            DownloadTaskManager downloader = DownloadTaskManager.getInstance(WebViewActivity.this);
            DownloadTaskManager.DownloadRequest request = new DownloadTaskManager.DownloadRequest(sessionStore.url);
            request.setDownloadPath(sessionStore.fileName);
            // Appending the current time in milliseconds gives each task a different tag, for
            // example two downloads started a second apart differ by about 1000.
            request.setDownloadTag(StringDecoder2.decode(new byte[]{},224) + System.currentTimeMillis());
            downloader.addTask(request);
        }

        public final void promptDownload(String url) {
            // The URL is stored even while a prompt is already open, so if two downloads arrive
            // before the user answers, confirming downloads the second one.
            this.url = url;
            // Only one prompt exists at a time; each of the three listeners below resets dialog so
            // the next download can show a new one.
            if (dialog == null) {
                String title = StringDecoder.decode(new byte[]{},106);
                String msg = StringDecoder.decode(new byte[]{},250);
                String btnOk = StringDecoder.decode(new byte[]{},175);
                String btnCancel = StringDecoder2.decode(new byte[]{},17);
                // Languages other than the decoded code get the second set of dialog strings.
                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{},125))) {
                    title = StringDecoder2.decode(new byte[]{},172);
                    msg = StringDecoder.decode(new byte[]{},175);
                    btnOk = StringDecoder.decode(new byte[]{},81);
                    btnCancel = StringDecoder2.decode(new byte[]{},147);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(btnOk, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(DownloadHandler.this.url);
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        })
                        .show();
                // Taps outside the dialog do not close it; the back key still cancels it and the
                // cancel listener clears the field.
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Public method with a single View parameter, the form layout onClick attributes require.
     */
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Finishes at once instead of stepping back through the WebView's history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned package name is not used.
        getPackageName();

        setContentView(R.layout.nxn);

        loadingView = findViewById(R.id.ibu);
        errorLayout = findViewById(R.id.ufu);

        retryView = findViewById(R.id.ikm);
        // The error view stays hidden until a load error occurs.
        errorLayout.setVisibility(View.GONE);

        TextView textView = findViewById(R.id.vif);
        if(textView != null){
            // Languages other than the decoded code get the replacement text.
            if(!this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{},252))){
                textView.setText(StringDecoder2.decode(new byte[]{},6));
            }
        }

        webView = findViewById(R.id.xsb);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        // Local files may load, but lines below stop pages from file URLs from reading other files
        // or other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTP content inside an HTTPS page is blocked; the setting only exists from Lollipop
            // on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        final Intent intent = getIntent();
        final String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{},203));
        final String isHideCloseButton = intent.getStringExtra(StringDecoder.decode(new byte[]{},203));
        final String title = intent.getStringExtra(StringDecoder.decode(new byte[]{},240));

        // Built-in zoom is turned on only for two particular title values and off for all others,
        // including a missing title.
        if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder.decode(new byte[]{},145)) || title.equals(StringDecoder2.decode(new byte[]{},128)))){
            settings.setBuiltInZoomControls(true);
        }else {
            settings.setBuiltInZoomControls(false);
        }

        // In portrait, for one title value, the text zoom follows the screen width: 720 px gives
        // 720/860 = 0.8372, rounded to 0.84, and 230 × 0.84 = 193.2, truncated to 193; 1080 px
        // gives 1.26, capped at 1.0, so 230.
        int ort = getResources().getConfiguration().orientation;
        if (ort == Configuration.ORIENTATION_PORTRAIT) {
            // scale the text zoom to the screen width, capped at 230
            if(!TextUtils.isEmpty(title) && title.equals(StringDecoder2.decode(new byte[]{},193))){

                DisplayMetrics dm = getResources().getDisplayMetrics();
                float sized = dm.widthPixels;

                BigDecimal pow = new BigDecimal(sized / 860F).setScale(2, BigDecimal.ROUND_HALF_UP);
                settings.setTextZoom((int) (230 * Math.min(pow.doubleValue(), 1.0D)));
            }
        }

        // Without a URL a toast is shown and finish() is called; finish() does not return, so the
        // rest of onCreate still runs on the closing activity.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String msg = this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{},221))?
                    StringDecoder2.decode(new byte[]{},151):
                    StringDecoder2.decode(new byte[]{},57);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            finish();
        }

        Logger.log(StringDecoder.decode(new byte[]{},223), StringDecoder2.decode(new byte[]{},189) + url);

        // Fades the button in, hides the error view, shows the loading view, resets errorState and
        // reloads the URL from the intent; with no URL it only hides the error view.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator visible = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                visible.setDuration(300);
                visible.start();
                // 按下重試
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (url != null && !TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });

        // The clients are set after the first loadUrl call; the load starts asynchronously, so
        // they are in place for its callbacks.
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{},124));

        // 設定標題
        if(title != null) {
            TextView v = findViewById(R.id.j1);
            v.setText(title);
        }

        // Any non-null value of this extra hides the close button; the WebView then gets new
        // layout params that fill the parent below R.id.j26 with no margins.
        if (isHideCloseButton != null) {
            ImageButton cbutton = findViewById(R.id.xdv);
            if (cbutton != null) {
                ViewGroup parent = (ViewGroup) cbutton.getParent();
                if(parent != null) {
                    parent.removeView(cbutton); // 移除默認的關閉按鈕
                }
                ViewGroup.LayoutParams layoutParams;
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, R.id.j26);
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Sets result code 2 with no data and closes the activity, unlike the bridge methods, which
     * leave it open.
     */
    public void onFreegetButtonClick(View view) {
        setResult(SUCCESS_RESULT_CODE);
        finish();
    }
}
