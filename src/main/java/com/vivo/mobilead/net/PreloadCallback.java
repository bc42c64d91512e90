/*
 * A listener with two outcomes: onSuccess, or onFailure with the AdError.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;

/** Told whether a creative is now in the disk cache. */
public interface PreloadCallback {

    void onSuccess();

    void onFailure(AdError error);
}
