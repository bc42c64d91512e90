/*
 * DownloadListener that ignores the user agent, content disposition, MIME type and length, and
 * opens only the URL with an ACTION_VIEW intent from the page's Activity, so whichever app takes
 * the link fetches the file.
 */
package com.vivo.unionsdk.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.Logger;

/** Hands a download the page starts to the system (a browser or the download manager). */
public class WebDownloadListener implements DownloadListener {
    public final WebPageView page;

    public WebDownloadListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        try {
            WebPageView.getActivity(page).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.w("WebDownloadListener", "no app for download " + url);
        }
    }
}
