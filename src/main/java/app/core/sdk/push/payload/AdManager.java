/*
 * Opens ad content in the app's own screens: a web view activity that gets title, URL and
 * orientation extras when given an Activity, and a browser activity that gets two callback strings
 * packed in one BrowserPayload. openUrl passes through openBrowser, and one shared instance comes
 * from the inherited cache lookup.
 */
package app.core.sdk.push.payload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.browser.BrowserActivity;
import com.nordanix.WebViewActivity;

import stringguard.runtime.core.codec.impl.StringCodec;
import stringguard.runtime.core.codec.impl.TextCodec;
import app.core.base.util.cache.InstanceCache;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;

public class AdManager extends InstanceCache {

    /**
     * Looks up the instance through InstanceCache, keyed by this class, and casts it back to
     * AdManager.
     */
    public static AdManager getInstance() {
        return (AdManager) getInstance(AdManager.class);
    }

    public void openWebView(final Context context, String title, String url, String orientation) {
        // Only an Activity context starts the web view; any other context is just logged
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(StringCodec.decode(new byte[]{}, 158), title);
            intent.putExtra(TextCodec.decode(new byte[]{}, 196), url);
            intent.putExtra(TextCodec.decode(new byte[]{}, 236), orientation);
            context.startActivity(intent);
        } else {
            String message = TextCodec.decode(new byte[]{}, 132) + title;
            Logger.log(StringCodec.decode(new byte[]{}, 252), message);
        }
    }

    public void openUrl(Context context, String url) {
        // The URL goes in as the certification callback, and the download callback stays null.
        openBrowser(context, url, null);
    }

    /**
     * The launch runs later in the posted Runnable, not during this call, which is why the
     * parameters are final.
     */
    public void openBrowser(final Context context, final String certificationCallback, final String downloadCallback) {
        // The activity is started from the main thread
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, BrowserActivity.class);
                // Both callbacks travel as a single intent extra, so BrowserPayload must be a type
                // that putExtra accepts.
                BrowserPayload sessionStore = new BrowserPayload();
                sessionStore.certificationCallback = certificationCallback;
                sessionStore.downloadCallback = downloadCallback;
                intent.putExtra(StringCodec.decode(new byte[]{}, 127), sessionStore);
                context.startActivity(intent);
            }
        });

    }
}
